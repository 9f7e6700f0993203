/*
 * Bottom-sheet text entry for a live room whose draft and mentions live in static fields, so the
 * text survives dismissal and is shared by every instance. The constructor styles the window and
 * inflates the layout; setContentView then finds the sheet behavior, installs a dismiss handler
 * and schedules a keyboard request, after which the draft is restored and a watcher mirrors each
 * edit into it and deletes a trailing mention as a whole. Send hands the text and a copy of the
 * mentions to the InputCallback, clears the shared state and dismisses; tapping the root view
 * hides the keyboard and dismisses.
 */
package com.cloud.im.ui.widget.liveinput;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.ui.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播间输入框
 */
public class LiveInputDialog extends BottomSheetDialog {

    /**
     * Found in setupBehavior from the sheet container's layout params; show() uses it directly, so
     * it must be non-null by then.
     */
    private BottomSheetBehavior behavior;
    private InputCallback inputCallback;
    /**
     * Snapshot of the field before each edit, used to detect deletions over a mention.
     */
    private int lastLength;
    private String lastText = "";
    private InputMethodManager inputMethodManager;

    private EditText inputEdit;
    private ImageView sendButton;

    // 这里用static的值，为了保存之前的输入，不用每次输入都清空一次
    private static String sharedText = "";
    /**
     * Shared by every dialog and by IMLiveInputView.addAtUser. It holds the inserted entries whose
     * nicknames form the tail of sharedText. Only send or a backspace over a nickname removes
     * entries.
     */
    private static List<LiveAtUser> sharedAtUsers = new ArrayList<>();

    public LiveInputDialog(@NonNull Context context, int themeResId, boolean trancluent) {
        super(context, themeResId);

        Window window = getWindow();
        if (window != null) {
            // Visible state asks for the keyboard when the window gets focus; adjust-resize
            // shrinks the window so the field stays above the keyboard.
            int softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;
            window.setSoftInputMode(softInputMode);
            window.setBackgroundDrawableResource(android.R.color.transparent);
            // A transparent background with no dim lets the room show behind the sheet.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // The translucent status bar flag is added only when requested and on API 21 or
            // higher.
            if (trancluent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
        }

        View view = View.inflate(context, R.layout.im_live_input_edit, null);
        setContentView(view);

        inputEdit = view.findViewById(R.id.input);
        sendButton = view.findViewById(R.id.send);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                dismiss();
            }
        });

        // Restores the shared text with the caret at the end before the watcher is attached, so
        // the restore fires no onText. sharedText then follows every edit of the field, and also
        // changes in addAtUser.
        inputEdit.setText(sharedText);
        inputEdit.setSelection(sharedText.length());
        inputEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                lastLength = s.length();
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same whole-nickname deletion as the inline view, e.g. "hi Ann" to "hi An" with
                // nickname "Ann" gives "hi ", but here the shared draft is trimmed too; the
                // setText below reruns the watcher, which stores the same text and reports it to
                // onText.
                if (s.length() < lastLength && sharedAtUsers.size() > 0) {
                    LiveAtUser atUser = sharedAtUsers.get(sharedAtUsers.size() - 1);
                    if (lastText.endsWith(atUser.nickname) && s.toString().startsWith(
                            lastText.substring(0, lastText.length() - atUser.nickname.length()))) {
                        sharedAtUsers.remove(atUser);
                        sharedText = lastText.substring(0, lastText.length() - atUser.nickname.length());
                        inputEdit.setText(sharedText);
                        inputEdit.setSelection(sharedText.length());
                        return;
                    }
                }
                // Every other edit, including clearing the field, is copied into the shared draft.
                sharedText = s.toString();
                if (inputCallback != null) {
                    if (!TextUtils.isEmpty(s)) {
                        inputCallback.onText(s.toString());
                    }
                }
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputCallback != null) {
                    // Without a callback, text and mentions are kept and the dialog only
                    // dismisses, so the draft comes back next time.
                    inputCallback.onCommand(inputEdit.getText().toString(), new ArrayList<>(sharedAtUsers));
                    sharedAtUsers.clear();
                    sharedText = "";
                    inputEdit.setText(sharedText);
                    hideKeyboard();
                }
                dismiss();
            }
        });
    }

    /**
     *  Appends a mentioned user to the shared buffer.
     */
    public static void addAtUser(LiveAtUser atUser) {
        // Only the static buffer changes; an open dialog's field is not updated. Example: draft
        // "hi " plus nickname "Ann" gives "hi Ann" in the next dialog.
        sharedAtUsers.add(atUser);
        sharedText = String.format("%s%s", sharedText, atUser.nickname);
    }

    /**
     *  设置BottomSheetBehavior
     */
    private void setupBehavior(View contentView) {
        // The content's parent must carry CoordinatorLayout params; the cast fails otherwise, and
        // a null behavior skips the callback setup.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        parent.setBackgroundColor(getContext().getResources().getColor(android.R.color.transparent));
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        behavior = (BottomSheetBehavior) params.getBehavior();
        if (behavior == null) {
            return;
        }
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Swiping the sheet away dismisses the dialog, then resets it to collapsed so it
                // is not left hidden.
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     *  隐藏输入框
     */
    public void hideKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // Focus is cleared and the keyboard hidden only while the input method is active;
        // onToggle(false) is reported either way.
        if (inputMethodManager.isActive()) {
            inputEdit.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        if (inputCallback != null) {
            inputCallback.onToggle(false);
        }
    }

    /**
     *  设置回调
     */
    public void setInputCallback(InputCallback callback) {
        this.inputCallback = callback;
    }

    /**
     *  显示键盘
     */
    public void showKeyboard() {
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputEdit.requestFocus();
        // Focus is requested first so the keyboard attaches to the input field.
        inputMethodManager.showSoftInput(inputEdit, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void setContentView(View contentView) {
        super.setContentView(contentView);
        setupBehavior(contentView);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Each dismiss resets the sheet to collapsed and hides the keyboard, which also
                // reports onToggle(false).
                if (behavior != null) {
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
                hideKeyboard();
            }
        });

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 50);
    }

    @Override
    public void show() {
        super.show();
        // Opens the sheet fully expanded each time it is shown.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
