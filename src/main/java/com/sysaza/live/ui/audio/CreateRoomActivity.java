/*
 * Creates a new audio room or edits an existing one, choosing the mode by which intent extra is
 * present: isNewRoom is true only when no update room was passed. initData builds the price
 * dialogs, the play mode options and the topic list, then bindRoomData fills in the topics and,
 * when editing, the name, a remaining-time countdown and a topic reload. Name, topic and price
 * choices feed refreshConfirmEnabled, and submitRoom sends a create or update through the
 * presenter. Create results arrive in onSeatInfoLoaded and update results in onCountLoaded, where
 * finishOnSuccess decides between closing the page and restarting the countdown after time was
 * added.
 */
package com.sysaza.live.ui.audio;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseMvpActivity;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.CreateRoomBinding;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.CreateRoomResponse;
import com.sysaza.live.response.PrepareRoomResponse;
import com.sysaza.live.response.PriceResponse;
import com.sysaza.live.response.RoomInfo;
import com.sysaza.live.response.RoomInfoResponse;
import com.sysaza.live.response.RoomTopicResponse;
import com.sysaza.live.ui.audio.adapter.ProfileAdapter;
import com.sysaza.live.ui.audio.adapter.TagAdapter;
import com.sysaza.live.ui.audio.room.view.RoomMusicView;
import com.sysaza.live.ui.audio.room.view.RoomSeatListView;
import com.sysaza.live.ui.audio.dialog.GiftPriceDialog;
import com.sysaza.live.ui.audio.dialog.PriceConfirmDialog;
import com.sysaza.live.ui.audio.dialog.PriceSelectDialog;
import com.sysaza.live.ui.audio.model.GameItem;
import com.sysaza.live.ui.audio.presenter.RoomEditPresenter;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CreateRoomActivity extends BaseMvpActivity<CreateRoomBinding, RoomMusicView, RoomSeatListView> implements RoomSeatListView {
    /**
     * Opened from editLayout; its chosen price leads to PriceConfirmDialog and then to a
     * time-adding update.
     */
    private PriceSelectDialog pickerDialog;
    /**
     * Opened from priceLayout; when it is dismissed, its chosen price is copied into
     * selectedPrice.
     */
    private GiftPriceDialog priceDialog;
    /**
     * Price id sent with create or update; null means price 0, and for room types other than 5
     * confirm also needs either a price or countdown text.
     */
    private PriceResponse.PriceInfo selectedPrice;
    /**
     * Reused Date that holds remainingMillis as an epoch offset so timeFormat can print it as
     * hours, minutes and seconds.
     */
    private Date countdownDate = new Date();
    private Handler handler = new Handler();
    /**
     * Formatted in UTC, set in initData, so the epoch offset prints as the plain duration; a local
     * zone would shift the hours.
     */
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    /**
     * Milliseconds left on the room being edited; countdownTask lowers it by 1000 per tick and
     * stops at zero or below.
     */
    private long remainingMillis;
    private PrepareRoomResponse prepareRoom;
    private RoomInfoResponse updateRoom;
    /**
     * User type from AppSettings; type 5 hides the price controls and always submits price 0.
     */
    private int roomType;
    /**
     * True when no update room was passed; stays false if the intent is null.
     */
    private boolean isNewRoom;
    private RoomTopicResponse selectedTopic;
    private GameItem selectedOption;
    private ArrayList<GameItem> priceOptions = new ArrayList<>();
    private ProfileAdapter topicAdapter;
    private TagAdapter optionAdapter;
    /**
     * True when the confirm button submitted and false when a price confirmation added time;
     * onCountLoaded uses it to close the page or stay.
     */
    private boolean finishOnSuccess;

    /**
     * Opens the page in create mode; startUpdate opens the same page in edit mode through a
     * different extra.
     */
    public static void startCreate(Context context, PrepareRoomResponse prepareRoom) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_prepare_room", prepareRoom);
        context.startActivity(intent);
    }

    public static void startUpdate(Context context, RoomInfoResponse updateRoom) {
        Intent intent = new Intent(context, CreateRoomActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("intent_update_room", updateRoom);
        context.startActivity(intent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        Intent intent = getIntent();
        if (intent != null) {
            // Both extras are read, but only the absence of the update room decides the mode.
            prepareRoom = (PrepareRoomResponse) intent.getSerializableExtra("intent_prepare_room");
            updateRoom = (RoomInfoResponse) intent.getSerializableExtra("intent_update_room");
            isNewRoom = updateRoom == null;
        }
    }

    @Override
    protected void initData() {
        // Must run before bindRoomData, which can start the countdown that uses this format.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        roomType = AppSettings.getInstance().getUserDetail().getType();

        initStatusBar();
        addNameWatcher();
        initPickers();

        binding.backButton.setOnClickListener(this::onBackClick);
        binding.confirmButton.setOnClickListener(this::onConfirmClick);
        binding.priceLayout.setOnClickListener(this::onPriceClick);

        // Options and topic adapter are built before bindRoomData, which fills the topic adapter
        // and calls selectPrice on the option adapter.
        initPriceOptions();
        initTopicList();
        bindRoomData();
    }

    private void onTopicSelected(BaseQuickAdapter adapter, View v, int position) {
        List data = adapter.getData();
        if (data.size() > 0) {
            // Single selection: every topic is cleared and only the one at position is marked and
            // kept as selectedTopic.
            for (int i = 0; i < data.size(); i++) {
                RoomTopicResponse topic = (RoomTopicResponse) data.get(i);
                topic.setSelected(false);
                if (i == position) {
                    selectedTopic = topic;
                    topic.setSelected(true);
                    // Options are shown only for topic type 1
                    if (topic.getTopicId() == 1) {
                        binding.optionLayout.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the row's space and also stops submitRoom from sending
                        // an option.
                        binding.optionLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        HashMap<String,String> params = new HashMap<>();
        params.put("position", String.valueOf(position));
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_topics", params);

        adapter.notifyDataSetChanged();
        // A topic choice can make the confirm button usable.
        refreshConfirmEnabled();
    }

    private void onTopicEditClick(View view) {
        pickerDialog.displayDialog();
    }

    private void onBackClick(View view) {
        finish();
    }

    // Submit and close the page on success
    private void onConfirmClick(View view) {
        finishOnSuccess = true;
        submitRoom();
    }

    private void onPriceClick(View view) {
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_price_click");
        priceDialog.show();
    }

    // Highlight the option with the given mode
    private void selectPrice(int priceId) {
        // Ignores a missing adapter and ids of zero or less.
        if (optionAdapter == null || priceId <= 0) return;
        List data = optionAdapter.getData();
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                GameItem tag = (GameItem) data.get(i);
                tag.setSelected(false);
                // Matches by game id, not position; play mode 1002 highlights the fish option when
                // that option exists. If nothing matches, all options end unselected while
                // selectedOption keeps its earlier value.
                if (tag.getGameId() == priceId) {
                    selectedOption = tag;
                    tag.setSelected(true);
                }
            }
        }

        optionAdapter.notifyDataSetChanged();
        // The option row is shown whatever topic is selected.
        binding.optionLayout.setVisibility(View.VISIBLE);
    }

    private void refreshConfirmEnabled() {
        boolean enabled = false;
        // A blank name after trimming, or no topic, keeps the button disabled.
        if (TextUtils.isEmpty(binding.nameInput.getText().toString().trim()) || (selectedTopic == null)) {

        } else {
            enabled = true;
            // For types other than 5 a price is needed, unless the edit countdown has written
            // text; editing with 00:05:00 shown enables confirm without a price.
            if (roomType != 5) {
                if ((selectedPrice == null) && TextUtils.isEmpty(binding.countdownText.getText())) {
                    enabled = false;
                }
            }
        }
        binding.confirmButton.setEnabled(enabled);
    }

    // Create and update rooms
    private void submitRoom() {
        // Selected price
        int price = 0;
        // Type 5 always sends price 0; otherwise the selected price id is sent, or 0 when none is
        // chosen.
        if (roomType != 5) {
            if (selectedPrice != null) {
                price = selectedPrice.getId();
            }
        }

        // Mode of play
        int option = 0;
        // Option 0 is sent unless the option row is visible; selectedOption starts as the first
        // option from initPriceOptions.
        if (binding.optionLayout.getVisibility() == View.VISIBLE) {
            option = selectedOption.getGameId();
        }
        // Create a new room
        if (isNewRoom) {
            // Create passes the user type; the answer comes to onSeatInfoLoaded.
            presenter.createRoom(price, selectedTopic.getTopicId(), option, binding.nameInput.getText().toString(), AppSettings.getInstance().getUserDetail().getType());
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_confirm");
        } else {
            // Update needs the room id, and 0 is sent if the edited room has no info; the answer
            // comes to onCountLoaded.
            long channelId = 0;
            if (updateRoom != null && updateRoom.getRoomInfo() != null) {
                channelId = updateRoom.getRoomInfo().getRoomId();
            }
            presenter.updateRoom(price, selectedTopic.getTopicId(), option, binding.nameInput.getText().toString(), channelId);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Logs on every close, including closes after a successful create or update.
        MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_return");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the countdown stops posting after the activity is destroyed.
        handler.removeCallbacks(countdownTask);
    }

    @Override
    protected RoomMusicView createPresenter() {
        return new RoomEditPresenter();
    }

    // Initialize price selector
    private void initPickers() {
        priceDialog = GiftPriceDialog.newInstance(getSupportFragmentManager());
        // Reads the selection on dismiss, whatever closed the dialog.
        priceDialog.setOnDismissListener(this::onPriceChosen);
        pickerDialog = PriceSelectDialog.newInstance(getSupportFragmentManager());
        pickerDialog.setPriceSelectListener(this::showPriceSelector);
    }

    // Price chosen in the price dialog
    private void onPriceChosen(DialogInterface dialog) {
        selectedPrice = priceDialog.getSelectedPrice();
        if (selectedPrice != null) {
            binding.priceText.setText(selectedPrice.getPrice() + " / " + selectedPrice.getUnit());
            binding.priceText.setVisibility(View.VISIBLE);

            HashMap<String,String> params = new HashMap<>();
            params.put("position", String.valueOf(selectedPrice.getId()));
            MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_price_choose", params);
        }
        // Runs even when no price came back, so the button reflects the current choice.
        refreshConfirmEnabled();
    }

    // Watch the room name to update the counter and the confirm button
    private void addNameWatcher() {
        binding.nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // The counter shows the untrimmed length; the enabled state set next is replaced
                // by refreshConfirmEnabled.
                binding.wordCount.setText(length + "/20");
                binding.confirmButton.setEnabled(length > 0);
                refreshConfirmEnabled();
            }
        });
    }

    // Countdown of the room's remaining time
    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Zero or negative time ends the loop without touching the text, so the last shown
            // value stays.
            if (remainingMillis <= 0) {
                handler.removeCallbacks(countdownTask);
                return;
            }

            String text = "";
            try {
                // 90061000 ms gives 90061 s and 1 day, shown as 1 plus the days string, then
                // 01:01:01 from the formatter, which only covers the time within a day.
                long times = Math.abs(remainingMillis / 1000);
                long days = times / (60 * 60 * 24);

                if (days > 0) {
                    text = days + " " + ResourceUtils.getString(R.string.time_days) + " ";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // display timing
            countdownDate.setTime(remainingMillis);
            // Each tick shows the current value, then schedules the next run and subtracts a
            // second; 3000 ms shows 00:00:03, 00:00:02, 00:00:01, then stops.
            binding.countdownText.setText(text + timeFormat.format(countdownDate));
            // Run again after a second
            handler.postDelayed(countdownTask, 1000);
            // Subtract a second
            remainingMillis -= 1000;
        }
    };

    // Show the confirmation for the chosen price
    private void showPriceSelector(PriceResponse.PriceInfo priceInfo) {
        // The picker closes before the confirm dialog opens with the chosen price.
        pickerDialog.dismiss();
        PriceConfirmDialog dialog = PriceConfirmDialog.newInstance(getSupportFragmentManager(), priceInfo);
        // Confirming stores the price and submits an update that keeps the page open.
        dialog.setPriceConfirmListener(item -> onPriceSelected(dialog, item));
        dialog.displayDialog();
    }

    // Topic list loaded
    @Override
    public void onTopicListLoaded(BaseResponse<ArrayList<RoomTopicResponse>> response) {
        ArrayList<RoomTopicResponse> topicList = response.getData();
        if (topicList != null) {
            topicAdapter.setNewData(topicList);

            // Takes the first topic the server flagged as selected; if none is flagged,
            // selectedTopic keeps its earlier value.
            for (int i = 0; i < topicList.size(); i++) {
                RoomTopicResponse item = topicList.get(i);
                if (item.isSelected()) {
                    selectedTopic = item;
                    // Options are shown only for topic type 1
                    if (item.getTopicId() == 1) {
                        binding.optionLayout.setVisibility(View.VISIBLE);
                    } else {
                        binding.optionLayout.setVisibility(View.INVISIBLE);
                    }

                    break;
                }
            }

            refreshConfirmEnabled();
        }
    }


    // Room created: enter it
    @Override
    public void onSeatInfoLoaded(BaseResponse<CreateRoomResponse> response) {
        int code = response.getCode();
        switch (code) {
            case 200:
                // Only a valid payload posts the refresh event, opens the new room and closes this
                // page.
                if (CommonUtils.isValid(response.getData())) {
                    // Update the audio page
                    EventBus.getDefault().post("EVENT_UPDATE_AUDIO_FRAGMENT");
                    // jump to audio room
                    AudioRoomActivity.startRoom(this, response.getData().getRoomId(), response.getData().getRoomInfo());
                    finish();
                }
                break;
            // Code 1003 shows error 1002 and opens the pay page; other codes do nothing here.
            case 1003:
                // Not enough balance
                DialogUtils.showErrorCode(1002);
                // Go to the recharge page
                PayActivity.start(this);
                break;
        }
    }

    // Room updated
    @Override
    public void onCountLoaded(BaseResponse<Long> response) {
        int code = response.getCode();
        switch (code) {
            case 200:
                EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
                // True after the confirm button: the page closes and listeners are asked to
                // refresh room info.
                if (finishOnSuccess) {
                    finish();
                    EventBus.getDefault().post("EVENT_UPDATE_ROOM_INFO");
                } else {
                    // Time-adding path: a positive remaining time restarts the countdown from the
                    // server value.
                    if (response.getData() > 0) {
                        remainingMillis = response.getData();

                        // Restart timer
                        handler.removeCallbacks(countdownTask);
                        // Callbacks were removed first so only one countdown chain runs; two
                        // chains would each subtract a second per tick.
                        handler.post(countdownTask);

                        DialogUtils.showSimple(false, ResourceUtils.getResources().getString(R.string.room_time_added), R.drawable.ic_tip_success);

                        // Notify others of the new remaining time
                        AudioUserId seatCount = new AudioUserId(remainingMillis);
                        // Carries the new remaining time to event bus subscribers.
                        EventBus.getDefault().post(seatCount);
                    }
                }

                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_succ");
                break;

            // Same low-balance handling as creation, plus its own analytics event.
            case 1003:
                // Not enough balance
                DialogUtils.showErrorCode(1002);
                // Go to the recharge page
                PayActivity.start(this);
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_nogems");
                break;

            default:
                MobclickAgent.onEvent(SocialApplication.getAppContext(), "live_create_room_fail");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_room;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showError() {
        // Presenter errors surface as the generic error code 1000 dialog.
        DialogUtils.showErrorCode(1000);
    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    // Price confirmed
    private void onPriceSelected(PriceConfirmDialog dialog, PriceResponse.PriceInfo item) {
        // finishOnSuccess is cleared so onCountLoaded restarts the countdown instead of closing
        // the page.
        selectedPrice = item;
        dialog.dismiss();
        finishOnSuccess = false;
        submitRoom();
    }

    // Initialize topic list
    private void initTopicList() {
        topicAdapter = new ProfileAdapter();
        // Row-wrapping flex layout makes the topics flow onto new lines, with vertical scrolling
        // turned off.
        binding.topicList.setLayoutManager(new FlexboxLayoutManager(SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            // Prohibit scrolling up and down
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        topicAdapter.bindToRecyclerView(binding.topicList);
        topicAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onTopicSelected(baseQuickAdapter, view, position));
    }

    // Initialize play mode options
    private void initPriceOptions() {
        // Option 1000 is always present and selected first; 1002 and 1003 are added only when
        // their settings flags equal 1, so the list holds one to three entries.
        priceOptions.add(new GameItem(1000, true, ResourceUtils.getString(R.string.game_option_guess)));
        if (AppSettings.getInstance().getGameModeFlag() == 1) {
            priceOptions.add(new GameItem(1002, false, ResourceUtils.getString(R.string.game_option_fish)));
        }

        if (AppSettings.getInstance().getStageModeFlag() == 1) {
            priceOptions.add(new GameItem(1003, false, ResourceUtils.getString(R.string.game_option_fruit)));
        }

        // Gives submitRoom an option even if the user never taps one.
        selectedOption = priceOptions.get(0);

        // Horizontal option list
        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        binding.tagList.setLayoutManager(layoutManager);
        // adapter
        this.optionAdapter = new TagAdapter();
        this.optionAdapter.setOnItemClickListener((baseQuickAdapter, view, position) -> onPriceOptionClick(baseQuickAdapter, view, position));
        this.optionAdapter.bindToRecyclerView(binding.tagList);
        this.optionAdapter.setNewData(priceOptions);
    }

    // User select game mode
    private void onPriceOptionClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        List data = baseQuickAdapter.getData();
        if (data.size() > 0) {
            // Single selection by position; selectedOption follows the tapped item.
            for (int i = 0; i < data.size(); i++) {
                GameItem tag = (GameItem) data.get(i);
                tag.setSelected(false);
                if (i == position) {
                    selectedOption = tag;
                    tag.setSelected(true);
                }
            }
        }

        baseQuickAdapter.notifyDataSetChanged();
    }

    // Bind the prepared topics and the room being updated
    private void bindRoomData() {
        // topic list
        if (prepareRoom != null) {
            // In create mode the topics come from the prepare response; in edit mode they are
            // loaded through presenter.loadTopics.
            topicAdapter.setNewData(prepareRoom.getTopics());
        }

        // update room information
        if (updateRoom != null) {
            RoomInfo roomInfo = updateRoom.getRoomInfo();
            if (roomInfo != null) {
                // room name
                binding.nameInput.setText(roomInfo.getRoomName());
                // title
                binding.titleText.setText(R.string.room_edit_title);
                // Hide price selection, show edit entry
                binding.priceLayout.setVisibility(View.INVISIBLE);
                // Edit mode swaps the price entry for the edit entry, which opens the picker that
                // adds time.
                binding.editLayout.setVisibility(View.VISIBLE);
                // button text
                binding.confirmButton.setText(R.string.dialog_confirm);

                // Remaining time
                remainingMillis = roomInfo.getRemainingTime();

                // Start countdown
                handler.post(countdownTask);

                // Load the topic list
                presenter.loadTopics();
                // loadTopics answers in onTopicListLoaded, which picks the selected topic.
                binding.editLayout.setOnClickListener(this::onTopicEditClick);
                // Highlight the room's play mode
                selectPrice(updateRoom.getRoomInfo().getPlayMode());
            }
        }

        // Runs last so type 5 hides both entries with GONE, even in edit mode.
        if (roomType == 5) {
            binding.priceLayout.setVisibility(View.GONE);
            binding.editLayout.setVisibility(View.GONE);
        }
    }
}
