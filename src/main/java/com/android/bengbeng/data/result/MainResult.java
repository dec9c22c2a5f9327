/*
 * Adds one string, btnBanner, to what BaseResult provides; it is null until setBtnBanner is
 * called.
 */
package com.android.bengbeng.data.result;

public class MainResult extends BaseResult{
    private String btnBanner;

    public String getBtnBanner() {
        return btnBanner;
    }

    public void setBtnBanner(String btnBanner) {
        this.btnBanner = btnBanner;
    }
}
