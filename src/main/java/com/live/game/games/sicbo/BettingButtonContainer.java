/*
 * Builds the row of four chip-denomination buttons plus a repeat-bet button, and keeps the chosen
 * denomination in the shared SicBoBetHistory. Selecting a rank writes both the rank index and its
 * bet amount into SicBoBetHistory. A tap also stores the index in shared preferences, so
 * restoreRank can bring it back on the next create. The repeat button only forwards to a
 * RebetListener; every button reports through onClick and is told apart by the id set in create.
 */
package com.live.game.games.sicbo;

import android.content.SharedPreferences;
import android.graphics.PointF;

import app.log.Logger;
import app.ui.JoystickView;
import app.ui.TouchableWidget;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.data.SicBoBetHistory;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.e.GameManager;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BettingButtonContainer extends Node implements JoystickView.OnClickListener {

    /**
     * Parallel to rankButtons: entry i is the chip icon placed over button i, and selectRank makes
     * only the selected one touchable.
     */
    private List<SpriteNode> chipIcons;
    private List<JoystickView> rankButtons;
    private JoystickView rebetButton;
    private RebetListener listener;
    private BettingButtonContainer() {
        this.chipIcons = new ArrayList<>();
        this.rankButtons = new ArrayList<>();
    }

    /**
     * Returns null if the atlas or the chip icon frame is missing. Buttons sit 109 units apart
     * from x 239.5, so the four land at 239.5, 348.5, 457.5 and 566.5, with the repeat button
     * after them at 686.5.
     */
    public static BettingButtonContainer create() {
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1005/atlas/ui.json");
        if (atlas == null) {
            return null;
        }
        TextureFrame chipFrame = atlas.getFrame("images/toubao_UI_couma5.png");
        if (chipFrame == null) {
            return null;
        }
        BettingButtonContainer container = new BettingButtonContainer();
        float p = 239.5f;
        float chipY = 555.5f;
        float btnY = 568f;
        int size = 4;
        for (int i = 0; i < size; i++) {
            String normal = String.format(Locale.ENGLISH, "images/toubao_UI_couma%da.png", i + 1);
            String pressed = String.format(Locale.ENGLISH, "images/toubao_UI_couma%db.png", i + 1);

            JoystickView.JoystickBuilder builder = JoystickView.newBuilder();
            builder.addFrame(TouchableWidget.FLAG_NONE, atlas.getFrame(normal));
            builder.addFrame(TouchableWidget.FLAG_DISABLED, atlas.getFrame(pressed));

            JoystickView button = builder.build();
            button.setPosition(p + i * 109, btnY);
            container.addChild(button);
            container.rankButtons.add(button);

            // Ids 1 to 4 become rank indexes 0 to 3 in onClick (id minus 1); id 5 is kept for the
            // repeat button.
            button.setId(i + 1); // 从1开始
            button.setOnClickListener(container);

            SpriteNode ci = SpriteNode.createWithFrame(chipFrame);
            ci.setPosition(p + i * 109, chipY);
            ci.setTouchable(false);
            container.addChild(ci);
            container.chipIcons.add(ci);
        }

        JoystickView.JoystickBuilder rebetBuilder = JoystickView.newBuilder();
        rebetBuilder.addFrame(TouchableWidget.FLAG_NONE, atlas.getFrame("images/toubao_UI3.png"));
        rebetBuilder.addFrame(TouchableWidget.FLAG_DISABLED, atlas.getFrame("images/toubao_UI3_B.png"));

        container.rebetButton = rebetBuilder.build();
        container.rebetButton.setId(5);
        container.rebetButton.setPosition(686.5f, btnY - 2);
        container.addChild(container.rebetButton);
        container.rebetButton.setOnClickListener(container);

        SimpleTextNode nl = new SimpleTextNode();
        nl.setText(GameAssetLoader.getI18nString("string_sicbo_repeat"));
        nl.setBold(true);
        nl.setFontSize(52);
        nl.setScale(0.5f, 0.5f);
        nl.setPosition(686.5f, btnY - 2);
        container.addChild(nl);

        // Applies the saved rank, or rank 0 when nothing valid is stored, so SicBoBetHistory holds
        // a denomination as soon as the container exists.
        container.restoreRank(0);
        return container;
    }

    /**
     * Uses the same spacing as create, so rank 2 gives (457.5, 568), the centre of the third
     * button. It reads the rank from SicBoBetHistory, so it needs no container instance.
     */
    public static PointF getSelectedRankPosition() {
        float x = 239.5f;
        int rank = SicBoBetHistory.getInstance().getSelectedRank();
        return new PointF(x + rank * 109, 568);
    }

    /**
     * Out-of-range indexes are logged and change nothing. Indexes 1, 2 and 3 map to 100, 1000 and
     * 10000, and index 0 falls through to the default of 10.
     */
    private void selectRank(int index) {
        if (index < 0 || index >= rankButtons.size()) {
            Logger.error("BettingButtonContainer", "invalid index", index);
            return;
        }
        SicBoBetHistory.getInstance().setSelectedRank(index);

        long amount;
        if (index == 1) {
            amount = 100;
        } else if (index == 2) {
            amount = 1000;
        } else if (index == 3) {
            amount = 10000;
        } else {
            amount = 10; // 默认赋值10
        }

        SicBoBetHistory.getInstance().setSelectedAmount(amount);

        for (int i = 0; i < chipIcons.size(); i++) {
            SpriteNode sn = chipIcons.get(i);
            sn.setTouchable(index == i);
        }
    }

    public void setListener(RebetListener listener) {
        this.listener = listener;
    }

    public void setRebetEnabled(boolean enabled) {
        rebetButton.setEnabled(enabled);
    }

    /**
     * A stored -1, which is the default when the key is absent, or any value outside the button
     * range is ignored in favour of defaultIndex; defaultIndex is also used when there are no
     * preferences.
     */
    public void restoreRank(int defaultIndex) {
        SharedPreferences preferences = GameManager.getInstance().getPreferences();
        if (preferences != null) {
            int index = preferences.getInt("PREF_BET_RANK", -1);
            if (index >= 0 && index < rankButtons.size()) {
                defaultIndex = index;
            }
        }
        selectRank(defaultIndex);
    }

    /**
     * Rank taps persist the new index and then play sound index 9, the button click in
     * SicBoSoundManager's load order. Repeat taps neither persist anything nor play a sound.
     */
    @Override
    public void onClick(JoystickView button) {
        if (button.getId() == 5) {
            if (listener != null) {
                listener.onRebet();
            }
        } else {
            int newIndex = button.getId() - 1;
            selectRank(newIndex);
            SharedPreferences preferences = GameManager.getInstance().getPreferences();
            if (preferences != null) {
                // apply writes asynchronously, so the caller is not blocked; the new rank is
                // already in SicBoBetHistory by this point.
                preferences.edit().putInt("PREF_BET_RANK", newIndex).apply();
            }
            SicBoSoundManager.getInstance().playSound(9);
        }
    }

    public interface RebetListener {
        void onRebet();
    }
}
