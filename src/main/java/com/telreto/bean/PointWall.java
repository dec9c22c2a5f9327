package com.telreto.bean;

import java.util.ArrayList;
import java.util.List;

/** One answer of the wall's server: the request id its reports name, the look of the wall and its offers. */
public class PointWall {

	private String requestId;
	private PointWallStyle style;
	private List<PointApp> apps = new ArrayList<PointApp>();

	public String getRequestId() { return requestId; }
	public void setRequestId(String requestId) { this.requestId = requestId; }
	public PointWallStyle getStyle() { return style; }
	public void setStyle(PointWallStyle style) { this.style = style; }
	public List<PointApp> getApps() { return apps; }
}
