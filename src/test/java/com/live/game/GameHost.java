package com.live.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.live.game.e.GameManager;
import com.live.game.games.cannon.ui.FishNode;
import com.live.joystick.core.GlThread;
import com.live.joystick.core.JKGLTextureView;
import com.live.joystick.core.Node;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

/**
 * Hosts a game as the voice room does: an Activity with a container, GameManager with this
 * bridge (recording every callback), the game's GL view; {@link GlThread} runs its renderer.
 */
public class GameHost implements GameBridge {
    public final List<Object[]> calls = new CopyOnWriteArrayList<>();
    public final Activity activity;
    public final FrameLayout container;
    public GameManager manager;
    private GlThread gl;

    public GameHost() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Starts a game the way AudioRoomActivity.startDiceGame does; debug mode runs it against the
     * in-process LocalServer.
     */
    public void start(int gameId, long uid, long hostUid, boolean debugMode) {
        GameManager.getInstance().reset();
        manager = GameManager.getInstance();
        manager.setGameBridge(this);
        GameUser user = new GameUser();
        user.userId = uid;
        user.nickname = "player" + uid;
        user.avatar = "";
        user.language = "en";
        manager.setGameUser(user);
        manager.attach(activity, container);
        manager.startGame(gameId, MCRole.Anchor.code, hostUid, 5L, 99L, "");
        manager.setDebugMode(debugMode);
        gl = new GlThread(manager.getRenderer(), 750, gameId == 1002 ? 612 : 620);
        gl.start();
    }

    /**
     * Enters the game (the host sees onMessage with MCStatusCode.Ok) and returns the balance of the
     * enter reply.
     */
    public long enter(int gameId, long uid, boolean debugMode) throws Exception {
        start(gameId, uid, 42L, debugMode);
        await("onMessage", c -> (int) c[2] == 0, 10000);
        until(() -> manager.getScore() > 0, 5000);
        return manager.getScore();
    }

    /**
     * Asks for the balance (as the room does after a recharge) and waits for it to come back.
     */
    public void checkBalance(long expected) throws Exception {
        manager.setScore(0);
        manager.refresh();
        until(() -> manager.getScore() == expected, 5000);
    }

    /**
     * Sic bo: bets on "small" until the table takes the bet (it refuses bets outside its betting
     * phase), then waits for the round's payout. Returns the balance after it. The balance is asked
     * for right before each bet: the local table draws a new one for each round.
     */
    public long playSicBo() throws Exception {
        Object[] bet = null;
        long before = 0;
        for (int tries = 0; tries < 30 && bet == null; tries++) {
            Object[] last = last("onBet");
            manager.setScore(0);
            manager.refresh();
            until(() -> manager.getScore() > 0, 5000);
            before = manager.getScore();
            tap(247, 224);
            Object[] answer = awaitAfter(last, "onBet", c -> true, 5000);
            if ((int) answer[2] > 0) {
                bet = answer;
            } else {
                idle(500);
            }
        }
        long stake = (int) bet[2];
        long afterBet = (long) bet[3];
        assertEquals(before - stake, afterBet);
        Object[] result = awaitAfter(bet, "onResult", c -> true, 30000);
        long bonus = (long) result[2];
        long latest = (long) result[3];
        assertTrue(bonus == 0 || bonus == 2 * stake);
        assertEquals(afterBet + bonus, latest);
        return latest;
    }

    /**
     * Fish: shoots at fish on screen until a shot is placed; the last shot's bet is taken from the
     * score before it and its bonus added. Returns the balance after it.
     */
    public long playFish(long entered) throws Exception {
        for (int shots = 0; shots < 50 && !names().contains("onBet"); shots++) {
            float[] at = fishOnScreen();
            if (at != null) {
                tap(at[0], at[1]);
            }
            idle(300);
        }
        await("onResult", 5000);
        idle(1000);                                             // a shot still in flight lands
        Object[] bet = last("onBet");
        Object[] result = last("onResult");
        long bonus = (long) result[2];
        long balance = (long) result[3];
        assertEquals((long) bet[3] - (int) bet[2] + bonus, balance);
        assertTrue(balance < entered || bonus > 0);
        return balance;
    }

    private float[] fishOnScreen() throws Exception {
        List<FishNode> fishes = find(FishNode.class);
        return onGlThread(() -> {
            for (FishNode fish : fishes) {
                float[] m = new float[16];
                fish.getWorldMatrix(m, 0);
                // above the cannon panel at the bottom
                if (fish.isActive() && m[12] > 60 && m[12] < 690 && m[13] > 80 && m[13] < 420) {
                    return new float[]{m[12], m[13]};
                }
            }
            return null;
        });
    }

    /**
     * Slots: one paid spin at the first bet level (multiplier x 21 lines); the host hears the
     * change of the balance as the win. Returns the balance after it.
     */
    public long playSlots(long entered, long stake) throws Exception {
        idle(500);
        tap(637, 585);                                          // spin
        Object[] bet = await("onBet", 5000);
        Object[] result = await("onResult", 5000);
        long balance = (long) result[3];
        assertEquals(stake, (int) bet[2]);
        assertEquals(entered, (long) bet[3]);
        assertEquals(entered + (long) result[2], balance);
        return balance;
    }

    public void stop() throws InterruptedException {
        if (gl != null) {
            gl.finish();
        }
        manager.reset();
    }

    public <T> T onGlThread(Callable<T> task) throws Exception {
        return gl.call(task);
    }

    /**
     * A tap on the game view at design coordinates (the surface is design-sized).
     */
    public void tap(float x, float y) {
        JKGLTextureView view = (JKGLTextureView) container.findViewWithTag("LiveGame.JKGLTextureView");
        long now = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Runs the main looper (where GameManager posts the callbacks) until a recorded call matches.
     */
    public Object[] await(String name, Predicate<Object[]> test, long timeoutMs) {
        return awaitAfter(null, name, test, timeoutMs);
    }

    /**
     * Like await, for a call recorded after the given one.
     */
    public Object[] awaitAfter(Object[] previous, String name, Predicate<Object[]> test, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            List<Object[]> seen = new ArrayList<>(calls);           // calls grow while we look
            int from = previous == null ? 0 : seen.indexOf(previous) + 1;
            for (Object[] call : seen.subList(from, seen.size())) {
                if (call[0].equals(name) && test.test(call)) {
                    return call;
                }
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("no " + name + " within " + timeoutMs + " ms; calls: " + names());
    }

    /**
     * The latest recorded call of that name, or null.
     */
    public Object[] last(String name) {
        Object[] found = null;
        for (Object[] call : calls) {
            if (call[0].equals(name)) {
                found = call;
            }
        }
        return found;
    }

    public Object[] await(String name, long timeoutMs) {
        return await(name, c -> true, timeoutMs);
    }

    /**
     * Runs the main looper until the condition holds.
     */
    public void until(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            SystemClock.sleep(20);
        }
        throw new AssertionError("condition not met within " + timeoutMs + " ms; calls: " + names());
    }

    /**
     * Runs the main looper for a while.
     */
    public void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
    }

    public List<String> names() {
        List<String> names = new ArrayList<>();
        for (Object[] call : calls) {
            names.add((String) call[0]);
        }
        return names;
    }

    /**
     * The nodes of a class in the top scene, depth first.
     */
    public <T extends Node> List<T> find(Class<T> type) throws Exception {
        return gl.find(type);
    }

    private void record(Object... call) {
        calls.add(call);
    }

    @Override public boolean isReady() { return true; }
    @Override public void onGameMusicChanged(boolean enabled) { record("onGameMusicChanged", enabled); }
    @Override public void onSeatStarted(long uid) { record("onSeatStarted", uid); }
    @Override public void onResult(long roomId, long rank, long gearValue, GameRecord gameRecord) { record("onResult", roomId, rank, gearValue); }
    @Override public void onGameClose() { record("onGameClose"); }
    @Override public void onLoadAvatar(String url, BitmapListener loadedListener) { record("onLoadAvatar", url); }
    @Override public void onShowRule(int gameType) { record("onShowRule", gameType); }
    @Override public void onRecords(long roomId, int gameId, List<Integer> records) { record("onRecords", roomId, gameId, records); }
    @Override public void onBet(long roomId, int betType, long gearValue, int betValue) { record("onBet", roomId, betType, gearValue, betValue); }
    @Override public void onMessage(long roomId, int betType, String message) { record("onMessage", roomId, betType, message); }
    @Override public void onPrepare(long roomId) { record("onPrepare", roomId); }
    @Override public void onExchangeSilverCoin(long roomId) { record("onExchangeSilverCoin", roomId); }
}
