package com.facebook;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Facebook's app event logger: activations are logged under the tag
 * "AppEventsLogger".
 */
public class AppEventsLogger {
	/**
	 * Only writes a log line, whereas Facebook's SDK sends an app activation event.
	 */
	public static void activateApp(Context context, String applicationId) {
		Log.i("AppEventsLogger", "activateApp " + applicationId);
	}
}
