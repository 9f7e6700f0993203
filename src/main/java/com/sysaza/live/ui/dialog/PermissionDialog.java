/*
 * Blocks the screen with a dialog that asks for microphone, camera and storage permissions and
 * shows which are granted by toggling the selected state of three rows. Tapping a row requests
 * just that permission, the title requests all three groups at once, and the icon skips. Each
 * result callback updates the row state, and every grant path calls dismissIfAllGranted, which
 * closes the dialog and turns off the AppSettings show flag only when all four underlying
 * permissions are held. The skip path turns the same flag off without checking anything.
 */
package com.sysaza.live.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sysaza.live.R;
import com.sysaza.live.base.DismissDialogFragment;
import com.sysaza.live.cache.AppSettings;
import com.sysaza.live.databinding.ItemMenuBinding;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import java.util.List;

/**
 * 弹窗申请权限
 */
public class PermissionDialog extends DismissDialogFragment<ItemMenuBinding> {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_permission;
    }

    /**
     * Stretches the window to MATCH_PARENT in both directions with zero decor padding;
     * configureWindow sees the window before the attributes are written back, and a default
     * ColorDrawable, which paints no color, replaces the framed background.
     */
    @Override
    public void setupWindow(Dialog dialog) {
        if (dialog != null) {
            DisplayMetrics metric = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metric);
            Window dialogWindow = getDialog().getWindow();
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            configureWindow(dialogWindow);
            dialogWindow.setAttributes(layoutParams);
            dialogWindow.setBackgroundDrawable(new ColorDrawable());
        }
    }

    /**
     * 显示对话框
     */
    public PermissionDialog showDialog() {
        showFragment(fragmentManager);
        return this;
    }

    /**
     * setStyle only takes effect before the dialog is built, so it must stay in onCreate.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.dialog_no_title);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // newInstance always attaches a bundle, so this block runs for dialogs made that way; with
        // no arguments, nothing below is set up and the rows do nothing.
        if (arguments != null) {
            // Cancelling is blocked three ways, by flag, by outside touch and by a key listener
            // that consumes BACK, so the dialog closes only through skip or full grant.
            setCancelable(false);
            getDialog().setCanceledOnTouchOutside(false);
            getDialog().setOnKeyListener((dialogInterface, keyCode, keyEvent) -> {
                // Returning true swallows every BACK event, both press and release; other keys
                // return false and keep their normal handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            });
            binding.leftLayout.setVisibility(View.GONE);
            // 默认选中状态
            refreshPermissionStates();
            if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                binding.rightLayout.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.RECORD_AUDIO"));
                binding.itemContainer.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.CAMERA"));
                binding.bottomLayout.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"));
            }
            // The view names do not match the permissions: rightLayout drives audio, itemContainer
            // camera, bottomLayout storage, titleText request-all and iconView skip.
            binding.rightLayout.setOnClickListener(v -> onAudioClicked(v));
            binding.itemContainer.setOnClickListener(v -> onCameraClicked(v));
            binding.bottomLayout.setOnClickListener(v -> onStorageClicked(v));
            binding.titleText.setOnClickListener(v -> requestAllPermissions(v));
            binding.iconView.setOnClickListener(v -> onSkipClicked(v));
        }
    }

    public static PermissionDialog newInstance(FragmentManager fragmentManager) {
        PermissionDialog fragment = new PermissionDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        fragment.setFragmentManager(fragmentManager);
        return fragment;
    }

    /**
     * Turns off the AppSettings show flag even with nothing granted, so skipping has the same
     * effect on that flag as finishing.
     */
    private void onSkipClicked(View v) {
        AppSettings.getInstance().setShowPermissionDialog(false);
        dismiss();
    }

    private void onAudioClicked(View v) {
        // Each entry point returns early when the activity is gone, destroyed or finishing, so
        // AndPermission.with and hasPermissions never receive a dying or null activity.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // The request runs asynchronously; exactly one of the two callbacks below fires after the
        // user answers the system prompt.
        PermissionRequest audioTask = AndPermission.with(getActivity()).runtime().permission("android.permission.RECORD_AUDIO");
        audioTask.onGranted(granted -> {
            onAudioGranted(granted);
        });
        audioTask.onDenied(denied -> {
            onAudioDenied(denied);
        });
        audioTask.start();
    }

    private void onAudioGranted(List<String> permissions) {
        // A grant of this one permission may complete the set, so the dismissal check follows; a
        // denial below only clears the row and leaves the dialog open.
        binding.rightLayout.setSelected(true);
        dismissIfAllGranted();
    }

    private void onAudioDenied(List<String> permissions) {
        binding.rightLayout.setSelected(false);
    }

    private void onCameraClicked(View v) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        PermissionRequest cameraTask = AndPermission.with(getActivity()).runtime().permission("android.permission.CAMERA");
        cameraTask.onGranted(granted -> {
            onCameraGranted(granted);
        });
        cameraTask.onDenied(denied -> {
            onCameraDenied(denied);
        });
        cameraTask.start();
    }

    private void onCameraGranted(List<String> permissions) {
        binding.itemContainer.setSelected(true);
        dismissIfAllGranted();
    }

    private void onCameraDenied(List<String> permissions) {
        binding.itemContainer.setSelected(false);
    }

    private void onStorageClicked(View v) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Read and write are asked for together, and the storage row counts as granted only when
        // both are held.
        PermissionRequest storageTask = AndPermission.with(getActivity()).runtime().permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        storageTask.onGranted(granted -> {
            onStorageGranted(granted);
        });
        storageTask.onDenied(denied -> {
            onStorageDenied(denied);
        });
        storageTask.start();
    }

    private void onStorageGranted(List<String> permissions) {
        binding.bottomLayout.setSelected(true);
        dismissIfAllGranted();
    }

    private void onStorageDenied(List<String> permissions) {
        binding.bottomLayout.setSelected(false);
    }

    private void requestAllPermissions(View v) {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        // Requests the library's microphone, camera and storage groups in one prompt, which can
        // end with some permissions granted and others refused.
        PermissionRequest allTask = AndPermission.with(getActivity()).runtime().permission(Permission.Group.MICROPHONE, Permission.Group.CAMERA, Permission.Group.STORAGE);
        allTask.onGranted(granted -> {
            onAllPermissionsGranted(granted);
        });
        allTask.onDenied(denied -> {
            onAllPermissionsDenied(denied);
        });
        allTask.start();
    }

    /**
     * The granted list is ignored; the state of every row is read again from the system, because a
     * combined request may have changed several at once.
     */
    private void onAllPermissionsGranted(List<String> permissions) {
        refreshPermissionStates();
        dismissIfAllGranted();
    }

    /**
     * Handles a partial result the same way. For example, with camera and storage allowed and
     * audio refused, the refresh selects the camera and storage rows, and the dismissal check sees
     * RECORD_AUDIO missing and keeps the dialog open.
     */
    private void onAllPermissionsDenied(List<String> permissions) {
        refreshPermissionStates();
        dismissIfAllGranted();
    }

    /**
     * Sets each row's selected state from a live hasPermissions check, so the rows match the
     * system whatever order the results arrive in.
     */
    private void refreshPermissionStates() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        binding.rightLayout.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.RECORD_AUDIO"));
        binding.itemContainer.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.CAMERA"));
        binding.bottomLayout.setSelected(AndPermission.hasPermissions(getActivity(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"));
    }

    /**
     * Closes the dialog only when all four permissions are held; it then clears the show flag
     * before dismissing.
     */
    private void dismissIfAllGranted() {
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (AndPermission.hasPermissions(getContext(), "android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
            AppSettings.getInstance().setShowPermissionDialog(false);
            dismiss();
        }
    }
}
