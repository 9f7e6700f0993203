/*
 * Shows a gift picker for one chat partner. The factory methods pack the partner, the scene and a
 * request flag into arguments. applyArguments shows the dialog, and onViewCreated reads those
 * arguments back before it loads the gift catalogue and sets up the input view. Picking a gift
 * passes it to GiftSender together with the partner and the scene. The send result then leads to
 * either a toast or a balance refresh with an effect dialog, and after that the dialog dismisses
 * itself.
 */
package com.sysaza.live.zego.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.cloud.im.http.model.IMGiftBean;
import com.cloud.im.http.model.IMGiftList;
import com.cloud.im.model.message.GiftScene;
import com.cloud.im.ui.widget.input.IMInputView;
import com.cloud.im.ui.widget.input.GiftPanelListener;
import com.cloud.im.user.IMUser;
import com.cloud.im.util.CheckUtils;
import com.cloud.im.util.FileUtils;
import com.cloud.im.util.UrlUtils;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.BaseDialogFragment;
import com.sysaza.live.base.guard.CommonUtils;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.cache2.GiftSender;
import com.sysaza.live.databinding.DialogGiftBinding;
import com.sysaza.live.network.ApiServiceFactory;
import com.sysaza.live.response.BaseResponse;
import com.sysaza.live.utils.RxUtils;
import com.sysaza.live.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;
import java.util.UUID;

public class GiftDialog extends BaseDialogFragment<DialogGiftBinding> {
    /**
     * Copied from imUser.getUid() in onViewCreated, and stays 0 when no user was passed.
     */
    private long userId;
    private GiftScene scene;
    private IMUser imUser;
    /**
     * Diamond count from the cached user info; stays 0 when no user info is cached.
     */
    private int balance;
    private boolean fromRequest;
    /**
     * Kept in a field so that both result callbacks and onDismiss can drop the pending request.
     */
    private io.reactivex.disposables.Disposable requestDisposable;

    private void requestGiftList() {
        // Each call sends a fresh random UUID and the current time. The network work runs on the
        // io scheduler, and results arrive on the main thread because they write into binding.
        requestDisposable = ApiServiceFactory.getServerService()
                .requestGiftAllList(UUID.randomUUID().toString(), System.currentTimeMillis())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    onGiftListLoaded(baseResponse);
                }, throwable -> {
                    onGiftListError(throwable);
                });
    }

    private void setupInput() {
        // Picking a gift sends it right away and also logs an analytics event keyed by the gift
        // id.
        binding.inputView.setGiftCallback(new GiftPanelListener() {

            @Override
            public void onViewShown(View view) {
            }

            @Override
            public void onGiftSelected(int position, IMGiftBean gift, int giftCount) {
                showGiftSheet(gift);

                HashMap<String, String> params = new HashMap<>();
                params.put("giftItemId", gift.getId());
                MobclickAgent.onEvent(SocialApplication.getInstance(), "chat_message_gift", params);
            }
        });

        // The balance is pushed only when user info is cached; otherwise the input view keeps its
        // own default.
        if (CheckUtils.isNotNull(AppSettings.getInstance().getUserInfo())) {
            balance = AppSettings.getInstance().getUserInfo().getDiamond();
            binding.inputView.setGiftBalance(balance);
        }

        // The request flag wins. Otherwise a cached user whose type is 5 gets the anchor panel,
        // and everyone else, including the case with no cached user, gets the un-recharge panel.
        if (fromRequest) {
            binding.inputView.setInputType(IMInputView.IMInputType.GIFT_REQUEST);
        } else {
            binding.inputView.setInputType(CheckUtils.isNotNull(AppSettings.getInstance().getUserInfo()) && AppSettings.getInstance().getUserInfo().getType() == 5 ? IMInputView.IMInputType.GIFT_ANCHOR :
                    IMInputView.IMInputType.GIFT_UN_RECHARGE);
        }

        // Needs imUser to be non-null, so the arguments must carry "im_user".
        binding.inputView.setGiftTitle(imUser.getAvatar(), imUser.getNickname());
    }

    /**
     * Sets neither "request" nor "scene", so onViewCreated reads false and the Bundle default 0
     * for them.
     */
    @Deprecated
    public static GiftDialog newInstanceForUser(FragmentManager fm, IMUser imUser) {
        GiftDialog dialog = new GiftDialog();
        dialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putSerializable("im_user", imUser);
        dialog.setArguments(args);
        return dialog;
    }

    public static GiftDialog newInstanceWithScene(FragmentManager fm, IMUser imUser, boolean isRequst, int giftScene) {
        GiftDialog dialog = new GiftDialog();
        dialog.setFragmentManager(fm);
        Bundle args = new Bundle();
        args.putSerializable("im_user", imUser);
        args.putBoolean("request", isRequst);
        args.putInt("scene", giftScene);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * A null response is skipped. Otherwise the data is cast to IMGiftList, so the payload must be
     * of that type. Either way the subscription is disposed after the first result.
     */
    private void onGiftListLoaded(BaseResponse r) throws Exception {
        if (CommonUtils.isNotNull(r)) {
            binding.inputView.setGiftData(getChildFragmentManager(), ((IMGiftList) r.getData()).getGiftList());
        }
        RxUtils.dispose(requestDisposable);
    }

    private void onGiftListError(Throwable e) throws Exception {
        e.printStackTrace();
        RxUtils.dispose(requestDisposable);
    }

    private void showGiftSheet(IMGiftBean gift) {
        // create may return null, in which case nothing is sent and the dialog stays open.
        GiftSender sender = GiftSender.create(getActivity(), binding.inputView, null, userId, imUser, gift, scene);
        if (sender != null) {
            sender.setListener(isSuc -> onGiftSent(gift, isSuc));
            sender.send();
        }
    }

    private void onGiftSent(IMGiftBean gift, boolean isSuc) {
        if (isSuc) {
            ToastUtils.makeText(SocialApplication.getInstance(), SocialApplication.getInstance().getString(R.string.sent_follow_success), Toast.LENGTH_SHORT).show();
        } else {
            // On a false result, every scene except ANCHOR_SEND_GIFT posts the user-info refresh
            // event.
            if (scene != GiftScene.ANCHOR_SEND_GIFT) {
                //更新余额
                org.greenrobot.eventbus.EventBus.getDefault().post("EVENT_ME_UPDATE_USER_INFO");
            }

            //这里做一下特殊处理  如果特效文件已经缓存就不播放特效
            if (CheckUtils.isEmpty(gift.getEffect()) || !FileUtils.fileExists(FileUtils.getNetResDir() + UrlUtils.getFileName(gift.getEffect()))) {
                // Reached when the gift has no effect URL or its file is not yet in the net
                // resource directory. The activity check avoids showing a fragment on a finishing
                // or destroyed activity.
                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                    GiftEffectDialog.newInstance(getActivity().getSupportFragmentManager(), gift.getImage(), 1000).show();
                }
            }
        }

        dismiss();
    }

    public GiftDialog applyArguments() {
        // Uses the manager stored by the factory method, so call this on an instance built by
        // newInstance….
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Disposing here stops a late catalogue response from writing into the views of a closed
        // dialog.
        RxUtils.dispose(requestDisposable);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read before requestGiftList and setupInput, because setupInput depends on imUser and
        // fromRequest.
        Bundle args = getArguments();
        if (args != null) {
            imUser = (IMUser) args.getSerializable("im_user");
            if (imUser != null) {
                userId = imUser.getUid();
            }
            scene = GiftScene.valueOf(args.getInt("scene"));
            fromRequest = args.getBoolean("request");
        }
        requestGiftList();
        setupInput();


    }
}
