package com.lanvivia.wall.bean;

import java.io.Serializable;

/**
 * One ad of the wall as KyAdBaseView.praseFromAds reads it from the getAd reply (wire keys in brackets). The
 * d-prefixed fields describe the app the ad offers; the scores are what completing it earns.
 */
public class AdsBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String idAd; // adi
	private String adInfo; // ai
	private String imageUrl; // giu, the base of the icon paths
	private int adWallPositionId; // awpti: 1 list, 2 and 4 the recommended strip
	private String adIcon; // aic
	private String adPic; // api
	private String adLink; // al, the download link
	private String adSubTitle; // ast
	private String adTitle; // ati
	private int adType; // at
	private String adText; // ate
	private String servicesUrl; // su
	private int adAct; // act: 1 and 2 download
	private String adLogLink; // adl
	private String dAppName; // dan
	private String dAppIcon; // dai
	private String dPackageName; // dpn
	private String dAppSize; // das
	private String dAppVersion; // dav
	private String dAppAuthor; // daa
	private String dAppType; // dap
	private String dAppDetail; // dad
	private int adRate; // ara
	private String monetary_unit; // mu
	private int after_conversion_score; // acs
	private int before_conversion_score; // bcs
	private String scoreRoleText; // srt

	public String getIdAd() { return idAd; }
	public void setIdAd(String idAd) { this.idAd = idAd; }
	public String getAdInfo() { return adInfo; }
	public void setAdInfo(String adInfo) { this.adInfo = adInfo; }
	public String getImageUrl() { return imageUrl; }
	public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
	public int getAdWallPositionId() { return adWallPositionId; }
	public void setAdWallPositionId(int adWallPositionId) { this.adWallPositionId = adWallPositionId; }
	public String getAdIcon() { return adIcon; }
	public void setAdIcon(String adIcon) { this.adIcon = adIcon; }
	public String getAdPic() { return adPic; }
	public void setAdPic(String adPic) { this.adPic = adPic; }
	public String getAdLink() { return adLink; }
	public void setAdLink(String adLink) { this.adLink = adLink; }
	public String getAdSubTitle() { return adSubTitle; }
	public void setAdSubTitle(String adSubTitle) { this.adSubTitle = adSubTitle; }
	public String getAdTitle() { return adTitle; }
	public void setAdTitle(String adTitle) { this.adTitle = adTitle; }
	public int getAdType() { return adType; }
	public void setAdType(int adType) { this.adType = adType; }
	public String getAdText() { return adText; }
	public void setAdText(String adText) { this.adText = adText; }
	public String getServicesUrl() { return servicesUrl; }
	public void setServicesUrl(String servicesUrl) { this.servicesUrl = servicesUrl; }
	public int getAdAct() { return adAct; }
	public void setAdAct(int adAct) { this.adAct = adAct; }
	public String getAdLogLink() { return adLogLink; }
	public void setAdLogLink(String adLogLink) { this.adLogLink = adLogLink; }
	public String getdAppName() { return dAppName; }
	public void setdAppName(String dAppName) { this.dAppName = dAppName; }
	public String getdAppIcon() { return dAppIcon; }
	public void setdAppIcon(String dAppIcon) { this.dAppIcon = dAppIcon; }
	public String getdPackageName() { return dPackageName; }
	public void setdPackageName(String dPackageName) { this.dPackageName = dPackageName; }
	public String getdAppSize() { return dAppSize; }
	public void setdAppSize(String dAppSize) { this.dAppSize = dAppSize; }
	public String getdAppVersion() { return dAppVersion; }
	public void setdAppVersion(String dAppVersion) { this.dAppVersion = dAppVersion; }
	public String getdAppAuthor() { return dAppAuthor; }
	public void setdAppAuthor(String dAppAuthor) { this.dAppAuthor = dAppAuthor; }
	public String getdAppType() { return dAppType; }
	public void setdAppType(String dAppType) { this.dAppType = dAppType; }
	public String getdAppDetail() { return dAppDetail; }
	public void setdAppDetail(String dAppDetail) { this.dAppDetail = dAppDetail; }
	public int getAdRate() { return adRate; }
	public void setAdRate(int adRate) { this.adRate = adRate; }
	public String getMonetary_unit() { return monetary_unit; }
	public void setMonetary_unit(String monetary_unit) { this.monetary_unit = monetary_unit; }
	public int getAfter_conversion_score() { return after_conversion_score; }
	public void setAfter_conversion_score(int score) { this.after_conversion_score = score; }
	public int getBefore_conversion_score() { return before_conversion_score; }
	public void setBefore_conversion_score(int score) { this.before_conversion_score = score; }
	public String getScoreRoleText() { return scoreRoleText; }
	public void setScoreRoleText(String scoreRoleText) { this.scoreRoleText = scoreRoleText; }
}
