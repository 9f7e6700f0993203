/*
 * Builds and drives one tappable sic bo betting area. create assembles a sprite, a KeyPad touch
 * region and text labels for the small, big or panther area. Callers then push display state into
 * it through setOdds, setTotal, addMyBet, setHighlighted and reset. A touch on the KeyPad reaches
 * handleKey, which forwards the press to the registered BetAreaListener. myBetAmount is the only
 * running value kept here; the other setters overwrite label text outright.
 */
package com.live.game.games.sicbo;

import app.ui.KeyPad;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.model.bean.g1000.BetArea;
import com.live.game.model.bean.g1000.BetConfigBean;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import java.util.Locale;

public class BetAreaButton extends Node implements KeyPad.KeyHandler {

    private BetAreaListener listener;

    /**
     * Area code that create compares against the BetArea codes; getAreaId returns it unchanged.
     */
    private int betArea;
    /**
     * Running sum of this player's bets on the area, grown by addMyBet and zeroed by reset.
     */
    private long myBetAmount = 0;
    private SimpleTextNode totalLabel;
    private SimpleTextNode myBetLabel;
    private SimpleTextNode oddsLabel;
    private KeyPad chipCounter;
    private SpriteNode areaImage;

    /**
     * Returns null when the shared UI atlas or the area frame cannot be loaded, so callers must
     * check the result. Area codes other than small, big and panther get no position and no name
     * text but are still built.
     */
    public static BetAreaButton create(int betArea) {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame frame = atlas.getFrame("images/toubao_UI_g.png");
        if (frame == null) {
            return null;
        }
        SpriteNode node = SpriteNode.createWithFrame(frame);
        BetAreaButton bab = new BetAreaButton();
        bab.betArea = betArea;
        if (betArea == BetArea.kBetSmall.code) {
            bab.setPosition(247, 224.5f);
        } else if (betArea == BetArea.kBetBig.code) {
            bab.setPosition(545, 224.5f);
        } else if (betArea == BetArea.kBetPanther.code) {
            bab.setPosition(395, 396.5f);
        }
        // The 270 by 156 KeyPad is the touch target. It is added before the sprite, and the sprite
        // is made untouchable below, so presses reach the KeyPad and come back through handleKey.
        bab.chipCounter = new KeyPad(270, 156);
        bab.chipCounter.setKeyHandler(bab);
        bab.addChild(bab.chipCounter);

        bab.addChild(node);
        bab.areaImage = node;
        node.setTouchable(false);

        // Both amount labels use font size 40 scaled by half. The total sits at y -61 and the
        // player's own bet at y 62, on opposite sides of the centre.
        bab.totalLabel = new SimpleTextNode();
        bab.addChild(bab.totalLabel);
        bab.totalLabel.setY(-61);
        bab.totalLabel.setBold(true);
        bab.totalLabel.setText("0");
        bab.totalLabel.setFontSize(40);
        bab.totalLabel.setScale(0.5f, 0.5f);

        bab.myBetLabel = new SimpleTextNode();
        bab.addChild(bab.myBetLabel);
        bab.myBetLabel.setY(62);
        bab.myBetLabel.applyColor(RgbaColor.fromHex(0xf2f599));
        bab.myBetLabel.setBold(true);
        bab.myBetLabel.setText("0");
        bab.myBetLabel.setFontSize(40);
        bab.myBetLabel.setScale(0.5f, 0.5f);

        SimpleTextNode nameLabel = new SimpleTextNode();
        nameLabel.setBold(true);
        nameLabel.applyColor(RgbaColor.fromHex(0x71c5b4));
        nameLabel.setFontSize(60);
        nameLabel.setScale(0.5f, 0.5f);
        nameLabel.setPosition(-50, -12);
        bab.addChild(nameLabel);

        bab.oddsLabel = new SimpleTextNode();
        bab.oddsLabel.setBold(true);
        bab.oddsLabel.applyColor(RgbaColor.fromHex(0x71c5b4));
        bab.oddsLabel.setFontSize(60);
        bab.oddsLabel.setScale(0.5f, 0.5f);
        bab.oddsLabel.setPosition(56, -8);
        bab.addChild(bab.oddsLabel);

        // Small and big get an extra line of localized text at y 26. Panther has none, so its name
        // and odds are moved to stack on the centre line instead, with the name at y -16 and the
        // odds at y 30.
        if (betArea == BetArea.kBetBig.code || betArea == BetArea.kBetSmall.code) {
            SimpleTextNode takesAllLabel = new SimpleTextNode();
            takesAllLabel.setBold(true);
            takesAllLabel.applyColor(RgbaColor.fromHex(0x71c5b4));
            takesAllLabel.setFontSize(42);
            takesAllLabel.setScale(0.5f, 0.5f);
            takesAllLabel.setText(GameAssetLoader.getI18nString("string_sicbo_panther_takes_all"));
            takesAllLabel.setY(26);
            bab.addChild(takesAllLabel);
        } else if (betArea == BetArea.kBetPanther.code) {
            nameLabel.setFontSize(54);
            nameLabel.setPosition(0, -16);
            bab.oddsLabel.setPosition(0, 30);
        }
        if (betArea == BetArea.kBetBig.code) {
            nameLabel.setText(GameAssetLoader.getI18nString("string_sicbo_big"));
        } else if (betArea == BetArea.kBetSmall.code) {
            nameLabel.setText(GameAssetLoader.getI18nString("string_sicbo_small"));
        } else if (betArea == BetArea.kBetPanther.code) {
            nameLabel.setText(GameAssetLoader.getI18nString("string_sicbo_panther"));
        }
        return bab;
    }

    /**
     * Adds to the running total rather than replacing it, so calls of 100 and then 500 show the
     * abbreviation of 600; reset is the only way back to zero.
     */
    public void addMyBet(long amount) {
        myBetAmount += amount;
        if (myBetLabel != null) {
            myBetLabel.setText(CoinCounter.abbreviate(myBetAmount));
        }
    }

    /**
     * Clears the player's amount and both labels, and turns the sprite's touchable flag off, the
     * same state that setHighlighted(false) leaves.
     */
    public void reset() {
        myBetAmount = 0;
        if (areaImage != null) {
            areaImage.setTouchable(false);
        }
        if (totalLabel != null) {
            totalLabel.setText("0");
        }
        if (myBetLabel != null) {
            myBetLabel.setText("0");
        }
    }

    public int getAreaId() {
        return betArea;
    }

    /**
     * A null config leaves the previous odds text in place. Locale.ENGLISH keeps the digits ASCII,
     * so odds of 2 read X2.
     */
    public void setOdds(BetConfigBean betconfig) {
        if (betconfig == null) {
            return;
        }
        if (oddsLabel != null) {
            String text = String.format(Locale.ENGLISH, "X%d", betconfig.odds);
            oddsLabel.setText(text);
        }
    }

    /**
     * Only flips the sprite's touchable flag, the same flag that reset clears.
     */
    public void setHighlighted(boolean hi) {
        areaImage.setTouchable(hi);
    }

    public void setListener(BetAreaListener listener) {
        this.listener = listener;
    }

    public void setTotal(long amount) {
        if (totalLabel != null) {
            totalLabel.setText(CoinCounter.abbreviate(amount));
        }
    }

    /**
     * Action 0 counts as the press: it notifies the listener, if one is set, and consumes the
     * event by returning true even without a listener. Every other action returns false.
     */
    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent event, int action) {
        if (action == 0) {
            if (listener != null) {
                listener.onAreaClicked(this);
            }
            return true;
        }
        return false;
    }

    public interface BetAreaListener {
        void onAreaClicked(BetAreaButton btn);
    }
}
