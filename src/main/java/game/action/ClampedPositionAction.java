/*
 * Moves a node to an absolute target position: prepare records the start and the distance left on
 * each axis, and the base step adds an eased offset to that start.
 */
package game.action;

import app.graphics.Easing;
import com.live.joystick.core.Node;

/**
 * 移动到目标位置
 */
public class ClampedPositionAction extends PairInterpolatedAction {


    public ClampedPositionAction(float endX, float endY, float duration) {
        init(endX, endY, duration, 0, 1);
    }

    private void init(float endX, float endY, float duration, int loopStyle, int repeatCount) {
        setDuration(duration);
        setLoopStyle(loopStyle);
        setRepeatCount(repeatCount);
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public void prepare(Node target) {
        currentX = target.getX();
        currentY = target.getY();
        amplitudeX = endX - currentX;
        amplitudeY = endY - currentY;
        // An axis already at its target stays untouched; start (10, 5) to end (10, 20) moves only
        // Y, by 15.
        enabledX = amplitudeX != 0;
        enabledY = amplitudeY != 0;
    }

    @Override
    void applyX(Node target, float newX) {
        target.setX(currentX + newX);
    }

    @Override
    void applyY(Node target, float newY) {
        target.setY(currentY + newY);
    }

    @Override
    public void setInterpolatorX(Easing interpolator) {
        interpolatorX = interpolator;
        if (interpolator == null) {
            // Null falls back to the action's own easing, not Easing.LINEAR as in the base setter.
            interpolatorX = easing;
        }
    }

    @Override
    public void setInterpolatorY(Easing interpolator) {
        interpolatorY = interpolator;
        if (interpolator == null) {
            interpolatorY = easing;
        }
    }
}
