/*
 * Checks whether the app holds each of seven runtime permissions, using the Context given to the
 * constructor for every check.
 */
package com.jalretor.akte.gx;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class QuanXianPanDuan {
    /**
     * Kept from the constructor and passed to every permission check; nothing here replaces it
     * afterwards.
     */
    Context context;
    public QuanXianPanDuan(Context mcontext) {
        context=mcontext;
    }


    /**
     * Returns true only when all seven permissions are granted. The else-if chain stops at the
     * first one not granted, so if location is denied the other six are never queried and the
     * result is false. The result does not say which permission failed.
     */
    public boolean qxpd() {

        boolean permission = true;
         if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")!= PackageManager.PERMISSION_GRANTED){
             permission = false;
         }else if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
             permission = false;
         }else if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_WIFI_STATE") != PackageManager.PERMISSION_GRANTED){
             permission = false;
         }else if (ContextCompat.checkSelfPermission(context, "android.permission.CHANGE_WIFI_STATE") != PackageManager.PERMISSION_GRANTED){
             permission = false;
         }else if (ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED){
             permission = false;
         }else if (ContextCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != PackageManager.PERMISSION_GRANTED){
             permission = false;
         }else if(ContextCompat.checkSelfPermission(context,"android.permission.CAMERA")!=PackageManager.PERMISSION_GRANTED){
             permission = false;
         }
        return permission;
    }
}
