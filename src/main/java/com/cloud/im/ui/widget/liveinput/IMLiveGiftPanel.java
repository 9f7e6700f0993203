/*
 * Gift picker of the live room, holding the choice state that sendGift reads: the picked members
 * in memberAdapter, selectedGift with its page, and giftNum. The member list toggles picks on tap,
 * and the number list sets giftNum. Each gift page reports its taps so the panel can clear the
 * selection on the page tapped before. setGiftList rebuilds the pages and dots and picks the first
 * gift. Send passes everything to giftCallback only when a gift, at least one member and a
 * positive count are present.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live room's gift panel: who gets the gift (the seat members; a tap picks or drops one), the
 * gifts in pages of 8, the count and the balance. Send hands the chosen gift, the picked members
 * and the count to the GiftActionListener; a tap on the balance asks to recharge.
 */
public class IMLiveGiftPanel extends FrameLayout {

    private static final int PAGE_SIZE = 8;

    private final MemberAdapter memberAdapter;
    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView balanceText;
    private final TextView numText;
    private final ListView numList;
    private final NumberPopupAdapter numAdapter;
    private final List<GiftPageFragment> pages = new ArrayList<>();

    private GiftActionListener giftCallback;
    private IMLiveGiftBean selectedGift;
    private int selectedPage;
    /**
     * Stays 1 until setGiftNums or a pick from the number list changes it.
     */
    private int giftNum = 1;

    public IMLiveGiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.im_live_input_gift_panel, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView memberList = view.findViewById(R.id.im_live_gift_members);
        memberList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberAdapter(context);
        memberList.setAdapter(memberAdapter);
        memberAdapter.setOnMemberClickListener((v, action, member, index) -> {
            // A tap flips the pick and clears isOpen, so after any tap only isEnabled decides
            // whether the member gets the gift.
            member.isEnabled = !member.isEnabled;
            member.isOpen = false;
            memberAdapter.refresh(false);
        });
        pager = view.findViewById(R.id.im_live_gift_pager);
        dots = view.findViewById(R.id.im_live_gift_dots);
        balanceText = view.findViewById(R.id.im_live_gift_balance);
        numText = view.findViewById(R.id.im_live_gift_num);
        numList = view.findViewById(R.id.im_live_gift_num_list);
        numAdapter = new NumberPopupAdapter(context);
        numList.setAdapter(numAdapter);
        numList.setOnItemClickListener((parent, v, position, id) -> {
            numList.setVisibility(GONE);
            // The adapter's items are Integers, so the cast gives the count; choosing one also
            // closes the list.
            giftNum = (Integer) numAdapter.getItem(position);
            numText.setText(String.valueOf(giftNum));
        });
        // The count text opens and closes the number list on each tap.
        numText.setOnClickListener(v -> numList.setVisibility(numList.getVisibility() == VISIBLE ? GONE : VISIBLE));
        view.findViewById(R.id.im_live_gift_balance_layout).setOnClickListener(v -> {
            if (giftCallback != null) {
                // The balance area's click is handed over as a plain view click, and the listener
                // decides what to open.
                giftCallback.onViewClick(v);
            }
        });
        view.findViewById(R.id.im_live_gift_send).setOnClickListener(v -> sendGift());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dots.getChildCount(); i++) {
                    dots.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    private void sendGift() {
        List<LiveSeatInfo> members = new ArrayList<>();
        for (LiveSeatInfo member : memberAdapter.getMembers()) {
            // A member counts when picked or when isOpen is set; callers can preset isOpen, and a
            // tap clears it.
            if (member.isEnabled || member.isOpen) {
                members.add(member);
            }
        }
        // If the callback, the gift, a member or a positive count is missing, the send is silently
        // dropped.
        if (giftCallback != null && selectedGift != null && !members.isEmpty() && giftNum > 0) {
            giftCallback.onGiftSelected(selectedPage, selectedGift, members, giftNum);
        }
    }

    public void setGiftCallback(GiftActionListener callback) {
        this.giftCallback = callback;
    }

    /**
     * The members a gift can go to; with selectAll every one of them starts picked.
     */
    public void setMembers(List<LiveSeatInfo> members, boolean selectAll) {
        // selectAll sets isEnabled on the caller's own objects, so the picks show in the caller's
        // list too.
        if (selectAll && members != null) {
            for (LiveSeatInfo member : members) {
                member.isEnabled = true;
            }
        }
        memberAdapter.setMembers(members);
    }

    public void setGiftList(FragmentManager fragmentManager, List<IMLiveGiftBean> gifts) {
        // A null or empty list returns early and leaves the earlier pages, dots and picked gift as
        // they were.
        if (CollectionUtils.isEmpty(gifts)) {
            return;
        }
        pages.clear();
        dots.removeAllViews();
        // Rounds up: 17 gifts make (17 + 7) / 8 = 3 pages of 8, 8 and 1.
        int pageCount = (gifts.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        for (int i = 0; i < pageCount; i++) {
            GiftPageFragment page = GiftPageFragment.newInstance(i, (pageIndex, v, action, bean, index) -> {
                // A tap on another page clears the old page's highlight; the size check guards
                // against a selectedPage left over from a longer, earlier gift list.
                if (selectedPage != pageIndex && selectedPage < pages.size()) {
                    pages.get(selectedPage).clearSelection();
                }
                selectedPage = pageIndex;
                selectedGift = bean;
            });
            page.setGifts(gifts.subList(i * PAGE_SIZE, Math.min((i + 1) * PAGE_SIZE, gifts.size())));
            pages.add(page);
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.im_input_gift_dot_selector);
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
        // Never 0 here, since an empty list returned above; keeping all pages alive lets their
        // selections survive paging.
        pager.setOffscreenPageLimit(pageCount);
        // the first gift is picked until another is tapped (page 0 shows it selected)
        selectedPage = 0;
        // Set after the pages are built, so a send before any tap goes out with the first gift.
        selectedGift = gifts.get(0);
    }

    /**
     * The counts to choose from; the last one is the default.
     */
    public void setGiftNums(List<Integer> nums) {
        numAdapter.setItems(nums);
        if (CollectionUtils.isNotEmpty(nums)) {
            // The last entry becomes the count, so [1, 10, 99] gives 99; an empty list keeps the
            // current count.
            giftNum = nums.get(nums.size() - 1);
            numText.setText(String.valueOf(giftNum));
        }
    }

    public void setGiftBalance(long balance) {
        balanceText.setText(String.valueOf(balance));
    }
}
