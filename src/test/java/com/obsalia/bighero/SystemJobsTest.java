/*
 * Covers MainActivity's system-side work: local notifications scheduled through AlarmManager and
 * posted by AlarmReceiver, copying text to the clipboard, forwarding lifecycle events to the Unity
 * player and KunlunProxy, and restarting the app. Results are read from Robolectric's shadows,
 * which expose scheduled alarms with their saved intents, posted notifications and the clipboard,
 * plus the log lines. One test swaps in a SecurityManager to catch System.exit and always restores
 * it afterwards.
 */
package com.obsalia.bighero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import java.security.Permission;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class SystemJobsTest extends HostTestCase {
	/**
	 * Alarms currently scheduled, in the order they were set; cancelled or replaced alarms drop
	 * out.
	 */
	private List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void notificationAlarmCarriesTheChannelsActivity() {
		// Each channel must put its own activity's name into the alarm intent, so a tapped
		// notification later opens that channel's activity.
		String[][] cases = { { Channel.EWAN, "EWanMainActivity" }, { Channel.MI, "MIMainActivity" },
				{ Channel.UC, "UCMainActivity" }, { Channel.KL, "MainActivity" } };
		// Each case uses its index as the notification id and adds exactly one alarm, which makes
		// alarms().get(id) that case's alarm.
		for (int id = 0; id < cases.length; id++) {
			start(MainActivity.class, cases[id][0], null).NotificationMessage(id, "ignored", "energy full", 5000, false);
			Intent sent = shadowOf(alarms().get(id).operation).getSavedIntent();
			assertEquals(cases[id][1], sent.getStringExtra("activityName"));
		}
		// MainActivity.activity is expected to be the last started instance, the KL one. Both
		// calls reuse id 7, so the second replaces the first: the list grows by one, to 5, and the
		// alarm fires at 5000.
		MainActivity.activity.NotificationMessage(7, "ignored", "energy full", 9000, false);
		MainActivity.activity.NotificationMessage(7, "ignored", "energy full", 5000, false);
		ScheduledAlarm alarm = alarms().get(cases.length);
		Intent sent = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(cases.length + 1, alarms().size());
		assertEquals(7, shadowOf(alarm.operation).getRequestCode());
		// A non-looping notification uses ELAPSED_REALTIME, which does not wake the device, and
		// the trigger time equals the argument unchanged.
		assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
		assertEquals(5000, alarm.getTriggerAtMs());
		// The title comes from the app itself, not the second argument "ignored". The text travels
		// under the key contant, which AlarmReceiver reads.
		assertEquals("Big Hero", sent.getStringExtra("title"));
		assertEquals("energy full", sent.getStringExtra("contant"));
		assertEquals(7, sent.getIntExtra("id", 0));
		assertEquals(AlarmReceiver.class.getName(), sent.getComponent().getClassName());
	}

	@Test
	public void dayLoopRepeatsDailyAndCleanCancelsOnlyItsId() {
		MainActivity activity = start(MainActivity.class, null, null);
		// A looping notification repeats every 86,400,000 ms (24 × 60 × 60 × 1000, one day) and
		// wakes the device.
		activity.NotificationMessage(1, "", "daily gift", 1000, true);
		activity.NotificationMessage(2, "", "raid", 2000, false);
		ScheduledAlarm daily = alarms().get(0);
		assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, daily.getType());
		assertEquals(86400000, daily.getIntervalMs());

		// Cancelling id 1 must leave only the alarm whose request code is 2.
		activity.CleanNotification(1);
		assertEquals(1, alarms().size());
		assertEquals(2, shadowOf(alarms().get(0).operation).getRequestCode());
	}

	@Test
	public void alarmPostsANotificationThatOpensTheNamedActivity() throws Exception {
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// An intent without these extras must post nothing.
		new AlarmReceiver().onReceive(app, new Intent());
		assertEquals(0, shadowOf(manager).getAllNotifications().size());

		Intent alarm = new Intent().putExtra("title", "Big Hero").putExtra("contant", "energy full")
				.putExtra("id", 7).putExtra("activityName", "MIMainActivity");
		new AlarmReceiver().onReceive(app, alarm);
		Notification notification = shadowOf(manager).getNotification(7);
		// The notification uses the app icon, clears itself when tapped, plays the default sound,
		// and opens the class formed from the package name plus activityName.
		assertEquals(app.getPackageManager().getApplicationInfo(app.getPackageName(), 0).icon, notification.icon);
		assertEquals("Big Hero", shadowOf(notification).getContentTitle().toString());
		assertEquals("energy full", shadowOf(notification).getContentText().toString());
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
		assertTrue((notification.defaults & Notification.DEFAULT_SOUND) != 0);
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals("com.obsalia.bighero.MIMainActivity", open.getComponent().getClassName());
	}

	@Test
	public void copyPutsTheTextOnTheClipboard() {
		start(MainActivity.class, null, null).Copy("GIFT-CODE-42");
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("GIFT-CODE-42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void lifecycleReachesUnityAndKunlun() {
		// launch() keeps the controller so later lifecycle steps and a configuration change can be
		// driven.
		ActivityController<MainActivity> controller = launch(MainActivity.class, null, null);
		MainActivity activity = controller.get();
		View view = activity.mUnityPlayer.getView();
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// The view is shrunk to 10 by 20 first, so the equality checks below prove that the
		// orientation change resizes it to the display's width and height.
		params.width = 10;
		params.height = 20;
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
		assertEquals(activity.getResources().getDisplayMetrics().heightPixels, params.height);

		// onActivityResult must reach KunlunProxy with its request and result codes.
		activity.onActivityResult(3, 4, null);
		controller.pause().stop().restart().resume().windowFocusChanged(true).pause().stop().destroy();
		List<String> unity = logs("UnityPlayer");
		// Exactly one Unity line must fall between the focus change and the final quit.
		assertEquals(unity.toString(), "windowFocusChanged true", unity.get(unity.size() - 3));
		assertEquals("quit", unity.get(unity.size() - 1));
		assertTrue(unity.contains("configurationChanged " + Configuration.ORIENTATION_LANDSCAPE));
		List<String> proxy = logs("KunlunProxy");
		assertTrue(proxy.containsAll(List.of("onActivityResult 3 4", "onPause", "onStop", "onRestart", "onResume")));
		assertEquals("onDestroy", proxy.get(proxy.size() - 1));
	}

	@Test
	public void restartSetsALaunchAlarmThenEndsWithCode2() {
		MainActivity activity = start(MainActivity.class, null, null);
		// An array, because the anonymous SecurityManager can only capture an effectively final
		// variable.
		final int[] exitStatus = { -1 };
		// checkExit records the status and throws, so System.exit returns control to the test
		// instead of stopping the JVM. The empty checkPermission lets every other check, including
		// resetting the manager, pass.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus[0] = status;
				throw new SecurityException("exit trapped");
			}
		});
		try {
			activity.restart();
		} finally {
			System.setSecurityManager(null);
		}
		assertEquals(2, exitStatus[0]);
		// Before exiting with code 2, restart must schedule an RTC alarm whose intent relaunches
		// MainActivity.
		ScheduledAlarm alarm = alarms().get(0);
		assertEquals(AlarmManager.RTC, alarm.getType());
		Intent launch = shadowOf(alarm.operation).getSavedIntent();
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
	}
}
