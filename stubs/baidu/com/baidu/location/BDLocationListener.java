// Stand-in for the Baidu location SDK (com.baidu.location): receiver of the fixes a LocationClient delivers.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
