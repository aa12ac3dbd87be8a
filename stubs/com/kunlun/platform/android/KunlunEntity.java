package com.kunlun.platform.android;

/**
 * Stand-in for the Kunlun SDK's signed-in user, as the sign-in service answers it.
 */
public class KunlunEntity {
	private final String userId;
	private final String klsso;
	private final String klperson;
	private final boolean isNewUser;

	public KunlunEntity(String userId, String klsso, String klperson, boolean isNewUser) {
		this.userId = userId;
		this.klsso = klsso;
		this.klperson = klperson;
		this.isNewUser = isNewUser;
	}

	public String getUserId() {
		return userId;
	}

	public String getKLSSO() {
		return klsso;
	}

	public String getKLPERSON() {
		return klperson;
	}

	public boolean getIsNewUser() {
		return isNewUser;
	}
}
