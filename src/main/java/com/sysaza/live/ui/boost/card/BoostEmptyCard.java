/*
 * Fragment that only inflates the boost_empty layout; initView does nothing, so the card shows
 * just the layout's static content.
 */
package com.sysaza.live.ui.boost.card;

import android.view.View;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.databinding.BoostEmptyBinding;

public class BoostEmptyCard extends BaseFragment<BoostEmptyBinding> {

    @Override
    protected int getLayoutId() {
        return R.layout.boost_empty;
    }

    @Override
    protected void initView(View view) {

    }


}
