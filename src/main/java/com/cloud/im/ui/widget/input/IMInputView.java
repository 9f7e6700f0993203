/*
 * A chat input bar view that inflates one layout and shows one of four panels at a time: the text,
 * voice and menu bar, a block notice, a list of answer choices, or a paged gift picker.
 * setInputType drives which panel is visible, starts or stops the block pulse animation and hides
 * the keyboard; the gift variants also set giftType, which changes the gift title, the count
 * selector and the send button. User actions go out through callbacks registered with the setters,
 * and every listener checks for null, so an action with no callback set is dropped. Gift selection
 * state (page, position, bean, count) is shared by the page fragments' click listener, the count
 * popup and the send button. Gift pages exist only after setGiftData is called with a
 * FragmentManager, and voice recording works only after setVoiceRecorder replaces the default
 * touch listener on the hold-to-talk area.
 */
package com.cloud.im.ui.widget.input;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.booking.rtlviewpager.RtlViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.model.message.ChatDirection;
import com.cloud.im.model.newmsg.AnswerInfo;
import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.ui.R;
import com.cloud.im.ui.image.CircleTransform;
import com.cloud.im.ui.voice.IMVoiceRecorderView;
import com.cloud.im.ui.voice.RecordCallback;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.DisplayUtils;
import com.cloud.im.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息输入框
 */
public class IMInputView extends FrameLayout {

    /**
     * Static, so one value is shared by every instance; this class only writes it, setting it to
     * false when a recording finishes.
     */
    public static boolean voiceHolding;
    /**
     * True while the hold-to-talk area replaces the text field; only the switcher click flips it.
     */
    private boolean voiceMode;
    /**
     * Starts as COMMON, and setInputType ignores a call for the current type, so a first
     * setInputType(COMMON) changes nothing and the inflated layout's own visibility stays.
     */
    private IMInputType inputType = IMInputType.COMMON;

    private ViewGroup commonLayout, speakerInputLayout, inputLayout, speakerLayout, menuLayout;
    private ImageView switcher;//语音输入切换
    private EditText inputEdit;//输入框
    private ImageView sendButton;//发送按钮
    private TextView speakerText;//按住说话
    private ImageView menuCamera, menuPicture, menuVideoCall, menuVoiceCall, menuGift;//功能按钮
    private View menuGiftSpace;
    private ViewGroup panelLayout;

    private InputMethodManager inputMethodManager;

    private ViewGroup blockLayout;
    private TextView blocker;
    private ImageView blockGuide;
    private ValueAnimator blockAnimator;

    private ViewGroup answerLayout;
    private RecyclerView answerList;
    private AnswerAdapter answerAdapter;
    // 选项所属的消息
    private ChatMessage message;
    /**
     * Sent back together with message and the clicked answer when an answer is chosen; both are
     * set by setAnswerData.
     */
    private String answerQuestionId;

    private ViewGroup giftLayout;
    private ViewGroup giftTitleLayout;
    private ImageView giftTitleAvatar;
    private TextView giftTitleNick;
    private TextView giftTitleDesc;
    private RtlViewPager giftViewPager;
    private LinearLayout giftDots;
    /**
     * One fragment per page of up to 8 gifts, served by GiftPagerAdapter by index and rebuilt on
     * each setGiftData.
     */
    private List<GiftFragment> giftPages;
    /**
     * Raised on each setGiftData and placed in the high 32 bits of getItemId, so pages of a new
     * data set get ids that differ from the old ones; FragmentPagerAdapter names fragments by item
     * id and would otherwise reattach the old fragments it finds under the same name.
     */
    private int giftDataVersion;
    private int pageCount;
    private ViewGroup giftBottomLayout;
    private ViewGroup giftBottomBalanceLayout;
    private TextView giftBottomBalance;
    private ViewGroup giftBottomNumLayout;
    private TextView giftBottomNum;
    private ImageView giftBottomArrow;
    private TextView giftBottomSend;
    private View giftBlockView;
    private ListView giftListView;
    private NumberPopupAdapter giftNumAdapter;

    private InputPanelActions menuCallback;
    private InputPanelCallback inputCallback;
    private GiftPanelListener giftCallback;
    private OnCancelListener blockCallback;
    private OnMessageActionListener answerCallback;
    // 礼物类型 0-普通礼物 1-request礼物 2-主播礼物
    private int giftType;
    // 选中礼物的页码和位置
    private int selectedPage, selectedPos;
    // 选中礼物和数量
    private IMGiftBean selectedGift;
    /**
     * Starts at 1 and is overwritten by setGiftNums with the last entry of the list; the count
     * popup changes it afterwards.
     */
    private int giftNum = 1;
    // 礼物标题显示的用户信息
    private String avatarUrl = "";
    /**
     * Kept so refreshGiftInfo can restore the user title after a global gift has replaced it with
     * the global icon and text.
     */
    private String nickname = "";

    /**
     * Everything is built in init, so all child views and listeners exist once construction
     * returns.
     */
    public IMInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Turns the count arrow by 180 degrees about its centre in 100 ms; fillAfter keeps the end
     * angle, so the arrow stays flipped while the count list is open and false turns it back from
     * 180 to 0.
     */
    private void rotateArrow(boolean rotate) {
        if (rotate) {
            RotateAnimation animation = new RotateAnimation(0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(100);
            giftBottomArrow.startAnimation(animation);
        } else {
            RotateAnimation animation = new RotateAnimation(180f, 0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setFillAfter(true);
            animation.setDuration(100);
            giftBottomArrow.startAnimation(animation);
        }
    }

    /**
     * Listeners are removed before cancel, so no end or cancel callback runs; when no animation
     * was ever started the field is null and nothing happens.
     */
    private void stopBlockAnimation() {
        if (blockAnimator != null) {
            blockAnimator.removeAllUpdateListeners();
            blockAnimator.removeAllListeners();
            blockAnimator.cancel();
        }
    }

    private void hideGiftList() {
        giftListView.setVisibility(GONE);
    }

    /**
     * Adds the inflated layout at full width and content height, then wires each panel; every
     * later method relies on the views these init methods look up.
     */
    private void init(Context context) {
        View view = View.inflate(context, R.layout.im_input_view, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        initCommon(view);
        initBlock(view);
        initAnswer(view);
        initGift(view);
    }

    /**
     * The adapter's action string and position are not used; the callback receives the message and
     * question id stored by setAnswerData plus the clicked answer.
     */
    private void initAnswer(View view) {
        answerLayout = view.findViewById(R.id.answer_layout);
        answerList = view.findViewById(R.id.answerList);
        answerList.setLayoutManager(new LinearLayoutManager(getContext()));
        answerAdapter = new AnswerAdapter(getContext());
        answerList.setAdapter(answerAdapter);
        answerAdapter.setOnAnswerClickListener(new OnAnswerClickListener() {
            @Override
            public void onAnswerAction(View view, String action, AnswerInfo answer, int position) {
                if (answerCallback != null) {
                    answerCallback.onMessageAction(message, answerQuestionId, answer);
                }
            }
        });
    }

    /**
     * Only the blocker text is clickable; a click asks the block callback to cancel the block.
     */
    private void initBlock(View view) {
        blockLayout = view.findViewById(R.id.block_layout);
        blockGuide = view.findViewById(R.id.block_guide);
        blocker = view.findViewById(R.id.blocker);
        blocker.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (blockCallback != null) {
                    blockCallback.onCancel();
                }
            }
        });
    }

    /**
     * Looks up the common bar, then wires the voice switcher, the text field, the send button, the
     * five menu buttons and the hold-to-talk area.
     */
    private void initCommon(View view) {
        commonLayout = view.findViewById(R.id.common_layout);
        speakerInputLayout = view.findViewById(R.id.input_speaker_layout);
        switcher = view.findViewById(R.id.switcher);
        inputLayout = view.findViewById(R.id.input_layout);
        inputEdit = view.findViewById(R.id.input);
        sendButton = view.findViewById(R.id.send);
        speakerLayout = view.findViewById(R.id.speaker_layout);
        speakerText = view.findViewById(R.id.speaker);
        menuLayout = view.findViewById(R.id.menu_layout);
        menuCamera = view.findViewById(R.id.menu_camera);
        menuPicture = view.findViewById(R.id.menu_picture);
        menuVideoCall = view.findViewById(R.id.menu_video_call);
        menuVoiceCall = view.findViewById(R.id.menu_voice_call);
        menuGift = view.findViewById(R.id.menu_gift);
        menuGiftSpace = view.findViewById(R.id.menu_gift_space);
        panelLayout = view.findViewById(R.id.panel_layout);
        switcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering voice mode hides the text field, shows the hold-to-talk area and closes
                // the keyboard; leaving it shows the field again but does not reopen the keyboard.
                if (!voiceMode) {
                    switcher.setImageResource(R.drawable.im_input_keyboard);
                    inputLayout.setVisibility(GONE);
                    speakerLayout.setVisibility(VISIBLE);
                    voiceMode = true;
                    hideKeyboard();
                } else {
                    switcher.setImageResource(R.drawable.im_input_voice);
                    inputLayout.setVisibility(VISIBLE);
                    speakerLayout.setVisibility(GONE);
                    voiceMode = false;
                }
            }
        });
        // Reports focus gain and loss as the enabled state.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (inputCallback != null) {
                    inputCallback.onEnabledChanged(hasFocus);
                }
            }
        });
        // A click reports enabled even when the field already has focus, a case where the focus
        // listener would not fire again.
        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputCallback != null) {
                    inputCallback.onEnabledChanged(true);
                }
            }
        });
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text is not reported, so clearing the field after a send or deleting all
                // text never calls onTextChanged.
                if (inputCallback != null && !TextUtils.isEmpty(editable)) {
                    inputCallback.onTextChanged(editable.toString());
                }
            }
        });
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text, including empty, goes to onSendText. The field is cleared only when a
                // callback is set.
                if (inputCallback != null) {
                    inputCallback.onSendText(inputEdit.getText().toString());
                    inputEdit.setText("");
                }
            }
        });
        menuCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onCameraClick();
                }
            }
        });
        menuPicture.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onGalleryClick();
                }
            }
        });
        menuVideoCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onVideoCallClick();
                }
            }
        });
        menuVoiceCall.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onVoiceCallClick();
                }
            }
        });
        menuGift.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onGiftClick();
                }
            }
        });
        // Default listener: the hold-to-talk area consumes down, up and move and does nothing with
        // them, so touches stop there until setVoiceRecorder installs a recording listener; other
        // actions such as cancel return false.
        speakerLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Wires the gift panel: send button, balance area, count popup list with its default counts,
     * the touch shield that closes the popup, and the count button that opens it.
     */
    private void initGift(View view) {
        giftLayout = view.findViewById(R.id.gift_layout);
        giftTitleLayout = view.findViewById(R.id.gift_title_layout);
        giftTitleAvatar = view.findViewById(R.id.gift_title_avatar);
        giftTitleNick = view.findViewById(R.id.gift_title_nick);
        giftTitleDesc = view.findViewById(R.id.gift_title_desc);
        giftViewPager = view.findViewById(R.id.gift_viewpager);
        giftDots = view.findViewById(R.id.gift_dots);
        giftBottomLayout = view.findViewById(R.id.gift_bottom_layout);
        giftBottomBalanceLayout = view.findViewById(R.id.gift_bottom_balance_layout);
        giftBottomBalance = view.findViewById(R.id.gift_bottom_balance);
        giftBottomNumLayout = view.findViewById(R.id.gift_bottom_num_layout);
        giftBottomNum = view.findViewById(R.id.gift_bottom_num);
        giftBottomArrow = view.findViewById(R.id.gift_bottom_arrow_top);
        giftBottomSend = view.findViewById(R.id.gift_bottom_send);
        giftBlockView = view.findViewById(R.id.gift_block_view);
        giftListView = view.findViewById(R.id.gift_listView);
        giftPages = new ArrayList<GiftFragment>();
        giftBottomSend.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sending needs a callback, a selected gift and a positive count; request and
                // anchor types always send 1, for example giftType 0 with count 17 sends 17 while
                // giftType 1 sends 1, and the count is also written into the bean's num field.
                if (giftCallback != null && selectedGift != null && giftNum > 0) {
                    int num = (giftType == 1 || giftType == 2) ? 1 : giftNum;
                    selectedGift.num = num;
                    giftCallback.onGiftSelected(selectedPage, selectedGift, num);
                }
            }
        });
        // The clicked balance view itself is handed to onViewShown.
        giftBottomBalanceLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (giftCallback != null) {
                    giftCallback.onViewShown(view);
                }
            }
        });
        giftNumAdapter = new NumberPopupAdapter(getContext());
        giftListView.setAdapter(giftNumAdapter);
        // Picking a count closes the list and turns the arrow back; only Integer items change
        // giftNum and the shown number.
        giftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideGiftList();
                rotateArrow(false);
                Object item = giftNumAdapter.getItem(position);
                if (item instanceof Integer) {
                    giftNum = (Integer) item;
                    giftBottomNum.setText(String.valueOf(giftNum));
                }
            }
        });
        // Default counts run from largest to smallest, and setGiftNums takes the last entry, so
        // the starting count is 1.
        List<Integer> nums = new ArrayList<Integer>();
        nums.add(777);
        nums.add(555);
        nums.add(77);
        nums.add(17);
        nums.add(7);
        nums.add(1);
        setGiftNums(nums);
        // While the count list is open, any touch on this view closes it and is consumed;
        // otherwise the touch passes on.
        giftBlockView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if (giftListView.getVisibility() == VISIBLE) {
                    hideGiftList();
                    rotateArrow(false);
                    return true;
                }
                return false;
            }
        });
        giftBottomNum.setText(String.valueOf(giftNum));
        giftBottomNumLayout.setSelected(true);
        // Each click opens the list and starts the up rotation, whether or not the list is already
        // open.
        giftBottomNumLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                showGiftList();
                rotateArrow(true);
            }
        });
    }

    /**
     * The guide image pulses: width grows to 1.04x, height to 1.3x and alpha falls from 0.5 to 0
     * over 1000 ms, restarting without end until stopBlockAnimation; each call stores a new
     * animator in blockAnimator.
     */
    private void startBlockAnimation() {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.04f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.3f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0f);
        blockAnimator = ((ValueAnimator) ObjectAnimator.ofPropertyValuesHolder(blockGuide, scaleX, scaleY, alpha)).setDuration(1000);
        blockAnimator.setRepeatCount(ValueAnimator.INFINITE);
        blockAnimator.setRepeatMode(ValueAnimator.RESTART);
        blockAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        blockAnimator.start();
    }

    /**
     * Chooses the gift title from giftType and the selected gift: types 0 and 2 with a global gift
     * (getGlobal() == 1) show the global icon and texts, other gifts of those types show the
     * stored user with the send text, and type 1 shows the user with the request text; with no
     * selected gift nothing changes.
     */
    private void refreshGiftInfo() {
        if (selectedGift != null) {
            if (giftType == 0 || giftType == 2) {
                if (selectedGift.getGlobal() == 1) {
                    giftTitleAvatar.setImageResource(R.drawable.im_input_gift_global);
                    giftTitleNick.setText(R.string.global_gift);
                    giftTitleDesc.setText(R.string.input_gift_global);
                } else {
                    setGiftTitle(avatarUrl, nickname);
                    giftTitleDesc.setText(R.string.input_gift_send);
                }
            } else {
                setGiftTitle(avatarUrl, nickname);
                giftTitleDesc.setText(R.string.input_gift_request);
            }
        }
    }

    private void showGiftList() {
        giftListView.setVisibility(VISIBLE);
    }

    /**
     * The pager goes back to its first page only when the type really changes; types 1 and 2 hide
     * the count selector with INVISIBLE, which keeps its space, and use the other send button
     * background, and every existing page receives the new display mode.
     */
    private void setGiftType(int type) {
        if (giftType != type) {
            // 切换时显示第一个页面
            giftViewPager.setCurrentItem(0);
        }
        giftType = type;
        refreshGiftInfo();
        if (giftType == 1 || giftType == 2) {
            giftBottomNumLayout.setVisibility(INVISIBLE);
            giftBottomSend.setBackgroundResource(R.drawable.im_input_gift_btn_bg_selector);
        } else {
            giftBottomNumLayout.setVisibility(VISIBLE);
            giftBottomSend.setBackgroundResource(R.drawable.im_input_gift_btn_bg_right_selector);
        }
        if (CollectionUtils.isNotEmpty(giftPages)) {
            for (GiftFragment fragment : giftPages) {
                fragment.setDisplayMode(type);
            }
        }
    }

    public IMInputType getInputType() {
        return inputType;
    }

    /**
     * The input manager is fetched once and kept; focus is cleared and the keyboard hidden only
     * while it reports active, and the callback is told enabled is false in every case, so a focus
     * loss can report false twice.
     */
    public void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager.isActive()) {
            inputEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        if (inputCallback != null) {
            inputCallback.onEnabledChanged(false);
        }
    }

    /**
     * A page index at or beyond the page count is ignored; pos goes to the fragment unchecked.
     */
    public void updateGiftPage(int page, int pos) {
        if (giftPages != null && giftPages.size() > page) {
            giftPages.get(page).refreshItem(pos);
        }
    }

    /**
     * Null or empty data leaves the current pages untouched; otherwise the gifts are split 8 per
     * page, for example 17 gifts give 17 / 8 + 1 = 3 pages holding indices 0 to 7, 8 to 15 and 16,
     * each page a subList view of the caller's list.
     */
    public void setGiftData(FragmentManager fragmentManager, List<IMGiftBean> gifts) {
        if (CollectionUtils.isNotEmpty(gifts)) {
            // 每页礼物数
            int count = 8;
            pageCount = gifts.size() % count == 0 ? gifts.size() / count : gifts.size() / count + 1;
            giftPages.clear();
            giftDots.removeAllViews();
            for (int i = 0; i < pageCount; i++) {
                // Shared click handler for all pages: it stores the page, position and bean,
                // writes page and position into the bean and refreshes the title.
                GiftFragment fragment = GiftFragment.newInstance(i, new OnGiftClickListener() {
                    @Override
                    public void onGiftAction(int showPage, View view, String action, IMGiftBean bean, int position) {
                        // The bound check covers a selectedPage left over from an earlier, larger
                        // data set; clearing the old page keeps only one highlighted gift across
                        // pages.
                        if (selectedPage != showPage && selectedPage < giftPages.size()) {
                            giftPages.get(selectedPage).clearSelection();
                        }
                        selectedPage = showPage;
                        selectedPos = position;
                        selectedGift = bean;
                        selectedGift.page = showPage;
                        selectedGift.pos = position;
                        refreshGiftInfo();
                    }
                });
                int fromIndex = i * count;
                int toIndex = Math.min((i + 1) * count, gifts.size());
                fragment.setDisplayMode(giftType);
                fragment.setGifts(gifts.subList(fromIndex, toIndex));
                giftPages.add(fragment);
                View dots = new View(getContext());
                dots.setBackgroundResource(R.drawable.im_input_gift_dot_selector);
                dots.setSelected(i == 0);
                // Each dot is 6 dp square with a 5 dp gap on its left; only the first starts
                // selected.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) DisplayUtils.dpToPx(6), (int) DisplayUtils.dpToPx(6));
                layoutParams.setMargins((int) DisplayUtils.dpToPx(5), 0, 0, 0);
                giftDots.addView(dots, layoutParams);
            }
            // Raised before the new adapter is attached, so its item ids already carry the new
            // version.
            giftDataVersion++;
            giftViewPager.setAdapter(new GiftPagerAdapter(fragmentManager));
            // The limit equals the page count, so the pager keeps every page alive instead of
            // destroying pages away from the current one.
            giftViewPager.setOffscreenPageLimit(pageCount);
            giftViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // In an RTL locale the dot index is mirrored, for example with 3 dots page 0
                    // selects dot 2; indices outside the dot range change nothing.
                    if (DisplayUtils.isRtlLocale()) {
                        i = giftDots.getChildCount() - 1 - i;
                    }
                    if (i >= 0 && i < giftDots.getChildCount()) {
                        for (int j = 0; j < giftDots.getChildCount(); j++) {
                            giftDots.getChildAt(j).setSelected(j == i);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The first gift becomes the selected gift for sending and for the title, while
            // selectedPage and selectedPos keep their old values.
            if (gifts.size() > 0) {
                selectedGift = gifts.get(0);
            }
            refreshGiftInfo();
        }
    }

    /**
     * Empty values are skipped, so the stored avatar and nickname stay; the avatar loads with
     * Glide, cropped by CircleTransform, with the current image as placeholder, so the old avatar
     * stays visible while the new one loads.
     */
    public void setGiftTitle(String avatar, String nick) {
        if (!TextUtils.isEmpty(avatar)) {
            avatarUrl = avatar;
            Glide.with(this).load(avatar).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(giftTitleAvatar.getDrawable()).transform(new CircleTransform(getContext()))).into(giftTitleAvatar);
        }
        if (!TextUtils.isEmpty(nick)) {
            nickname = nick;
            giftTitleNick.setText(nick);
        }
    }

    /**
     * With a null recorder the default touch-swallowing listener stays in place. On a down event
     * without record permission the permission callback runs and the event is consumed without
     * recording; every other event goes to the recorder, which on finish resets the pressed state
     * and label and passes the file and length to the input callback.
     */
    public void setVoiceRecorder(final IMVoiceRecorderView recorderView, final Runnable permissionCallback) {
        if (recorderView != null) {
            speakerLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_DOWN && !PermissionUtils.hasRecordPermissions()) {
                        if (permissionCallback != null) {
                            permissionCallback.run();
                        }
                        return true;
                    }
                    return recorderView.handleTouch(speakerLayout, speakerText, event, new RecordCallback() {
                        @Override
                        public void onRecordFinished(String file, int length) {
                            voiceHolding = false;
                            speakerLayout.setPressed(false);
                            speakerText.setText(R.string.hold_to_talk);
                            if (inputCallback != null) {
                                inputCallback.onVoiceRecorded(file, length);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The message and question id are stored even when no answers are given. Only a non-empty list
     * switches to ANSWER and refills the adapter.
     */
    public void setAnswerData(ChatMessage msg, String questionId, List<AnswerInfo> answers) {
        // The message and question id are stored before the check, so a later answer click always
        // reports the latest ones.
        message = msg;
        answerQuestionId = questionId;
        if (CollectionUtils.isNotEmpty(answers)) {
            setInputType(IMInputType.ANSWER);
            answerAdapter.setAnswers(answers);
        }
    }

    /**
     * Stops the endlessly repeating block pulse once the view leaves its window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopBlockAnimation();
    }

    /**
     * One callback object fills the input, menu, block and answer roles; the gift callback is not
     * among them and must be set through setGiftCallback.
     */
    public void setAllCallback(AbstractInputCallback callback) {
        setInputCallback(callback);
        setMenuCallback(callback);
        setBlockCallback(callback);
        setAnswerCallback(callback);
    }

    public void setAnswerCallback(OnMessageActionListener answerCallback) {
        this.answerCallback = answerCallback;
    }

    /**
     * The panel is switched first; if it is already BLOCK, only the texts and selected states
     * change and the pulse keeps running. SEND gives the unselected look and the send text, any
     * other direction the selected look and the receive text.
     */
    public void setBlock(ChatDirection direction) {
        setInputType(IMInputType.BLOCK);
        if (direction == ChatDirection.SEND) {
            blocker.setSelected(false);
            blockGuide.setSelected(false);
            blocker.setText(R.string.block_send);
        } else {
            blocker.setSelected(true);
            blockGuide.setSelected(true);
            blocker.setText(R.string.block_receive);
        }
    }

    public void setBlockCallback(OnCancelListener blockCallback) {
        this.blockCallback = blockCallback;
    }

    /**
     * The balance is shown as a plain integer.
     */
    public void setGiftBalance(int balance) {
        giftBottomBalance.setText(String.valueOf(balance));
    }

    public void setGiftCallback(GiftPanelListener giftCallback) {
        this.giftCallback = giftCallback;
    }

    /**
     * Null is ignored; a non-empty list sets the current count to its last entry, but the shown
     * number is not updated here, which initGift does right after its own call.
     */
    public void setGiftNums(List<Integer> nums) {
        if (nums != null) {
            giftNumAdapter.setNumbers(nums);
            if (nums.size() > 0) {
                giftNum = nums.get(nums.size() - 1);
            }
        }
    }

    public void setInputCallback(InputPanelCallback inputCallback) {
        this.inputCallback = inputCallback;
    }

    /**
     * A call for the current type does nothing. Every branch shows exactly one of the four panels;
     * all but COMMON hide the keyboard, only BLOCK starts the pulse, and GIFT and GIFT_UN_RECHARGE
     * both use gift type 0 with no difference in this class.
     */
    public void setInputType(IMInputType type) {
        if (inputType != type) {
            inputType = type;
            switch (type) {
                case COMMON:
                    commonLayout.setVisibility(VISIBLE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    stopBlockAnimation();
                    break;
                case BLOCK:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(VISIBLE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(GONE);
                    startBlockAnimation();
                    hideKeyboard();
                    break;
                case ANSWER:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(VISIBLE);
                    giftLayout.setVisibility(GONE);
                    hideKeyboard();
                    stopBlockAnimation();
                    break;
                case GIFT:
                case GIFT_UN_RECHARGE:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    setGiftType(0);
                    hideKeyboard();
                    stopBlockAnimation();
                    break;
                case GIFT_REQUEST:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    setGiftType(1);
                    hideKeyboard();
                    stopBlockAnimation();
                    break;
                case GIFT_ANCHOR:
                    commonLayout.setVisibility(GONE);
                    blockLayout.setVisibility(GONE);
                    answerLayout.setVisibility(GONE);
                    giftLayout.setVisibility(VISIBLE);
                    setGiftType(2);
                    hideKeyboard();
                    stopBlockAnimation();
                    break;
            }
        }
    }

    public void setMenuCallback(InputPanelActions menuCallback) {
        this.menuCallback = menuCallback;
    }

    /**
     * The gift menu button and its spacer are shown only for VIP users.
     */
    public void setVip(boolean vip) {
        if (vip) {
            menuGift.setVisibility(VISIBLE);
            menuGiftSpace.setVisibility(VISIBLE);
        } else {
            menuGift.setVisibility(GONE);
            menuGiftSpace.setVisibility(GONE);
        }
    }

    public enum IMInputType {
        COMMON, BLOCK, ANSWER, GIFT, GIFT_UN_RECHARGE, GIFT_REQUEST, GIFT_ANCHOR
    }

    /**
     * Serves the fragments in giftPages by index, so its count changes whenever setGiftData
     * rebuilds the list.
     */
    private class GiftPagerAdapter extends FragmentPagerAdapter {

        public GiftPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return giftPages.size();
        }

        @Override
        public Fragment getItem(int i) {
            return giftPages.get(i);
        }

        @Override
        public long getItemId(int position) {
            // Version in the high 32 bits, position in the low 32, for example version 2 and
            // position 1 give 0x0000000200000001.
            return ((long) giftDataVersion << 32) | position;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Pages have no titles; the dots show the position instead.
            return "";
        }
    }

}
