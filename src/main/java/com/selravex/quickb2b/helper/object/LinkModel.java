package com.selravex.quickb2b.helper.object;

/**
 * One link entry (type, title, address) as the links parser fills it.
 */
public class LinkModel {
    private String type;
    private String title;
    private String link;

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setlink(String link) {
        this.link = link;
    }
}
