/*
 * Forwards role data to the CwPlatform SDK and opens that SDK's platform view as the user center.
 */
package com.obsalia.bighero;

import android.util.Log;

import com.cw.platform.open.CwPlatform;

public class EWanMainActivity extends MainActivity{
	public void SetRoleInfo(int id, String name, int level, String serverId,String serverName, int cash, int vipLevel, int type) {
		// Only types 1 and 2 are reported. serverId must parse as an int, or parseInt throws
		// NumberFormatException.
		if (type == 1 || type == 2) {
			CwPlatform.getInstance().collectGameData(activity, type, Integer.parseInt(serverId), name, String.valueOf(level), "");
			Log.v("ewan", "type:"+type+"level:"+level+"name:"+name);
		}
	}
	@Override
	public void ShowUserCenter() {
		CwPlatform.getInstance().enterCwPlatformView(activity);
	}
}
