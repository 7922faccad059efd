// Stand-in for the BottomNavigationBar library (com.ashokvarma.bottomnavigation): one tab of the bar, an icon resource and a title.
package com.ashokvarma.bottomnavigation;

public class BottomNavigationItem {

    final int iconResource;
    final String title;

    public BottomNavigationItem(int iconResource, String title) {
        this.iconResource = iconResource;
        this.title = title;
    }
}
