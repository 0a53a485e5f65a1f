/*
 * Adapts a title string to the tab layout's CustomTabEntity interface; both icon getters return 0,
 * so the entry supplies no icon resource id.
 */
package com.zennerel.manager.mode;

import com.flyco.tablayout.listener.CustomTabEntity;

public class tab implements CustomTabEntity
{

    public String title;

    public tab(String title) {
        this.title = title;
    }

    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return 0;
    }

    @Override
    public int getTabUnselectedIcon() {
        return 0;
    }

}
