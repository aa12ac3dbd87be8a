/*
 * Adds SetRoleInfo for the UC channel. Type 0 gives the SDK the role id, name and level, and type
 * 2 reports the role and zone as loginGameRole extend data; other types do nothing.
 */
package com.obsalia.bighero;

import android.os.Bundle;

import cn.uc.gamesdk.UCGameSDK;

import com.kunlun.platform.android.KunlunProxy;

import org.json.JSONObject;

public class UCMainActivity extends MainActivity {

	public void SetRoleInfo (int id , final String name ,int level , String serverId , String serverName ,int cash , int vipLevel ,int type) {
		if( type == 0)
		{
		Bundle mRoleInfo = new Bundle();
		mRoleInfo.putString("roleId", String.valueOf(id));
		mRoleInfo.putString("roleName", name);
		mRoleInfo.putString("roleLevel", String.valueOf(level));
		KunlunProxy.getInstance().setRoleInfo(mRoleInfo);
		
		}
		// Any exception while building or submitting the data is swallowed, so a failed report
		// leaves no trace.
		if(type == 2)
		{
			try {  
				JSONObject jsonExData = new JSONObject();  
				jsonExData.put("roleId", String.valueOf(id));//当前玩家的角色ID  
				jsonExData.put("roleName", name);//当前玩家角色名  
				jsonExData.put("roleLevel", String.valueOf(level));//当前玩家角色等级  
				jsonExData.put("zoneId", serverId);//当前玩家登陆的区域ID  
				jsonExData.put("zoneName", serverName);//当前玩家登陆的区域名  
		
				//调用数据上报接口
				UCGameSDK.defaultSDK().submitExtendData("loginGameRole", jsonExData);
		
			} catch (Exception e) {
		
			} 		
		}
	}
}
