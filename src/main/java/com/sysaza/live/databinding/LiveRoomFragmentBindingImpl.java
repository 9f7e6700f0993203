/*
 * Builds the binding for live_room_fragment from its inflated view tree. A static table gives each
 * of 126 view ids a slot, and mapBindings fills a 127-entry array from the tree. The constructor
 * then casts every slot to its expected type and passes all of them, in slot order, to
 * LiveRoomFragmentBinding. The layout has no variables, so the dirty flag only tracks whether the
 * rebind requested at construction has run; executeBindings clears it without writing to any view.
 */
package com.sysaza.live.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.R;
import com.sysaza.live.widget.CircleImageView;
import com.sysaza.live.widget.NoScrollViewPager;
import com.sysaza.live.widget.RadiusCardView;
import com.sysaza.live.widget.ReboundScrollView;

/**
 * Binding of live_room_fragment: the views of LiveRoomFragmentBinding mapped by id to slots 1 to 126, the root at 0.
 */
public class LiveRoomFragmentBindingImpl extends LiveRoomFragmentBinding {
    /**
     * Null because the layout pulls in no included layouts, so mapBindings has none to bind.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table, filled once when the class loads and read by mapBindings on every
     * constructor call. Each value is the index whose cast in the constructor must match that
     * view's class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 3 are containers, cast to RadiusCardView and LinearLayout. Slots 4 to 38 are
        // image views, all plain ImageView except slot 19, avatar_image, which the constructor
        // casts to CircleImageView.
        sViewsWithIds.put(R.id.session_card, 1);
        sViewsWithIds.put(R.id.profile_container, 2);
        sViewsWithIds.put(R.id.root_container, 3);
        sViewsWithIds.put(R.id.curve_image, 4);
        sViewsWithIds.put(R.id.title_image, 5);
        sViewsWithIds.put(R.id.message_image, 6);
        sViewsWithIds.put(R.id.pair_image, 7);
        sViewsWithIds.put(R.id.shadow_image, 8);
        sViewsWithIds.put(R.id.back_button, 9);
        sViewsWithIds.put(R.id.invite_button, 10);
        sViewsWithIds.put(R.id.settings_button, 11);
        sViewsWithIds.put(R.id.follow_button, 12);
        sViewsWithIds.put(R.id.share_button, 13);
        sViewsWithIds.put(R.id.more_button, 14);
        sViewsWithIds.put(R.id.praise_button, 15);
        sViewsWithIds.put(R.id.privacy_button, 16);
        sViewsWithIds.put(R.id.gift_button, 17);
        sViewsWithIds.put(R.id.call_button, 18);
        sViewsWithIds.put(R.id.avatar_image, 19);
        sViewsWithIds.put(R.id.giftImage, 20);
        sViewsWithIds.put(R.id.ease_image, 21);
        sViewsWithIds.put(R.id.box_image, 22);
        sViewsWithIds.put(R.id.area_image, 23);
        sViewsWithIds.put(R.id.heart_image, 24);
        sViewsWithIds.put(R.id.fire_image, 25);
        sViewsWithIds.put(R.id.love_image, 26);
        sViewsWithIds.put(R.id.home_image, 27);
        sViewsWithIds.put(R.id.chat_image, 28);
        sViewsWithIds.put(R.id.plus_image, 29);
        sViewsWithIds.put(R.id.discover_image, 30);
        sViewsWithIds.put(R.id.mic_image, 31);
        sViewsWithIds.put(R.id.close_image, 32);
        sViewsWithIds.put(R.id.home_new_image, 33);
        sViewsWithIds.put(R.id.team_image, 34);
        sViewsWithIds.put(R.id.follow_image, 35);
        sViewsWithIds.put(R.id.home_hot_image, 36);
        sViewsWithIds.put(R.id.badge_image, 37);
        sViewsWithIds.put(R.id.level_image, 38);
        // Slots 39 to 58 are containers and a progress bar. top_bar, bottom_bar and seat_panel are
        // cast to ConstraintLayout, top_layout to LinearLayout, loading_bar to ProgressBar, and
        // the rest to RelativeLayout.
        sViewsWithIds.put(R.id.top_bar, 39);
        sViewsWithIds.put(R.id.top_layout, 40);
        sViewsWithIds.put(R.id.bottom_bar, 41);
        sViewsWithIds.put(R.id.loading_bar, 42);
        sViewsWithIds.put(R.id.gift_panel, 43);
        sViewsWithIds.put(R.id.chat_panel, 44);
        sViewsWithIds.put(R.id.rank_panel, 45);
        sViewsWithIds.put(R.id.refresh_panel, 46);
        sViewsWithIds.put(R.id.seat_panel, 47);
        sViewsWithIds.put(R.id.mic_panel, 48);
        sViewsWithIds.put(R.id.follow_panel, 49);
        sViewsWithIds.put(R.id.menu_panel, 50);
        sViewsWithIds.put(R.id.share_panel, 51);
        sViewsWithIds.put(R.id.reward_panel, 52);
        sViewsWithIds.put(R.id.notice_panel, 53);
        sViewsWithIds.put(R.id.action_panel, 54);
        sViewsWithIds.put(R.id.banner_panel, 55);
        sViewsWithIds.put(R.id.info_panel, 56);
        sViewsWithIds.put(R.id.effect_panel, 57);
        sViewsWithIds.put(R.id.tab_panel, 58);
        // Slot 59 is cast to ReboundScrollView and slot 60 to SVGAImageView.
        sViewsWithIds.put(R.id.scroll_view, 59);
        sViewsWithIds.put(R.id.effect_view, 60);
        // Slots 61 to 84 are all cast to TextView, so each of these ids must name a TextView or a
        // subclass of it in the layout.
        sViewsWithIds.put(R.id.nameText, 61);
        sViewsWithIds.put(R.id.vip_name_text, 62);
        sViewsWithIds.put(R.id.target_quest_text, 63);
        sViewsWithIds.put(R.id.separate_content_text, 64);
        sViewsWithIds.put(R.id.chat_text, 65);
        sViewsWithIds.put(R.id.id_text, 66);
        sViewsWithIds.put(R.id.target_height_text, 67);
        sViewsWithIds.put(R.id.content_text, 68);
        sViewsWithIds.put(R.id.info_text, 69);
        sViewsWithIds.put(R.id.countText, 70);
        sViewsWithIds.put(R.id.time_text, 71);
        sViewsWithIds.put(R.id.state_text, 72);
        sViewsWithIds.put(R.id.level_text, 73);
        sViewsWithIds.put(R.id.novice_text, 74);
        sViewsWithIds.put(R.id.hot_text, 75);
        sViewsWithIds.put(R.id.online_text, 76);
        sViewsWithIds.put(R.id.rank_text, 77);
        sViewsWithIds.put(R.id.card_price_text, 78);
        sViewsWithIds.put(R.id.separate_text, 79);
        sViewsWithIds.put(R.id.price_text, 80);
        sViewsWithIds.put(R.id.separate_time_text, 81);
        sViewsWithIds.put(R.id.dot_text, 82);
        sViewsWithIds.put(R.id.status_text, 83);
        sViewsWithIds.put(R.id.tip_text, 84);
        // Slots 85 to 88 are cast to plain View, and slot 89 to NoScrollViewPager.
        sViewsWithIds.put(R.id.divider1, 85);
        sViewsWithIds.put(R.id.divider2, 86);
        sViewsWithIds.put(R.id.divider3, 87);
        sViewsWithIds.put(R.id.divider4, 88);
        sViewsWithIds.put(R.id.view_pager, 89);
        // From slot 90 on, the casts vary by id: SVGAImageView at 91, TextView at 92 to 94 and 96
        // to 100, NoScrollViewPager at 101, LinearLayout at 102, ImageView at 103 and 106, and
        // plain View for every other slot up to 126.
        sViewsWithIds.put(R.id.edit_vip, 90);
        sViewsWithIds.put(R.id.B, 91);
        sViewsWithIds.put(R.id.C, 92);
        sViewsWithIds.put(R.id.D, 93);
        sViewsWithIds.put(R.id.E, 94);
        sViewsWithIds.put(R.id.order_record, 95);
        sViewsWithIds.put(R.id.G, 96);
        sViewsWithIds.put(R.id.H, 97);
        sViewsWithIds.put(R.id.I, 98);
        sViewsWithIds.put(R.id.J, 99);
        sViewsWithIds.put(R.id.K, 100);
        sViewsWithIds.put(R.id.p, 101);
        sViewsWithIds.put(R.id.b2, 102);
        sViewsWithIds.put(R.id.c2, 103);
        sViewsWithIds.put(R.id.d2, 104);
        sViewsWithIds.put(R.id.img_me_settings, 105);
        sViewsWithIds.put(R.id.img_me_head, 106);
        sViewsWithIds.put(R.id.g2, 107);
        sViewsWithIds.put(R.id.edit_bg_page, 108);
        sViewsWithIds.put(R.id.img_me_preview, 109);
        sViewsWithIds.put(R.id.bg_audio, 110);
        sViewsWithIds.put(R.id.k2, 111);
        sViewsWithIds.put(R.id.goddess_myFUqu, 112);
        sViewsWithIds.put(R.id.voice_record, 113);
        sViewsWithIds.put(R.id.n, 114);
        sViewsWithIds.put(R.id.summit_email, 115);
        sViewsWithIds.put(R.id.goddess_zone, 116);
        sViewsWithIds.put(R.id.register_room_next, 117);
        sViewsWithIds.put(R.id.goddess_like, 118);
        sViewsWithIds.put(R.id.open_messenger_button, 119);
        sViewsWithIds.put(R.id.t, 120);
        sViewsWithIds.put(R.id.u, 121);
        sViewsWithIds.put(R.id.free_gem, 122);
        sViewsWithIds.put(R.id.share_prize_text, 123);
        sViewsWithIds.put(R.id.challenge_detail, 124);
        sViewsWithIds.put(R.id.y, 125);
        // 126 is the highest slot, one below the array size of 127 passed to mapBindings. A new id
        // needs the next slot, a larger size and a matching cast placed at its superclass
        // parameter position in the constructor.
        sViewsWithIds.put(R.id.daily_sign_in, 126);
    }

    /**
     * Holds the root from slot 0, typed as LinearLayout; the superclass receives it only as the
     * plain View root.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Nonzero means a rebind is still pending. Only the values -1, 1 and 0 are ever written, all
     * under this object's lock except the constructor's first write.
     */
    private long mDirtyFlags;

    public LiveRoomFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Example: with 127 slots, the view with id R.id.daily_sign_in lands at index 126. A view
        // the tree lacks leaves its slot null, and the cast passes that through as null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 127, sIncludes, sViewsWithIds));
    }

    private LiveRoomFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are positional. After the component, the root and 0 local fields, slot n feeds
        // superclass view parameter n, so reordering two lines of the same type still compiles but
        // swaps the views behind two fields. A view of another class at any slot throws
        // ClassCastException here.
        super(bindingComponent, root, 0
            , (RadiusCardView) bindings[1]
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (ImageView) bindings[8]
            , (ImageView) bindings[9]
            , (ImageView) bindings[10]
            , (ImageView) bindings[11]
            , (ImageView) bindings[12]
            , (ImageView) bindings[13]
            , (ImageView) bindings[14]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (ImageView) bindings[17]
            , (ImageView) bindings[18]
            , (CircleImageView) bindings[19]
            , (ImageView) bindings[20]
            , (ImageView) bindings[21]
            , (ImageView) bindings[22]
            , (ImageView) bindings[23]
            , (ImageView) bindings[24]
            , (ImageView) bindings[25]
            , (ImageView) bindings[26]
            , (ImageView) bindings[27]
            , (ImageView) bindings[28]
            , (ImageView) bindings[29]
            , (ImageView) bindings[30]
            , (ImageView) bindings[31]
            , (ImageView) bindings[32]
            , (ImageView) bindings[33]
            , (ImageView) bindings[34]
            , (ImageView) bindings[35]
            , (ImageView) bindings[36]
            , (ImageView) bindings[37]
            , (ImageView) bindings[38]
            , (ConstraintLayout) bindings[39]
            , (LinearLayout) bindings[40]
            , (ConstraintLayout) bindings[41]
            , (ProgressBar) bindings[42]
            , (RelativeLayout) bindings[43]
            , (RelativeLayout) bindings[44]
            , (RelativeLayout) bindings[45]
            , (RelativeLayout) bindings[46]
            , (ConstraintLayout) bindings[47]
            , (RelativeLayout) bindings[48]
            , (RelativeLayout) bindings[49]
            , (RelativeLayout) bindings[50]
            , (RelativeLayout) bindings[51]
            , (RelativeLayout) bindings[52]
            , (RelativeLayout) bindings[53]
            , (RelativeLayout) bindings[54]
            , (RelativeLayout) bindings[55]
            , (RelativeLayout) bindings[56]
            , (RelativeLayout) bindings[57]
            , (RelativeLayout) bindings[58]
            , (ReboundScrollView) bindings[59]
            , (SVGAImageView) bindings[60]
            , (TextView) bindings[61]
            , (TextView) bindings[62]
            , (TextView) bindings[63]
            , (TextView) bindings[64]
            , (TextView) bindings[65]
            , (TextView) bindings[66]
            , (TextView) bindings[67]
            , (TextView) bindings[68]
            , (TextView) bindings[69]
            , (TextView) bindings[70]
            , (TextView) bindings[71]
            , (TextView) bindings[72]
            , (TextView) bindings[73]
            , (TextView) bindings[74]
            , (TextView) bindings[75]
            , (TextView) bindings[76]
            , (TextView) bindings[77]
            , (TextView) bindings[78]
            , (TextView) bindings[79]
            , (TextView) bindings[80]
            , (TextView) bindings[81]
            , (TextView) bindings[82]
            , (TextView) bindings[83]
            , (TextView) bindings[84]
            , (View) bindings[85]
            , (View) bindings[86]
            , (View) bindings[87]
            , (View) bindings[88]
            , (NoScrollViewPager) bindings[89]
            , (View) bindings[90]
            , (SVGAImageView) bindings[91]
            , (TextView) bindings[92]
            , (TextView) bindings[93]
            , (TextView) bindings[94]
            , (View) bindings[95]
            , (TextView) bindings[96]
            , (TextView) bindings[97]
            , (TextView) bindings[98]
            , (TextView) bindings[99]
            , (TextView) bindings[100]
            , (NoScrollViewPager) bindings[101]
            , (LinearLayout) bindings[102]
            , (ImageView) bindings[103]
            , (View) bindings[104]
            , (View) bindings[105]
            , (ImageView) bindings[106]
            , (View) bindings[107]
            , (View) bindings[108]
            , (View) bindings[109]
            , (View) bindings[110]
            , (View) bindings[111]
            , (View) bindings[112]
            , (View) bindings[113]
            , (View) bindings[114]
            , (View) bindings[115]
            , (View) bindings[116]
            , (View) bindings[117]
            , (View) bindings[118]
            , (View) bindings[119]
            , (View) bindings[120]
            , (View) bindings[121]
            , (View) bindings[122]
            , (View) bindings[123]
            , (View) bindings[124]
            , (View) bindings[125]
            , (View) bindings[126]
        );
        // A provisional nonzero value; invalidateAll replaces it with 1 before the constructor
        // returns.
        this.mDirtyFlags = -1L;
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag that mapBindings used to recognise the root. setRootTag then stores
        // this binding on root under the data-binding tag key, so it can be retrieved from the
        // view later.
        this.rootLayout.setTag(null);
        this.setRootTag(root);
        // Runs after all fields are assigned, since it marks the binding dirty and schedules
        // executeBindings through requestRebind.
        this.invalidateAll();
    }


    /**
     * requestRebind is called after the lock is released, so scheduling never happens while this
     * object's monitor is held.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Reads the flag under the same lock the writers use. The binding is pending from construction
     * until executeBindings first runs, and again after each invalidateAll.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts any variable id by returning true but stores nothing, so no variable ever reaches a
     * view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    /**
     * Returns false for every field change, so no change ever triggers a rebind through this path.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to 0. With no variables or observed fields there is nothing to copy
     * into the views, so a rebind just ends the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0L;
        }
    }
}
