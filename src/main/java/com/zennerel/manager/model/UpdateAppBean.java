/*
 * Holds two URL strings with getters and setters; neither is checked, so either may be null or
 * empty when read.
 */
package com.zennerel.manager.model;

/**
 * Result of the app update check.
 */
public class UpdateAppBean {

    private String uploadUrl;
    private String downloadurl;

    public String getUploadUrl() {
        return uploadUrl;
    }

    public void setUploadUrl(String uploadUrl) {
        this.uploadUrl = uploadUrl;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }
}
