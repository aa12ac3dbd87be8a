package cn.uc.gamesdk;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the UC channel SDK: reports are logged under the tag "UCGameSDK".
 */
public class UCGameSDK {
	private static final UCGameSDK instance = new UCGameSDK();

	public static UCGameSDK defaultSDK() {
		return instance;
	}

	public void submitExtendData(String type, JSONObject data) {
		Log.i("UCGameSDK", "submitExtendData " + type + " " + data);
	}
}
