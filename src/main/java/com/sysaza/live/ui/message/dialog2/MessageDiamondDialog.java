/*
 * Shows a full-screen, non-cancelable dialog that previews a private picture message and tells the
 * user how many diamonds were received. The static show builds the fragment with the message and
 * diamond count as arguments and stores the fragment manager, but it displays nothing; showSafely
 * must be called afterwards to put the dialog on screen. The arguments are read back in
 * onViewCreated, which sizes the picture view, starts the image load and wires three clickable
 * views to close, confirm and cancel. Confirm and cancel only forward to listeners set by the
 * caller, and neither dismisses the dialog.
 */
package com.sysaza.live.ui.message.dialog2;

import android.app.Dialog;
import android.graphics.Bitmap;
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

import com.cloud.im.model.newmsg.ChatMessage;
import com.cloud.im.model.newmsg.MsgPrivacyPicEntity;
import com.cloud.im.ui.image.ImageLoadCallback;
import com.cloud.im.ui.image.ImageLoader;
import com.cloud.im.util.DisplayUtils;
import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.databinding.CornerImageItemBinding;

public class MessageDiamondDialog extends DismissDialogFragment<CornerImageItemBinding> {


    private ChatMessage message;
    private int diamond;

    /**
     * Returns a dialog that is not yet shown, so callers chain showSafely. Listeners can be set in
     * between, because the click handlers read the listener fields when the click happens.
     */
    public static MessageDiamondDialog show(FragmentManager fragmentManager,
                                            ChatMessage message,
                                            int diamond) {
        MessageDiamondDialog dialog = new MessageDiamondDialog();
        Bundle args = new Bundle();
        args.putSerializable("message", message);
        args.putInt("diamond", diamond);
        dialog.setArguments(args);
        dialog.setFragmentManager(fragmentManager);
        return dialog;
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Forwards to the listener set through setConfirmListener, if any. With no listener set the
     * click does nothing and the dialog stays open.
     */
    private void onConfirmClick(View view) {
        if (confirmListener != null) {
            confirmListener.onClick(view);
        }
    }

    /**
     * Forwards to the listener set through setCancelListener, if any. The dialog is not dismissed
     * here either.
     */
    private void onCancelClick(View view) {
        if (cancelListener != null) {
            cancelListener.onClick(view);
        }
    }

    public void setCancelListener(View.OnClickListener listener) {
        this.cancelListener = listener;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public MessageDiamondDialog showSafely() {
        showFragment(fragmentManager);
        return this;
    }

    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window window = getDialog().getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            configureWindow(window);
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable());
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MyCustomTheme);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // When arguments are present, neither the back key nor an outside touch can dismiss the
        // dialog. Keys other than back return false and keep their default handling.
        if (arguments != null) {
            message = (ChatMessage) arguments.getSerializable("message");
            diamond = arguments.getInt("diamond");
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;//true时表示已经完全处理了这个事件，并不希望其他的回调方法再次进行处理。
                }
                return false;
            });
        }
        // Only picture-type extension data gets a preview. For any other type the image view keeps
        // its layout size and no load starts.
        if (message.extensionData instanceof MsgPrivacyPicEntity) {
            MsgPrivacyPicEntity privacyPicEntity = (MsgPrivacyPicEntity) message.extensionData;
            // 设置宽高
            int width = privacyPicEntity.width;
            int heigh = privacyPicEntity.heigh;
            // Non-positive sizes fall through to WRAP_CONTENT, which also keeps the ratio division
            // away from zero.
            if(width > 0 && heigh > 0){
                int maxWidth = (int) DisplayUtils.dpToPx(180);
                int maxHeight = (int) DisplayUtils.dpToPx(240);
                ViewGroup.LayoutParams layoutParams = binding.cornerImage.getLayoutParams();
                // Portrait or square pictures are pinned to 180dp wide and scaled in height,
                // capped at 240dp. A 100x200 picture gives 360dp, which is cut to 240dp, so the
                // aspect ratio is no longer kept once the cap applies.
                if(heigh >= width){
                    layoutParams.width = maxWidth;
                    layoutParams.height = (int) (maxWidth * heigh * 1.0f /width);
                    layoutParams.height = Math.min(layoutParams.height,maxHeight);
                }else{
                    // Landscape pictures are pinned to 180dp high and scaled in width, with the
                    // same 240dp cap. A 300x200 picture gives 270dp, which is cut to 240dp.
                    layoutParams.height = maxWidth;
                    layoutParams.width = (int) (maxWidth * width * 1.0f / heigh);
                    layoutParams.width = Math.min(layoutParams.width,maxHeight);
                }
            }else{
                ViewGroup.LayoutParams layoutParams = binding.cornerImage.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The loader is given both a local path and a file id. Only the bitmap callback is
            // used, and it sets the image whenever the bitmap arrives.
            ImageLoader.getInstance().load(privacyPicEntity.localPath, privacyPicEntity.fileId, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    binding.cornerImage.setImageBitmap(bitmap);
                }

                @Override
                public void onLocalPathReady(String localPath) {

                }

                @Override
                public void onProgress(int bytesWritten, boolean done) {

                }

                @Override
                public void onLoadStart() {

                }
            });
        }
        // The string resource must hold one integer placeholder for the diamond count.
        binding.subtitleText.setText(String.format(getString(R.string.private_chat_recieved_tips), diamond));
        // The image closes the dialog, the container confirms and the title text cancels.
        binding.image.setOnClickListener(v -> onCloseClick(v));
        binding.container.setOnClickListener(v -> onConfirmClick(v));
        binding.titleText.setOnClickListener(v -> onCancelClick(v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.corner_image_item;
    }
}
