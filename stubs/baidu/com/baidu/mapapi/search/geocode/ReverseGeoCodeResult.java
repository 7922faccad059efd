// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search.geocode): the answer to a reverse geocode query, an
// address.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {

    private final String address;

    ReverseGeoCodeResult(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}
