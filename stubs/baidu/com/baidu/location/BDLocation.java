// Stand-in for the Baidu location SDK (com.baidu.location): one location fix. A new BDLocation holds the stand-in
// device position, read from system properties (defaults: the centre of Harbin, bd09ll coordinates):
//   -Dlocation.lat=45.7732  -Dlocation.lng=126.6242  -Dlocation.province=黑龙江省  -Dlocation.city=哈尔滨市
//   -Dlocation.address=黑龙江省哈尔滨市道里区中央大街
package com.baidu.location;

public class BDLocation {

    public static final String PROP_LAT = "location.lat";
    public static final String PROP_LNG = "location.lng";
    public static final String PROP_PROVINCE = "location.province";
    public static final String PROP_CITY = "location.city";
    public static final String PROP_ADDRESS = "location.address";

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String addrStr;

    public BDLocation() {
        latitude = Double.parseDouble(System.getProperty(PROP_LAT, "45.7732"));
        longitude = Double.parseDouble(System.getProperty(PROP_LNG, "126.6242"));
        province = System.getProperty(PROP_PROVINCE, "黑龙江省");
        city = System.getProperty(PROP_CITY, "哈尔滨市");
        addrStr = System.getProperty(PROP_ADDRESS, "黑龙江省哈尔滨市道里区中央大街");
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    /** Full address of the fix; read by the stand-in geocoder. */
    public String getAddrStr() {
        return addrStr;
    }
}
