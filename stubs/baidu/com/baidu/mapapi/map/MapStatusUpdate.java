// Stand-in for the Baidu map SDK (com.baidu.mapapi.map): a change of map state, as made by MapStatusUpdateFactory.
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
