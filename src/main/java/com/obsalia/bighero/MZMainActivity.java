/*
 * Submits role info through the fgwan stub of KunlunProxy when the update type is 1.
 */
package com.obsalia.bighero;

import com.kunlun.platform.android.KunlunProxy;
import com.kunlun.platform.android.gamecenter.fgwan.KunlunProxyStubImpl4fgwan;

public class MZMainActivity extends MainActivity{
	public void SetRoleInfo(int id, String name, int level, String serverId,String serverName, int cash, int vipLevel, int type) {
		if (type == 1) {
			// The cast needs the proxy's stub to be the fgwan implementation; any other stub
			// throws ClassCastException.
			KunlunProxyStubImpl4fgwan mProxy = (KunlunProxyStubImpl4fgwan)KunlunProxy.getInstance().stub;
			mProxy.getFG(this).submitRoleInfo(serverId, serverName, String.valueOf(id), name, String.valueOf(level), String.valueOf(cash), "", String.valueOf(vipLevel));
		}
	}
}
