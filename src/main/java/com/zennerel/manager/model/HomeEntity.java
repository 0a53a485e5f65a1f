/*
 * Pairs a MainDataEntity header with a list of GridEntity menu cells, both set in the constructor
 * and replaceable through setters.
 */
package com.zennerel.manager.model;

import com.zennerel.manager.model.net.MainDataEntity;

import java.util.List;

/**
 *
 * <p>文件描述：首页数据 <p>
 */
public class HomeEntity {
    public HomeEntity(MainDataEntity headInfo, List<GridEntity> menus) {
        this.menus = menus;
        this.headInfo = headInfo;
    }
    private List<GridEntity> menus;
    private MainDataEntity headInfo;

    public static final int TYPE_HEAD = 0;
    public static final int TYPE_MENU = 1;


    /**
     * Picks the part for a view type: TYPE_HEAD (0) gives the header, TYPE_MENU (1) the menu list,
     * and any other value gives null; callers must cast the returned Object.
     */
    public Object getEntityByType(int type) {
        return type == TYPE_HEAD ? headInfo : TYPE_MENU == type ? menus : null;
    }

    public MainDataEntity getHeadInfo() {
        return headInfo;
    }

    public void setHeadInfo(MainDataEntity headInfo) {
        this.headInfo = headInfo;
    }

    public List<GridEntity> getMenus() {
        return menus;
    }

    public void setMenus(List<GridEntity> menus) {
        this.menus = menus;
    }
}
