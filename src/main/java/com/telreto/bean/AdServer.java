package com.telreto.bean;

import java.io.Serializable;

/** One offer as AdService downloads it: the trade id, the wall request it came from, and the ad itself. */
public class AdServer implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String requestId;
	private Advertisement advert;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public String getRequestId() { return requestId; }
	public void setRequestId(String requestId) { this.requestId = requestId; }
	public Advertisement getAdvert() { return advert; }
	public void setAdvert(Advertisement advert) { this.advert = advert; }
}
