/*
 * Reads a game's package name and icon url from JSON; a missing key gives null, and a missing
 * iconInfo object still yields an IconInfo whose url is null.
 */
package com.galvera.Galvera.model;

import org.json.JSONObject;

public final class GameInfo {
	public final String packageName;
	public final IconInfo iconInfo;

	public static final class IconInfo {
		public final String url;

		IconInfo(JSONObject json) {
			url = json == null ? null : json.optString("url", null);
		}
	}

	GameInfo(JSONObject json) {
		packageName = json.optString("packageName", null);
		iconInfo = new IconInfo(json.optJSONObject("iconInfo"));
	}
}
