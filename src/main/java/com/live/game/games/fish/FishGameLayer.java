/*
 * Runs the fish-shooting scene. It builds the layered nodes, turns touches and per-frame auto-fire
 * into shots, sends a bet for each hit fish by its category, and plays reward effects when replies
 * reach onEvent. A touch or afterUpdate calls fireAt, which rate-limits shots, picks a target and
 * sends a shoot, dolphin or eel bet. The matching reply leads to onBetBonus, handleDolphinHit or
 * handleEelHit. An eel kill sends a second explosion bet whose context waits in eelBets until
 * onEvent hands its reply to onEelExplosion. The lock fields are shared by fireAt, afterUpdate and
 * onToggle so auto-fire stays on one kind of fish.
 */
package com.live.game.games.fish;

import android.content.SharedPreferences;
import android.util.LongSparseArray;

import com.live.game.MCRole;
import com.live.game.e.EventDispatcher;
import com.live.game.e.GameManager;
import com.live.game.games.BaseGameView;
import com.live.game.games.GameAssetLoader;
import com.live.game.games.MCGameId;
import com.live.game.games.fish.bet.EelExplosionContext;
import com.live.game.games.fish.bet.FishConfig;
import com.live.game.games.fish.bet.FishGameNetwork;
import com.live.game.games.cannon.ui.AutoToggle;
import com.live.game.games.cannon.ui.CannonBetPanel;
import com.live.game.games.cannon.ui.EffectLayer;
import com.live.game.games.cannon.ui.FishLayerNode;
import com.live.game.games.cannon.ui.FishNode;
import com.live.game.games.cannon.ui.FishPool;
import com.live.game.games.cannon.ui.FishSchoolNotice;
import com.live.game.games.cannon.ui.NumberFloater;
import com.live.game.games.cannon.ui.ScorePopupPool;
import com.live.game.games.cannon.ui.TipsBubble;
import com.live.game.games.sicbo.media.SicBoSoundManager;
import com.live.game.games.sicbo.ButtonView;
import com.live.game.games.sicbo.MusicButton;
import com.live.game.games.widgets.CoinCounter;
import com.live.game.model.bean.g1002.AppearElectricEel;
import com.live.game.model.bean.g1002.AppearSpecialFish;
import com.live.game.model.bean.g1002.DolphinBetResult;
import com.live.game.model.bean.g1002.EelBetResult;
import com.live.game.model.bean.g1002.ExplosionEelResult;
import com.live.game.model.bean.g1002.FirstBetInfo;
import com.live.game.model.bean.g1002.FishPopulation;
import com.live.game.model.bean.g1002.FishSpawnConfig;
import com.live.game.model.bean.g1002.NewFishSelector;
import com.live.game.network.MCGameError;
import com.live.game.network.MCStatusCode;
import com.live.game.network.NetworkMessage;
import com.live.game.converter.NewFishConverter;
import com.live.game.dto.EnterGameRsp;
import com.live.game.dto.GameChannel;
import com.live.game.dto.SimpleBetRsp;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.I18nService;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TouchEvent;

import game.action.TimedAction;
import app.log.Logger;
import app.ui.KeyPad;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 捕鱼游戏主场景
 */
public class FishGameLayer extends BaseGameView implements
        AutoToggle.OnToggleListener,
        KeyPad.KeyHandler {

    /** 炮台控制面板 */
    private CannonBetPanel cannonLayer;
    /** 自动射击提示标签 */
    private TipsBubble tipLabel;

    /**
     * 自动射击开关按钮
     */
    private AutoToggle autoFireButton;

    /**
     * 声音按钮
     */
    private MusicButton musicButton;
    /**
     * Read and then flipped by the music button callback in initGame, so the sound setting a click
     * applies is the value from before the flip.
     */
    private boolean musicOn = false;

    /**
     * 触摸控制区
     */
    private KeyPad keyPad;
    /**
     * 鱼管理节点 (鱼阵层)
     */
    private FishLayerNode fishManager;
    /**
     * 金币显示面板
     */
    private ScorePopupPool coinLayer;

    /**
     * 特效层 (金币、爆炸、闪电等)
     */
    private EffectLayer scoreLabel;
    /**
     * 鱼阵通知提示 (如鲨鱼来袭等)
     */
    private FishSchoolNotice sharkLayer;
    /**
     * 奖池层
     */
    private FishPool bonusLayer;
    /** 用于执行延时动作的节点 */
    private Node timerNode;

    /** 用户是否按住屏幕 */
    private boolean fireHeld;
    /** 当前锁定的目标鱼 */
    private FishNode lockedFish;
    /** 触摸点 X 坐标 */
    private float touchX;
    /** 触摸点 Y 坐标 */
    private float touchY;
    /** 锁定目标鱼的种类 */
    private int lockedFishId = -1;
    /** 锁定目标鱼的类别 */
    private int lockedFishType = -1;
    /** 上次射击时间戳 */
    private long lastFireTime;
    /** 自动射击模式开关 */
    private boolean autoFire;
    /** 累计帧时间 */
    private float idleTime;
    /** 电鳗爆炸投注上下文缓存 */
    private LongSparseArray<EelExplosionContext> eelBets = new LongSparseArray<>();

    /**
     * Drops the touch hold and the whole lock, including the remembered kind, so neither the
     * held-touch branch nor the re-lock branch in afterUpdate fires again; fireAt calls it when
     * the balance cannot cover a bet.
     */
    private void resetTarget() {
        fireHeld = false;
        lockedFish = null;
        lockedFishId = -1;
        lockedFishType = -1;
    }

    /**
     * 处理海豚命中结果
     *
     * @param odds       击杀赔率
     * @param fishUuid   目标海豚 UUID
     * @param bonusPoint 实际正收益点数
     */
    private void handleDolphinHit(int odds, long fishUuid, long bonusPoint) {
        // The dolphin reply's localSeq is passed in as the fish UUID; a fish that is already
        // recycled yields null and nothing is shown.
        final FishNode dolphin = fishManager.findFishByUuid(fishUuid);
        if (dolphin == null) {
            Logger.warn("FishGameLayer", "cannot find dolphin with uuid:", fishUuid);
            return;
        }

        // The position is read before recycleFish because the floater starts where the dolphin
        // was.
        final float dx = dolphin.getX();
        final float dy = dolphin.getY();
        // The odds number floats to the horizontal screen center at y 500, and the popup and coins
        // appear at that same point once it lands.
        final float targetX = screenWidth / 2.0f;

        // Recycled at once, unlike the eel, which stays on screen for its explosion.
        fishManager.recycleFish(dolphin);

        final NumberFloater floater = NumberFloater.create();
        scoreLabel.addChild(floater);

        floater.launch(odds, dx, dy, targetX, 500.0f);
        floater.setListener(new NumberFloater.FloatListener() {
            @Override
            public void onComplete(NumberFloater floater) {
                // The coin count grows with the log of the payout: bonusPoint 1000 gives ln 1000 ≈
                // 6.9, plus 5, cast to 11 coins.
                coinLayer.showPopup(targetX, 500.0f, bonusPoint);
                scoreLabel.spawnCoins(targetX, 500.0f, 35.0f, 578.0f, (int) (Math.log(bonusPoint) + 5));
            }
        });
    }

    /**
     * 处理电鳗命中投注结果
     *
     * @param fishUuid 电鳗协议 UUID
     */
    private void handleEelHit(long fishUuid) {
        final FishNode eel = fishManager.findFishByUuid(fishUuid);
        if (eel == null) {
            Logger.warn("FishGameLayer", "cannot find eel with uuid:", fishUuid);
            return;
        }

        // Neighbors are collected while the eel is still live, before deactivate takes it out of
        // play.
        final List<FishNode> targets = fishManager.findEelTargets(eel);

        // 使电鳗伪死, 延迟后再回收
        eel.deactivate();
        // 1.12 s is the same delay onEelExplosion waits before recycling the struck fish.
        timerNode.addAction(new TimedAction(1.12f) {
            @Override
            public void applyAction(Node victim) {
                fishManager.recycleFish(eel);
            }
        });

        // With no neighbors the eel still dies on screen, but no explosion bet is sent and nothing
        // is stored in eelBets.
        if (targets == null || targets.isEmpty()) {
            return;
        }

        // UUIDs are kept rather than nodes because nodes may be recycled before the reply;
        // onEelExplosion looks each one up again and skips any that are gone.
        List<Long> neighbors = new ArrayList<>();
        for (FishNode fish : targets) {
            neighbors.add(fish.getUuid());
        }

        // 此处用 nanoTime 来近似生成一个唯一的发包 ID
        long requestId = System.nanoTime();
        // onEvent finds this context by the reply's localSeq, so that value must equal requestId;
        // the entry leaves eelBets when the explosion animation finishes or when an error reply
        // arrives.
        EelExplosionContext pending = new EelExplosionContext();
        // The bet at send time is stored so the payout in onEelExplosion (odds × bet) does not
        // change if the player later switches bet.
        pending.bet = (int) cannonLayer.getBetValue();
        pending.x = eel.getX();
        pending.y = eel.getY();
        pending.neighbors = neighbors;
        eelBets.put(requestId, pending);

        // The reply to this bet comes back later through onEvent with the kExplosionEelRsp
        // selector.
        FishGameNetwork.sendExplosionEelBet(requestId, pending.bet, targets);
    }

    /**
     * 向指定位置射击并发送投注
     *
     * @param screenX 准星屏幕 X
     * @param screenY 准星屏幕 Y
     * @param fromUser 是否为玩家直接手动点击
     */
    private void fireAt(float screenX, float screenY, boolean fromUser) {
        // 持续按住按钮时, 可以顺带更新吸附鱼
        if (fromUser && lockedFish != null) {
            // While a lock exists, a manual touch over a different fish moves the lock to it;
            // lockedFishType takes the category and lockedFishId the type, the same as in
            // setLockedFish.
            FishNode candidate = fishManager.fishAt(screenX, screenY);
            if (candidate != null && candidate != lockedFish) {
                lockedFish = candidate;
                lockedFishType = candidate.getCategory();
                lockedFishId = candidate.getType();
            }
        }

        // Shots closer than 200 ms apart are dropped before any target work: with shots at 1000 ms
        // and 1150 ms the second returns, while a shot at 1210 ms passes and becomes the new
        // lastFireTime.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastFireTime < 200.0f) {
            return;
        }
        lastFireTime = currentTime;

        FishNode target = null;
        float cos = 0.0f;

        // Manual shots, shots with auto-fire off, and auto shots without a lock all hit-test the
        // aim point; with auto-fire on, whatever fish is hit becomes the new lock.
        if (fromUser || !autoFire || lockedFish == null) {
            target = fishManager.fishAt(screenX, screenY);
            if (autoFire && target != null) {
                setLockedFish(target);
            }
        } else if (lockedFish.isDone()) {
            target = lockedFish;
        } else {
            lockedFish = null;
            return;
        }

        if (target != null) {
            long userScore = GameManager.getInstance().getScore();
            long bet = cannonLayer.getBetValue();
            // The balance is checked locally before sending; when it is short, the host is told
            // with the NotEnoughCoin code, and resetTarget stops both held-touch and auto-fire
            // repeats.
            if (userScore < bet) {
                Logger.debug("FishGameLayer", "fireAt hit, but insufficient balance");
                GameManager.getInstance().notifyResultNoBet((int) cannonLayer.getBetValue(), MCStatusCode.NotEnoughCoin.code);
                resetTarget();
            } else {
                target.startIdle();
                bet = cannonLayer.getBetValue();
                // The category picks the bet message: 0 and 3 send a plain shoot, 1 a dolphin bet
                // and 2 an eel bet; other categories send nothing but still get the explosion
                // effect below.
                if (target.getCategory() == 0 || target.getCategory() == 3) {
                    FishGameNetwork.sendFishShoot(target.getUuid(), target.getType(), bet);
                } else if (target.getCategory() == 1) {
                    FishGameNetwork.sendDolphinBet(target.getUuid(), target.getType(), bet);
                } else if (target.getCategory() == 2) {
                    FishGameNetwork.sendEelBet(target.getUuid(), target.getType(), bet);
                }
            }
        }

        // The cannon animates on every shot that passes the rate gate, including misses that send
        // no bet. The value returned by the cannon is passed on to showExplosion.
        cos = cannonLayer.fireAt(screenX, screenY);

        // The explosion and fire sound play whenever a fish was hit, including when no bet went
        // out for lack of balance.
        if (target != null) {
            scoreLabel.showExplosion(screenX, screenY, cannonLayer.getBetIndex(), target.getCategory(), target.getType(), cos);
            playFireSound(cannonLayer.getBetIndex());
        }
    }

    /**
     * 鱼被击中后, 播放获得分数的动画特效
     *
     * @param fishUuid 哪条鱼被击中
     * @param bonus    获得的点数积分
     */
    private void onBetBonus(long fishUuid, long bonus) {
        // Plain shot replies arrive as BET_RESULT with the fish UUID in localSeq, and only when
        // bonusPoint is above zero, so the log below is at least 0: a bonus of 1 gives 5 coins and
        // a bonus of 100 gives 9.
        final FishNode hitFish = fishManager.findFishByUuid(fishUuid);
        if (hitFish != null) {
            // Clearing the lock keeps auto-fire from shooting at a recycled node; afterUpdate can
            // then re-lock another fish of the same kind.
            if (lockedFish == hitFish) {
                lockedFish = null;
            }

            float dx = hitFish.getX();
            float dy = hitFish.getY();
            SicBoSoundManager.getInstance().playSound(15);
            coinLayer.showPopup(dx, dy, bonus);

            scoreLabel.spawnCoins(dx, dy, 35.0f, 578.0f, (int) (Math.log(bonus) + 5));

            fishManager.recycleFish(hitFish);
            // Each plain kill is replaced by a new random fish.
            fishManager.spawnRandomFish();
        }
    }

    /**
     * 处理电鳗爆炸结算回包
     *
     * @param requestId 发起的交易 ID
     * @param result    回包数据
     */
    private void onEelExplosion(final long requestId, final ExplosionEelResult result) {
        if (result == null) {
            return;
        }

        // A reply whose localSeq matches no stored context, for example one already settled or
        // dropped after an error, is ignored.
        final EelExplosionContext pending = eelBets.get(requestId);
        if (pending == null) {
            Logger.warn("FishGameLayer", "cannot find eel explosion context");
            return;
        }

        // Fish that left the scene after the bet was sent are skipped, so fewer fish may be shown
        // paid than were sent in the bet.
        final List<FishNode> targets = new ArrayList<>();
        for (long uuid : pending.neighbors) {
            FishNode fish = fishManager.findFishByUuid(uuid);
            if (fish != null) {
                targets.add(fish);
            }
        }

        // 在视觉层播放闪电特效
        for (FishNode fish : targets) {
            // Each struck fish is deactivated and linked by lightning from the eel's stored
            // position.
            fish.deactivate();
            scoreLabel.showLightning(pending.x, pending.y, fish.getX(), fish.getY(), bonusLayer);
        }

        timerNode.addAction(new TimedAction(1.12f) {
            @Override
            public void applyAction(Node target) {
                for (FishNode fish : targets) {
                    FishSpawnConfig info = FishConfig.getFishInfo(fish.getType());
                    if (info != null) {
                        // The payout shown per fish is its configured odds times the stored bet:
                        // odds 20 and bet 50 give 1000, and ln 1000 + 2 casts to 8 coins; this is
                        // display only, because the balance comes from the reply.
                        long bonus = info.odds * pending.bet;
                        coinLayer.showPopup(fish.getX(), fish.getY(), bonus);
                        scoreLabel.spawnCoins(fish.getX(), fish.getY(), 35.0f, 578.0f, (int) (Math.log(bonus) + 2));
                    } else {
                        Logger.warn("FishGameLayer", "cannot find fish info of type: ", fish.getType());
                    }

                    // Fish are recycled whether or not their config was found.
                    fishManager.recycleFish(fish);
                }

                // The balance is applied only after the animation.
                GameManager.getInstance().setScore(result.silverBalance);
                eelBets.remove(requestId);
            }
        });
    }

    /** 设置锁定状态并同步记录鱼类型与 ID */
    private void setLockedFish(FishNode fish) {
        // Passing null clears only the node; the remembered type and category stay so afterUpdate
        // can re-lock the same kind.
        lockedFish = fish;
        if (fish != null) {
            lockedFishId = fish.getType();
            lockedFishType = fish.getCategory();
        }
    }

    private void playFireSound(int index) {

        // Bet index 0 to 3 picks sound 11 to 14; any other index keeps the default 11.
        int soundId = 11;
        switch (index) {
            case 0:
                soundId = 11;
                break;
            case 1:
                soundId = 12;
                break;
            case 2:
                soundId = 13;
                break;
            case 3:
                soundId = 14;
        }

        SicBoSoundManager.getInstance().playSound(soundId);
    }

    @Override
    protected void applySettings(SharedPreferences prefs) {
        if (prefs != null) {
            // Restores the auto-fire choice saved by onToggle; without prefs the current value is
            // kept.
            autoFire = prefs.getBoolean("PREF_USER_AUTO_FIRE", false);
        }
        // Relies on autoFireButton having already been built in initGame.
        autoFireButton.setOn(autoFire);
    }

    @Override
    protected void initViews() {
        // These five event types are the ones onEvent branches on.
        EventDispatcher.register("BET_RESULT", this);
        EventDispatcher.register("ENTER_ROOM", this);
        EventDispatcher.register("RECONNECT", this);
        EventDispatcher.register("GAME_CHANNEL", this);
        EventDispatcher.register("NETWORK_NOTIFY", this);
    }

    @Override
    protected void initGame() {
        SicBoSoundManager.getInstance().setSoundEnabled(true);
        // 1. timerNode
        timerNode = new Node();
        addChild(timerNode);

        // 2. 背景 (Background)
        SpriteNode bgNode = SpriteNode.createWithFrame(
                GameAssetLoader.loadTexture("1004/images/ppy_bg.webp"));
        bgNode.setAnchor(screenWidth, screenHeight);
        bgNode.setPosition(halfWidth, halfHeight);
        bgNode.setZOrder(0);
        addChild(bgNode);

        // 3. 炮台层
        cannonLayer = new CannonBetPanel();
        cannonLayer.setPosition(halfWidth, screenHeight - 58.0f);
        // Z-order stacks the scene: background 0, bonus pool 100, fish 1000, cannon and auto
        // button 3000, effects 4000, score popups 5000, and tips, notice and buttons 10000.
        cannonLayer.setZOrder(3000);
        addChild(cannonLayer);

        // 6. 自动开火按钮
        autoFireButton = AutoToggle.create();
        autoFireButton.setPosition(570.0f, 568.0f);
        autoFireButton.setListener(this);
        autoFireButton.setZOrder(3000);
        addChild(autoFireButton);

        // The tip stays empty when no window or I18n service is available.
        String tip = "";
        if (JoystickWindow.getCurrent() != null) {
            final I18nService i18nService = (I18nService) JoystickWindow.getCurrent().getService("SERVICE_I18N");
            if (i18nService != null) {
                tip = i18nService.getString(GameManager.getInstance().getLanguage(), "string_auto_fire_tips");
            }
        }

        // 7. 自动开火提示标签
        TipsBubble.TipsBubbleBuilder builder = TipsBubble.builder();
        builder.setText(tip);
        builder.setFontSize(18);
        builder.setTextColor(RgbaColor.BLACK);
        builder.setMaxWidth(200);
        builder.setBorderColor(RgbaColor.WHITE);
        builder.setCornerRadius(16);
        builder.setPadding(24, 6);
        tipLabel = builder.build();
        tipLabel.setPosition(500.0f, 480.0f);
        tipLabel.setTouchable(false);
        tipLabel.setZOrder(10000);
        addChild(tipLabel);

        // 8. 鲨鱼通知标签
        sharkLayer = FishSchoolNotice.create();
        // When create returns null the notice is skipped, and the NETWORK_NOTIFY handler checks
        // for null before starting it.
        if (sharkLayer != null) {
            sharkLayer.setPosition(375.0f, 306.0f);
            sharkLayer.setZOrder(10000);
            addChild(sharkLayer);
        }

        // 9. 得分特效层
        coinLayer = new ScorePopupPool();
        coinLayer.setZOrder(5000);
        addChild(coinLayer);

        scoreLabel = new EffectLayer();
        scoreLabel.setZOrder(4000);
        addChild(scoreLabel);

        // bottom equals the margin FishGameViewController uses for the coin counter, which it
        // places CoinCounter.height + 8 above the bottom.
        float bottom = CoinCounter.height + 8.0f;

        // 10. 触摸控制区
        keyPad = new KeyPad(screenWidth, screenHeight - bottom);
        // A height of screenHeight - bottom, centered bottom/2 above the middle, leaves a strip of
        // height bottom at the screenHeight edge, where the coin counter sits, outside the touch
        // area; bottom 48 gives a pad centered 24 above the middle.
        keyPad.setPosition(halfWidth, halfHeight - bottom / 2f);
        keyPad.setKeyHandler(this);
        addChild(keyPad);

        // 鱼阵底层 (Fish)
        fishManager = new FishLayerNode();
        fishManager.setZOrder(1000);
        addChild(fishManager);

        // 奖池层 (Bonus pool)
        bonusLayer = FishPool.create();
        if (bonusLayer != null) {
            bonusLayer.setZOrder(100);
            addChild(bonusLayer);
        }

        // Only the anchor role gets a close button, which ends the game.
        if (GameManager.getInstance().getLevel() == MCRole.Anchor.code) {
            ButtonView cloBtn = ButtonView.createButtonFromAtlas("images/icon_guanbi.png", "1004/atlas/ui.json");
            cloBtn.setPosition(700.0f, 41.0f);
            cloBtn.setListener(new ButtonView.ButtonClickListener() {
                @Override
                public void onClick() {
                    GameManager.getInstance().notifyGameEnd();
                }
            });
            cloBtn.setZOrder(10000);
            addChild(cloBtn);
        }

        ButtonView guideBtn = ButtonView.createButtonFromAtlas("images/icon_guize.png", "1004/atlas/ui.json");
        guideBtn.setListener(new ButtonView.ButtonClickListener() {
            @Override
            public void onClick() {
                GameManager.getInstance().notifyState(MCGameId.Fish1004.code);
            }
        });
        guideBtn.setZOrder(10000);
        guideBtn.setPosition(125.0f, 41.0f);
        addChild(guideBtn);

        musicButton = MusicButton.createFrom("images/icon_yinyue.png", "1004/atlas/ui.json");
        musicButton.setCallback(new MusicButton.Callback() {
            @Override
            public void onClick() {
                // A click applies the flag from before the flip: the first click (musicOn false)
                // turns sound off, the second turns it back on and restarts loop 10, and so on in
                // turn.
                SicBoSoundManager.getInstance().setSoundEnabled(musicOn);
                if (musicOn) {
                    SicBoSoundManager.getInstance().playLooped(10, -1);
                }
                musicButton.refreshIcon(musicOn, "1004/atlas/ui.json");
                musicOn = !musicOn;
                GameManager.getInstance().setLoading(musicOn);
            }
        });
        musicButton.setZOrder(10000);
        musicButton.setPosition(45.0f, 41.0f);
        addChild(musicButton);
    }

    @Override
    public void onToggle(boolean active) {
        autoFire = active;

        // Turning auto-fire off drops the locked node but keeps its type and category; afterUpdate
        // only re-locks while auto-fire is on.
        if (!active) {
            lockedFish = null;
        }

        SharedPreferences preferences = GameManager.getInstance().getPreferences();
        if (preferences != null) {
            // Saved so applySettings restores the choice next time.
            preferences.edit().putBoolean("PREF_USER_AUTO_FIRE", autoFire).apply();

            // 首次开启自动射击的标记
            if (autoFire) {
                preferences.getBoolean("PREF_FLAG_FIRST_TIME_ENABLE_AUTO_FIRE", true);
                preferences.edit().putBoolean("PREF_FLAG_FIRST_TIME_ENABLE_AUTO_FIRE", false).apply();
            }
        }
    }

    @Override
    public boolean handleKey(KeyPad keyPad, TouchEvent event, int keyId) {
        // Actions 0 and 2 keep the fire held and record the aim point that afterUpdate repeats;
        // any other action releases it.
        if (event.getAction() == 0 || event.getAction() == 2) {
            fireHeld = true;
            touchX = event.getX();
            touchY = event.getY();
            fireAt(event.getX(), event.getY(), true);
        } else {
            fireHeld = false;
        }

        return false;
    }

    @Override
    public void onEvent(String type, Object... args) {
        if ("BET_RESULT".equals(type)) {
            if (args != null && args.length > 0 && args[0] instanceof SimpleBetRsp) {
                SimpleBetRsp rsp = (SimpleBetRsp) args[0];
                // Replies with a bonus of zero or less trigger no effect.
                if (rsp.bonusPoint > 0) {
                    onBetBonus(rsp.localSeq, rsp.bonusPoint);
                }
            }
        } else if ("GAME_CHANNEL".equals(type)) {
            NetworkMessage msg = (NetworkMessage) args[0];
            // A failed call, a non-Ok code or a payload that is not a GameChannel stops here;
            // after that the selector decides which reply parser to use.
            if (!msg.success || msg.code != MCGameError.Ok.code
                    || !(msg.data instanceof GameChannel)) {
                Logger.error("FishGameLayer", "game channel request failed, msg:", msg);
                return;
            }

            GameChannel channel = (GameChannel) msg.data;
            if (channel.selector == NewFishSelector.kDolphinBetRsp.code) {
                DolphinBetResult result = NewFishConverter.parseFishStatus(channel.data);
                if (result == null) {
                    Logger.error("FishGameLayer", "invalid bet dolphin rsp");
                    return;
                }
                if (result.error != MCGameError.Ok.code) {
                    Logger.warn("FishGameLayer", "bet dolphin error:", result.error);
                    // Only insufficient balance sends the exit and alerts the host; any other
                    // error is just logged and the bet is dropped.
                    if (result.error == MCGameError.InsufficientBalance.code) {
                        Logger.debug("FishGameLayer", "bet dolphin insufficient coin");
                        FishGameNetwork.sendExit();
                        GameManager.getInstance().notifyResultNoBet((int) cannonLayer.getBetValue(), MCStatusCode.NotEnoughCoin.code);
                    }
                    return;
                }

                // The balance is taken from the reply right away, before the kill animation,
                // unlike the explosion reply, which sets it afterwards.
                GameManager.getInstance().setScore(result.silverBalance);
                if (result.destroy) {
                    handleDolphinHit(result.odds, channel.localSeq, result.bonusPoint);
                }

            } else if (channel.selector == NewFishSelector.kEelBetRsp.code) {
                EelBetResult result = NewFishConverter.parseFishSettlement(channel.data);
                if (result == null) {
                    Logger.error("FishGameLayer", "invalid bet eel rsp");
                    return;
                }
                if (result.error != MCGameError.Ok.code) {
                    Logger.warn("FishGameLayer", "bet eel error:", result.error);
                    if (result.error == MCGameError.InsufficientBalance.code) {
                        Logger.debug("FishGameLayer", "bet dolphin insufficient coin");
                        FishGameNetwork.sendExit();
                        GameManager.getInstance().notifyResultNoBet((int) cannonLayer.getBetValue(), MCStatusCode.NotEnoughCoin.code);
                    }
                    return;
                }

                GameManager.getInstance().setScore(result.silverBalance);
                if (result.destroy) {
                    // A killed eel starts the follow-up explosion bet in handleEelHit, keyed by
                    // the UUID carried in localSeq.
                    handleEelHit(channel.localSeq);
                }

            } else if (channel.selector == NewFishSelector.kExplosionEelRsp.code) {
                ExplosionEelResult result = NewFishConverter.parseFishBalance(channel.data);
                if (result == null) {
                    Logger.error("FishGameLayer", "invalid bet eel explosion rsp");
                    return;
                }
                if (result.error != MCGameError.Ok.code) {
                    Logger.warn("FishGameLayer", "explosion eel error:", result.error);
                    // Error replies send the exit and drop the stored context without settling.
                    FishGameNetwork.sendExit();
                    eelBets.remove(channel.localSeq);
                    return;
                }
                onEelExplosion(channel.localSeq, result);
            }
        } else if ("ENTER_ROOM".equals(type)) {
            Logger.debug("FishGameLayer", "收到创建/进入房间成功消息, 创建飞机并初始化火炮");
            SicBoSoundManager.getInstance().playLooped(10, -1);
            // Phase 2 is left untouched; any other phase is reset.
            if (fishManager.getPhase() == 2) {
                Logger.debug("FishGameLayer", "正在执行鱼阵逻辑");
            } else {
                fishManager.resetPhase();
            }


            if (args != null && args.length > 0 && args[0] instanceof EnterGameRsp) {
                EnterGameRsp rsp = (EnterGameRsp) args[0];
                final List<Long> betRanks = rsp.betRanks;
                int betIndex = 0;
                FirstBetInfo firstBetInfo = NewFishConverter.parseFirstBetIndex(rsp.state);
                if (firstBetInfo != null) {
                    betIndex = (int) firstBetInfo.firstBetIndex;
                }
                SharedPreferences preferences = GameManager.getInstance().getPreferences();
                if (preferences != null) {
                    // A saved rank of 0 or more overrides the server's first bet index, while the
                    // -1 default keeps the server's value: saved 2 with server 0 gives index 2.
                    int savedIndex = preferences.getInt("PREF_USER_BETTING_RANK", -1);
                    if (savedIndex >= 0) {
                        betIndex = savedIndex;
                    }
                }

                cannonLayer.setBetOptions(betRanks, betIndex);
            }
        } else if ("NETWORK_NOTIFY".equals(type)) {
            if (args == null || args.length <= 0 || !(args[0] instanceof NetworkMessage)) {
                return;
            }

            NetworkMessage msg = (NetworkMessage) args[0];
            // Each push is matched on both the parsed type and the channel selector.
            GameChannel channel = (GameChannel) msg.data;

            if (msg.parsed instanceof FishPopulation && channel.selector == NewFishSelector.kSharkAppearBrd.code) {
                // A formation clears the locked node, but the remembered kind stays for
                // re-locking.
                setLockedFish(null);
                FishPopulation nty = (FishPopulation) msg.parsed;
                Logger.debug("FishGameLayer", "!!!鱼阵来袭!!! msg:", msg, "nty:", nty);
                final FishSchoolNotice notice = sharkLayer;
                if (notice != null) {
                    notice.start();
                }

                final FishLayerNode fishLayer = fishManager;
                if (fishLayer != null) {
                    fishLayer.startPopulation(nty);
                }
            } else if (msg.parsed instanceof AppearSpecialFish && channel.selector == NewFishSelector.kDolphinBrd.code) {
                AppearSpecialFish nty = (AppearSpecialFish) msg.parsed;
                Logger.debug("FishGameLayer", "!!!海豚出现!!! msg:", msg, "nty:", nty);
                fishManager.queueSpecialFish(nty);
            } else if (msg.parsed instanceof AppearElectricEel && channel.selector == NewFishSelector.kEelBrad.code) {
                AppearElectricEel nty = (AppearElectricEel) msg.parsed;
                Logger.debug("FishGameLayer", "!!!电鳗出现!!! msg:", msg, "nty:", nty);
                fishManager.queueEel(nty);
            } else {
                Logger.debug("FishGameLayer", "未知 channel 推送", msg);
            }

        } else if ("RECONNECT".equals(type)) {
            Logger.debug("FishGameLayer", "收到重连消息, 重置用户触摸状态");
            // Only the hold is reset; the lock and auto-fire stay as they are.
            fireHeld = false;
        }
    }

    @Override
    public void afterUpdate(float deltaTime) {
        // 累计时间超过 0.1 秒后才处理射击逻辑
        idleTime += deltaTime;
        // idleTime is only ever added to, so after the first 0.1 s this block runs every frame and
        // the 200 ms gate in fireAt sets the real shot rate.
        if (idleTime > 0.1f) {
            // A held touch takes priority over auto-fire and repeats at the last recorded point.
            if (fireHeld) {
                fireAt(touchX, touchY, true);
            } else if (autoFire && lockedFish != null) {
                // A lock that is no longer touchable is dropped instead of fired at.
                if (lockedFish.isTouchable()) {
                    fireAt(lockedFish.getX(), lockedFish.getY(), false);
                } else {
                    setLockedFish(null);
                }
            }

            // With auto-fire on and no node locked, the remembered category and type pick a fresh
            // fish of the same kind; if findFish returns null, this is tried again next frame.
            if (lockedFish == null && autoFire
                    && lockedFishId >= 0 && lockedFishType >= 0
                    && fishManager != null) {
                lockedFish = fishManager.findFish(lockedFishType, lockedFishId);
            }
        }
    }
}
