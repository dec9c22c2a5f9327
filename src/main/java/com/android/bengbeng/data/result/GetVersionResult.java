package com.android.bengbeng.data.result;

/**
 * Newest app version as told by the version check.
 */
public class GetVersionResult extends BaseResult {

    /**
     * A version name, compared with the installed versionName.
     */
    private String versioncode;
    private String apkurl;
    /**
     * Release notes, one line per comma-separated part.
     */
    private String message;
    /**
     * 1 = the update is forced.
     */
    private int qz;

    public String getVersioncode() {
        return versioncode;
    }

    public void setVersioncode(String versioncode) {
        this.versioncode = versioncode;
    }

    public String getApkurl() {
        return apkurl;
    }

    public void setApkurl(String apkurl) {
        this.apkurl = apkurl;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getQz() {
        return qz;
    }

    public void setQz(int qz) {
        this.qz = qz;
    }
}
