/*
 * BaseQuickAdapter that starts with no items and binds each SignInRewardBean through
 * DailySignInViewHolder. Rows are inflated from CardGiftBinding without being attached to the
 * parent, since RecyclerView attaches them itself.
 */
package com.sysaza.live.ui.signin;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.live.databinding.CardGiftBinding;
import com.sysaza.live.ui.signin.bean.SignInRewardBean;

public class DailySignInAdapter extends BaseQuickAdapter<SignInRewardBean, DailySignInViewHolder> {

    public DailySignInAdapter() {
        super(null);
    }

    @Override
    protected void convert(DailySignInViewHolder holder, SignInRewardBean signInRewardBean) {
        holder.bind(signInRewardBean);
    }

    @Override
    protected DailySignInViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new DailySignInViewHolder(CardGiftBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

}
