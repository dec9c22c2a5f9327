package com.telreto.bean;

import java.io.Serializable;
import java.util.UUID;

/** Who shows the wall: the host app's key at the wall's server and its user (PointsActivity's extra "client"). */
public class AdClient implements Serializable {

	private static final long serialVersionUID = 1L;

	private String appId;
	private String userId;

	public AdClient(String appId, String userId) {
		this.appId = appId;
		this.userId = userId;
	}

	/** A new id for a record of the SDK's database. */
	public static String autoGenerateId() {
		return UUID.randomUUID().toString();
	}

	public String getAppId() { return appId; }
	public String getUserId() { return userId; }
}
