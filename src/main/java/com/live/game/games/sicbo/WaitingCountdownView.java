/*
 * Shows a rest countdown panel: a background sprite and a label with a localized tip followed by
 * the remaining seconds. start sets the remaining time, enables touch and runs a 0.6 s back-out
 * fade-in. afterUpdate counts the time down every frame in any state, stops at zero and rewrites
 * the label each frame. hide returns the view to idle and disables touch without changing its
 * alpha.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import app.graphics.Easing;

import java.util.Locale;

public class WaitingCountdownView extends Node {
    private SimpleTextNode label;
    private SpriteNode background;
    private float remainingSeconds = 0f;

    // 0 idle, 1 fade in, 2 shown, 3 fade out
    private int state = 0;
    private float stateTime;

    private WaitingCountdownView(){}

    private void show(){
        setTouchable(true);
        state = 1;
        stateTime = 0f;
    }

    public static WaitingCountdownView create(){
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if(atlas == null) return null;
        TextureFrame frame = atlas.getFrame("images/toubao_UI6.png");
        if(frame == null) return null;
        WaitingCountdownView countdownDialog = new WaitingCountdownView();
        countdownDialog.background = SpriteNode.createWithFrame(frame);
        countdownDialog.background.setAnchor(507, 121);
        countdownDialog.addChild(countdownDialog.background);
        countdownDialog.label = new SimpleTextNode();
        countdownDialog.label.applyColor(RgbaColor.fromHex(0xF7C769));
        countdownDialog.label.setFontSize(68);
        countdownDialog.label.setScale(0.5f, 0.5f);
        countdownDialog.addChild(countdownDialog.label);
        countdownDialog.setPosition(375, 310);
        countdownDialog.setTouchable(false);
        return countdownDialog;
    }

    /**
     * Whole seconds plus one are shown, so 2.3 s left reads "3s" and 0 reads "1s". Locale.ENGLISH
     * keeps the digits ASCII.
     */
    private void refreshLabel(){
        if(label == null) return;
        String tip = GameAssetLoader.getI18nString("string_sicbo_take_a_rest");
        label.setText(String.format(Locale.ENGLISH, "%s %ds", tip, (int)remainingSeconds + 1));
    }

    /**
     * Alpha is left as it is; start sets it back to 0 before the next fade-in.
     */
    public void hide(){
        state = 0;
        stateTime = 0f;
        setTouchable(false);
    }

    /**
     * Alpha is set to 0 before the first frame runs, so the fade-in starts fully transparent.
     */
    public void start(float seconds){
        show();
        setAlpha(0);
        this.remainingSeconds = seconds;
        refreshLabel();
    }

    @Override
    public void afterUpdate(float interval) {
        float r = 1f;
        stateTime += interval;

        // The countdown and label update run every frame, even while idle, so the text stays
        // current whatever the state.
        remainingSeconds -= interval;
        if(remainingSeconds < 0){
            remainingSeconds = 0;
        }
        refreshLabel();

        switch (state) {
            case 1: {
                // Clamping to exactly 0.6 lets the equality test below end the fade-in.
                if (stateTime > 0.6f) {
                    stateTime = 0.6f;
                }
                // Back-out easing can overshoot past 1 before it settles at full alpha.
                r = Easing.BACK_OUT.interpolate(stateTime, 0f, 1f, 0.6f);
                setAlpha(r);
                if (stateTime == 0.6f) {
                    stateTime = 0f;
                    state = 2;
                }
                break;
            }
            case 3: {
                if (stateTime > 0.2f) {
                    stateTime = 0.2f;
                }
                // Cubic-out fade from 1 down to 0 over 0.2 s.
                r = Easing.CUBIC_OUT.interpolate(stateTime, 1f, -1f, 0.2f);
                setAlpha(r);
                if (stateTime == 0.2f) {
                    state = 0;
                    stateTime = 0f;
                }
            }
        }
    }
}
