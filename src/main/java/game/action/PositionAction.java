/*
 * Moves a node by a fixed offset relative to where it is when the action starts: amplitudes and
 * enabled flags are set once in init, and prepare only captures the start position.
 */
package game.action;

import com.live.joystick.core.Node;

public class PositionAction extends PairInterpolatedAction {

    public PositionAction(float amplitudeX, float amplitudeY, float duration) {
        init(amplitudeX, amplitudeY, duration, 0, 1);
    }

    @Override
    public void prepare(Node target) {
        // For example x 50 and amplitudeX 20 end at x 70.
        currentX = target.getX();
        currentY = target.getY();
    }

    @Override
    void applyX(Node target, float newX) {
        target.setX(currentX + newX);
    }

    @Override
    void applyY(Node target, float newY) {
        target.setY(currentY + newY);
    }

    protected void init(float amplitudeX, float amplitudeY, float duration, int loopStyle, int repeatCount) {
        setDuration(duration);
        setLoopStyle(loopStyle);
        setRepeatCount(repeatCount);

        this.amplitudeX = amplitudeX;
        this.amplitudeY = amplitudeY;

        enabledX = amplitudeX != 0;
        enabledY = amplitudeY != 0;
    }

}
