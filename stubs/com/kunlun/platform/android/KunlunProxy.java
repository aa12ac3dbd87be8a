package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.kunlun.platform.android.gamecenter.fgwan.KunlunProxyStubImpl4fgwan;

/**
 * Stand-in for the Kunlun SDK's proxy: sign-in, payment, role reports and the activity lifecycle.
 * Its servers can't be reached here: sign-in answers what a test or a run sets in the login
 * fields, and billing answers unpaid unless a test's own call sets paidResult. Each call is
 * logged under the tag "KunlunProxy".
 */
public class KunlunProxy {
	private static final String TAG = "KunlunProxy";
	private static KunlunProxy instance;
	/** What the sign-in service answers; the code stays non-zero until one is set. */
	public static int loginCode = -1;
	public static String loginMessage = "not signed in";
	public static KunlunEntity loginEntity;
	/** A paid purchase's JSON, for a test's own call only; null: purchases answer unpaid. */
	public static String paidResult;
	public Object stub = new KunlunProxyStubImpl4fgwan();
	private Bundle metaData = new Bundle();
	private Kunlun.LogoutListener logoutListener;
	private Kunlun.PurchaseListener purchaseSuccessListener;

	public static KunlunProxy getInstance() {
		if (instance == null)
			instance = new KunlunProxy();
		return instance;
	}

	/** Reads the application's meta-data, then reports the init done. */
	public void init(Activity activity, Kunlun.initCallback callback) {
		Bundle data = null;
		try {
			data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA).metaData;
		} catch (PackageManager.NameNotFoundException e) {
		}
		metaData = data == null ? new Bundle() : data;
		Log.i(TAG, "init " + metaData);
		callback.onComplete(0, "init");
	}

	public Bundle getMetaData() {
		return metaData;
	}

	public void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
	}

	public void doLogin(Activity activity, Kunlun.LoginListener listener) {
		Log.i(TAG, "doLogin");
		listener.onComplete(loginCode, loginMessage, loginEntity);
	}

	/** Switching account signs the current user out first. */
	public void reLogin(Activity activity, Kunlun.LoginListener listener) {
		Log.i(TAG, "reLogin");
		if (logoutListener != null)
			logoutListener.onLogout("reLogin");
		doLogin(activity, listener);
	}

	public void setLogoutListener(Kunlun.LogoutListener listener) {
		logoutListener = listener;
	}

	public void setKunlunServerId(String serverId) {
		Log.i(TAG, "setKunlunServerId " + serverId);
	}

	public void setRoleInfo(Bundle roleInfo) {
		Log.i(TAG, "setRoleInfo " + roleInfo);
	}

	/** A paid result reaches the success listener after this returns, on the main looper. */
	public void purchase(Activity activity, String product, int amount, int type, String partnerOrderId, Kunlun.PurchaseDialogListener listener) {
		Log.i(TAG, "purchase " + product + " " + amount + " " + type + " " + partnerOrderId);
		final String paid = paidResult;
		if (paid == null) {
			listener.onComplete(-1, "unpaid");
			return;
		}
		listener.onComplete(0, paid);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (purchaseSuccessListener != null)
					purchaseSuccessListener.onComplete(0, paid);
			}
		});
	}

	public void setPurchaseSuccessListener(Kunlun.PurchaseListener listener) {
		purchaseSuccessListener = listener;
	}

	/**
	 * The PPS channel's platform ends the game itself, so its exit completes; elsewhere there is
	 * no platform exit dialog here.
	 */
	public void exit(Activity activity, Kunlun.ExitCallback callback) {
		Log.i(TAG, "exit");
		if ("pps".equals(metaData.getString("Kunlun.channel")))
			callback.onComplete();
		else
			callback.onNodialog();
	}
}
