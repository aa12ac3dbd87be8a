package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: one plain view, empty
 * settings, and a log line (tag "UnityPlayer") for each call it is handed.
 */
public class UnityPlayer {
	private static final String TAG = "UnityPlayer";
	private final Bundle settings = new Bundle();
	private final View view;

	public UnityPlayer(Activity activity) {
		view = new View(activity);
		view.setFocusable(true);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean translucent) {
		Log.i(TAG, "init " + glesMode + " " + translucent);
	}

	public View getView() {
		return view;
	}

	public void configurationChanged(Configuration newConfig) {
		Log.i(TAG, "configurationChanged " + newConfig.orientation);
	}

	public void pause() {
		Log.i(TAG, "pause");
	}

	public void resume() {
		Log.i(TAG, "resume");
	}

	public void quit() {
		Log.i(TAG, "quit");
	}

	public void windowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "windowFocusChanged " + hasFocus);
	}

	/**
	 * Unity delivers this message to a method on the named scene object, but this stub only logs
	 * it.
	 */
	public static void UnitySendMessage(String object, String method, String message) {
		Log.i(TAG, "UnitySendMessage " + object + " " + method + " " + message);
	}
}
