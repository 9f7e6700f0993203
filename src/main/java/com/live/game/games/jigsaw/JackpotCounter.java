/*
 * Displays a non-negative count as a row of digit sprites and animates it toward a target value.
 * create loads one atlas frame per digit and attaches a SpriteLabel, returning null if the atlas,
 * any digit frame or the label is missing. setTarget and setValueImmediately keep displayedValue,
 * targetValue and the SmoothFollower in step. afterUpdate advances the follower each frame while
 * the shown value still differs from the target, and redraws the label from the follower's value.
 */
package com.live.game.games.jigsaw;

import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.Node;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import app.graphics.SmoothFollower;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class JackpotCounter extends Node {
    private SmoothFollower counter;
    private SpriteLabel numberView;
    private long displayedValue;
    private long targetValue;

    private JackpotCounter() {
        SmoothFollower.Options options = SmoothFollower.defaultOptions();
        options.initialSpeed = 2;
        options.easeEnabled = false;
        // The follower starts at 0, the same as the default of both long fields, so afterUpdate
        // does no work until a target is set.
        counter = new SmoothFollower(0, options);
    }

    public static JackpotCounter create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1007/atlas/ui.json");
        if (atlas == null) {
            return null;
        }

        final String charset = "0123456789";

        List<TextureFrame> frames = new ArrayList<>();
        // Frames are added in charset order, so the label maps character i of "0123456789" to
        // frame i; a single missing digit frame makes create return null.
        for (int i = 0; i < charset.length(); i++) {
            char c = charset.charAt(i);
            TextureFrame f = atlas.getFrame(String.format(Locale.ENGLISH, "images/jackzi_%s.png", c));
            if (f == null) {
                return null;
            }
            frames.add(f);
        }

        SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
        builder.setFrames(frames);
        builder.setCharset(charset);
        SpriteLabel label = builder.build();
        if (label == null) {
            return null;
        }

        JackpotCounter node = new JackpotCounter();
        node.addChild(label);
        node.numberView = label;

        return node;
    }

    private void updateText(long value) {
        if (numberView != null) {
            numberView.setText(Long.toString(value));
        }
    }

    /**
     * Negative values are ignored. A value below the one displayed jumps straight there, with no
     * count-down. Otherwise any count in progress is finished first, unless the new value lies
     * below its pending target, in which case counting continues up to the new value. Example: shown 100 heading to
     * 500, then setTarget(800) snaps to 500 and counts from 500 to 800.
     */
    public void setTarget(long value) {
        if (value < 0) {
            return;
        }

        if (value < displayedValue) {
            setValueImmediately(value);
            return;
        }

        if (value >= targetValue) {
            setValueImmediately(targetValue);
        }
        targetValue = value;
        counter.moveTo(value);
    }

    /**
     * Setting all three together leaves displayedValue equal to targetValue, which stops any
     * stepping in afterUpdate.
     */
    public void setValueImmediately(long value) {
        displayedValue = value;
        targetValue = value;
        counter.snapTo(value);
        updateText(value);
    }

    @Override
    public void afterUpdate(float dt) {
        // Stepping ends only when the follower's value equals targetValue exactly.
        if (displayedValue != targetValue) {
            counter.step(dt);
            displayedValue = counter.getValue();
            updateText(displayedValue);
        }
    }
}
