/*
 * Shows an invite card as a full-width, non-cancelable dialog fragment built on the item_avatar
 * layout. newInstance stores a UserBrief and a fragment manager. onViewCreated fills in avatar,
 * name with age, flag and country from an IMLiveVideoInviteNotify when that field is set,
 * otherwise from the UserBrief; only the UserBrief branch also shows a price and plays an SVGA
 * animation. The close view dismisses the dialog and logs an analytics event, while the confirm
 * view forwards to a listener set through setOnConfirmClickListener. showDialog presents the
 * dialog through the stored fragment manager.
 */
package com.sysaza.live.ui.message.invite;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.cloud.im.model.mediacall.livevideo.IMLiveVideoInviteNotify;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.ItemAvatarBinding;
import com.sysaza.live.response.UserBrief;
import com.sysaza.live.utils.SvgaUtils;
import com.sysaza.live.utils.SystemUtils;
import com.umeng.analytics.MobclickAgent;

public class InviteDialog extends DismissDialogFragment<ItemAvatarBinding> {

	private View.OnClickListener confirmListener;
	private IMLiveVideoInviteNotify inviteNotify;
	private UserBrief inviteInfo;

	public static InviteDialog newInstance(FragmentManager fragmentManager, UserBrief info) {
		InviteDialog dialog = new InviteDialog();
		// An empty Bundle is set so that getArguments() is non-null in onViewCreated, which is
		// what turns on the cancel and back-key locks there.
		dialog.setArguments(new Bundle());
		dialog.setFragmentManager(fragmentManager);
		// The UserBrief is kept in a plain field, not in the arguments Bundle.
		dialog.inviteInfo = info;
		return dialog;
	}

	private void onCloseClick(View view) {
		dismiss();
		// Dismisses first, then reports the "invite_close_click" event to Umeng MobclickAgent.
		MobclickAgent.onEvent(getActivity(), "invite_close_click");
	}

	/**
	 * Does not dismiss the dialog itself; it does nothing when no listener has been set.
	 */
	private void onConfirmClick(View view) {
		if (confirmListener != null) {
			confirmListener.onClick(view);
		}
	}

	@Override
	public void setupWindow(Dialog dialog) {
		if (dialog != null) {
			DisplayMetrics displayMetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			Window window = getDialog().getWindow();
			// Clears decor padding and makes the window MATCH_PARENT wide and WRAP_CONTENT tall,
			// so the card spans the screen width and fits its content height.
			window.getDecorView().setPadding(0, 0, 0, 0);
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			configureWindow(window);
			window.setAttributes(lp);
			// A default ColorDrawable, which is transparent, replaces the dialog's own background,
			// so only the layout's background is drawn.
			window.setBackgroundDrawable(new ColorDrawable());
		}
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// STYLE_NO_TITLE drops the title bar, and R.style.Dialog supplies the theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getArguments() != null) {
			setCancelable(false);
			getDialog().setCanceledOnTouchOutside(false);
			// Swallow the back key so the invite can only be closed by its buttons
			getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> keyCode == KeyEvent.KEYCODE_BACK);
		}
		if (inviteNotify != null) {
			// Uses the avatar view's current drawable as the placeholder, so it stays visible
			// while loading; DiskCacheStrategy.ALL caches both the source and the transformed
			// image.
			RequestOptions options = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(binding.avatarImage.getDrawable())
					.skipMemoryCache(false);
			Glide.with(binding.avatarImage).load(inviteNotify.avatar).apply(options).into(binding.avatarImage);
			// Joins nickname and age with one space; for example, nickname N and age 24 become "N
			// 24".
			binding.idText.setText(String.format("%s %s", inviteNotify.fromNickname, inviteNotify.age));
			// The flag image gets corners rounded by 4dp, converted to pixels through
			// SystemUtils.dpToPx.
			Glide.with(binding.levelImage).load(inviteNotify.countryIcon).apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.levelImage);
			binding.nameText.setText(inviteNotify.country);
		} else if (inviteInfo != null) {
			RequestOptions options = new RequestOptions()
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.placeholder(binding.avatarImage.getDrawable())
					.skipMemoryCache(false);
			Glide.with(binding.avatarImage).load(inviteInfo.getHeadPic()).apply(options).into(binding.avatarImage);
			binding.idText.setText(String.format("%s %s", inviteInfo.getUserName(), inviteInfo.getAge()));
			Glide.with(binding.levelImage).load(inviteInfo.getNationalFlag()).apply(RequestOptions.bitmapTransform(new RoundedCorners(SystemUtils.dpToPx(4))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(binding.levelImage);
			binding.nameText.setText(inviteInfo.getCountry());
			// The price is shown as its String.valueOf form; for example, 30 becomes "30".
			binding.signText.setText(String.valueOf(inviteInfo.getPrice()));
			SvgaUtils.play("playing.svga", binding.giftAnimation);
		}
		// badgeImage acts as the close control and countText as the confirm control; both are
		// wired whichever data branch ran, or if neither ran.
		binding.badgeImage.setOnClickListener(v -> onCloseClick(v));
		binding.countText.setOnClickListener(view12 -> onConfirmClick(view12));
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_avatar;
	}

	public void setOnConfirmClickListener(View.OnClickListener listener) {
		this.confirmListener = listener;
	}

	public InviteDialog showDialog() {
		showFragment(fragmentManager);
		return this;
	}

}
