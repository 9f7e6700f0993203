/*
 * Robolectric tests that put an IMInputView into a fresh IMSVGActivity and drive it through its
 * child views by resource id. Each test records the callbacks the view fires as short strings or
 * arrays, in firing order, and then compares the whole sequence. The text tests register callbacks
 * through listen() before clicking send. The gift tests load gifts built with Gson, switch the
 * view to the GIFT type and idle the main looper so the panel and its pages exist before any tap.
 */
package com.cloud.im.ui.widget.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.ui.IMSVGActivity;
import com.cloud.im.ui.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The chat input's own rules: what it hands to the screen when text is sent, which
 * button asks for what, and the gift panel's send.
 */
@RunWith(RobolectricTestRunner.class)
public class IMInputViewTest {

    private IMSVGActivity activity;
    private IMInputView input;
    /**
     * Holds the callbacks in firing order; JUnit makes a new test instance for each test method,
     * so every test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(IMSVGActivity.class).setup().get();
        // A null AttributeSet builds the view the way code does, with no XML attributes.
        input = new IMInputView(activity, null);
        activity.setContentView(input);
    }

    /**
     * Records text changes as "changed:", voice notes as "voice:" plus the duration and sends as
     * "send:"; enabled changes are ignored, so they never show in the list.
     */
    private void listen() {
        input.setInputCallback(new InputPanelCallback() {
            @Override
            public void onTextChanged(String text) {
                events.add("changed:" + text);
            }

            @Override
            public void onEnabledChanged(boolean enabled) {
            }

            @Override
            public void onVoiceRecorded(String path, int duration) {
                events.add("voice:" + duration);
            }

            @Override
            public void onSendText(String text) {
                events.add("send:" + text);
            }
        });
    }

    @Test
    public void sentTextGoesToTheScreenAndTheFieldEmptiesWithoutAnEmptyChange() {
        listen();
        EditText edit = input.findViewById(R.id.input);
        edit.setText("hello");
        input.findViewById(R.id.send).performClick();

        // The list must match exactly, so an extra "changed:" event fired when the field is
        // cleared after sending would fail this check.
        assertEquals(List.of("changed:hello", "send:hello"), events);
        assertEquals("", edit.getText().toString());

        // an empty field is still handed on: the screen decides what is worth sending
        input.findViewById(R.id.send).performClick();
        // Index 2 is the entry after the two events from the first send; the empty text is still
        // reported.
        assertEquals("send:", events.get(2));
    }

    @Test
    public void withoutAScreenListeningTheTextStays() {
        EditText edit = input.findViewById(R.id.input);
        edit.setText("draft");
        // No input callback is set in this test, and the assertion below checks that the draft is
        // then left in the field.
        input.findViewById(R.id.send).performClick();

        assertEquals("draft", edit.getText().toString());
    }

    @Test
    public void eachMenuButtonAsksForItsOwnAction() {
        input.setMenuCallback(new InputPanelActions() {
            @Override
            public void onGiftClick() {
                events.add("gift");
            }

            @Override
            public void onCameraClick() {
                events.add("camera");
            }

            @Override
            public void onGalleryClick() {
                events.add("gallery");
            }

            @Override
            public void onVoiceCallClick() {
                events.add("voice call");
            }

            @Override
            public void onVideoCallClick() {
                events.add("video call");
            }
        });
        // Clicks the menu buttons in a fixed order, so the recorded order below pairs each button
        // with the action it triggered.
        for (int id : new int[]{R.id.menu_camera, R.id.menu_picture, R.id.menu_voice_call, R.id.menu_video_call, R.id.menu_gift}) {
            input.findViewById(id).performClick();
        }

        assertEquals(List.of("camera", "gallery", "voice call", "video call", "gift"), events);
        // and a user tells them and send apart by their pictures
        Set<Integer> pictures = new HashSet<>();
        for (int id : new int[]{R.id.menu_camera, R.id.menu_picture, R.id.menu_voice_call, R.id.menu_video_call, R.id.menu_gift, R.id.send}) {
            // The shadow reports the drawable resource each ImageView was inflated from; six
            // distinct ids in the set means the five menu buttons and send all use different
            // pictures.
            pictures.add(shadowOf(((ImageView) input.findViewById(id)).getDrawable()).getCreatedFromResId());
        }
        assertEquals(6, pictures.size());
    }

    /**
     * Only id and diamond are set, so every other field of the bean keeps the default Gson gives
     * it.
     */
    private static IMGiftBean gift(String id) {
        // as the backend's gift list gives them
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"diamond\":10}", IMGiftBean.class);
    }

    @Test
    public void theGiftPanelSendsTheChosenGiftWithTheChosenCount() {
        // A "recharge" entry has one element; a selection is stored as {page, gift, count}.
        final List<Object[]> sent = new ArrayList<>();
        input.setGiftCallback(new GiftPanelListener() {
            @Override
            public void onViewShown(View view) {
                sent.add(new Object[]{"recharge"});
            }

            @Override
            public void onGiftSelected(int page, IMGiftBean gift, int num) {
                sent.add(new Object[]{page, gift, num});
            }
        });
        List<IMGiftBean> gifts = new ArrayList<>();
        // Nine gifts fill more than one page; the other gift test finds a full page grid holding 8
        // items.
        for (int i = 0; i < 9; i++) {
            gifts.add(gift("g" + i));
        }
        input.setGiftData(activity.getSupportFragmentManager(), gifts);
        input.setInputType(IMInputView.IMInputType.GIFT);
        // Idling lets the posted work that builds the gift pages run before visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, input.findViewById(R.id.gift_layout).getVisibility());

        // the first gift is chosen and the count is the last of the list (1)
        input.findViewById(R.id.gift_bottom_send).performClick();
        // a count picked from the list is used from then on
        input.findViewById(R.id.gift_bottom_num_layout).performClick();
        ListView counts = input.findViewById(R.id.gift_listView);
        // Picks the row at position 2 of the count list; the checks below show that this row means
        // 77.
        counts.performItemClick(null, 2, 2);
        input.findViewById(R.id.gift_bottom_send).performClick();
        // Tapping the balance area fires onViewShown, which is recorded as "recharge".
        input.findViewById(R.id.gift_bottom_balance_layout).performClick();

        assertEquals(3, sent.size());
        assertEquals("g0", ((IMGiftBean) sent.get(0)[1]).getId());
        assertEquals(1, sent.get(0)[2]);
        assertEquals(77, sent.get(1)[2]);
        // The count is also written into the sent gift bean's num field, not only passed as an
        // argument.
        assertEquals(77, ((IMGiftBean) sent.get(1)[1]).num);
        assertEquals("recharge", sent.get(2)[0]);
        // The count list is hidden again once a count has been picked.
        assertTrue(counts.getVisibility() != View.VISIBLE);
    }

    @Test
    public void reloadedGiftsReplaceTheOldOnesInThePanel() {
        final List<IMGiftBean> sent = new ArrayList<>();
        input.setGiftCallback(new GiftPanelListener() {
            @Override
            public void onViewShown(View view) {
            }

            @Override
            public void onGiftSelected(int page, IMGiftBean gift, int num) {
                sent.add(gift);
            }
        });
        List<IMGiftBean> gifts = new ArrayList<>();
        List<IMGiftBean> reloaded = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            gifts.add(gift("g" + i));
            reloaded.add(gift("h" + i));
        }
        input.setGiftData(activity.getSupportFragmentManager(), gifts);
        input.setInputType(IMInputView.IMInputType.GIFT);
        ShadowLooper.idleMainLooper();
        // Loads the "h" gifts into the panel that is already showing the "g" gifts; idling again
        // lets the pages rebuild.
        input.setGiftData(activity.getSupportFragmentManager(), reloaded);
        ShadowLooper.idleMainLooper();

        // the second gift of the first page is tapped and sent
        ViewGroup pager = input.findViewById(R.id.gift_viewpager);
        // Searches the pager's children for a grid with 8 items, which is a full first page; a
        // grid left over from the old gifts and still holding 8 items would also be tapped and
        // break the single-send check.
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView grid = pager.getChildAt(i).findViewById(R.id.recycleView);
            if (grid != null && grid.getAdapter().getItemCount() == 8) {
                grid.getChildAt(1).performClick();
            }
        }
        input.findViewById(R.id.gift_bottom_send).performClick();

        assertEquals(1, sent.size());
        // "h1" proves that the tapped page holds the reloaded gifts and that position 1 of the
        // grid is the second gift.
        assertEquals("h1", sent.get(0).getId());
    }
}
