/*
 * Stand-in for the maker's helper library: Sugar_FerryServer, one location fix through the Baidu
 * location client. Written from the app's calls; the work is done in impl.Sugar_FerryServer_impl.
 */
package com.selvovel.sugar.baidu;

import android.content.Context;

import com.baidu.location.BDLocation;

public interface Sugar_FerryServer {

    /** Receives the fix. */
    interface Sugar_location {
        void locationLoadong(BDLocation location) throws Exception;
    }

    /** Builds the location client (bd09ll coordinates, with address). */
    void Sugar_LocationCreate(Context context) throws Exception;

    /**
     * Starts locating; the first fix goes to callback. When the fix comes while the client
     * starts, an exception of the callback is thrown from here.
     */
    void Sugar_Location(Context context, Sugar_location callback) throws Exception;

    /** Stops the client, at once if the fix has come, else right after it comes. */
    void Sugar_close() throws Exception;
}
