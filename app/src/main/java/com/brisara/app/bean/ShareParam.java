package com.brisara.app.bean;

/**
 * A page's share message: {"param": {url, title, image, text}}.
 */
public class ShareParam {
    public ShareBean param;
}
