package com.kunlun.platform.android;

import org.json.JSONObject;

/**
 * Stand-in for the Kunlun SDK's server entry: one server object of the server list's JSON.
 */
public class KunlunServerListEntity {
	private final JSONObject server;

	KunlunServerListEntity(JSONObject server) {
		this.server = server;
	}
}
