// Stand-in for RxPermissions (com.tbruyelle.rxpermissions2): runtime permissions as an RxJava 2 Observable. A permission
// already held (ContextCompat.checkSelfPermission) is emitted as granted at once; the others are asked for with
// the framework permission request of a headless fragment (RxPermissionsFragment), whose result emits them.
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class RxPermissions {

    static final String TAG = "RxPermissionsStandIn";

    private final Activity activity;

    public RxPermissions(Activity activity) {
        this.activity = activity;
    }

    public Observable<Permission> requestEach(String... permissions) {
        List<Permission> held = new ArrayList<Permission>();
        List<String> missing = new ArrayList<String>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(activity, p) == PackageManager.PERMISSION_GRANTED) {
                held.add(new Permission(p, true, false));
            } else {
                missing.add(p);
            }
        }
        Observable<Permission> now = Observable.fromIterable(held);
        if (missing.isEmpty()) {
            return now;
        }
        return now.concatWith(fragment().request(missing.toArray(new String[missing.size()])));
    }

    private RxPermissionsFragment fragment() {
        FragmentManager fm = activity.getFragmentManager();
        RxPermissionsFragment f = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
        if (f == null) {
            f = new RxPermissionsFragment();
            fm.beginTransaction().add(f, TAG).commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
        return f;
    }
}
