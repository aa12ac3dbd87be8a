package com.kunlun.platform.android;

/**
 * Stand-in for the Kunlun SDK's version answer: the last version, where to get it, and whether
 * updating is forced.
 */
public class KunlunVersionEntity {
	private final String lastVersion;
	private final String updateUrl;
	private final boolean forceUpdate;

	public KunlunVersionEntity(String lastVersion, String updateUrl, boolean forceUpdate) {
		this.lastVersion = lastVersion;
		this.updateUrl = updateUrl;
		this.forceUpdate = forceUpdate;
	}

	public String getLastVersion() {
		return lastVersion;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public boolean getForceUpdate() {
		return forceUpdate;
	}
}
