/*
 * Gson target for an image upload reply; data holds the name of the saved image.
 */
package com.jalretor.akte.gaiban_partTwo;

/**
 * 上传一张图片的返回 {data}：服务器保存的图片名（Gson）
 */
public class ShangChuanTuPian {

    private String data;

    public String getData() {
        return data;
    }
}
