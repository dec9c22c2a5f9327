/*
 * Holds one int, jinbi, stored and returned unchanged. It is 0 until set and is never
 * range-checked.
 */
package com.android.bengbeng.data.param;

public class DouDouParam extends BaseParam {

    private int jinbi;//	Int	是	金币

    public int getJinbi() {
        return this.jinbi;
    }

    public void setJinbi(int jinbi) {
        this.jinbi = jinbi;
    }
}
