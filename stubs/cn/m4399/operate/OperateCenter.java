package cn.m4399.operate;

import android.util.Log;

/**
 * Stand-in for the 4399 channel SDK's operate center: calls are logged under the tag
 * "OperateCenter".
 */
public class OperateCenter {
	private static final OperateCenter instance = new OperateCenter();

	public static OperateCenter getInstance() {
		return instance;
	}

	public void setServer(String server) {
		Log.i("OperateCenter", "setServer " + server);
	}
}
