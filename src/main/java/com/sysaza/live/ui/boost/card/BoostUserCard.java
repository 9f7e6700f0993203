/*
 * Fragment card that fills the boost_user_card layout with the signed-in user's name, age and
 * avatar, read once from AppSettings when the view is set up. The avatar is loaded through Glide
 * with 10 dp rounded corners.
 */
package com.sysaza.live.ui.boost.card;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.sysaza.live.R;
import com.sysaza.live.base.BaseFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.BoostUserCardBinding;
import com.sysaza.live.ui.me.bean.UserDetail;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;

public class BoostUserCard extends BaseFragment<BoostUserCardBinding> {


    @Override
    protected int getLayoutId() {
        return R.layout.boost_user_card;
    }

    @Override
    protected void initView(View view) {

        UserDetail userInfo = AppSettings.getInstance().getUserInfo();
        // The end drawable is fixed to the female icon and is not taken from userInfo.
        ResourceUtils.setDrawableEnd(binding.tvName, R.drawable.ic_female);
        binding.tvName.setText(userInfo.getUserName());
        Glide.with(binding.ivAvatar).load(userInfo.getHeadPic()).
                apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .transform(new RoundedCorners(SystemUtils.dpToPx(10)))
                ).into(binding.ivAvatar);
        // The age is converted to a string first, so that a numeric value is not treated by
        // TextView.setText as a string resource id.
        binding.tvAge.setText(String.valueOf(userInfo.getAge()));
    }
}
