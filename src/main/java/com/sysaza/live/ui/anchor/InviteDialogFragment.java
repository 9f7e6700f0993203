/*
 * Shows a full-screen dialog that cannot be cancelled, listing recommended users horizontally; the
 * users arrive as a Serializable list in the arguments. Tapping a row opens that user's details,
 * and tapping a row's child view acts on the row's showFunc state, from a paid first message to
 * opening chat or posting a call event. While attached, the fragment listens on EventBus, and a
 * CallEvent with status 1017 moves the matching row to the chat state and offers the chat cost
 * dialog. Dismissal resets a home flag, stops the adapter's pulse and logs a cancel event.
 */
package com.sysaza.live.ui.anchor;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cloud.im.dispatch.MediaCallManager;
import com.cloud.im.user.IMUser;
import com.sysaza.live.R;
import com.sysaza.live.SocialApplication;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.RecyclerListBase;
import com.sysaza.live.response.RecommendUser;
import com.sysaza.live.tracking.AppsFlyerTracker;
import com.sysaza.live.ui.anchor.adapter.MicStatusAdapter;
import com.sysaza.live.ui.details.DetailsActivity;
import com.sysaza.live.ui.message.IMChatActivity;
import com.sysaza.live.ui.message.MessageBeanConverter;
import com.sysaza.live.ui.overlay.CallEvent;
import com.sysaza.live.ui.overlay.IMCallEvent;
import com.sysaza.live.utils.DialogUtils;
import com.sysaza.live.utils.ResourceUtils;
import com.sysaza.live.utils.SystemUtils;
import com.sysaza.live.widget.CustomLinearLayoutManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InviteDialogFragment extends DismissDialogFragment<RecyclerListBase> {
    /**
     * Read from the arguments in onViewCreated; it stays null when there are no arguments.
     */
    private ArrayList<RecommendUser> inviteList;
    private MicStatusAdapter inviteAdapter;
    /**
     * True from the end of onViewCreated until onDismiss.
     */
    private boolean showing;

    private void onCloseClick(View view) {
        dismissAllowingStateLoss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_anchor_invite1;
    }

    /**
     * The list goes into the arguments bundle so that it is restored with the fragment, and the
     * manager is kept for showDialog.
     */
    public static InviteDialogFragment newInstance(FragmentManager fragmentManager,
                                                   ArrayList<RecommendUser> inviteList) {
        InviteDialogFragment inviteDialogFragment = new InviteDialogFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("InviteList", inviteList);
        inviteDialogFragment.setArguments(bundle);
        inviteDialogFragment.setFragmentManager(fragmentManager);

        return inviteDialogFragment;
    }

    private void initList() {
        inviteAdapter = new MicStatusAdapter();
        inviteAdapter.bindToRecyclerView(binding.recyclerView);

        CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(SocialApplication.getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.recyclerView.setLayoutManager(layoutManager);
        inviteAdapter.setNewData(inviteList);
        // Opens details with code 1017, the same status that onEvent matches, and passes the row
        // position; right-to-left layouts also pass the head picture as a one-image album.
        inviteAdapter.setOnItemClickListener((baseAdapter, view, position) -> {
            RecommendUser item = (RecommendUser) baseAdapter.getData().get(position);
            if (SystemUtils.isRtlLayout()) {
                DetailsActivity.startWithAlbum(SocialApplication.getContext(),
                        item.getUserId(), position,
                        new String[]{item.getHeadPic()}, 1017);
            } else {
                DetailsActivity.startWithType(SocialApplication.getContext(),
                        item.getUserId(), position, 1017);
            }
        });
        inviteAdapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChatClick(baseAdapter, view, position));
    }

    private void onItemChatClick(BaseQuickAdapter baseAdapter, View view, int position) {
        RecommendUser item = (RecommendUser) baseAdapter.getData().get(position);
        // showFunc 1 sends a message, shows the cost dialog whose confirm opens chat, and then
        // moves the row to 2. Value 2 opens chat at once, 3 posts an IMCallEvent with type 2, and
        // any other value does nothing.
        switch (item.getShowFunc()) {
            case 1:
                MediaCallManager.getInstance().sendSimpleMessage(item.getUserId(), MessageBeanConverter.toImMessage(item));
                DialogUtils.show(true, ResourceUtils.getResources().getString(R.string.title_chat_cost),
                        ResourceUtils.getResources().getString(R.string.chat_private_cost),
                        R.drawable.icon_dialog_gold, v -> {
                            IMChatActivity.start(SocialApplication.getContext(),
                                    item.getUserId(), MessageBeanConverter.toImMessage(item));
                        });
                // Switching to 2 and redrawing the row means the next tap opens chat without
                // another message or cost dialog.
                item.setShowFunc(2);
                inviteAdapter.notifyItemChanged(position);
                break;
            case 2:
                IMChatActivity.start(SocialApplication.getContext(), item.getUserId(),
                        MessageBeanConverter.toImMessage(item));
                break;
            case 3:
                EventBus.getDefault().post(new IMCallEvent(item.getUserId(), 2,
                        MessageBeanConverter.toImMessage(item)));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the manager given to newInstance and returns this so calls can be chained.
     */
    public InviteDialogFragment showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        // Makes the window fill the screen, with no decor padding and a transparent ColorDrawable
        // as its background.
        if (dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.width = WindowManager.LayoutParams.MATCH_PARENT;
            wlp.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(wlp);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registered here and unregistered in onDetach, so CallEvents reach onEvent only while the
        // fragment is attached.
        EventBus.getDefault().register(this);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Removes the dialog title bar; theme 0 keeps the default theme for that style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismiss, including the close button, so the cancel analytics fire however
        // the dialog closes.
        AppSettings.getInstance().setStartOnlyOneHome(false);
        // The adapter is null if the dialog is dismissed before its view is set up.
        if (inviteAdapter != null)
            inviteAdapter.stopPulse();

        showing = false;
        MobclickAgent.onEvent(getContext(), "host_recommened_window_cancel");
        AppsFlyerTracker.getInstance().logSimpleEvent("host_recommened_window_cancel");
    }

    @Subscribe
    public void onEvent(CallEvent callEvent) {
        // Only status 1017 is handled; the event's type serves as the row position, and its user
        // id and target user feed the chat.
        if (callEvent != null && callEvent.getStatus() == 1017) {
            int position = callEvent.getType();
            long userId = callEvent.getUserId();
            IMUser user = callEvent.getTargetUser();

            if (inviteAdapter != null) {
                RecommendUser item = inviteAdapter.getData().get(position);
                item.setShowFunc(2);
                // The payload asks for a partial rebind of that row rather than a full one.
                inviteAdapter.notifyItemChanged(position, "payload");
            }

            // The cost dialog is shown even when the adapter is not set up.
            DialogUtils.show(true, ResourceUtils.getResources().getString(R.string.title_chat_cost),
                    ResourceUtils.getResources().getString(R.string.chat_private_cost),
                    R.drawable.icon_dialog_gold, v -> {
                        IMChatActivity.start(SocialApplication.getContext(), userId, user);
                    });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        if (arguments != null)
            inviteList = (ArrayList<RecommendUser>) arguments.getSerializable("InviteList");

        // Neither outside touches nor cancel requests close the dialog; only dismiss calls do.
        setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
        // Swallow the back key so the dialog can only be closed by its button
        getDialog().setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return true;
            }
            return false;
        });

        // The list needs the inviteList read from the arguments above, so it is built after
        // reading them.
        initList();
        binding.closeView.setOnClickListener(this::onCloseClick);

        // Set only after the list and close button are ready; isShowing reports this flag.
        showing = true;
    }
}
