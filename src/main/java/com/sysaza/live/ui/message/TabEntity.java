package com.sysaza.live.ui.message;

import com.flyco.tablayout.a.a;

/**
 * Tab descriptor holding a title and two icon resource ids.
 */
public class TabEntity implements a {

    public String title;
    public int selectedIcon;
    public int unselectedIcon;


    public TabEntity(String title, int selectedIcon, int unselectedIcon) {
        this.title = title;
        this.selectedIcon = selectedIcon;
        this.unselectedIcon = unselectedIcon;
    }


    /**
     * Title-only tabs leave both icon fields at 0.
     */
    public TabEntity(String title) {
        this.title = title;
    }


    @Override
    public String b() {
        return title;
    }

    @Override
    public int a() {
        return selectedIcon;
    }

    @Override
    public int c() {
        return unselectedIcon;
    }
}
