package com.live.game.local;

import static org.junit.Assert.assertSame;

import com.live.game.GameHost;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.ViewController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each game hosted through GameManager with a GameBridge, in debug mode, against
 * the in-process LocalServer: enter, bet, result, balance.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalServerTest {
    private final GameHost host = new GameHost();

    @After
    public void tearDown() throws Exception {
        host.stop();
    }

    @Test
    public void sicBoRoundFromBetToPayout() throws Exception {
        host.enter(1000, 7L, true);
        // the local table redraws its balance for each round, so the round's payout is checked
        // against the result and not against a later balance query
        host.playSicBo();
    }

    @Test
    public void fishShotCatchesOrMisses() throws Exception {
        long entered = host.enter(1002, 7L, true);
        host.checkBalance(host.playFish(entered));
    }

    @Test
    public void slotsSpinPaysItsLines() throws Exception {
        long entered = host.enter(1003, 7L, true);
        // LocalServer's bet levels start at multiplier 10
        host.checkBalance(host.playSlots(entered, 10 * 21));
    }

    @Test
    public void surfaceResizeKeepsTheRunningGame() throws Exception {
        host.enter(1000, 7L, true);
        JoystickWindow window = host.manager.getRenderer();
        ViewController game = host.onGlThread(window::getTopScene);
        host.onGlThread(() -> {
            window.onSurfaceChanged(null, 750, 620);
            return null;
        });
        host.idle(500);
        assertSame(game, host.onGlThread(window::getTopScene));
    }
}
