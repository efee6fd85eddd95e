// Stand-in for the analytics service SDK's hit builders.
package com.google.android.gms.analytics;

import java.util.Collections;
import java.util.Map;

public final class HitBuilders {
	public static class AppViewBuilder {
		public Map<String, String> build() {
			return Collections.singletonMap("type", "appview");
		}
	}
}
