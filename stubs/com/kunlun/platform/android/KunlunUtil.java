package com.kunlun.platform.android;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Kunlun SDK's helpers that the app calls.
 */
public class KunlunUtil {
	/** The package's versionName, or "" when the package can't be read. */
	public static String getApplicationVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static JSONObject parseJson(String json) throws JSONException {
		return new JSONObject(json);
	}

	public static void logd(String tag, String message) {
		Log.d(tag, message);
	}
}
