/*
 * Full-screen photo pager that is opened with an array of photo URLs and a start index. It puts
 * the pager on a large multiple of the photo count plus that index, and draws one indicator dot
 * per photo. Each page change reduces the pager position modulo the count, posts the step
 * direction on EventBus as a PhotoPositionEvent, and resizes the dots. Tapping a photo or the back
 * icon closes the screen.
 */
package com.sysaza.live.ui.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.app.ActivityOptionsCompat;
import androidx.viewpager.widget.ViewPager;

import com.sysaza.live.R;
import com.sysaza.live.base.BaseActivity;
import com.sysaza.live.databinding.DetailsPhotosBinding;
import com.sysaza.live.ui.home.adapter.BannerPageAdapter;
import com.sysaza.live.utils.SystemUtils;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DetailsPhotosActivity extends BaseActivity<DetailsPhotosBinding> implements ViewPager.OnPageChangeListener {

    /**
     * Holds the photo URLs; it stays null if the extras could not be read, and setupBanner then
     * does nothing.
     */
    private List<String> photoUrls;
    /**
     * Starts as the index from the intent, and after each page change holds the last selected
     * index modulo the photo count, which onPageSelected needs to work out the step direction.
     */
    private int currentPosition;


    private void onBackClicked(View view) {
        onBackPressedSupport();
    }


    /**
     * A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity; when
     * options is null, no transition bundle is passed.
     */
    public static void start(Context context, String[] data, int position, ActivityOptionsCompat options) {
        Intent intent = new Intent(context, DetailsPhotosActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("STRINGS", data);
        intent.putExtra("USER_POSITION", position);
        context.startActivity(intent, options == null ? null : options.toBundle());
    }


    @Override
    protected void initViews() {
        try {
            Intent intent = getIntent();
            currentPosition = intent.getIntExtra("USER_POSITION", 0);
            String[] data = intent.getStringArrayExtra("STRINGS");
            // If the "STRINGS" extra is missing, Arrays.asList gets a null array and throws a
            // NullPointerException, which the catch absorbs, leaving photoUrls null.
            photoUrls = Arrays.asList(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        initStatusBar();
        binding.ivBack.setOnClickListener(this::onBackClicked);
        setupBanner();
    }

    @Override
    protected boolean isSecureEnabled() {
        return true;
    }

    private void setupBanner() {
        if (photoUrls == null) {
            return;
        }

        BannerPageAdapter adapter = new BannerPageAdapter(photoUrls);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.addOnPageChangeListener(this);
        // With 3 photos and start index 2 this selects item 3002, and 3002 % 3 = 2, so the right
        // photo shows with pages left to swipe back past the first one, provided the adapter
        // reports that many pages.
        binding.viewPager.setCurrentItem(1000 * photoUrls.size() + currentPosition);

        // Tapping any photo closes the screen, whatever its position.
        adapter.setOnClickListener(this::onPhotoClicked);

        // The dots are built after setCurrentItem, so currentItem % size already marks the right
        // dot.
        updateIndicators();
    }

    private void updateIndicators() {

        // Old dots are removed first, so a second call does not add a duplicate row.
        binding.llIndicator.removeAllViews();

        int size = photoUrls.size();
        int currentItem = binding.viewPager.getCurrentItem();

        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(activity);

            int space = SystemUtils.dpToPx(4);

            imageView.setBackgroundResource(R.drawable.banner_circle_indicator);
            LinearLayout.LayoutParams params;
            // The selected dot keeps its drawable's own size (-2 is WRAP_CONTENT); every other dot
            // is a 4 dp square, and each one has a 4 dp right margin.
            if (currentItem % size == i) {
                params = new LinearLayout.LayoutParams(-2, -2);
            } else {
                params = new LinearLayout.LayoutParams(space, space);
            }
            params.rightMargin = space;
            binding.llIndicator.addView(imageView, params);

            imageView.setSelected(currentItem % size == i);
        }
    }

    private void onPhotoClicked(int position) {
        onBackPressedSupport();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The posted value is +1 for a forward step and -1 for a backward one. With 5 photos, going
     * from 1 to 2 gives 1 - 2 = -1, which is posted as +1; going from 4 to 0 gives 4 ≥ 4, which
     * becomes -1 and is posted as +1.
     */
    @Override
    public void onPageSelected(int position) {

        position %= photoUrls.size();

        // For now this holds the difference, old index minus new index, not a position.
        currentPosition -= position;

        if (currentPosition >= (photoUrls.size() - 1)){
            currentPosition = -1;
        } else if (currentPosition < -1) {
            // Going from the first photo to the last is sent as -1, the same as a backward step.
            currentPosition = 1;
        }

        // The sign is flipped so that forward steps, stored as negative differences, go out as
        // positive values.
        EventBus.getDefault().post(new PhotoPositionEvent(-currentPosition));


        selectIndicator(position);

        // The reduced index is stored so the next page change can compute its difference from it.
        currentPosition = position;
    }

    /**
     * Resizes the existing dots in place rather than rebuilding them, using the same sizes as
     * updateIndicators; it does nothing if no dots were created.
     */
    private void selectIndicator(int position) {
        int count = binding.llIndicator.getChildCount();

        if (count <= 0) {
            return;
        }

        for (int i = 0; i < count; i++) {
            View childAt = binding.llIndicator.getChildAt(i);

            int w = SystemUtils.dpToPx(4);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) childAt.getLayoutParams();
            if (position == i) {
                lp.width = -2;
                lp.height = -2;
            } else {
                lp.width = w;
                lp.height = w;
            }
            childAt.setLayoutParams(lp);

            childAt.setSelected(position == i);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.details_photos;
    }
}
