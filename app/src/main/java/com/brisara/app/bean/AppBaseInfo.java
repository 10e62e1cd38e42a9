package com.brisara.app.bean;

/**
 * The app's version and device id, sent to the home page as setAppBaseInfo.
 */
public class AppBaseInfo {
    public String versionCode;
    public String deviceId;
}
