/*
 * Pager adapter over a caller-supplied fragment list, which it keeps by reference, so later edits
 * to that list show up after notifyDataSetChanged.
 */
package com.sysaza.live.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mPageTabs;

    public PageAdapter(FragmentManager fm,List<Fragment> list) {
        super(fm);

        this.mPageTabs = list;

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // Exceptions while a page is torn down are printed and dropped, so paging continues.
            super.destroyItem(container, position, object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mPageTabs == null?0:mPageTabs.size();
    }

    @Override
    public Fragment getItem(int pos) {
        return mPageTabs.get(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every notifyDataSetChanged remove all pages and rebuild them from
        // the list.
        return POSITION_NONE;
    }
}
