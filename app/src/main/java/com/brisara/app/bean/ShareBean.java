package com.brisara.app.bean;

/**
 * What a page asks to share: link, title, thumbnail url and description.
 */
public class ShareBean {
    public String url;
    public String title;
    public String image;
    public String text;
}
