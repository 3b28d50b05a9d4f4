package com.ems.teamsun.tc.xinjiang.model;

/**
 * A stored image: {"imgUrl":".."} at the top level of the reply, URL-encoded; the URL serves the
 * image.
 */
public class QueryImageModel {

    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
