/*
 * One cell of the category grid: a drawable resource id for the icon, a label, and a selected flag
 * that starts false.
 */
package com.jalretor.akte.gaiban_new.anniuya;

/**
 * 首页分类导航的一格：图标、名称、是否选中
 */
public class NavigationItemBean {
    private int icon;
    private String iconName;
    /**
     * The only field with a setter; NavigationAdapter reads it to pick the highlight colour and
     * the selected state.
     */
    private boolean selected;

    public NavigationItemBean(int icon, String iconName) {
        this.icon = icon;
        this.iconName = iconName;
    }

    public int getIcon() {
        return icon;
    }

    public String getIconName() {
        return iconName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
