/*
 * Base for the Robolectric tests. Each test starts an activity with the channel and location
 * meta-data a build would carry, then reads back what reached Unity's player and the SDK classes.
 * Every call made on them becomes an Android log line, and logs() and unityMessages() filter those
 * lines by tag. The static answers of Kunlun and KunlunProxy are reset before each test so that
 * one test's server answers cannot carry into the next.
 */
package com.obsalia.bighero;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts activities as a channel build does, and reads back what reached Unity and the SDKs from
 * the stand-ins' log lines.
 */
public abstract class HostTestCase {
	/**
	 * The application Robolectric created for this test. SystemJobsTest uses it for system
	 * services and the package manager.
	 */
	protected final Application app = RuntimeEnvironment.getApplication();

	/**
	 * These values match the fields' own initial values. Every test therefore starts with a failed
	 * version check, no server list, a failed sign-in and unpaid purchases until it sets
	 * otherwise.
	 */
	@Before
	public void resetServerAnswers() {
		Kunlun.version = null;
		Kunlun.serverList = null;
		KunlunProxy.loginCode = -1;
		KunlunProxy.loginMessage = "not signed in";
		KunlunProxy.loginEntity = null;
		KunlunProxy.paidResult = null;
	}

	/** The channel and location go into the application's meta-data before the activity starts. */
	protected <T extends Activity> ActivityController<T> launch(Class<T> type, String channel, String location) {
		// A fresh Bundle replaces any earlier meta-data. A later launch with a null channel in the
		// same test therefore does not inherit the previous channel, which
		// purchaseArgumentsFollowTheChannel relies on across its four launches.
		Bundle metaData = new Bundle();
		if (channel != null)
			metaData.putString("Kunlun.channel", channel);
		if (location != null)
			metaData.putString("Kunlun.location", location);
		// Written into the package manager's record before the activity is built, because
		// KunlunProxy.init reads it through getApplicationInfo with GET_META_DATA while the
		// activity is being set up.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		// setup() drives the activity through create, start, postCreate, resume and visible, so
		// everything the activity does at launch has already run when this returns.
		return Robolectric.buildActivity(type).setup();
	}

	protected <T extends Activity> T start(Class<T> type, String channel, String location) {
		return launch(type, channel, location).get();
	}

	/**
	 * Keeps only the message text, in the order the lines were written for that tag.
	 */
	protected static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	/** The messages sent to Unity's "SDK" object, oldest first. */
	protected static List<JSONObject> unityMessages() throws JSONException {
		// Lines without this prefix, such as the player's init line, are skipped. Each kept
		// payload must parse as JSON, or the JSONException escapes to the test.
		String prefix = "UnitySendMessage SDK SDKHandler ";
		List<JSONObject> messages = new ArrayList<JSONObject>();
		for (String line : logs("UnityPlayer"))
			if (line.startsWith(prefix))
				messages.add(new JSONObject(line.substring(prefix.length())));
		return messages;
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing has been sent to Unity yet.
	 */
	protected static JSONObject lastUnityMessage() throws JSONException {
		List<JSONObject> messages = unityMessages();
		return messages.get(messages.size() - 1);
	}
}
