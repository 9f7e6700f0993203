/*
 * Abstract binding for a live-room screen that holds 78 views as public final fields: buttons and
 * images, top and bottom bars, a loading bar, a set of panels, two SVGA animation views, text
 * labels, dividers, two paging views, and a run of views under single-letter names. There is no
 * inflate helper, so instances only come from a subclass that maps the layout. That subclass
 * passes every view, in order, into the protected constructor, which copies each argument that has
 * a field of the same name.
 */
package com.sysaza.live.databinding;

import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.opensource.svgaplayer.SVGAImageView;
import com.sysaza.live.widget.CircleImageView;
import com.sysaza.live.widget.NoScrollViewPager;
import com.sysaza.live.widget.RadiusCardView;
import com.sysaza.live.widget.ReboundScrollView;

public abstract class LiveRoomFragmentBinding extends ViewDataBinding {

    @NonNull
    public final LinearLayout rootContainer;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView shareButton;

    @NonNull
    public final ImageView moreButton;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView giftImage;

    @NonNull
    public final ImageView chatImage;

    @NonNull
    public final ImageView micImage;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final ImageView followImage;

    /**
     * topBar and bottomBar are ConstraintLayouts. Code that changes their layout params or their
     * children's must use ConstraintLayout.LayoutParams.
     */
    @NonNull
    public final ConstraintLayout topBar;

    @NonNull
    public final ConstraintLayout bottomBar;

    @NonNull
    public final ProgressBar loadingBar;

    /**
     * All panels from giftPanel to effectPanel are RelativeLayouts except seatPanel, which is a
     * ConstraintLayout. Code that casts a child's layout params must pick the class that matches
     * each panel.
     */
    @NonNull
    public final RelativeLayout giftPanel;

    @NonNull
    public final RelativeLayout chatPanel;

    @NonNull
    public final RelativeLayout rankPanel;

    @NonNull
    public final ConstraintLayout seatPanel;

    @NonNull
    public final RelativeLayout micPanel;

    @NonNull
    public final RelativeLayout followPanel;

    @NonNull
    public final RelativeLayout sharePanel;

    @NonNull
    public final RelativeLayout rewardPanel;

    @NonNull
    public final RelativeLayout noticePanel;

    @NonNull
    public final RelativeLayout actionPanel;

    @NonNull
    public final RelativeLayout bannerPanel;

    @NonNull
    public final RelativeLayout infoPanel;

    @NonNull
    public final RelativeLayout effectPanel;

    /**
     * Animation view from the com.opensource.svgaplayer library; B below has the same type.
     */
    @NonNull
    public final SVGAImageView effectView;

    /**
     * Text labels. They share one type, so a mix-up of two labels in the constructor arguments
     * would compile and only show on screen.
     */
    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView idText;

    @NonNull
    public final TextView countText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView levelText;

    @NonNull
    public final TextView rankText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView tipText;

    /**
     * Four separate divider views, each from its own argument.
     */
    @NonNull
    public final View divider1;

    @NonNull
    public final View divider2;

    @NonNull
    public final View divider3;

    @NonNull
    public final View divider4;

    /**
     * NoScrollViewPager from the app's widget package; P below is a second, separate view of the
     * same type.
     */
    @NonNull
    public final NoScrollViewPager viewPager;

    /**
     * From here through K, each field is assigned from the constructor parameter with the same
     * name.
     */
    @NonNull
    public final View A;

    @NonNull
    public final SVGAImageView B;

    @NonNull
    public final TextView C;

    @NonNull
    public final TextView D;

    @NonNull
    public final TextView E;

    @NonNull
    public final View F;

    @NonNull
    public final TextView G;

    @NonNull
    public final TextView H;

    @NonNull
    public final TextView I;

    @NonNull
    public final TextView J;

    @NonNull
    public final TextView K;

    @NonNull
    public final NoScrollViewPager P;

    /**
     * b through z are assigned from the parameters of the same name. c and f are ImageViews and b
     * is a LinearLayout; the others are plain Views, so any caller that needs a narrower type must
     * cast.
     */
    @NonNull
    public final LinearLayout b;

    @NonNull
    public final ImageView c;

    @NonNull
    public final View d;

    @NonNull
    public final View e;

    @NonNull
    public final ImageView f;

    @NonNull
    public final View g;

    @NonNull
    public final View h;

    @NonNull
    public final View i;

    @NonNull
    public final View j;

    @NonNull
    public final View k;

    @NonNull
    public final View l;

    @NonNull
    public final View m;

    @NonNull
    public final View n;

    @NonNull
    public final View o;

    @NonNull
    public final View p;

    @NonNull
    public final View q;

    @NonNull
    public final View r;

    @NonNull
    public final View s;

    @NonNull
    public final View t;

    @NonNull
    public final View u;

    @NonNull
    public final View v;

    @NonNull
    public final View w;

    @NonNull
    public final View x;

    @NonNull
    public final View y;

    @NonNull
    public final View z;

    /**
     * Every argument is positional, and long runs share a type (ImageView, RelativeLayout,
     * TextView, View). The compiler cannot catch two neighbours swapped, so callers must pass
     * views in exactly this order, and any reordering here must be repeated in every caller.
     */
    protected LiveRoomFragmentBinding(Object bindingComponent, View root, int localFieldCount,
            RadiusCardView sessionCard,
            LinearLayout profileContainer,
            LinearLayout rootContainer,
            ImageView curveImage,
            ImageView titleImage,
            ImageView messageImage,
            ImageView pairImage,
            ImageView shadowImage,
            ImageView backButton,
            ImageView inviteButton,
            ImageView settingsButton,
            ImageView followButton,
            ImageView shareButton,
            ImageView moreButton,
            ImageView praiseButton,
            ImageView privacyButton,
            ImageView giftButton,
            ImageView callButton,
            CircleImageView avatarImage,
            ImageView giftImage,
            ImageView easeImage,
            ImageView boxImage,
            ImageView areaImage,
            ImageView heartImage,
            ImageView fireImage,
            ImageView loveImage,
            ImageView homeImage,
            ImageView chatImage,
            ImageView plusImage,
            ImageView discoverImage,
            ImageView micImage,
            ImageView closeImage,
            ImageView homeNewImage,
            ImageView teamImage,
            ImageView followImage,
            ImageView homeHotImage,
            ImageView badgeImage,
            ImageView levelImage,
            ConstraintLayout topBar,
            LinearLayout topLayout,
            ConstraintLayout bottomBar,
            ProgressBar loadingBar,
            RelativeLayout giftPanel,
            RelativeLayout chatPanel,
            RelativeLayout rankPanel,
            RelativeLayout refreshPanel,
            ConstraintLayout seatPanel,
            RelativeLayout micPanel,
            RelativeLayout followPanel,
            RelativeLayout menuPanel,
            RelativeLayout sharePanel,
            RelativeLayout rewardPanel,
            RelativeLayout noticePanel,
            RelativeLayout actionPanel,
            RelativeLayout bannerPanel,
            RelativeLayout infoPanel,
            RelativeLayout effectPanel,
            RelativeLayout tabPanel,
            ReboundScrollView scrollView,
            SVGAImageView effectView,
            TextView nameText,
            TextView vipNameText,
            TextView targetQuestText,
            TextView separateContentText,
            TextView chatText,
            TextView idText,
            TextView targetHeightText,
            TextView contentText,
            TextView infoText,
            TextView countText,
            TextView timeText,
            TextView stateText,
            TextView levelText,
            TextView noviceText,
            TextView hotText,
            TextView onlineText,
            TextView rankText,
            TextView cardPriceText,
            TextView separateText,
            TextView priceText,
            TextView separateTimeText,
            TextView dotText,
            TextView statusText,
            TextView tipText,
            View divider1,
            View divider2,
            View divider3,
            View divider4,
            NoScrollViewPager viewPager, View A, SVGAImageView B, TextView C, TextView D, TextView E, View F, TextView G, TextView H, TextView I, TextView J, TextView K, NoScrollViewPager P, LinearLayout b, ImageView c, View d, View e, ImageView f, View g, View h, View i, View j, View k, View l, View m, View n, View o, View p, View q, View r, View s, View t, View u, View v, View w, View x, View y, View z) {
        // ViewDataBinding uses root as the view returned by getRoot() and sizes its listener table
        // from localFieldCount.
        super(bindingComponent, root, localFieldCount);
        // Each field shares its parameter's name, so the this. prefix is what makes every
        // assignment reach the field rather than the parameter itself.
        this.rootContainer = rootContainer;
        this.backButton = backButton;
        this.shareButton = shareButton;
        this.moreButton = moreButton;
        this.avatarImage = avatarImage;
        this.giftImage = giftImage;
        this.chatImage = chatImage;
        this.micImage = micImage;
        this.closeImage = closeImage;
        this.followImage = followImage;
        this.topBar = topBar;
        this.bottomBar = bottomBar;
        this.loadingBar = loadingBar;
        this.giftPanel = giftPanel;
        this.chatPanel = chatPanel;
        this.rankPanel = rankPanel;
        this.seatPanel = seatPanel;
        this.micPanel = micPanel;
        this.followPanel = followPanel;
        this.sharePanel = sharePanel;
        this.rewardPanel = rewardPanel;
        this.noticePanel = noticePanel;
        this.actionPanel = actionPanel;
        this.bannerPanel = bannerPanel;
        this.infoPanel = infoPanel;
        this.effectPanel = effectPanel;
        this.effectView = effectView;
        this.nameText = nameText;
        this.idText = idText;
        this.countText = countText;
        this.timeText = timeText;
        this.levelText = levelText;
        this.rankText = rankText;
        this.priceText = priceText;
        this.statusText = statusText;
        this.tipText = tipText;
        this.divider1 = divider1;
        this.divider2 = divider2;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.viewPager = viewPager;
        // The single-letter views are copied in the same order as the parameter list: A to K, then
        // P, then b to z.
        this.A = A;
        this.B = B;
        this.C = C;
        this.D = D;
        this.E = E;
        this.F = F;
        this.G = G;
        this.H = H;
        this.I = I;
        this.J = J;
        this.K = K;
        this.P = P;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
        this.o = o;
        this.p = p;
        this.q = q;
        this.r = r;
        this.s = s;
        this.t = t;
        this.u = u;
        this.v = v;
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
