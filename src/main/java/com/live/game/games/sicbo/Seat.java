/*
 * Builds one player seat from the UI atlas: a touch pad the size of the seat background, a default
 * avatar, a name label and a sprite-digit chip label, and returns null when the atlas fails to
 * load. A touch with key code 0 on the pad is passed to the seat's listener. setAvatar loads a
 * picture asynchronously and lays it over the default avatar as the bubble. showWinDelta starts a
 * fade of the chip label that afterUpdate advances frame by frame: a 0.1 s fade-in, a hold of just
 * over 2 s, then a 0.2 s fade-out back to idle.
 */
package com.live.game.games.sicbo;

import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.TextureHelper;
import com.live.game.games.widgets.CoinCounter;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.RenderTask;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import app.graphics.Easing;
import app.ui.KeyPad;
import app.ui.SpriteLabel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 座位
 */
public class Seat extends Node implements KeyPad.KeyHandler {
    public interface SeatClickListener {
        void onSeatClick(Seat seat);
    }
    /**
     * SeatPanel.findSeatByUid never matches a uid of 0, so 0 marks a seat with no player.
     */
    private long uid;
    private int seatIndex;
    /**
     * bubble is the loaded avatar picture drawn over the default avatar; setBubble keeps at most
     * one.
     */
    private SpriteNode avatar, bubble;
    private SimpleTextNode nameLabel;
    private SpriteLabel chipCounter;
    // 0 idle, 1 fade in, 2 hold, 3 fade out
    private int state = 0;
    /**
     * Seconds spent in the current animation state; each state change resets it to 0.
     */
    private float stateTime;

    private SeatClickListener listener;

    public static Seat create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        TextureFrame topBackground = null, defaultAvatar = null;
        SpriteLabel chipCounter = null;
        if(atlas != null) {
            topBackground = atlas.getFrame("images/toubao_TOPUI1.png");
            defaultAvatar = atlas.getFrame("images/avatar.png");
            List<TextureFrame> digitFrames = new ArrayList<>();
            // Each character pairs with the frame images/jin_<char>.png, added in the same order
            // as the charset passed to the builder.
            final String chars = "0123456789,+KMBT";
            for(int i=0;i<chars.length();i++){
                digitFrames.add(atlas.getFrame(String.format(Locale.ENGLISH,"images/jin_%s.png", chars.charAt(i))));
            }
            SpriteLabel.LabelBuilder builder = SpriteLabel.newBuilder();
            builder.setCharset(chars);
            builder.setFrames(digitFrames);
            chipCounter = builder.build();
        }
        Seat seat = null;
        if(atlas != null){
            seat = new Seat();
            if(topBackground != null) {
                // touch area covering the seat background
                KeyPad bgKeyPad = new KeyPad(topBackground.getWidth(), topBackground.getHeight());
                seat.addChild(bgKeyPad);
                // The pad sends its touches to this seat's handleKey.
                bgKeyPad.setKeyHandler(seat);
            }

            if(defaultAvatar != null) {
                seat.avatar = SpriteNode.createWithFrame(defaultAvatar);
                // Same y offset as the bubble in setBubble, so a loaded picture sits exactly over
                // the default avatar.
                seat.avatar.setY(-7);
                seat.addChild(seat.avatar);
            }

            seat.nameLabel = new SimpleTextNode();
            seat.nameLabel.setFontSize(34);
            seat.nameLabel.setScale(0.5f, 0.5f);
            seat.nameLabel.applyColor(RgbaColor.fromHex(0xF2F599));
            seat.nameLabel.setY(35);
            seat.addChild(seat.nameLabel);

            seat.chipCounter = chipCounter;
            // chipCounter cannot be null here because it was built inside the same atlas check
            // above. Z-order 10 draws it above children with a lower order.
            chipCounter.setZOrder(10);
            seat.chipCounter.setScale(0.5f, 0.5f);
            seat.chipCounter.setX(45);
            seat.chipCounter.setAlign(1);
            seat.addChild(chipCounter);
        }
        return seat;
    }

    private Seat(){}

    /**
     * A null sprite is ignored and the current bubble stays. Otherwise the old bubble is removed
     * before the new one is added, and the default avatar underneath stops taking touches.
     */
    private void setBubble(SpriteNode bubble){
        if(bubble == null) return;
        if(this.bubble != null){
            removeChild(this.bubble);
            this.bubble = null;
        }
        this.bubble = bubble;
        bubble.setAnchor(70, 70);
        this.bubble.setY(-7);
        addChild(this.bubble);
        if(avatar != null){
            avatar.setTouchable(false);
        }
    }

    public int getSeatIndex(){
        return seatIndex;
    }

    public long getUid(){
        return this.uid;
    }

    /**
     * Touch on the default avatar is turned back on first; when the load delivers a sprite,
     * setBubble replaces any earlier bubble and turns that touch off again.
     */
    public void setAvatar(String avatarUrl){
        if(avatar != null){
            avatar.setTouchable(true);
        }

        TextureHelper.loadTextureAsync(avatarUrl, true, new TextureHelper.TextureCallback() {
            @Override
            public void onTexture(SpriteNode spriteNode) {
                setBubble(spriteNode);
            }
        });
    }

    public void setSeatIndex(int seatIndex){
        this.seatIndex = seatIndex;
    }

    public void setListener(SeatClickListener listener){
        this.listener = listener;
    }


    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String name) {
        // An empty or null name only disables touch on the label, so the previous name text stays
        // visible.
        if(name == null || name.length() == 0){
            nameLabel.setTouchable(false);
            return;
        }
        nameLabel.setTouchable(true);
        final String formattedName = (String) SimpleTextNode.ellipsize(name, 17, 80);
        // the text is applied on the render thread
        JoystickWindow renderer = GameManager.getInstance().getRenderer();
        // Without a renderer no task is posted and the new name is never applied.
        if(renderer != null){
            renderer.postTask(new RenderTask() {
                @Override
                public void run() {
                    nameLabel.setText(formattedName);
                }
            });
        }
    }

    /**
     * Alpha is reset and running actions are cleared, so a call during an animation restarts it
     * from fade-in with the new text.
     */
    public void showWinDelta(int winAmount){
        if(chipCounter != null) {
            chipCounter.setAlpha(0);
            chipCounter.clearActions();
            chipCounter.setText("+"+ CoinCounter.abbreviate(winAmount));

            state = 1;
            stateTime = 0;
        }
    }

    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent event, int keyCode) {
        // Only key code 0 is consumed; it returns true even when no listener is set.
        if(keyCode == 0){
            if(listener != null){
                listener.onSeatClick(this);
            }
            return true;
        }
        return false;
    }

    @Override
    public void afterUpdate(float interval) {
        if(state == 0) return;
        stateTime += interval;
        float r = 1f;
        switch (state) {
            case 1: {
                // Clamping to exactly 0.1 lets the equality test below fire. With 0.06 s frames:
                // the first frame gives alpha 0.6; the second gives 0.12, clamped to 0.1, so alpha
                // is 1 and the state moves to hold.
                if (stateTime > 0.1f) {
                    stateTime = 0.1f;
                }
                r = Easing.LINEAR.interpolate(stateTime, 0f, 1f, 0.1f);
                chipCounter.setAlpha(r);
                if (stateTime == 0.1f) {
                    stateTime = 0f;
                    state = 2;
                }
                break;
            }
            case 2: {
                // Time beyond 2 s is dropped because stateTime is reset to 0 rather than reduced.
                if(stateTime > 2){
                    stateTime = 0f;
                    state = 3;
                }
                break;
            }
            case 3: {
                if (stateTime > 0.2f) {
                    stateTime = 0.2f;
                }
                // Starts at 1 and changes by -1, so alpha falls linearly to 0 over 0.2 s.
                r = Easing.LINEAR.interpolate(stateTime, 1f, -1f, 0.2f);
                chipCounter.setAlpha(r);
                if (stateTime == 0.2f) {
                    stateTime = 0f;
                    state = 0;
                    chipCounter.setAlpha(0);
                }
                break;
            }
        }
    }
}
