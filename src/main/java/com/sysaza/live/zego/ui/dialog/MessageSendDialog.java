/*
 * Shows a dialog for sending a rated set of tag choices and a text message about one user. The
 * five star buttons set giftType from 1 to 5, which picks one of three JSON assets. The asset is
 * parsed into beanList, and the user multi-selects tags from it in a wrapping recycler. Selected
 * positions live in one list that is shared with the adapter, and each star change clears that
 * list because positions index the old item list. Send joins the chosen item ids with commas and
 * posts them with the message text. Message text can also arrive as a ZegoTitle EventBus event.
 */
package com.sysaza.live.zego.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ProfileBaseBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.response.ContentListResponse;
import com.sysaza.live.ui.me.activity.MeEditextActivity;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.FileUtils;
import com.sysaza.live.utils.GsonUtils;
import com.sysaza.live.utils.LogUtils;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.zego.ui.SelectableTagAdapter;
import com.sysaza.live.zego.ui.info.ZegoTitle;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 发送消息 dialog
 */
public class MessageSendDialog extends BaseDialogFragment<ProfileBaseBinding> {

    /**
     * Asset names: index 0 serves types 1 and 2, index 1 serves type 3, and index 2 serves types 4
     * and 5.
     */
    private String[] messageJsonFiles = {"message_json_1", "message_json_2", "message_json_3"};
    private io.reactivex.disposables.Disposable disposable;
    /**
     * The default of 4 matches the four stars marked selected in onViewCreated.
     */
    private int giftType = 4;
    /**
     * Left at the last asset opened, so a type with no case, or a failed open, parses the previous
     * stream again.
     */
    private InputStream inputStream;
    private List<ContentListResponse.ContentItem> beanList = new ArrayList<>();
    private SelectableTagAdapter adapter;
    /**
     * This same list object is passed to the adapter, so clearing or toggling it here is what the
     * rows show after a rebind.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    private StringBuffer selectedIds;
    private String head;
    private String name;
    private String country;
    private String time;
    private String userId;

    public static MessageSendDialog newInstance(FragmentManager fm, String userId, String head, String name, String country, String time) {
        MessageSendDialog dialog = new MessageSendDialog();
        Bundle bundle = new Bundle();
        bundle.putString("HEAD", head);
        bundle.putString("NAME", name);
        bundle.putString("COUNTRY", country);
        bundle.putString("TIME", time);
        bundle.putString("USERID", userId);
        dialog.setArguments(bundle);
        dialog.setFragmentManager(fm);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.profile_base;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Registration is undone in dismiss and when the view is destroyed.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        if (arguments != null) {
            head = arguments.getString("HEAD");
            name = arguments.getString("NAME");
            country = arguments.getString("COUNTRY");
            time = arguments.getString("TIME");
            userId = arguments.getString("USERID");
        }
        // The edit view's listener here is replaced a few lines below by the onEditClick listener,
        // so taps on edit go to onEditClick.
        binding.star1.setOnClickListener(v -> onTypeClick(v));
        binding.star2.setOnClickListener(v -> onTypeClick(v));
        binding.star3.setOnClickListener(v -> onTypeClick(v));
        binding.star4.setOnClickListener(v -> onTypeClick(v));
        binding.star5.setOnClickListener(v -> onTypeClick(v));
        binding.close.setOnClickListener(v -> onTypeClick(v));
        binding.edit.setOnClickListener(v -> onTypeClick(v));

        binding.star1.setSelected(true);
        binding.star2.setSelected(true);
        binding.star3.setSelected(true);
        binding.star4.setSelected(true);
        binding.star5.setSelected(false);
        binding.send.setOnClickListener(v -> onSendClick(v));
        binding.edit.setOnClickListener(v -> onEditClick(v));


        Glide.with(this)
                .load(head)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).placeholder(R.drawable.person_head_default_icon))
                .into(binding.avatar);
        Glide.with(this)
                .load(country)
                .apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(2)))
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                .into(binding.countryFlag);
        binding.nameText.setText(name);
        // The time string is put into the app_time_format pattern.
        binding.timeText.setText(String.format(getString(R.string.app_time_format), time));
        // loadBeans replaces beanList with a new list, so setNewData must run after it.
        // initRecycler must run before setNewData because it creates the adapter.
        loadBeans(giftType);
        initRecycler();
        adapter.setNewData(beanList);
    }

    private void onEditClick(View v) {
        // Clears the stored description before opening the editor.
        AppSettings.getInstance().setDescription("");
        MeEditextActivity.start(getContext(), 1);
    }

    private void onSendClick(View v) {
        selectedIds = new StringBuffer();
        if (!TextUtils.isEmpty(selectedIds)) {
            selectedIds.delete(0, selectedIds.length());
        }


        // Builds the ids in selection order. Example: tapping the items with ids 15 and then 7
        // gives "15,7". Each item is trimmed, and a comma goes before every item except the first.
        for (int i = 0; i < getSelectedNames().size(); i++) {
            if (selectedIds.length() > 0) {
                selectedIds.append(",");
                selectedIds.append((getSelectedNames().get(i)).trim());
            } else {
                selectedIds.append((getSelectedNames().get(i)).trim());
            }
        }
        sendMessage();
        LogUtils.log("string Buffer : ", selectedIds.toString().trim());
    }

    private void onItemSelected(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        toggleSelection(position);
        // Send is enabled only while at least one tag is checked, and its background is switched
        // to match.
        if (selectedPositions.size() > 0) {
            binding.send.setEnabled(true);
            binding.send.setBackground(getResources().getDrawable(R.drawable.layer_31267));
        } else {
            binding.send.setEnabled(false);
            binding.send.setBackground(getResources().getDrawable(R.drawable.layer_57363));
        }
    }

    private void sendMessage() {
        // Sends the target user, giftType as text, the comma-joined ids, the typed message, a
        // fresh random UUID and the current time in milliseconds. The work runs on the io
        // scheduler and the result comes back on the main thread. The Disposable is kept so that
        // dismiss and onDestroyView can cancel the request.
        disposable = ApiServiceFactory.getServerService()
                .messageAdd(userId, String.valueOf(giftType), selectedIds.toString().trim(),
                        binding.messageText.getText().toString(), UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> baseResponse) throws Exception {
                        // The toast and dismiss run for any emitted response, because the
                        // response's fields are not read here.
                        DialogUtils.showToast(false, getString(R.string.app_send_success), R.drawable.success_pop_icon);
                        dismiss();
                    }
                }, this::onSendError);
    }

    private void onSendError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        dismiss();
        RxUtils.dispose(disposable);
    }

    private void initRecycler() {
        adapter = new SelectableTagAdapter();
        // Lays tags out in rows that wrap onto new lines. Vertical scrolling is turned off, so the
        // tags do not scroll vertically inside the recycler.
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(SocialApplication.getAppContext(), FlexDirection.ROW, FlexWrap.WRAP) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        //设置子项对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.CENTER);
        binding.recycler.setLayoutManager(flexboxLayoutManager);
        adapter.bindToRecyclerView(binding.recycler);
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemSelected(baseAdapter, view, position));
        // Hands over the shared list itself, so bindData sees every toggle made by
        // toggleSelection.
        adapter.setSelectedPositions(selectedPositions);
    }

    private void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Boxing the position makes remove drop the matching value. remove(int) would treat
            // the number as an index instead.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            selectedPositions.add(Integer.valueOf(position));
        }
        // Rebinds every row, because any row's checked state may have changed.
        adapter.notifyDataSetChanged();
    }


    private void loadBeans(int giftType) {
        if (beanList != null && beanList.size() > 0) {
            beanList.clear();
        }
        switch (giftType) {
            case 1:
            case 2:
                try {
                    inputStream = getContext().getAssets().open(messageJsonFiles[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                try {
                    inputStream = getContext().getAssets().open(messageJsonFiles[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 4:
            case 5:
                try {
                    inputStream = getContext().getAssets().open(messageJsonFiles[2]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
        }

        // The old list is emptied before the new parse replaces the beanList reference.
        if (beanList != null && beanList.size() > 0) {
            beanList.clear();
        }

        // Reads the whole asset as one string and parses it into a ContentListResponse. Its result
        // list becomes the new beanList.
        String typeJson = FileUtils.readString(inputStream);
        LogUtils.log("typeJson : ", typeJson);
        Gson gson = new Gson();
        ContentListResponse result = GsonUtils.fromJson(typeJson, ContentListResponse.class);
        beanList = result.getResult();
        LogUtils.log("resultBeanList : ", beanList.toString());
    }


    private void onTypeClick(View view) {

        // Positions refer to the list about to be replaced, so the selection is cleared and send
        // is disabled before loading.
        if (selectedPositions != null && selectedPositions.size() > 0) {
            selectedPositions.clear();
            binding.send.setEnabled(false);
            binding.send.setBackground(getResources().getDrawable(R.drawable.layer_57363));
        }
        switch (view.getId()) {
            // Star n marks stars 1 through n as selected. Star 3, for example, selects stars 1 to
            // 3 and sets giftType to 3.
            case R.id.star1:
                giftType = 1;
                binding.star1.setSelected(true);
                binding.star2.setSelected(false);
                binding.star3.setSelected(false);
                binding.star4.setSelected(false);
                binding.star5.setSelected(false);
                break;
            case R.id.star2:
                giftType = 2;
                binding.star1.setSelected(true);
                binding.star2.setSelected(true);
                binding.star3.setSelected(false);
                binding.star4.setSelected(false);
                binding.star5.setSelected(false);
                break;
            case R.id.star3:
                giftType = 3;
                binding.star1.setSelected(true);
                binding.star2.setSelected(true);
                binding.star3.setSelected(true);
                binding.star4.setSelected(false);
                binding.star5.setSelected(false);
                break;
            case R.id.star4:
                giftType = 4;
                binding.star1.setSelected(true);
                binding.star2.setSelected(true);
                binding.star3.setSelected(true);
                binding.star4.setSelected(true);
                binding.star5.setSelected(false);
                break;
            case R.id.star5:
                giftType = 5;
                binding.star1.setSelected(true);
                binding.star2.setSelected(true);
                binding.star3.setSelected(true);
                binding.star4.setSelected(true);
                binding.star5.setSelected(true);
                break;
            case R.id.close:
                dismiss();
                break;
            default:
                break;
        }
        // Every click, including close, reloads the asset for the current giftType and gives the
        // new list to the adapter.
        loadBeans(giftType);
        adapter.setNewData(beanList);
        adapter.notifyDataSetChanged();
    }

    public MessageSendDialog show() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDestroyView() {
        // Unregisters only if still registered, because dismiss may already have unregistered this
        // dialog.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
        RxUtils.dispose(disposable);
        super.onDestroyView();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        RxUtils.dispose(disposable);
    }

    /**
     * Returns the ids of the selected items as strings, not their names, in selection order. Each
     * position is looked up in the current beanList.
     */
    public List<String> getSelectedNames() {
        List<String> names = new ArrayList<>();
        for (Integer position : selectedPositions) {
            names.add("" + beanList.get(position).getId());
        }
        return names;
    }

    /**
     * Runs on the main thread. An empty title shows the hint view and puts the hint string into
     * the message field; otherwise the title becomes the message text and the hint is hidden.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ZegoTitle title) {
        if (TextUtils.isEmpty(title.getTitle())) {
            binding.editHint.setVisibility(View.VISIBLE);
            binding.messageText.setText(getString(R.string.app_content_hint));
        } else {
            binding.editHint.setVisibility(View.GONE);
            binding.messageText.setText(title.getTitle());
        }
    }
}
