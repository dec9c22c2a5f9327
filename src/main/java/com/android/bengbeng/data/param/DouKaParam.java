/*
 * Holds one int, giftG, passed through its getter and setter unchanged. It is 0 until set.
 */
package com.android.bengbeng.data.param;

public class DouKaParam extends BaseParam {

    private int giftG;//	Int	是	礼物ID

    public int getGiftG() {
        return this.giftG;
    }

    public void setGiftG(int giftG) {
        this.giftG = giftG;
    }
}
