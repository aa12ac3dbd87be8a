/*
 * Passes role data to KunlunProxy as a Bundle when the update type is 0, and ignores every other
 * type.
 */
package com.obsalia.bighero;

import android.os.Bundle;

import com.kunlun.platform.android.KunlunProxy;

public class MIMainActivity extends MainActivity{

	public void SetRoleInfo(int id, String name, int level, String serverId,String serverName, int cash, int vipLevel, int type) {
		if (type == 0) {
			Bundle mBundle = new Bundle();
			// Every value goes in as a string, so the numbers are converted first, and partyName
			// is always empty.
			mBundle.putString("balance", String.valueOf(cash));
			mBundle.putString("vip", String.valueOf(vipLevel));
			mBundle.putString("lv", String.valueOf(level));
			mBundle.putString("partyName", "");
			mBundle.putString("roleName", name);
			mBundle.putString("roleId", String.valueOf(id));
			mBundle.putString("serverName", serverName);
			
			KunlunProxy.getInstance().setRoleInfo(mBundle);
		}
	}
}
