// Stand-in for the analytics service SDK's tracker: logs each hit it is sent, with its screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.d("Tracker", hit + " screen " + screenName);
	}
}
