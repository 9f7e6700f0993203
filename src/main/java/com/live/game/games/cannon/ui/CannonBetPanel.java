/*
 * Builds the bottom betting panel from the "1004/atlas/ui.json" atlas: four cannon sprites under
 * one rotating root, a pool of eight reusable shot sprites per tier, a base that shows the bet
 * amount, and minus and plus buttons. Bet tiers arrive through setBetOptions. Clicks and
 * held-button repeats go through onClick to decreaseBet or increaseBet and then selectBet, which
 * swaps the shown cannon, rewrites the label, saves the tier index in shared preferences and
 * updates the button states. fireAt turns a touch point into an angle, turns the cannon root and
 * sends a pooled shot to that point; the shot puts itself back in its pool when the flight ends.
 * The one betIndex field ties together cannon lookup, shot pool choice and getBetValue.
 */
package com.live.game.games.cannon.ui;

import android.content.SharedPreferences;

import game.action.PairInterpolatedAction;
import game.action.PositionAction;
import game.action.TimedAction;
import app.graphics.Easing;
import app.graphics.MathUtils;
import app.ui.TouchableWidget;
import app.ui.JoystickView;
import com.live.game.R;
import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.joystick.core.ActionSequence;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.SimpleTextNode;
import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 底部炮台下注面板：4 尊炮台(按下注档 1..4)与 + / - 按钮。
 *
 * <p>功能：
 * <ul>
 *   <li>4 尊炮台，只显示当前选中档的炮台；</li>
 *   <li>+ / - 按钮切换下注档，炮台底座上显示当前下注金额；</li>
 *   <li>触摸坐标 → 炮台旋转到对应方向并发射炮弹；</li>
 *   <li>{@link #getBetValue()} 返回当前下注金额。</li>
 * </ul>
 */
public class CannonBetPanel extends Node implements JoystickView.OnRepeatListener, JoystickView.OnClickListener {
    /**
     * One shot pool per cannon tier, four lists of eight sprites each. fireAt takes from the front
     * and the flight's last action appends the sprite back, so shots are reused in turn.
     */
    private List<List<SpriteNode>> fireFrames;
    /**
     * Parent of the four cannons. fireAt rotates only this node, while shots are direct children
     * of the panel and get their own rotation.
     */
    private Node cannonRoot;
    private SimpleTextNode betLabel;
    private JoystickView plusButton;
    private JoystickView minusButton;
    /**
     * Kept by reference as passed to setBetOptions. It is null until then, and while it is null
     * refreshButtons turns both buttons off.
     */
    private List<Long> betValues;
    /**
     * Selected tier. It is 0 after a successful buildUi and stays -1 only when the atlas could not
     * be loaded.
     */
    private int betIndex = -1;

    public CannonBetPanel() {
        super();
        buildUi();
    }

    /**
     * If the atlas cannot be loaded nothing is built: cannonRoot, the label and the buttons stay
     * null and betIndex stays -1.
     */
    private void buildUi(){
        TextureAtlas atlas = GameAssetLoader.loadAtlas("1004/atlas/ui.json");
        if(atlas != null){
            cannonRoot = new Node();
            // A pivot of 20 above a y of 12 puts the rotation centre at y 32 in panel space.
            // fireAt measures angles from this point and launches shots from it.
            cannonRoot.setPivotY(20);
            cannonRoot.setY(12);
            // 四档炮台，每档 4 帧
            for(int i=0; i<4; i++){
                List<TextureFrame> frames = new ArrayList<>(4);
                for(int frame=0; frame<4; frame++){
                    TextureFrame tf = atlas.getFrame(String.format(Locale.ENGLISH, "images/cannon/ppy_pao%d_a%d.png",i+1, frame+1));
                    frames.add(tf);
                }
                SpriteNode cannon = SpriteNode.createWithFrames(frames);
                // Every cannon starts untouchable; only the selected tier's cannon is later made
                // touchable, matching the one-cannon-at-a-time display.
                cannon.setTouchable(false);
                cannon.setRepeatCount(0);
                cannon.setLoopMode(1);
                cannon.setFrameDuration(0.1f);
                // findCannon finds a tier's cannon again by these ids, 1000 to 1003.
                cannon.setId(1000+i);
                cannonRoot.addChild(cannon);
            }
            // 子弹帧
            fireFrames = new ArrayList<>();
            for(int i=0; i<4; i++){
                // 每档炮弹池 8 发
                fireFrames.add(new ArrayList<SpriteNode>());
                List<TextureFrame> frames = new ArrayList<>(2);
                for(int frame=0; frame<2; frame++){
                    // Shot frames are images 5 and 6 of the same tier's strip, after the four
                    // cannon frames.
                    TextureFrame tf = atlas.getFrame(String.format(Locale.ENGLISH, "images/cannon/ppy_pao%d_a%d.png",i+1, frame+5));
                    frames.add(tf);
                }
                // Eight shots per tier caps how many shots of that tier can be in flight at once;
                // see the empty-pool return in fireAt.
                for(int k=0; k<8; k++) {
                    SpriteNode cannon = SpriteNode.createWithFrames(frames);
                    cannon.setTouchable(false);
                    cannon.setFrameDuration(0.1f);
                    fireFrames.get(i).add(cannon);
                    // Shots hang directly off the panel, not off cannonRoot, so later turns of the
                    // cannon do not swing shots that are already flying.
                    addChild(cannon);
                }
            }
            addChild(cannonRoot);
            // 炮台底座与下注金额
            TextureFrame tf = atlas.getFrame("images/cannon/ppy_pao1_b.png");
            Node fireButton = SpriteNode.createWithFrame(tf);
            fireButton.setY(28);
            addChild(fireButton);
            betLabel = new SimpleTextNode();
            betLabel.setY(8);
            // The text is set at size 44 and drawn at half scale.
            betLabel.setFontSize(44);
            betLabel.setScale(0.5f, 0.5f);
            betLabel.applyColor(RgbaColor.WHITE);
            // Shows "0" until setBetOptions supplies real amounts.
            betLabel.setText("0");
            fireButton.addChild(betLabel);

            // 加减按钮
            JoystickView.JoystickBuilder builder = JoystickView.newBuilder();
            tf = atlas.getFrame("images/button/ppy_jian_b.png");
            builder.addFrame(TouchableWidget.FLAG_NONE, tf);
            tf = atlas.getFrame("images/button/ppy_jian_c.png");
            builder.addFrame(TouchableWidget.FLAG_DISABLED, tf);
            tf = atlas.getFrame("images/button/ppy_jian_a.png");
            builder.addFrame(TouchableWidget.FLAG_ACTIVE, tf);
            minusButton = builder.build();
            minusButton.setPosition(-88, 31);
            addChild(minusButton);
            // With repeat on, holding a button fires onRepeat, which reuses onClick, so the tier
            // keeps stepping while the button is held.
            minusButton.setRepeatEnabled(true);
            minusButton.setOnClickListener(this);
            minusButton.setOnRepeatListener(this);
            // onClick tells the two buttons apart by these ids: 2000 steps down and 2001 steps up.
            minusButton.setId(2000);
            builder = JoystickView.newBuilder();
            tf = atlas.getFrame("images/button/ppy_jia_b.png");
            builder.addFrame(TouchableWidget.FLAG_NONE, tf);
            tf = atlas.getFrame("images/button/ppy_jia_c.png");
            builder.addFrame(TouchableWidget.FLAG_DISABLED, tf);
            tf = atlas.getFrame("images/button/ppy_jia_a.png");
            builder.addFrame(TouchableWidget.FLAG_ACTIVE, tf);
            plusButton = builder.build();
            plusButton.setPosition(88, 31);
            addChild(plusButton);
            plusButton.setRepeatEnabled(true);
            plusButton.setOnClickListener(this);
            plusButton.setOnRepeatListener(this);
            plusButton.setId(2001);
            // 默认选中第一个炮台
            betIndex = 0;
            updateBetLabel(0);
            SpriteNode cannon = findCannon(betIndex);
            if(cannon != null){
                cannon.setTouchable(true);
            }
        }
    }

    /**
     * Indices above 3 map to the fourth cannon, so index 6 gives id 1003. A negative index such as
     * -1 gives id 999, which no cannon has, so no cannon is returned.
     */
    private SpriteNode findCannon(int index){
        int id = 1000+Math.min(index, 3);
        if(cannonRoot != null && cannonRoot.getChild(id) instanceof SpriteNode){
            return (SpriteNode) cannonRoot.getChild(id);
        }
        return null;
    }

    /**
     * 设置下注档列表，并在 {@code selected} 有效时选中该档。
     */
    public void setBetOptions(List<Long> values, int selected) {
        // A negative or out-of-range selected leaves the current tier as it was, but the button
        // states are still recomputed against the new list.
        betValues = values;
        if(betValues != null && !betValues.isEmpty()
                && selected >= 0 && selected < betValues.size()){
            selectBet(selected, betValues.get(selected));
        }
        refreshButtons();
    }

    /**
     * Truncates rather than rounds: 2,500,000 gives "2M" and 15,600 gives "15K". 9,999 stays
     * "9999", because the K form only starts at 10,000.
     */
    private static String formatAmount(long v){
        String text;
        if(v >= 1_000_000L) {
            text = (v / 1_000_000L) + "M";
        }else if(v >= 10_000L) {
            text = (v / 1_000L) + "K";
        }else{
            text = String.valueOf(v);
        }
        return text;
    }

    /**
     * Returns the shot's flight duration, which is distance / 1600, or 0 when the tier's pool has
     * no free shot. Even when it returns 0, the cannon has already been turned.
     */
    public float fireAt(float x, float y) {
        // 将触摸坐标转换到本节点坐标系
        scratchPoint[0] = x;
        scratchPoint[1] = y;
        // scratchPoint is static, so every panel shares it; the converted values are read straight
        // away below.
        convertPoint(scratchPoint, 0, scratchPoint, 0);
        float dx, dy;
        int radius;
        dx = scratchPoint[0] - cannonRoot.getX() - cannonRoot.getPivotX();
        dy = scratchPoint[1] - cannonRoot.getY() - cannonRoot.getPivotY();
        // Worked values: dx 100 and dy -100 give atan(1) = 45, so the result is 45. dx 100 and dy
        // 100 give 90 - (-45) = 135. When dx is 0 the result is always 0, whatever dy is. The int
        // cast drops any fraction.
        radius = 90 - (int)(dx==0 ? 90.0 : Math.atan((double)-dy/dx)/Math.PI*180.0);
        // Adds a half turn only for points left of the pivot whose angle came out at 90 or more.
        // dx -100 and dy -100 give 135, which becomes 315. dx -100 and dy 100 give 45, which is
        // left as it is.
        if(radius >= 90 && dx < 0){
            radius += 180;
        }
        // 切换方向
        cannonRoot.setRotationZ(radius);
        SpriteNode cannon = findCannon(betIndex);
        if(cannon != null){
            // Set on every shot; the cannon was built with a repeat count of 0.
            cannon.setRepeatCount(2);
        }
        // 播放炮弹飞行动画
        int index = (betIndex >= fireFrames.size() ? fireFrames.size()-1 : betIndex);
        final List<SpriteNode> pool = fireFrames.get(index);
        if(pool.isEmpty()){
            return 0;
        }
        final SpriteNode shot = pool.get(0);
        // Taking from the front while returns go to the back cycles through all eight sprites of
        // the tier.
        pool.remove(0);
        // 设置炮弹起始位置与方向
        shot.setPosition(0, cannonRoot.getY()+cannonRoot.getPivotY());
        shot.setRotationZ(radius);
        shot.setTouchable(true);
        shot.setRepeatCount(2);
        shot.setLoopMode(3);
        // 添加子弹飞行效果
        float sx,sy,tx,ty;
        sx = shot.getX();
        sy = shot.getY();
        tx = scratchPoint[0];
        ty = scratchPoint[1];
        float vx,vy;
        float dist;
        dist = MathUtils.distance(sx, sy, tx, ty);
        vx = tx - sx;
        vy = ty - sy;
        float duration;
        // Fixed speed of 1600 units per unit of time: an 800-unit flight lasts 0.5, and a touch on
        // the start point gives 0.
        duration = dist/1600;
        ActionSequence actionSequence = new ActionSequence();
        // The move is given the offset from the start to the target, not the target point itself.
        PairInterpolatedAction moveAction = new PositionAction(vx, vy, duration);
        moveAction.setInterpolators(Easing.CUBIC_OUT);
        actionSequence.append(moveAction);
        // Runs after the move. It turns the shot off and appends it to the end of the pool
        // captured above, making it available again.
        TimedAction placeAction = new TimedAction() {
            @Override
            public void applyAction(Node mainActor) {
                shot.setTouchable(false);
                pool.add(shot);
            }
        };
        actionSequence.append(placeAction);
        shot.addAction(actionSequence);
        return duration;    // 返回炮弹飞行时长
    }

    /**
     * With no bet list both buttons are off. Otherwise minus is off only at tier 0, and plus is
     * off at or past the last tier.
     */
    private void refreshButtons(){
        if(betValues == null || betValues.isEmpty()){
            plusButton.setEnabled(false);
            minusButton.setEnabled(false);
            return;
        }
        if(betIndex == 0){
            minusButton.setEnabled(false);
        }else{
            minusButton.setEnabled(true);
        }
        if(betIndex >= betValues.size()-1){
            plusButton.setEnabled(false);
        }else{
            plusButton.setEnabled(true);
        }
    }

    /**
     * Guarded because betLabel stays null when buildUi found no atlas.
     */
    private void updateBetLabel(long amount){
        if(betLabel != null){
            betLabel.setText(formatAmount(amount));
        }
    }

    /**
     * The index is clamped to the bet list size; tiers past the fourth show the last cannon. value
     * is shown as passed in.
     */
    private void selectBet(int index, long value){
        if(index < 0){
            index = 0;
        }else if(betValues != null && index >= betValues.size()){
            index = betValues.size()-1;
        }
        // The old cannon is switched off and the new one on only when the tier changes; findCannon
        // maps both through its 0..3 clamp.
        if(betIndex != index){
            SpriteNode c = findCannon(betIndex);
            if(c != null){
                c.setTouchable(false);
            }
            betIndex = index;
            c = findCannon(betIndex);
            if(c != null){
                c.setTouchable(true);
            }
        }
        // Shows the amount the caller passed, not a value looked up from betValues.
        updateBetLabel(value);
        // 更新下注筹码索引到配置
        SharedPreferences preferences = GameManager.getInstance().getPreferences();
        if(preferences != null){
            // apply() writes asynchronously. The index is saved on every call, even when the tier
            // did not change.
            preferences.edit().putInt("PREF_USER_BETTING_RANK", betIndex).apply();
        }
        refreshButtons();
    }

    private void decreaseBet(){
        if(betValues == null || betValues.isEmpty() || betIndex <= 0){
            return;
        }
        // While auto-fire is on, manual steps are refused with a toast and the tier stays where it
        // is.
        if(isAutoFire()){
            GameManager.getInstance().showToastResource(R.string.string_auto_betting_manual_warning);
            return;
        }
        int target = betIndex-1;
        selectBet(target, betValues.get(target));
    }

    /**
     * Reads the PREF_USER_AUTO_FIRE flag and treats missing preferences as off.
     */
    private boolean isAutoFire(){
        SharedPreferences preferences = GameManager.getInstance().getPreferences();
        if(preferences != null){
            return preferences.getBoolean("PREF_USER_AUTO_FIRE", false);
        }
        return false;
    }

    private void increaseBet(){
        if(betValues == null || betValues.isEmpty() || betIndex >= betValues.size()-1){
            return;
        }
        // Same auto-fire guard as in decreaseBet.
        if(isAutoFire()){
            GameManager.getInstance().showToastResource(R.string.string_auto_betting_manual_warning);
            return;
        }
        int target = betIndex+1;
        selectBet(target, betValues.get(target));
    }

    public long getBetValue() {
        // Returns 0 when no list is set or when the index is past the end of it.
        if(betValues != null && betIndex < betValues.size()){
            return betValues.get(betIndex);
        }
        return 0;
    }

    public int getBetIndex(){
        return betIndex;
    }

    @Override
    public void onRepeat(JoystickView button) {
        onClick(button);
    }

    @Override
    public void onClick(JoystickView button) {
        int id = button.getId();
        if(id == 2000){
            decreaseBet();
        }else if(id == 2001){
            increaseBet();
        }
        // The click sound plays for every press and every repeat, including presses that the
        // auto-fire check refused.
        SicBoSoundManager.getInstance().playSound(16);
    }

    /**
     * Shared by all instances; fireAt writes it and reads it back within one call.
     */
    private static float[] scratchPoint = new float[2];
}
