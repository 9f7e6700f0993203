/*
 * Plays two particle bursts at fixed screen positions when started. After one second of frame time
 * it returns to idle, becomes untouchable and notifies the listener.
 */
package com.live.game.games.jigsaw;

public class FlashEffect extends NotifyingNode {
    ParticleBurstNode titleLabel;
    ParticleBurstNode subtitleLabel;

    private int state = 0;
    private float elapsed;

    private FlashEffect() {
    }

    public static FlashEffect create() {
        FlashEffect node = new FlashEffect();
        node.titleLabel = ParticleBurstNode.create();

        node.titleLabel.setPosition(590f, 500f);

        node.subtitleLabel = ParticleBurstNode.create();

        node.subtitleLabel.setPosition(100f, 584f);

        node.addChild(node.titleLabel);
        node.addChild(node.subtitleLabel);

        node.setTouchable(false);

        return node;
    }

    public void reset() {
        state = 0;
        elapsed = 0;
        setTouchable(false);
    }

    /**
     * The node is touchable only between start and the end of the one-second wait.
     */
    public void start(long value) {
        onStart(value);

        state = 1;
        elapsed = 0;

        if (titleLabel != null) titleLabel.play();
        if (subtitleLabel != null) subtitleLabel.play();

        setTouchable(true);
    }

    @Override
    public void afterUpdate(float delta) {
        if (state == 0) return;

        elapsed += delta;

        // Clamping to 1 makes the equality check fire once. Idle state is restored before
        // notifyListener, so a listener can restart the effect.
        if (elapsed > 1) elapsed = 1;

        if (elapsed == 1) {
            state = 0;
            elapsed = 0;

            setTouchable(false);

            notifyListener();
        }
    }
}
