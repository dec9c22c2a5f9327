package com.android.bengbeng.net.data;

/**
 * One PC game offer's detail: its page, picture, share text and whether its reward is claimed
 * (adGainState).
 */
public class PcGameDetailResult extends BaseResult {

    private String html_url;
    private String pic_url;
    private String share;
    private int adGainState;

    public String getHtml_url() {
        return html_url;
    }

    public void setHtml_url(String html_url) {
        this.html_url = html_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getAdGainState() {
        return adGainState;
    }

    public void setAdGainState(int adGainState) {
        this.adGainState = adGainState;
    }
}
