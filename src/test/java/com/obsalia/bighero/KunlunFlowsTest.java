/*
 * Exercises MainActivity's flows against Kunlun and KunlunProxy. Each test sets what the version
 * check, sign-in, server list or billing answers through their static fields, then calls the
 * method Unity would call. It checks the outcome in the JSON sent to Unity, the SDK log lines,
 * started intents, dialogs and toasts. Work that reaches the main looper as a message, such as a
 * paid purchase's success callback or a dialog button's click, runs only after
 * ShadowLooper.idleMainLooper(). So tests idle the looper before checking those effects.
 */
package com.obsalia.bighero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;

import com.kunlun.platform.android.Kunlun;
import com.kunlun.platform.android.KunlunEntity;
import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.KunlunVersionEntity;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KunlunFlowsTest extends HostTestCase {
	/**
	 * A paid answer whose history_id h42 must show up in the tw payment line that PartyTrack logs.
	 */
	private static final String PAID = "{\"data\":{\"history_id\":\"h42\",\"pay_amount\":\"300\",\"pay_coins\":\"300\"}}";

	/**
	 * Kunlun.checkVersion answers with this entity synchronously during launch, so it must be set
	 * before start.
	 */
	private MainActivity launchWithVersion(String lastVersion, boolean force, String channel) {
		Kunlun.version = new KunlunVersionEntity(lastVersion, "http://update.example/app.apk", force);
		return start(MainActivity.class, channel, null);
	}

	@Test
	public void newerVersionOpensUpdateUrlAndForcedUpdateFinishes() {
		// A newer, non-forced version opens the update URL through ACTION_VIEW and leaves the game
		// running.
		MainActivity activity = launchWithVersion("1.0.1", false, null);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://update.example/app.apk", view.getDataString());
		assertFalse(activity.isFinishing());

		// A forced update also opens the URL, then finishes the activity.
		activity = launchWithVersion("1.1", true, null);
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storeChannelsGetADialogThatCantBeCancelled() {
		// On the WDJ channel a dialog titled with the new version appears instead of the URL.
		// Because it cannot be cancelled, the back key cannot skip it.
		MainActivity activity = launchWithVersion("2.0", false, Channel.WDJ);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(shadowOf(dialog).getTitle().toString().endsWith("2.0"));
		assertFalse(shadowOf(dialog).isCancelable());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void equalOrOlderVersionOrFailedCheckDoesNothing() {
		// These expectations hold with the app's own version at 1.0.0: equal and older versions
		// start nothing, even when forced. 1.0.1 and 1.1 above count as newer.
		for (String version : new String[] { "1.0.0", "0.9.9" })
			assertNull(shadowOf(launchWithVersion(version, true, null)).getNextStartedActivity());
		// A null version makes checkVersion answer -1 with no entity, which must neither start
		// anything nor finish the activity.
		Kunlun.version = null;
		MainActivity activity = start(MainActivity.class, null, null);
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void loginSendsTheUserToUnityAndANewUserGetsAds() throws Exception {
		MainActivity activity = start(MainActivity.class, null, null);
		// doLogin answers at once from these fields, so they are set before Login is called.
		KunlunProxy.loginCode = 0;
		KunlunProxy.loginEntity = new KunlunEntity("u7", "sso7", "person7", true);
		activity.Login();

		// op holds Operation.value(), the ordinal. A successful sign-in sends result 0 along with
		// the entity's sso, person and user id.
		JSONObject message = lastUnityMessage();
		assertEquals(Operation.OpLogin.value(), message.getInt("op"));
		assertEquals(0, message.getInt("result"));
		assertEquals("sso7", message.getString("klsso"));
		assertEquals("person7", message.getString("klperson"));
		assertEquals("u7", message.getString("uid"));
		// This entity's isNewUser is true, which must trigger initAd with the package name.
		assertTrue(logs("Kunlun").contains("initAd com.obsalia.bighero"));
	}

	@Test
	public void failedLoginToastsOnlyPositiveCodes() throws Exception {
		MainActivity activity = start(MainActivity.class, null, null);
		// A negative code such as -3 reports OpLoginSDK to Unity but shows no toast. The positive
		// code 5 below also reports OpLoginSDK and shows the sign-in message as a toast.
		KunlunProxy.loginCode = -3;
		KunlunProxy.loginMessage = "cancelled";
		activity.Login();
		assertEquals(Operation.OpLoginSDK.value(), lastUnityMessage().getInt("op"));
		assertNull(ShadowToast.getLatestToast());

		KunlunProxy.loginCode = 5;
		KunlunProxy.loginMessage = "wrong password";
		activity.Login();
		assertEquals(Operation.OpLoginSDK.value(), lastUnityMessage().getInt("op"));
		assertEquals("wrong password", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void userCenterLogsOutThenLogsInAgain() throws Exception {
		MainActivity activity = start(MainActivity.class, null, null);
		KunlunProxy.loginCode = 0;
		KunlunProxy.loginEntity = new KunlunEntity("u7", "sso7", "person7", false);
		activity.Login();
		// KunlunProxy.reLogin calls the logout listener before signing in again. Unity must
		// therefore see three messages: the first login, an OpLogout, and a second login for the
		// same user u7.
		activity.ShowUserCenter();

		List<JSONObject> messages = unityMessages();
		assertEquals(3, messages.size());
		assertEquals(Operation.OpLogout.value(), messages.get(1).getInt("op"));
		assertEquals(Operation.OpLogin.value(), messages.get(2).getInt("op"));
		assertEquals("u7", messages.get(2).getString("uid"));
	}

	@Test
	public void serverListReachesUnityOrItsError() throws Exception {
		MainActivity activity = start(MainActivity.class, null, null);
		// With no list set, Kunlun answers -1, and its message "no server list" must reach Unity
		// as the error field.
		activity.GetServerList();
		JSONObject message = lastUnityMessage();
		assertEquals(Operation.OpGetServerList.value(), message.getInt("op"));
		assertEquals("no server list", message.getString("error"));

		// One server as a JSON array. Unity must receive the raw JSON string unchanged as servers,
		// with result 0.
		Kunlun.serverList = "[{\"id\":\"3\",\"name\":\"S3\"}]";
		activity.GetServerList();
		message = lastUnityMessage();
		assertEquals(0, message.getInt("result"));
		assertEquals(Kunlun.serverList, message.getString("servers"));
	}

	@Test
	public void initServerTellsKunlunAnd4399OnItsChannel() throws Exception {
		// With no channel, only KunlunProxy hears the server id and OperateCenter stays silent.
		// Under Channel.M4399 the id also goes to OperateCenter, whose first line is therefore
		// get(0).
		start(MainActivity.class, null, null).InitServer("3");
		assertTrue(logs("KunlunProxy").contains("setKunlunServerId 3"));
		assertTrue(logs("OperateCenter").isEmpty());
		assertEquals(Operation.OpInitServer.value(), lastUnityMessage().getInt("op"));

		start(MainActivity.class, Channel.M4399, null).InitServer("4");
		assertEquals("setServer 4", logs("OperateCenter").get(0));
	}

	@Test
	public void purchaseArgumentsFollowTheChannel() throws Exception {
		// Each row is channel, location and the last KunlunProxy line expected from Purchase("p1",
		// "o1", 1, 6, "gems"). Product, amount and type differ per channel, while the order id o1
		// always passes through as given.
		String[][] cases = { { Channel.LENOVO, null, "purchase p1 600 10 o1" },
				{ Channel.OPPO, null, "purchase 60 600 10 o1" },
				{ Channel.KL, "tw", "purchase p1 0 15 o1" },
				{ Channel.KL, null, "purchase gems 600 10 o1" } };
		for (String[] c : cases) {
			start(MainActivity.class, c[0], c[1]).Purchase("p1", "o1", 1, 6, "gems");
			List<String> proxy = logs("KunlunProxy");
			assertEquals(c[2], proxy.get(proxy.size() - 1));
			assertEquals(Operation.OpLeavePlatform.value(), lastUnityMessage().getInt("op"));
		}
		// Idling runs any posted work. Only the tw launch's start event reaches Track, because
		// paidResult is null and every purchase answered unpaid.
		ShadowLooper.idleMainLooper();
		assertEquals(1, logs("Track").size()); // tw's start only: unpaid reaches no payment
	}

	@Test
	public void paidPurchaseOnTwReachesPartyTrack() {
		MainActivity activity = start(MainActivity.class, null, "tw");
		// KunlunProxy reads paidResult when purchase is called. The success listener then runs
		// from the main looper, which is why the looper is idled before checking Track.
		KunlunProxy.paidResult = PAID;
		activity.Purchase("p1", "o1", 1, 6, "gems");
		ShadowLooper.idleMainLooper();
		assertTrue(logs("Track").contains("payment h42 100.0 USD 1"));
	}

	@Test
	public void exitOnPpsFinishesElsewhereAsksFirst() {
		// On PPS, KunlunProxy.exit completes at once, so the activity finishes with no dialog of
		// its own.
		MainActivity activity = start(MainActivity.class, Channel.PPS, null);
		activity.Exit();
		assertTrue(activity.isFinishing());

		// Elsewhere, exit answers onNodialog and the game asks first. The tw location gets the
		// traditional-script title and Kunlun.NOTICE_LANAGE_2 on the confirm button, while the
		// default location gets the simplified title.
		activity = start(MainActivity.class, null, "tw");
		activity.Exit();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("您確定要退出遊戲嗎？", shadowOf(dialog).getTitle().toString());
		assertEquals(Kunlun.NOTICE_LANAGE_2, dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertFalse(activity.isFinishing());

		start(MainActivity.class, null, null).Exit();
		assertEquals("您确定要退出游戏吗？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
	}

	@Test
	public void backKeyAsksToQuitAndOkFinishes() {
		MainActivity activity = start(MainActivity.class, null, null);
		// A repeated back press (repeat count 1) must be consumed without a dialog. Only a first
		// press shows the quit dialog, and that call returns false.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, KeyEvent.changeTimeRepeat(back, 0, 1)));
		assertNull(ShadowAlertDialog.getLatestDialog());

		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The button's click reaches its listener as a message, so the looper is idled before the
		// activity is expected to finish.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void twReportsAdsAtLaunchAndActivationOnResume() {
		// Without the tw location, no ad or activation report is made.
		start(MainActivity.class, null, null);
		assertTrue(logs("AdWordsConversionReporter").isEmpty());
		assertTrue(logs("Track").isEmpty());
		assertTrue(logs("AppEventsLogger").isEmpty());

		// setup() already resumes once, so the extra pause and resume yield two AppEventsLogger
		// lines, while AdWords and Track report once at launch.
		launch(MainActivity.class, null, "tw").pause().resume();
		assertEquals(1, logs("AdWordsConversionReporter").size());
		assertTrue(logs("Track").get(0).startsWith("start "));
		assertEquals(2, logs("AppEventsLogger").size());
	}
}
