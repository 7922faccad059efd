/*
 * Holds data for one carousel page: an image URL, a type string and a content text. Fields default
 * to "" rather than null.
 */
package com.jalretor.akte.rotate;

/**
 * 轮播图的一页：图片地址、类型（点击跳转的目标）和说明文字
 */
public class ADInfo {

    private String url = "";
    private String type = "";
    private String content = "";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
