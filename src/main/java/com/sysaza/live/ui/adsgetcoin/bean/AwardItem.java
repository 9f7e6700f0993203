/*
 * Immutable grid cell for an award whose values are all set once through the constructor.
 */
package com.sysaza.live.ui.adsgetcoin.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class AwardItem implements MultiItemEntity {
    private int drawable;
    private int spanSize;
    private int rank;
    private int count;

    public AwardItem(int drawable, int spanSize, int rank, int count) {
        this.drawable = drawable;
        this.spanSize = spanSize;
        this.rank = rank;
        this.count = count;
    }

    @Override
    public int getItemType() {
        // The drawable value doubles as the multi-item type, so items with different drawables
        // count as different view types.
        return drawable;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public int getCount() {
        return count;
    }

    public int getRank() {
        return rank;
    }
}
