/*
 * Bottom input bar for a live room that switches among four modes held in inputType: a common bar
 * of menu buttons, a text-entry dialog, an emoji panel and a gift panel. setInputType is the
 * single switch; it toggles the common and inline input layouts, slides the emoji and gift panels
 * in or out, and for INPUT opens a LiveInputDialog that receives the InputCallback. Menu buttons
 * report to the PanelCallback and keep per-button integer states that pick their icons; speak also
 * keeps a saved prior value so a forbidden state can be lifted back. A keyboard listener returns
 * the bar to COMMON when the keyboard hides.
 */
package com.cloud.im.ui.widget.liveinput;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cloud.im.model.live.LiveAtUser;
import com.cloud.im.ui.R;
import com.cloud.im.util.CollectionUtils;
import com.cloud.im.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *  Input
 */
public class IMLiveInputView extends FrameLayout {

    /**
     * COMMON is the starting mode and the one restored when the keyboard hides.
     */
    public enum IMInputType {
        COMMON, INPUT, EMOJI, GIFT
    }

    private ViewGroup commonLayout;
    private ViewGroup editLayout;
    private TextView editView;
    private ViewGroup menuLayout;
    private ImageView emojiButton;
    private ImageView musicButton;
    private View musicSpace;
    private ImageView giftButton;
    private ImageView voiceButton;
    private ImageView speakButton;
    private ImageView shareButton;
    private ViewGroup panelLayout;

    /**
     * Both panels come from the host through setEmojiPanel and setGiftPanel; hidePanel and
     * showPanel accept null, but the GIFT branch calls emojiPanel directly, so the emoji panel
     * must be set before GIFT is requested.
     */
    private ViewGroup emojiPanel;
    private ViewGroup giftPanel;
    private PanelCallback menuCallback;

    /**
     * Inline input row: COMMON, EMOJI and GIFT set it GONE, while INPUT leaves it as is and opens
     * the dialog instead.
     */
    private ViewGroup inputLayout;
    private EditText inputEdit;
    private ImageView sendButton;
    private InputCallback inputCallback;

    /**
     * Loaded on first use and then reused for every panel; each use replaces the listener, so only
     * the latest panel is acted on when the animation ends.
     */
    private Animation inAnimation;
    private Animation outAnimation;
    private InputMethodManager inputMethodManager;

    /**
     * A new dialog is built on each entry into INPUT; the draft survives between dialogs through
     * LiveInputDialog's static buffer.
     */
    private LiveInputDialog inputDialog;

    private IMInputType inputType = IMInputType.COMMON;
    /**
     * Snapshot of the inline field taken before each edit, so afterTextChanged can tell a deletion
     * and what the text was.
     */
    private int lastLength;
    private String lastText = "";
    /**
     * Read by the inline watcher and sent as a copy by the editor action and send button, which
     * then clear it.
     */
    private List<LiveAtUser> selectedAtUsers = new ArrayList<>();

    // 0 on, 1 off, 2 forbidden
    private int emojiState = 0;
    private int voiceState = 0;
    private int speakState = 0;
    /**
     * Speak state saved when state 2 is applied; setCurrentSpeakState brings it back on the next
     * non-2 call.
     */
    private int lastSpeakState = 0;
    private int musicState = 0;
    /**
     * Spins the music icon while music is playing; cancelled and reset when the view is detached.
     */
    private ValueAnimator rotateAnimator;

    public IMLiveInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void hidePanel(final View panel) {
        // Acts only on a panel that is visible, so null or hidden panels are a no-op; the panel
        // stays visible during the slide-out and becomes GONE only when the animation ends.
        if (panel != null && panel.getVisibility() == VISIBLE) {
            if (outAnimation == null) {
                outAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_out);
            }
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    panel.setVisibility(GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            panel.startAnimation(outAnimation);
        }
    }

    private void init(Context context) {
        View contentView = View.inflate(context, R.layout.im_live_input_view, null);
        // Width matches this view, height wraps the inflated content.
        addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        bindViews(contentView);
        bindInputViews(contentView);
    }

    private void bindViews(View contentView) {
        commonLayout = contentView.findViewById(R.id.common_layout);
        editLayout = contentView.findViewById(R.id.edit_layout);
        editView = contentView.findViewById(R.id.edit);
        menuLayout = contentView.findViewById(R.id.menu_layout);
        emojiButton = contentView.findViewById(R.id.menu_emoji);
        musicButton = contentView.findViewById(R.id.menu_music);
        musicSpace = contentView.findViewById(R.id.menu_music_space);
        giftButton = contentView.findViewById(R.id.menu_gift);
        voiceButton = contentView.findViewById(R.id.menu_voice);
        speakButton = contentView.findViewById(R.id.menu_speak);
        shareButton = contentView.findViewById(R.id.menu_share);
        panelLayout = contentView.findViewById(R.id.panel_layout);

        // Tapping the placeholder row or its text opens the INPUT dialog; setInputType ignores the
        // tap when already in INPUT.
        editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputType(IMInputType.INPUT);
            }
        });

        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setInputType(IMInputType.INPUT);
            }
        });

        emojiButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only state 0 opens the panel; states 1 and 2 show the forbidden toast. The
                // callback fires in every case with the current state.
                if (emojiState == 0) {
                    setInputType(IMInputType.EMOJI);
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.live_input_emoji_forbidden), Toast.LENGTH_SHORT).show();
                }

                if (menuCallback != null) {
                    menuCallback.onEmojiClick(emojiState);
                }
            }
        });

        musicButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onMusicClick(musicState);
                }
            }
        });

        giftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The gift panel opens without any state check, then the callback is told.
                setInputType(IMInputType.GIFT);
                if (menuCallback != null) {
                    menuCallback.onGiftClick();
                }
            }
        });

        voiceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles before the callback so the listener receives the new state; a value of 2
                // set from outside becomes 0 on the next tap.
                setCurrentVoiceState(voiceState == 0 ? 1 : 0);
                if (menuCallback != null) {
                    menuCallback.onVoiceClick(voiceState);
                }
            }
        });

        speakButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // This gate reads emojiState: with emojiState 2 only the toast shows and no
                // callback fires. With speakState 2 the state is left alone but the callback still
                // reports 2.
                if (emojiState != 2) {
                    if (speakState != 2) {
                        // Goes through setCurrentSpeakState, which may restore the saved value
                        // instead of applying the toggle.
                        setCurrentSpeakState(speakState == 0 ? 1 : 0);
                    }
                    if (menuCallback != null) {
                        menuCallback.onSpeakClick(speakState);
                    }
                } else {
                    Toast.makeText(getContext(), getContext().getString(R.string.live_input_emoji_forbidden), Toast.LENGTH_SHORT).show();
                }
            }
        });

        shareButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (menuCallback != null) {
                    menuCallback.onShareClick();
                }
            }
        });

        // Starts the emoji button in state 1, so taps show the forbidden toast until a host calls
        // setCurrentEmojiState(0).
        setCurrentEmojiState(1);
    }

    private void bindInputViews(View contentView) {
        inputLayout = contentView.findViewById(R.id.input_layout);
        inputEdit = contentView.findViewById(R.id.input);
        sendButton = contentView.findViewById(R.id.send);
        // Focus changes and taps both report through onToggle; a tap reports true even when the
        // field already has focus.
        inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (inputCallback != null) {
                    inputCallback.onToggle(hasFocus);
                }
            }
        });
        inputEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputCallback != null) {
                    inputCallback.onToggle(true);
                }
            }
        });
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
                // On a deletion while mentions exist, the whole last nickname is removed at once
                // if the old text ended with it and the new text keeps everything before it.
                // Example: nickname "Ann", text "hi Ann" shrinks to "hi An"; the prefix "hi "
                // matches, so the field becomes "hi " and the mention is dropped.
                if (s.length() < lastLength && selectedAtUsers.size() > 0) {
                    LiveAtUser atUser = selectedAtUsers.get(selectedAtUsers.size() - 1);
                    if (lastText.endsWith(atUser.nickname) && s.toString().startsWith(
                            lastText.substring(0, lastText.length() - atUser.nickname.length()))) {
                        selectedAtUsers.remove(atUser);
                        String text = lastText.substring(0, lastText.length() - atUser.nickname.length());
                        // setText runs this watcher again on the trimmed text, and that nested
                        // pass is what reports it to onText; the return then ends the outer pass.
                        inputEdit.setText(text);
                        inputEdit.setSelection(CollectionUtils.isNotEmpty(text) ? text.length() : 0);
                        return;
                    }
                }
                if (inputCallback != null) {
                    // Empty text is not reported, so clearing the field sends no onText.
                    if (!TextUtils.isEmpty(s)) {
                        inputCallback.onText(s.toString());
                    }
                }
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (inputCallback != null) {
                    // The callback gets the text and a copy of the mentions, then both are
                    // cleared; with no callback nothing is sent or cleared. Returning true
                    // consumes every editor action.
                    inputCallback.onCommand(inputEdit.getText().toString(), new ArrayList<>(selectedAtUsers));
                    inputEdit.setText("");
                    selectedAtUsers.clear();
                }
                return true;
            }
        });
        // The keyboard listener is installed only when the context is an Activity; with other
        // contexts the bar does not return to COMMON on its own.
        if (getContext() instanceof Activity) {
            KeyboardUtils.setKeyboardListener((Activity) getContext(), new KeyboardUtils.KeyboardListener() {
                                                  @Override
                                                  public void onKeyboardShown(int keyboardHeight) {
                                                  }

                                                  @Override
                                                  public void onKeyboardHidden(int keyboardHeight) {
                                                      // Switches back to COMMON 50 ms after the keyboard
                                                      // hides, posted on this view; when already in COMMON
                                                      // the switch does nothing.
                                                      postDelayed(new Runnable() {
                                                          @Override
                                                          public void run() {
                                                              setInputType(IMInputType.COMMON);
                                                          }
                                                      }, 50);
                                                  }
                                              }
            );
        }
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (inputCallback != null) {
                    inputCallback.onCommand(inputEdit.getText().toString(), new ArrayList<>(selectedAtUsers));
                    inputEdit.setText("");
                    selectedAtUsers.clear();
                }
            }
        });
    }

    private void showPanel(final View panel) {
        // Acts only on a panel that is not yet visible; it is made visible before the animation
        // starts so the slide-in is drawn.
        if (panel != null && panel.getVisibility() != VISIBLE) {
            if (inAnimation == null) {
                inAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_bottom_in);
            }
            inAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            panel.setVisibility(VISIBLE);
            panel.startAnimation(inAnimation);
        }
    }

    /**
     *  音乐旋转动画
     */
    private void startMusicRotation() {
        // Cancelling and resetting first means repeated starts do not leave two animators running.
        stopMusicRotation();
        rotateAnimator = ValueAnimator.ofFloat(0f, 360f);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (musicButton != null) {
                    musicButton.setRotation(value);
                }
            }
        });
        // One full turn every 2000 ms, restarting from 0 indefinitely, with a linear interpolator
        // for constant speed.
        rotateAnimator.setDuration(2000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     *  停止音乐旋转
     */
    private void stopMusicRotation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        if (musicButton != null) {
            // Puts the icon back upright so a cancelled spin does not leave it tilted.
            musicButton.setRotation(0);
        }
    }

    public int getLastSpeakState() {
        return lastSpeakState;
    }

    /**
     *  Adds a mentioned user to the input text.
     */
    public void addAtUser(LiveAtUser atUser) {
        // Goes to the dialog's static buffer, not this view's field or selectedAtUsers, so the
        // mention appears in the next LiveInputDialog that is created.
        LiveInputDialog.addAtUser(atUser);
    }

    public IMInputType getInputType() {
        return inputType;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite spin once the view leaves the window.
        stopMusicRotation();
    }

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
     *  设置所有回调
     */
    public void setAllCallback(LiveInputListener callback) {
        // One listener fills both roles, so LiveInputListener must be usable both as an
        // InputCallback and as a PanelCallback.
        setInputCallback(callback);
        setMenuCallback(callback);
    }

    public void setCurrentEmojiState(int emojiState) {
        this.emojiState = emojiState;
        // Only 0 shows the on icon; 1 and 2 share the off icon.
        if (emojiState == 0) {
            emojiButton.setImageResource(R.drawable.im_live_input_menu_emoji_on);
        } else {
            emojiButton.setImageResource(R.drawable.im_live_input_menu_emoji_off);
        }
    }

    public void setCurrentMusicState(int state) {
        this.musicState = state;
        // 0 shows the start icon and stops the spin; any other value shows the playing icon and
        // restarts the spin.
        if (state == 0) {
            musicButton.setImageResource(R.drawable.im_live_input_menu_music_start);
            stopMusicRotation();
        } else {
            musicButton.setImageResource(R.drawable.im_live_input_menu_music_playing);
            startMusicRotation();
        }
    }

    /**
     * Applying 2 saves the current state, e.g. 1, and shows forbidden. The next non-2 call finds 2
     * differing from the saved 1 and restores 1, ignoring its argument; only when the two already
     * match does the argument become both values. Applying 2 twice saves 2 itself, so the earlier
     * value is lost.
     */
    public void setCurrentSpeakState(int state) {
        if (state == 2) {
            lastSpeakState = speakState;
            speakState = state;
        } else {
            if (speakState != lastSpeakState) {
                speakState = lastSpeakState;
            } else {
                lastSpeakState = state;
                speakState = state;
            }
        }

        if (speakState == 0) {
            speakButton.setImageResource(R.drawable.im_live_input_menu_speak_on);
        } else if (speakState == 1) {
            speakButton.setImageResource(R.drawable.im_live_input_menu_speak_off);
        } else {
            speakButton.setImageResource(R.drawable.im_live_input_menu_speak_forbidden);
        }
    }

    public void setCurrentVoiceState(int voiceState) {
        this.voiceState = voiceState;
        if (voiceState == 0) {
            voiceButton.setImageResource(R.drawable.im_live_input_menu_voice_on);
        } else {
            voiceButton.setImageResource(R.drawable.im_live_input_menu_voice_off);
        }
    }

    public void setEmojiPanel(IMLiveEmojiPanel panel) {
        emojiPanel = panel;
    }

    public void setGiftPanel(IMLiveGiftPanel panel) {
        this.giftPanel = panel;
    }

    public void setInputCallback(InputCallback callback) {
        this.inputCallback = callback;
    }

    public void setInputType(IMInputType inputType) {
        // Requests for the current mode are ignored, so each branch runs once per change.
        if (this.inputType != inputType) {
            this.inputType = inputType;
            switch (inputType) {
                case COMMON:
                    commonLayout.setVisibility(VISIBLE);
                    inputLayout.setVisibility(GONE);

                    hidePanel(emojiPanel);
                    hidePanel(giftPanel);
                    hideKeyboard();
                    break;

                case INPUT:
                    // INVISIBLE keeps the common bar's space in the layout while the dialog covers
                    // it.
                    commonLayout.setVisibility(INVISIBLE);

                    hidePanel(emojiPanel);
                    hidePanel(giftPanel);
                    // The dialog gets the inputCallback held now; a callback set later does not
                    // reach an already built dialog.
                    inputDialog = new LiveInputDialog(getContext(), R.style.IMLiveEditDialog, true);
                    inputDialog.setInputCallback(inputCallback);
                    inputDialog.show();
                    break;

                case EMOJI:
                    commonLayout.setVisibility(INVISIBLE);
                    inputLayout.setVisibility(GONE);

                    showPanel(emojiPanel);
                    hidePanel(giftPanel);
                    hideKeyboard();
                    break;

                case GIFT:
                    commonLayout.setVisibility(INVISIBLE);
                    inputLayout.setVisibility(GONE);

                    // Setting GONE first makes the following hidePanel find the panel not visible,
                    // so the emoji panel disappears without its slide-out.
                    emojiPanel.setVisibility(GONE);
                    hidePanel(emojiPanel);
                    showPanel(giftPanel);
                    hideKeyboard();
                    break;
            }
        }
    }

    public void setMenuCallback(PanelCallback callback) {
        this.menuCallback = callback;
    }

    /**
     *  设置声音播放按钮是否可见
     */
    public void setMusicButtonVisible(boolean visible) {
        // The spacer follows the button so hiding the button also removes its gap.
        if (visible) {
            musicButton.setVisibility(VISIBLE);
            musicSpace.setVisibility(VISIBLE);
        } else {
            musicButton.setVisibility(GONE);
            musicSpace.setVisibility(GONE);
        }
    }

    public void setVip(boolean isVip) {
    }
}
