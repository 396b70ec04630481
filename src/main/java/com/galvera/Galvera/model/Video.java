/*
 * Parses one video from JSON, with org.json's defaults of 0 and the empty string for an absent id,
 * url or thumbnail base, a thumbnail url only for each VideoSize the thumbnails object names, and
 * a GameInfo only when gameInfo is present.
 */
package com.galvera.Galvera.model;

import java.util.EnumMap;
import java.util.Map;

import org.json.JSONObject;

public final class Video {
	public final int id;
	public final String url;
	public final String thumbnailBaseUrl;
	public final Map<VideoSize, String> thumbnails = new EnumMap<>(VideoSize.class);
	public final GameInfo gameInfo;

	public Video(JSONObject json) {
		id = json.optInt("id");
		url = json.optString("url");
		thumbnailBaseUrl = json.optString("thumbnailBaseUrl");
		JSONObject sizes = json.optJSONObject("thumbnails");
		for (VideoSize size : VideoSize.values()) {
			if (sizes != null && sizes.has(size.name())) {
				thumbnails.put(size, sizes.optString(size.name()));
			}
		}
		JSONObject game = json.optJSONObject("gameInfo");
		gameInfo = game == null ? null : new GameInfo(game);
	}
}
