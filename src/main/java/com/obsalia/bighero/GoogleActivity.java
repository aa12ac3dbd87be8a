/*
 * Reports role updates of type 2 or 3 as fixed partytrack event ids. Other types send nothing.
 */
package com.obsalia.bighero;

import it.partytrack.sdk.Track;

public class GoogleActivity extends MainActivity{
	public void SetRoleInfo(int id, String name, int level, String serverId,String serverName, int cash, int vipLevel, int type) {
		if (type == 2) {
			Track.event(25759);
		} else if(type == 3) {
			Track.event(25760);
		}
	}
}
