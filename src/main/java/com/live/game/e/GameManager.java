/*
 * Singleton that hosts one mini-game inside a host view and relays game events to the app. attach
 * stores weak references to the context and container. startGame records the round parameters and
 * builds a texture-view renderer, and the first surface resize creates the game controller for the
 * id. Game code reads user, room and score state through the getters, and each notify method posts
 * one or more GameBridge calls to the Activity's UI thread. reset detaches the view and drops the
 * singleton, so the next getInstance starts empty.
 */
package com.live.game.e;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.Toast;

import app.graphics.ViewAttachUtils;
import app.log.Logger;

import com.live.game.GameBridge;
import com.live.game.GameRecord;
import com.live.game.games.MCGameId;
import com.live.game.games.atlas.AtlasGame;
import com.live.game.games.fish.FishGameViewController;
import com.live.game.games.setup.JoystickSetup;
import com.live.game.games.slotmachine.SlotMachineGameVC;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.ViewController;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;

public class GameManager {

    /**
     * Weak, so the manager, which sits in a static field, does not keep a finished Activity or its
     * views alive. Both references stay null until attach.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<ViewGroup> viewRef;
    /**
     * Cleared by release, so getInstance after reset builds a fresh manager with every field at
     * its default.
     */
    private static GameManager instance;

    private String avatar, nickname, userId;
    private String language;
    private long uid;
    private int gameId;
    private int level;
    private long roomId;
    private long startTime, endTime;
    private long score;
    private long balance;
    /**
     * Set by setDebugMode and returned by isMockMode; nothing else in this class reads it.
     */
    private boolean paused = false;
    private GameBridge gameBridge;
    /**
     * Null until a startGame call reaches the attach step, and replaced on each such call.
     */
    private JoystickWindow renderer;

    /**
     * The task is dropped silently when attach was never called, the context was collected, or it is
     * not an Activity.
     */
    private void postToUi(final Runnable task) {
        if (contextRef != null && contextRef.get() instanceof Activity) {
            ((Activity) contextRef.get()).runOnUiThread(task);
        }
    }

    private void release() {
        Logger.info("MCGameImpl", "releasing...");
        {
            if (viewRef != null) {
                ViewGroup view = viewRef.get();
                if (view != null) {
                    // Uses the same tag that setupRenderer attaches the view under.
                    ViewAttachUtils.detachTextureView("LiveGame.JKGLTextureView", view);
                }
            }

            // Only the static reference is cleared, so a caller still holding the old instance
            // keeps its fields and bridge.
            GameManager.instance = null;
            Logger.info("MCGameImpl", "released");
            Logger.setPrinter(null);
        }
    }

    private void setupRenderer() {
        ViewGroup view = viewRef != null? viewRef.get() : null;

        // This happens when attach was never called or the container was collected. The renderer
        // is then left as it was.
        if (view == null) {
            Logger.debug("MCGameImpl", "invalid view group");
            return;
        }

        // The defaults are 30 fps on a 750 by 620 surface. For example, Fish1004 keeps 30 fps but
        // gets height 612, while NewFruit1006 gets 60 fps at height 620.
        int frameRate = 30;
        {
            int gameId = this.gameId;
            int height = 620;

            if (gameId == MCGameId.NewFruit1006.code
                    || gameId == MCGameId.CandySlots1012.code)
                frameRate = 60;

            if (gameId == MCGameId.Plane1001.code
                    || gameId == MCGameId.Fish1004.code
                    || gameId == MCGameId.Minion1008.code)
                height = 612;

            // Detaching first stops a repeated startGame from stacking a second texture view in
            // the same container.
            ViewAttachUtils.detachTextureView("LiveGame.JKGLTextureView", view);

            renderer = ViewAttachUtils.attachTextureView("LiveGame.JKGLTextureView", view, 750, height).getRenderer();
            // The renderer starts with drawing disabled.
            renderer.drawEnabled = false;

            final int target = frameRate;
            // Runs on every surface resize. It reapplies the frame rate each time but creates and
            // attaches the game only once. If createGame returns null, the flag stays false and
            // the next resize tries again.
            renderer.setResizeListener(new JoystickWindow.ResizeListener() {
                private boolean gameAttached;

                @Override
                public void onSurfaceResized() {
                    renderer.setFrameRate(target);

                    if (gameAttached) {
                        return;
                    }
                    ViewController game = createGame();
                    if (null == game) {
                        return;
                    }
                    gameAttached = true;
                    game.attach();
                }
            });
        }
    }

    public static GameManager getInstance() {
        // Reads the field once into a local, then re-checks it under the class lock before
        // creating a new manager.
        GameManager ins = instance;

        if (ins == null) {
            synchronized (GameManager.class) {
                ins = instance;

                if (ins == null) {
                    instance = ins = new GameManager();
                }
            }
        }

        return ins;
    }

    private String buildPrefsName() {
        // Locale.ENGLISH keeps the digits ASCII. For example, gameId 7 gives livegame-7, so each
        // game id gets its own preferences file.
        return String.format(Locale.ENGLISH, "livegame-%d", gameId);
    }

    /**
     * Maps the current gameId to a controller. SicBo1000, Fish1004 and Slots1007 get their games,
     * and the Unknown code gets the joystick setup screen. Any other id is logged and yields null.
     */
    private ViewController createGame() {
        ViewController container = null;
        int gameId = this.gameId;

        if (gameId == MCGameId.SicBo1000.code) {
            container = new AtlasGame();
        } else if (gameId == MCGameId.Fish1004.code) {
            container = new FishGameViewController();
        }
        else if(gameId == MCGameId.Slots1007.code){
            container =  new SlotMachineGameVC();
        }
        else if(gameId == MCGameId.Unknown.code){
            container = new JoystickSetup();
        }
        else {
            Logger.error("MCGameImpl", "unknown game id:", gameId);
        }

        return container;
    }

    public void notifyRoundEnd(final long endTime) {
        // Each notify method reads the bridge now but posts the call, so the bridge receives it
        // later on the UI thread. Nothing is posted when the bridge is unset or the context is not
        // an Activity.
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        // Forwards the round end time through onSeatStarted.
        postToUi(new Runnable() {
            public void run() {
                bridge.onSeatStarted(endTime);
            }
        });
    }

    //游戏结束 退出
    public void notifyGameEnd() {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi(new Runnable() {
            public void run() {
                bridge.onGameClose();
            }
        });
    }

    /**
     * The state value is passed on as the game type of onShowRule.
     */
    public void notifyState(final int state) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi( new Runnable() {
            public void run() {
                bridge.onShowRule(state);
            }
        });
    }

    /**
     * The flag is delivered through onGameMusicChanged.
     */
    public void setLoading(final boolean b) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi(new Runnable() {
            public void run() {
                bridge.onGameMusicChanged(b);
            }
        });
    }

    /**
     * Posts a single runnable, so the three calls reach the bridge in order. First onPrepare, then
     * onBet with betValue in its gearValue slot and gearValue in its betValue slot, then onResult
     * with rank, winOrLose and no record.
     */
    public void notifyResult(final int betType, final long betValue, final long winOrLose, final int rank,
            final int gearValue) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi( new Runnable() {
            public void run() {
                // roomId is read when the runnable runs, so a startGame in between changes the
                // room that gets reported.
                bridge.onPrepare(roomId);
                bridge.onBet(roomId, betType, betValue, gearValue);
                bridge.onResult(roomId, rank, winOrLose, null);
            }
        });
    }

    //空注情景
    public void notifyResultNoBet(final int betType, final int gearValue) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }
        postToUi(new Runnable() {
            public void run() {
                bridge.onPrepare(roomId);
                bridge.onBet(roomId, betType, score, gearValue);
                bridge.onResult(roomId, 0, score, null);
            }
        });
    }

    //加注
    public void notifyBet(final long betType, final long coinPerBet, final int finalBet) {
        final GameBridge bridge = getGameBridge();
        if (bridge == null) {
            return;
        }
        postToUi(new Runnable() {
            public void run() {
                bridge.onBet(roomId,(int) betType, coinPerBet, finalBet);
            }
        });
    }

    /**
     * gearValue fills onResult's rank parameter and winOrLose fills its gearValue parameter.
     */
    public void notifyBetWithData(final long gearValue, final long winOrLose, final GameRecord newRecord) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }
        postToUi(new Runnable() {
            public void run() {
                bridge.onResult(roomId, gearValue, winOrLose, newRecord);
            }
        });

    }

    /**
     * betValue is sent as onMessage's betType, with an empty message.
     */
    public void notifyWinInfo(final int betValue) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi( new Runnable() {
            public void run() {
                bridge.onMessage(roomId, betValue, "");
            }
        });
    }

    /**
     * Signals only onPrepare, for the room current when the runnable runs.
     */
    public void notifyReady() {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }
        postToUi( new Runnable() {
            public void run() {
                bridge.onPrepare(roomId);
            }
        });
    }

    /**
     * A null user is ignored and leaves the previous user's fields in place. userId holds the
     * numeric id in string form.
     */
    public void setGameUser(com.live.game.GameUser userInfo)
    {
        if(userInfo == null)
        {
            return;
        }

        uid = userInfo.userId;
        userId = String.valueOf(userInfo.userId);
        balance = userInfo.balance;
        nickname = userInfo.nickname;
        avatar = userInfo.avatar;
        language = userInfo.language;
    }

    public void setGameBridge(GameBridge gameBridge)
    {
        this.gameBridge = gameBridge;
    }

    /**
     * The event carries no data, so handlers must call getScore. Dispatch runs them on this thread
     * before setScore returns.
     */
    public void setScore(long score) {
        this.score = score;
        EventDispatcher.dispatch("SCORE_UPDATED");
    }

    public void setDebugMode(boolean val) {
        paused = val;
    }

    /**
     * records is passed through as given. The room and game id are read when the runnable runs.
     */
    public void sendRecords(List<Integer> records) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi(new Runnable() {
            public void run() {
                bridge.onRecords(getRoomId(), getGameId(), records);
            }
        });
    }

    /**
     * Resources.getString throws for an id that does not exist. An empty resource string produces
     * no toast.
     */
    public void showToastResource(int resId) {
        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        Resources res = contextRef.get().getResources();
        if (res == null) {
            return;
        }

        String toastMsg = res.getString(resId);
        showToast(toastMsg);
    }

    /**
     * The toast appears only when the context is an Activity, because postToUi drops the task
     * otherwise. The context is fetched again when the runnable runs.
     */
    public void showToast(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }

        if (contextRef == null || contextRef.get() == null) {
            return;
        }

        postToUi(new Runnable() {
            public void run() {
                Toast.makeText(contextRef.get(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * attach must run first. Without a live container, setupRenderer returns and no game is created.
     */
    public void startGame(int gameId, int level, long startTime, long roomId, long endTime, String resUrl) {
        this.gameId = gameId;
        this.level = level;
        this.startTime = startTime;
        this.roomId = roomId;
        this.endTime = endTime;
        setupRenderer();
    }

    /**
     * Detaches the texture view and discards the singleton. The bridge, user data and round fields
     * stay with the old instance.
     */
    public void reset() {
        release();
    }

    /**
     * Asks game code listening for NEED_UPDATE_SCORE to reload the score. Nothing happens when no
     * handler is registered.
     */
    public void refresh() {
        Logger.debug("MCGameImpl", "App 要求更新银币数据");
        EventDispatcher.dispatch("NEED_UPDATE_SCORE");
    }

    public boolean isMockMode() {
        return paused;
    }

    public long getStartTime() {
        return startTime;
    }

    public GameBridge getGameBridge() {
        return gameBridge;
    }

    public String getNickname() {
        return nickname;
    }

    public Context getContext() {
        return contextRef != null? contextRef.get() : null;
    }

    public int getGameId() {
        return gameId;
    }

    public JoystickWindow getRenderer() {
        return renderer;
    }

    public String getUserId() {
        return userId;
    }

    public long getUid() {
        return uid;
    }

    public String getLanguage() {
        return language;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public SharedPreferences getPreferences() {
        // Returns null when attach was never called.
        Context context = getContext();
        return context != null? context.getSharedPreferences(buildPrefsName(), Context.MODE_PRIVATE)
                : null;
    }

    public int getLevel() {
        return level;
    }

    public long getRoomId() {
        return roomId;
    }

    public long getScore() {
        return score;
    }

    public long getBalance()
    {
        return balance;
    }

    /**
     * Must run before startGame. Calling it again replaces both references but does not detach a
     * view already attached to the old container.
     */
    public void attach(Context context, ViewGroup container) {
        contextRef = new WeakReference<Context>(context);
        viewRef = new WeakReference<ViewGroup>(container);
    }

    /**
     * Forwards the uid to the bridge through onSeatStarted.
     */
    public void showUserInfo(final long uid) {
        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi(new Runnable() {
            public void run() {
                bridge.onSeatStarted(uid);
            }
        });
    }

    public void requestExchangeSilverCoin() {
        Logger.debug("MCGameImpl", "request exchange silver coin");

        final GameBridge bridge = getGameBridge();

        if (bridge == null) {
            return;
        }

        postToUi( new Runnable() {
            public void run() {
                bridge.onExchangeSilverCoin(roomId);
                // Logged only after onExchangeSilverCoin returns on the UI thread.
                Logger.debug("MCGameImpl", "silver coin exchange invoked");
            }
        });
    }
}
