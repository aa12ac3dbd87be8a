package com.pps.sdk.platform;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the PPS channel SDK's platform: calls are logged under the tag "PPSPlatform".
 */
public class PPSPlatform {
	private static final PPSPlatform instance = new PPSPlatform();

	public static PPSPlatform getInstance() {
		return instance;
	}

	public void enterGame(Activity activity, String serverId) {
		Log.i("PPSPlatform", "enterGame " + serverId);
	}

	public void createRole(Activity activity, String serverId) {
		Log.i("PPSPlatform", "createRole " + serverId);
	}
}
