// Stand-in for the Qt engine's Android activity (Qt is not in this repo): a plain Activity.
package org.qtproject.qt5.android.bindings;

import android.app.Activity;

public class QtActivity extends Activity {
}
