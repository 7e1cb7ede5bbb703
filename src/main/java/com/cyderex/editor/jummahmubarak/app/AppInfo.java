/*
 * Mutable record for one app entry from the XML feed: a name, a link whose text after its first
 * '=' serves as a package name, and an icon URL.
 */
package com.cyderex.editor.jummahmubarak.app;

public class AppInfo {
    private String appName;
    private String appUrl;
    private String imgUrl;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

}
