/*
 * Holds a tab's title plus its selected and unselected icon ids, which a tab layout reads back
 * through the CustomTabEntity getters.
 */
package com.sysaza.live.ui.message;

import com.flyco.tablayout.listener.CustomTabEntity;

public class TabEntity implements CustomTabEntity {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;


    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }


    /**
     * Title-only tabs leave both icon fields at 0, and the getters return that 0 unchanged.
     */
    public TabEntity(String title) {
        this.title = title;
    }


    @Override
    public String getTabTitle() {
        return title;
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unselectedIcon;
    }
}
