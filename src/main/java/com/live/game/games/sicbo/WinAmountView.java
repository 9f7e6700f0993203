/*
 * Shows a won amount in sprite digits over a background frame. create returns null if the atlas,
 * the background or the comma frame is missing. showAmount formats the amount, makes both the
 * panel and the digits transparent and starts afterUpdate's sequence: the panel fades in over 0.16
 * s, then the digits over 0.16 s, then the view holds for just over 1.84 s, disables touch and
 * goes idle, about 2.16 s in all. Alpha is not reset at the end; only touch is turned off.
 */
package com.live.game.games.sicbo;

import com.live.game.games.GameAssetLoader;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import app.graphics.Easing;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WinAmountView extends Node {
    private SpriteLabel amountCounter;

    // 0 idle, 1 fade in view, 2 fade in amount, 3 hold then hide
    private int state = 0;
    private float stateTime;

    private WinAmountView(){}

    public static WinAmountView create(){
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if(atlas == null) return null;
        TextureFrame frame = atlas.getFrame("images/toubao_UI11.png");
        if(frame == null) return null;
        List<TextureFrame> digitFrames = new ArrayList<>();
        // Missing digit frames are skipped rather than ending creation; only a missing comma frame
        // makes create return null.
        for(int i=0;i<10;i++){
            TextureFrame digitFrame = atlas.getFrame(String.format(Locale.ENGLISH,"images/jin_%d.png", i));
            if(digitFrame != null){
                digitFrames.add(digitFrame);
            }
        }
        TextureFrame commaFrame = atlas.getFrame("images/jin_,.png");
        if(commaFrame == null) return null;
        digitFrames.add(commaFrame);
        if(digitFrames.isEmpty()) return null;
        WinAmountView winAmountView = new WinAmountView();
        winAmountView.addChild(SpriteNode.createWithFrame(frame));
        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        builder.setCharset("0123456789,");
        builder.setFrames(digitFrames);
        winAmountView.amountCounter = builder.build();
        // The digits sit 64 units down from the panel origin, and negative spacing draws them
        // closer together.
        winAmountView.amountCounter.setY(64);
        winAmountView.amountCounter.setSpacing(-4);
        winAmountView.addChild(winAmountView.amountCounter);

        winAmountView.setTouchable(false);
        winAmountView.setPosition(398,246);
        return winAmountView;
    }

    /**
     * Only touch is disabled. State and alpha are unchanged, so a running sequence keeps
     * animating.
     */
    public void hide(){
        setTouchable(false);
    }

    /**
     * Starting again mid-sequence restarts from the panel fade-in. The panel's alpha field is set
     * directly to 0 alongside the digits' setAlpha(0).
     */
    public void showAmount(long amount){
        stateTime = 0f;
        state = 1;
        setTouchable(true);
        amountCounter.setAlpha(0);
        alpha = 0;
        amountCounter.setText(CoinCounter.format(amount));
    }

    @Override
    public void afterUpdate(float interval) {
        float r = 1f;
        // stateTime keeps growing while idle; showAmount resets it before the next run.
        stateTime += interval;
        switch (state) {
            case 1: {
                // Clamping to exactly 0.16 lets the equality test below move to the next stage.
                if (stateTime > 0.16f) {
                    stateTime = 0.16f;
                }
                r = Easing.LINEAR.interpolate(stateTime, 0f, 1f, 0.16f);
                setAlpha(r);
                if (stateTime == 0.16f) {
                    state = 2;
                    stateTime = 0;
                }
                break;
            }
            case 2: {
                if (stateTime > 0.16f) {
                    stateTime = 0.16f;
                }
                r = Easing.LINEAR.interpolate(stateTime, 0f, 1f, 0.16f);
                amountCounter.setAlpha(r);
                if(stateTime  == 0.16f){
                    state = 3;
                    stateTime = 0;
                }
                break;
            }
            case 3: {
                // Holds until more than 1.84 s have passed, then disables touch and returns to
                // idle.
                if(stateTime > 1.84f){
                    state = 0;
                    stateTime = 0;
                    setTouchable(false);
                }
                break;
            }
        }
    }
}
