package com.kunlun.platform.android;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the Kunlun SDK's toast helper: a real Toast.
 */
public class KunlunToastUtil {
	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}
}
