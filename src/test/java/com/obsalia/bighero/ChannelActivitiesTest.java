/*
 * Calls each channel activity's SetRoleInfo with one fixed role and a range of report types, then
 * reads the log lines to see which SDK received each type. The tests' expectations fix the
 * argument order as role id, role name, level, server id, server name, balance, vip, type. For
 * example, the Xiaomi line maps 7, "hero", 5, "S3", 100 and 2 to roleId, roleName, lv, serverName,
 * balance and vip. In the UC JSON, "3" appears as zoneId.
 */
package com.obsalia.bighero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelActivitiesTest extends HostTestCase {
	/**
	 * Returns the newest KunlunProxy line and fails unless it is a setRoleInfo report. An empty
	 * log makes get(-1) throw instead of failing an assertion.
	 */
	private static String roleInfo() {
		List<String> proxy = logs("KunlunProxy");
		String last = proxy.get(proxy.size() - 1);
		assertTrue(last, last.startsWith("setRoleInfo "));
		return last;
	}

	/**
	 * Plain substring checks, so the order in which the Bundle prints its keys never matters.
	 */
	private static void assertHolds(String line, String... entries) {
		for (String entry : entries)
			assertTrue(line, line.contains(entry));
	}

	@Test
	public void xiaomiReportsTheWholeRoleOnTypeZeroOnly() {
		MIMainActivity activity = start(MIMainActivity.class, Channel.MI, null);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 0);
		// "partyName=," proves the party name is empty only while that key is not printed last,
		// because the Bundle's text closes with a brace rather than a comma.
		assertHolds(roleInfo(), "balance=100", "vip=2", "lv=5", "partyName=,", "roleName=hero", "roleId=7", "serverName=S3");

		// The log is counted before the type 1 call, so the equal count afterwards proves that
		// call added no KunlunProxy line.
		int lines = logs("KunlunProxy").size();
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 1);
		assertEquals(lines, logs("KunlunProxy").size());
	}

	@Test
	public void ucStoresTheRoleAndReportsItsLogin() throws Exception {
		UCMainActivity activity = start(UCMainActivity.class, Channel.UC, null);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 0);
		assertHolds(roleInfo(), "roleId=7", "roleName=hero", "roleLevel=5");

		// get(0) works only because the type 0 call wrote nothing under UCGameSDK. The JSON's
		// roleLevel of 6 shows that the type 2 report carries this call's level, not the stored 5.
		activity.SetRoleInfo(7, "hero", 6, "3", "S3", 100, 2, 2);
		String prefix = "submitExtendData loginGameRole ";
		String line = logs("UCGameSDK").get(0);
		assertTrue(line.startsWith(prefix));
		JSONObject role = new JSONObject(line.substring(prefix.length()));
		assertEquals("7", role.getString("roleId"));
		assertEquals("hero", role.getString("roleName"));
		assertEquals("6", role.getString("roleLevel"));
		assertEquals("3", role.getString("zoneId"));
		assertEquals("S3", role.getString("zoneName"));
	}

	@Test
	public void ppsPrefixesTheServerForEachReport() {
		PPSMainActivity activity = start(PPSMainActivity.class, Channel.PPS, null);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 0);
		// Types 1 and 2 must add enterGame and createRole, in that order, each with the same
		// prefixed server. Type 0 adds nothing to PPSPlatform, or the list would hold three lines.
		assertHolds(roleInfo(), "roleId=7", "serverId=ppsmobile_s3");
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 1);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 2);
		assertEquals(List.of("enterGame ppsmobile_s3", "createRole ppsmobile_s3"), logs("PPSPlatform"));
	}

	@Test
	public void meizuSubmitsTheRoleThroughFgwanOnTypeOne() {
		MZMainActivity activity = start(MZMainActivity.class, Channel.MZ, null);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 0);
		activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, 1);
		// Only the type 1 call reaches fgwan. The fields run server id, server name, role id,
		// name, level and balance, then an empty field, then vip.
		assertEquals(List.of("submitRoleInfo 3|S3|7|hero|5|100||2"), logs("fgwan"));
	}

	@Test
	public void googleSendsPartyTrackEventsForTypesTwoAndThree() {
		GoogleActivity activity = start(GoogleActivity.class, Channel.TW, null);
		// Types 0 to 4 are all sent, but only two Track lines must appear, in type order, from
		// types 2 and 3.
		for (int type = 0; type <= 4; type++)
			activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, type);
		assertEquals(List.of("event 25759", "event 25760"), logs("Track"));
	}

	@Test
	public void ewanCollectsTypesOneAndTwoAndOpensItsUserCenter() {
		EWanMainActivity activity = start(EWanMainActivity.class, Channel.EWAN, null);
		for (int type = 0; type <= 3; type++)
			activity.SetRoleInfo(7, "hero", 5, "3", "S3", 100, 2, type);
		activity.ShowUserCenter();
		// The server id "3" reaches CwPlatform as the int 3, and each line ends in a space because
		// the extra argument is empty. Types 0 and 3 give no line.
		assertEquals(List.of("collectGameData 1 3 hero 5 ", "collectGameData 2 3 hero 5 ", "enterCwPlatformView"), logs("CwPlatform"));
		// The user center on this channel opens CwPlatform's view and never runs
		// KunlunProxy.reLogin.
		assertFalse(logs("KunlunProxy").contains("reLogin"));
	}
}
