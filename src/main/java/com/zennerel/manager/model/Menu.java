/*
 * Holds a menu item's name, icon resource id and unread count, or marks a hidden placeholder entry
 * through its boolean flag.
 */
package com.zennerel.manager.model;

/**
 *
 * <p>文件描述：菜单项<p>
 */
public class Menu {
    public String name;
    public int icon;
    public int unreadCount;
    private boolean isHidenPlaceHoler ;


    public Menu(){}
    /**
     * Builds an entry that carries only the placeholder flag; name stays null and icon and
     * unreadCount stay 0.
     */
    public Menu(boolean isHidenPlaceHoler){
        this.isHidenPlaceHoler = isHidenPlaceHoler;
    }

    public Menu(String name, int iconId) {
        this.name = name;
        this.icon = iconId;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isHidenPlaceHoler() {
        return isHidenPlaceHoler;
    }

    public void setHidenPlaceHoler(boolean hidenPlaceHoler) {
        isHidenPlaceHoler = hidenPlaceHoler;
    }
}
