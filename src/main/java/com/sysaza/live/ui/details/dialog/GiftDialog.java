/*
 * Dialog that lets the user pick a gift and send it to the user passed as an IMUser argument.
 * onViewCreated reads that user, requests the full gift list from the server, and sets up the
 * IMInputView gift panel with the balance, the input type and the recipient's avatar and name.
 * Picking a gift builds a GiftSender for the recipient and sends it. Its result either shows a
 * toast, or posts a user info update event and may show the gift image, and then this dialog
 * closes. The list request's Disposable is released when the request finishes or fails, and on
 * dismiss.
 */
package com.sysaza.live.ui.details.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.ui.widget.input.GiftPanelListener;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.StringUtils;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.GiftSender;
import com.sysaza.live.databinding.DialogGiftBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.ui.pay.PayActivity;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.ToastUtils;
import com.sysaza.live.zego.ui.dialog.GiftEffectDialog;
import com.umeng.analytics.MobclickAgent;


import java.util.HashMap;
import java.util.UUID;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;

public class GiftDialog extends BaseDialogFragment<DialogGiftBinding> {

    private IMUser imUser;

    private long userId;

    private int giftBalance;

    private Disposable disposable;

    private void showGiftDialog(IMGiftBean gift) {
        // User type 5 sends gifts in the anchor scene
        GiftSender giftSender = GiftSender.create(getActivity(), binding.inputView, null, userId, imUser, gift,
                AppSettings.getInstance().getUserInfo().getUserType() == 5 ?
                        GiftScene.ANCHOR_SEND_GIFT : GiftScene.NORMAL);

        // GiftSender.create may return null; in that case nothing is sent and the dialog stays
        // open.
        if (giftSender != null) {
            // The listener captures the chosen gift so onGiftSent can show its image.
            giftSender.setListener((ok) -> onGiftSent(gift, ok));
            giftSender.send();
        }

    }

    /**
     * setupGiftView reads the user's avatar and nickname, so this argument is required for the
     * panel title.
     */
    public static GiftDialog newInstance(FragmentManager fm, IMUser user) {
        GiftDialog dialog = new GiftDialog();
        dialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putSerializable("im_user", user);
        dialog.setArguments(args);
        return dialog;
    }

    private void requestGiftList() {
        // A random UUID and the current time go with the request. Results arrive on the main
        // thread, so the panel can be updated directly.
        disposable = ApiServiceFactory.getServerService()
                .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGiftListLoaded, this::onGiftListError);

    }

    private void setupGiftView() {

        // onViewShown starts PayActivity from the application context. onGiftSelected sends the
        // gift and logs a chat_message_gift analytics event with the gift id.
        binding.inputView.setGiftCallback(new GiftPanelListener() {

            @Override
            public void onViewShown(View view) {
                PayActivity.start(SocialApplication.getInstance());
            }

            @Override
            public void onGiftSelected(int category, IMGiftBean item, int amount) {
                showGiftDialog(item);

                HashMap<String, String> map = new HashMap<>();
                map.put("giftItemId", item.getId());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_message_gift", map);
            }


        });

        // The balance is stored and pushed to the panel only when the stored user info passes the
        // validity check; otherwise setGiftBalance is not called.
        if (CollectionUtils.isUserInfoValid(AppSettings.getInstance().getUserInfo())) {
            int balance = AppSettings.getInstance().getUserInfo().getBalance();
            this.giftBalance = balance;
            binding.inputView.setGiftBalance(balance);
        }

        // User type 5 gets the GIFT_ANCHOR input type, and every other type gets GIFT_UN_RECHARGE.
        binding.inputView.setInputType(AppSettings.getInstance().getUserInfo().getUserType() == 5 ?
                IMInputView.IMInputType.GIFT_ANCHOR : IMInputView.IMInputType.GIFT_UN_RECHARGE);

        binding.inputView.setGiftTitle(imUser.getAvatar(), imUser.getNickname());

    }

    private void onGiftListLoaded(BaseResponse result) throws Exception {
        if (CommonUtils.isNotNull(result)) {
            // The payload is cast to IMGiftList, and the panel receives the child fragment manager
            // along with the list.
            IMGiftList giftList = (IMGiftList) result.getData();
            binding.inputView.setGiftData(getChildFragmentManager(), giftList.getGiftList());
        }
        RxUtils.dispose(disposable);
    }

    private void onGiftListError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
        RxUtils.dispose(disposable);
    }

    /**
     * ok true shows the success toast with duration 500. ok false posts EVENT_ME_UPDATE_USER_INFO
     * on EventBus and may show the gift image. The dialog closes either way.
     */
    private void onGiftSent(IMGiftBean gift, boolean ok) {
        if (ok) {

            ToastUtils.makeToast(SocialApplication.getInstance(), SocialApplication.getInstance().getString(R.string.send_gift_success), 500).show();

        } else {

            EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");

            String effect = gift.getEffect();
            // Show the gift image when there is no effect or it is not downloaded yet
            if ((CollectionUtils.isEmptyString(effect) || !FileUtils.isGiftDownloaded(FileUtils.getNetResDir() + StringUtils.toFileName(effect)))
                    && this.getActivity() != null
                    && !this.getActivity().isDestroyed()
                    && !getActivity().isFinishing()) {
                // Uses the activity's fragment manager because this dialog is about to close, and
                // passes the gift image with the value 1000.
                GiftEffectDialog effectDialog = GiftEffectDialog.newInstance(this.getActivity().getSupportFragmentManager(), gift.getImage(), 1000);
                effectDialog.show();
            }
        }
        dismiss();
    }

    public GiftDialog showDialog() {
        this.showFragment(fragmentManager);
        return this;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cancels a gift list request that is still pending when the dialog closes.
        RxUtils.dispose(disposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            imUser = (IMUser) getArguments().getSerializable("im_user");
            if (imUser != null)
                userId = imUser.getUid();
        }

        // The list request starts before the panel is set up, and its result reaches setGiftData
        // on the main thread only after onViewCreated returns.
        requestGiftList();
        setupGiftView();

    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }
}
