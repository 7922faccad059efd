/*
 * Gson target for a review-posting reply: a read-only success flag and the server message.
 */
package com.jalretor.akte.gaiban_partTwo;

/**
 * 发表点评的返回 {success, message}（Gson）
 */
public class KaiTongCHengGong {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
