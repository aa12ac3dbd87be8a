/*
 * value() is the constant's declaration position, so OpLogin sends 0 and OpLeavePlatform 5.
 * Reordering or inserting constants changes every later number.
 */
package com.obsalia.bighero;

/**
 * The operations reported to Unity; value() is the number sent as "op".
 */
public enum Operation {
	OpLogin,
	OpLogout,
	OpLoginSDK,
	OpGetServerList,
	OpInitServer,
	OpLeavePlatform;

	public int value() {
		return ordinal();
	}
}
