package com.android.bengbeng.net.data;

import java.io.Serializable;
import java.util.List;

/**
 * A game's detail page: download data (APK name, package, URL, pop-up text), texts, reward, state
 * flags, the bound in-game account (info) and the task tabs (tab names and one TabInfo per tab).
 * Serializable because it is passed to each tab's fragment in its arguments.
 */
public class GameDetialResult implements Serializable {

    private String adID;
    private String title;
    private String title2;
    private String pic_url;
    private String gainG;
    private String explain;
    private String explainNew;
    private String playTips;
    private String coloringName;
    private String endDate;
    private String lastUpdateTime;
    private String apk_name;
    private String apk_package_name;
    private String apk_url;
    private String downPop;
    private int state;
    private int full;
    private int playBind;
    private int isOld;
    private int extra;
    private Info info;
    private List<String> tab;
    private List<TabInfo> tabInfo;

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getGainG() {
        return gainG;
    }

    public void setGainG(String gainG) {
        this.gainG = gainG;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getExplainNew() {
        return explainNew;
    }

    public void setExplainNew(String explainNew) {
        this.explainNew = explainNew;
    }

    public String getPlayTips() {
        return playTips;
    }

    public void setPlayTips(String playTips) {
        this.playTips = playTips;
    }

    public String getColoringName() {
        return coloringName;
    }

    public void setColoringName(String coloringName) {
        this.coloringName = coloringName;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public String getApk_name() {
        return apk_name;
    }

    public void setApk_name(String apk_name) {
        this.apk_name = apk_name;
    }

    public String getApk_package_name() {
        return apk_package_name;
    }

    public void setApk_package_name(String apk_package_name) {
        this.apk_package_name = apk_package_name;
    }

    public String getApk_url() {
        return apk_url;
    }

    public void setApk_url(String apk_url) {
        this.apk_url = apk_url;
    }

    public String getDownPop() {
        return downPop;
    }

    public void setDownPop(String downPop) {
        this.downPop = downPop;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getFull() {
        return full;
    }

    public void setFull(int full) {
        this.full = full;
    }

    public int getPlayBind() {
        return playBind;
    }

    public void setPlayBind(int playBind) {
        this.playBind = playBind;
    }

    public int getIsOld() {
        return isOld;
    }

    public void setIsOld(int isOld) {
        this.isOld = isOld;
    }

    public int getExtra() {
        return extra;
    }

    public void setExtra(int extra) {
        this.extra = extra;
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
    }

    public List<String> getTab() {
        return tab;
    }

    public void setTab(List<String> tab) {
        this.tab = tab;
    }

    public List<TabInfo> getTabInfo() {
        return tabInfo;
    }

    public void setTabInfo(List<TabInfo> tabInfo) {
        this.tabInfo = tabInfo;
    }
}
