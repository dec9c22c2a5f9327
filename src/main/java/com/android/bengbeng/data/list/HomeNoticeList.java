/*
 * Serializable holder for a notice's title, noticeID and link, all strings with plain getters and
 * setters. Its members match TaskNoticeList one for one, but the two are separate types and not
 * interchangeable.
 */
package com.android.bengbeng.data.list;

import java.io.Serializable;

public class HomeNoticeList implements Serializable{
    private String title;
    private String noticeID;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getNoticeID() {
        return noticeID;
    }

    public void setNoticeID(String noticeID) {
        this.noticeID = noticeID;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
