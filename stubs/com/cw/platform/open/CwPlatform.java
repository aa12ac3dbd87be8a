package com.cw.platform.open;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the EWan channel SDK's platform: calls are logged under the tag "CwPlatform".
 */
public class CwPlatform {
	private static final CwPlatform instance = new CwPlatform();

	public static CwPlatform getInstance() {
		return instance;
	}

	public void collectGameData(Activity activity, int type, int serverId, String roleName, String roleLevel, String extra) {
		Log.i("CwPlatform", "collectGameData " + type + " " + serverId + " " + roleName + " " + roleLevel + " " + extra);
	}

	public void enterCwPlatformView(Activity activity) {
		Log.i("CwPlatform", "enterCwPlatformView");
	}
}
