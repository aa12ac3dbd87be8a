package com.kunlun.platform.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for the Kunlun platform SDK's static calls and callback types. Its servers can't be
 * reached here, so what they would answer is what a test or a run sets in the static fields.
 */
public class Kunlun {
	private static final String TAG = "Kunlun";
	public static final String NOTICE_LANAGE_2 = "确定";
	public static final String NOTICE_LANAGE_3 = "取消";
	/** What the version server answers; null: it answers an error. */
	public static KunlunVersionEntity version;
	/** The servers' JSON, an array of server objects, that the server list answers; null: an error. */
	public static String serverList;

	public interface initCallback {
		void onComplete(int retCode, Object retMsg);
	}

	public interface CheckVersionListListener {
		void onComplete(int retCode, String retMsg, KunlunVersionEntity kve);
	}

	public interface DownloadListener {
		void onChangeStat(int stat, String msg);
	}

	public interface LoginListener {
		void onComplete(int retCode, String retMsg, KunlunEntity kunlunEntity);
	}

	public interface LogoutListener {
		void onLogout(Object arg0);
	}

	public interface GetServerListListener {
		void onComplete(int retCode, String retMsg, ArrayList<KunlunServerListEntity> serverList, String json);
	}

	public interface PurchaseDialogListener {
		void onComplete(int retCode, String retMsg);
	}

	public interface PurchaseListener {
		void onComplete(int retCode, String retMsg);
	}

	public interface ExitCallback {
		void onComplete();

		void onNodialog();
	}

	public static void checkVersion(String packageName, CheckVersionListListener listener) {
		Log.i(TAG, "checkVersion " + packageName);
		if (version == null)
			listener.onComplete(-1, "no version answer", null);
		else
			listener.onComplete(0, "ok", version);
	}

	/** Nothing can be downloaded here, so the listener hears -101, the download failure. */
	public static void downloadApk(Activity activity, String version, String url, boolean showProgress, DownloadListener listener) {
		Log.i(TAG, "downloadApk " + version + " " + url);
		listener.onChangeStat(-101, "download failed");
	}

	public static void getServerList(Activity activity, GetServerListListener listener, boolean showProgress) {
		Log.i(TAG, "getServerList");
		if (serverList == null) {
			listener.onComplete(-1, "no server list", null, null);
			return;
		}
		try {
			JSONArray servers = new JSONArray(serverList);
			ArrayList<KunlunServerListEntity> entities = new ArrayList<KunlunServerListEntity>();
			for (int i = 0; i < servers.length(); i++)
				entities.add(new KunlunServerListEntity(servers.getJSONObject(i)));
			listener.onComplete(0, "ok", entities, serverList);
		} catch (JSONException e) {
			listener.onComplete(-2, e.getMessage(), null, null);
		}
	}

	public static void initAd(Context context, String packageName) {
		Log.i(TAG, "initAd " + packageName);
	}
}
