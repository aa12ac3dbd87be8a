/*
 * Adds SetRoleInfo for the PPS channel. Type 0 gives the SDK the role id and a server id prefixed
 * with ppsmobile_s, types 1 and 2 report entering the game and creating a role to PPSPlatform, and
 * other types do nothing.
 */
package com.obsalia.bighero;

import android.os.Bundle;

import com.kunlun.platform.android.KunlunProxy;
import com.pps.sdk.platform.PPSPlatform;

public class PPSMainActivity extends MainActivity {

	public void SetRoleInfo (int id , final String name ,int level , String serverId , String serverName , int cash , int vipLevel ,int type) {
		if( type == 0)
		{
		Bundle mRoleInfo = new Bundle();
		mRoleInfo.putString("roleId",String.valueOf(id));
		mRoleInfo.putString("serverId", "ppsmobile_s"+serverId);
		KunlunProxy.getInstance().setRoleInfo(mRoleInfo);	
		}
		else if(type == 1)
		{
		  
		PPSPlatform.getInstance().enterGame(activity, "ppsmobile_s"+serverId);
		}else if(type == 2)
		{
		  
			PPSPlatform.getInstance().createRole(activity, "ppsmobile_s"+serverId);
	

		}
	}
}
