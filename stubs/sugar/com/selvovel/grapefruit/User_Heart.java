/*
 * Stand-in for the maker's helper library: User_Heart, the content of a WeChat web-page share
 * (link, title, description, thumbnail). Written from the app's calls.
 */
package com.selvovel.grapefruit;

import android.graphics.Bitmap;

public class User_Heart {

    private String heart_actionUrl;
    private String heart_title;
    private String heart_content;
    private Bitmap heart_thumbImage;

    public void setHeart_actionUrl(String actionUrl) {
        heart_actionUrl = actionUrl;
    }

    public void setHeart_title(String title) {
        heart_title = title;
    }

    public void setHeart_content(String content) {
        heart_content = content;
    }

    public void setHeart_setThumbImage(Bitmap thumbImage) {
        heart_thumbImage = thumbImage;
    }

    public String getHeart_actionUrl() {
        return heart_actionUrl;
    }

    public String getHeart_title() {
        return heart_title;
    }

    public String getHeart_content() {
        return heart_content;
    }

    public Bitmap getHeart_thumbImage() {
        return heart_thumbImage;
    }
}
