package com.lanvivia.lottery.encode;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the body of a points request (AdWallRTBScore): who asks (host app, device) and what (query type 1 query,
 * 2 add, 3 consume; the score type; the amount), as JSON encoded with OptXorMapCrypt.POINTS_DEC_2WAY.
 */
public final class PointsEncoder {

	private PointsEncoder() {
	}

	public static String makeOneQuery(int queryType, int scoreType, String bundleId, String appName, String appId,
			int system, String osVer, String uuid, int score, String telephone) throws IOException {
		JSONObject query = new JSONObject();
		try {
			query.put("qt", queryType).put("st", scoreType).put("bi", bundleId).put("an", appName)
					.put("aid", appId).put("sy", system).put("ov", osVer).put("ud", uuid).put("sc", score)
					.put("tel", telephone);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		return OptXorMapCrypt.xorMapEncrypt(query.toString(), OptXorMapCrypt.POINTS_DEC_2WAY);
	}
}
