/*
 * Robolectric tests of the voice room's emoji panel, gift panel and room-gift banner, each placed
 * in a vertical LinearLayout set as the activity's content. The laidOutChild helper forces a 1080
 * by 800 measure and layout so the RecyclerView creates view holders for its rows before a tap.
 * The firstRecycler helper finds, depth first, the first RecyclerView that has items, which skips
 * pager pages that are empty. The banner test advances the main looper clock in two steps to check
 * the count, then the banner's removal.
 */
package com.cloud.im.ui.widget.liveinput;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.http.model.IMLiveGiftBean;
import com.cloud.im.model.live.LiveGiftInfo;
import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveSeatInfo;
import com.cloud.im.model.live.LiveSendGiftMessage;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.R;
import com.cloud.im.ui.widget.livegift.IMLiveGiftCommonView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The voice room's emoji and gift panels: a tapped emoji is reported by name, and a gift
 * goes to the picked seats with the chosen count; a room gift's banner counts up and leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePanelsTest {

    private IMSVGActivity activity;
    private LinearLayout screen;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        activity.setContentView(screen);
    }

    private static View laidOutChild(RecyclerView recycler, int position) {
        // The sizes are EXACTLY, so the recycler gets a fixed size no matter what its parent
        // allows.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 1080, 800);
        // Without the measure and layout above, no view holder exists for the position and this
        // would dereference null.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView firstRecycler(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A recycler whose adapter is null or empty does not match, and because it is also a
            // ViewGroup the search goes on inside it.
            if (child instanceof RecyclerView && ((RecyclerView) child).getAdapter() != null
                    && ((RecyclerView) child).getAdapter().getItemCount() > 0) {
                return (RecyclerView) child;
            }
            if (child instanceof ViewGroup) {
                RecyclerView found = firstRecycler((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null means that no recycler in the tree has any items yet.
        return null;
    }

    @Test
    public void aTappedEmojiIsReportedByItsName() {
        IMLiveEmojiPanel panel = new IMLiveEmojiPanel(activity, null);
        screen.addView(panel);
        List<String> picked = new ArrayList<>();
        // Records page, emoji name and position joined by ":"; the check below tests only the page
        // and position parts, because the name comes from the assets.
        panel.setEmojiCallback((page, emoji, position) -> picked.add(page + ":" + emoji + ":" + position));
        panel.setEmojiLayout(activity.getSupportFragmentManager());
        // Idling lets the fragment manager attach the emoji pages so that a grid with items
        // exists.
        ShadowLooper.idleMainLooper();

        RecyclerView grid = firstRecycler(panel);
        laidOutChild(grid, 1).performClick();

        // the assets' emojis, in the order the folder lists them
        assertEquals(1, picked.size());
        assertEquals(true, picked.get(0).startsWith("0:") && picked.get(0).endsWith(":1"));
        // The first page grid holds 4 emojis.
        assertEquals(4, grid.getAdapter().getItemCount());
    }

    private static IMLiveGiftBean gift(String id) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"diamond\":5}", IMLiveGiftBean.class);
    }

    private static LiveSeatInfo seat(int seatId) {
        LiveSeatInfo seat = new LiveSeatInfo();
        seat.seatId = seatId;
        return seat;
    }

    @Test
    public void aGiftGoesToThePickedSeatsWithTheChosenCount() {
        IMLiveGiftPanel panel = new IMLiveGiftPanel(activity, null);
        screen.addView(panel);
        List<Object[]> sent = new ArrayList<>();
        panel.setGiftCallback(new GiftActionListener() {
            @Override
            public void onViewClick(View view) {
                sent.add(new Object[]{"recharge"});
            }

            @Override
            public void onGiftSelected(int page, IMLiveGiftBean gift, List<LiveSeatInfo> members, int num) {
                // Copies the members into a new list, so the recorded entry keeps the seats as
                // they were at the moment of the call.
                sent.add(new Object[]{gift.getId(), new ArrayList<>(members), num});
            }
        });
        panel.setGiftList(activity.getSupportFragmentManager(), Arrays.asList(gift("rose"), gift("car")));
        // The counts are 99, 9 and 1; with no count picked, the send below reports 1, the last of
        // them.
        panel.setGiftNums(Arrays.asList(99, 9, 1));
        LiveSeatInfo one = seat(1), two = seat(2);
        // All members start picked; the tap on position 0 below removes seat 1 from the picked
        // set.
        panel.setMembers(Arrays.asList(one, two), true);
        ShadowLooper.idleMainLooper();

        // every seat is picked at first; tapping seat 1 drops it
        RecyclerView members = panel.findViewById(R.id.im_live_gift_members);
        laidOutChild(members, 0).performClick();
        panel.findViewById(R.id.im_live_gift_send).performClick();
        panel.findViewById(R.id.im_live_gift_balance_layout).performClick();

        assertEquals(2, sent.size());
        assertEquals("rose", sent.get(0)[0]);
        // List equality compares element by element, so only seat two is left in the sent list.
        assertEquals(List.of(two), sent.get(0)[1]);
        assertEquals(1, sent.get(0)[2]);
        // Tapping the balance area fires onViewClick, which is recorded as "recharge".
        assertEquals("recharge", sent.get(1)[0]);
    }

    /** A room gift's banner counts up to the gift's number while shown, then leaves and asks for the next. */
    @Test
    public void aRoomGiftsBannerCountsUpToItsNumberThenLeaves() {
        LinearLayout banners = new LinearLayout(activity);
        screen.addView(banners, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LiveSendGiftMessage gift = new LiveSendGiftMessage();
        gift.giftInfo = new LiveGiftInfo();
        gift.giftInfo.num = 60;
        LiveMessage<LiveSendGiftMessage> message = new LiveMessage<>();
        message.fromNick = "Ann";
        message.extData = gift;
        // A one-element array lets the lambda increment the counter, since a captured local
        // variable must be effectively final.
        int[] next = {0};

        // The lambda runs each time the banner asks for the next one, and next[0] counts those
        // requests.
        IMLiveGiftCommonView banner = IMLiveGiftCommonView.create(banners, () -> next[0]++);
        banner.bind(message, 8000).show();
        TextView num = banner.findViewById(R.id.im_live_gift_view_num);
        // After 6500 ms of the 8000 ms passed to bind, the count has reached "x 60", the banner is
        // still attached and no next banner has been asked for.
        ShadowLooper.idleMainLooper(6500, TimeUnit.MILLISECONDS);
        assertEquals("x 60", num.getText().toString());
        assertEquals(1, banners.getChildCount());
        assertEquals(0, next[0]);

        // Another 2000 ms makes 8500 ms, which is past 8000, so the banner has removed itself and
        // asked for the next one exactly once.
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        assertEquals(0, banners.getChildCount());
        assertEquals(1, next[0]);
    }
}
