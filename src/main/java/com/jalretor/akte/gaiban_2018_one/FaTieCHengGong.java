/*
 * Gson target for a post reply: a read-only success flag and the server message.
 */
package com.jalretor.akte.gaiban_2018_one;

/**
 * 发帖的返回 {success, message}（Gson）
 */
public class FaTieCHengGong {

    private boolean success;
    private String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
