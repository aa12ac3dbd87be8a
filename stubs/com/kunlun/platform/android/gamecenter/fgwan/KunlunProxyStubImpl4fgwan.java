package com.kunlun.platform.android.gamecenter.fgwan;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Kunlun SDK's fgwan channel stub: role reports are logged under the tag
 * "fgwan".
 */
public class KunlunProxyStubImpl4fgwan {
	public KunlunProxyStubImpl4fgwan getFG(Activity activity) {
		return this;
	}

	public void submitRoleInfo(String serverId, String serverName, String roleId, String roleName, String roleLevel, String balance, String partyName, String vipLevel) {
		Log.i("fgwan", "submitRoleInfo " + serverId + "|" + serverName + "|" + roleId + "|" + roleName + "|" + roleLevel + "|" + balance + "|" + partyName + "|" + vipLevel);
	}
}
