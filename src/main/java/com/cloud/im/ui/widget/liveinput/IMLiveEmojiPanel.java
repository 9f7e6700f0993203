/*
 * Emoji picker that pages PNG names read from assets through a ViewPager, with one dot per page.
 * setEmojiLayout must run, with a FragmentManager, before anything shows: it reads the asset list,
 * splits it into pages of PAGE_SIZE, builds a fragment and a dot for each page and installs a new
 * adapter. The page listener set in the constructor marks the dot of the shown page. Taps inside a
 * page reach emojiCallback, which can be set before or after the pages are built because each tap
 * reads it at that moment.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.ui.R;
import com.cloud.im.util.DisplayUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The live room's emoji panel: the emojis of the app's assets (emoji/image/NAME.png) in pages of
 * 10. A tap reports (page, emoji name, position) to the emoji callback.
 */
public class IMLiveEmojiPanel extends FrameLayout {

    private static final int PAGE_SIZE = 10;
    private static final String EMOJI_DIR = "emoji/image";

    private final ViewPager pager;
    private final LinearLayout dots;
    private final List<EmojiPageFragment> pages = new ArrayList<>();
    private ActionListener emojiCallback;

    public IMLiveEmojiPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.im_live_input_emoji_panel, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pager = view.findViewById(R.id.im_live_emoji_pager);
        dots = view.findViewById(R.id.im_live_emoji_dots);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public void setEmojiCallback(ActionListener callback) {
        this.emojiCallback = callback;
    }

    /**
     * Builds the pages from the emoji assets.
     */
    public void setEmojiLayout(FragmentManager fragmentManager) {
        List<String> emojis = new ArrayList<>();
        try {
            // A failure to list the folder is only printed, leaving no emojis and so no pages.
            String[] files = getContext().getAssets().list(EMOJI_DIR);
            if (files != null) {
                for (String file : files) {
                    if (file.endsWith(".png")) {
                        // Drops the four characters of ".png", so smile.png becomes smile.
                        emojis.add(file.substring(0, file.length() - 4));
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Clearing first lets the method run again without keeping old pages or dots.
        pages.clear();
        dots.removeAllViews();
        // Rounds up: 23 emojis make (23 + 9) / 10 = 3 pages of 10, 10 and 3; no emojis make 0
        // pages.
        int pageCount = (emojis.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            EmojiPageFragment page = EmojiPageFragment.newInstance(i, (pageIndex, v, action, emoji, position) -> {
                if (emojiCallback != null) {
                    // The page's view and action are not passed on.
                    emojiCallback.onAction(pageIndex, emoji, position);
                }
            });
            page.setItems(emojis.subList(i * PAGE_SIZE, Math.min((i + 1) * PAGE_SIZE, emojis.size())));
            pages.add(page);
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.im_input_gift_dot_selector);
            // Only the first dot starts selected, matching the pager's first page.
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(6), (int) DisplayUtils.dpToPx(6));
            params.setMargins((int) DisplayUtils.dpToPx(5), 0, 0, 0);
            dots.addView(dot, params);
        }
        pager.setAdapter(new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return pages.size();
            }

            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }
        });
        // Keeping every page alive stops the pager from destroying page fragments; with 0 pages
        // the limit stays at 1, the smallest ViewPager accepts.
        pager.setOffscreenPageLimit(Math.max(pageCount, 1));
    }
}
