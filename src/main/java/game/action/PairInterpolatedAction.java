/*
 * Base for two-axis tweens such as position and scale: subclasses fill currentX/Y, amplitudeX/Y
 * and the enabled flags, and each step eases both offsets with separate per-axis easings before
 * applyX and applyY add them to the start values.
 */
package game.action;

import app.graphics.Easing;
import com.live.joystick.core.Action;
import com.live.joystick.core.Node;

public abstract class PairInterpolatedAction extends Action {

    protected float endX, endY;
    protected float currentX, currentY;
    protected float amplitudeX, amplitudeY;
    protected Easing interpolatorX = Easing.LINEAR;
    protected Easing interpolatorY = Easing.LINEAR;
    protected boolean enabledX;
    protected boolean enabledY;

    public PairInterpolatedAction() {
    }

    @Override
    public void step(Node target, float deltaTime) {
        float newX;
        float newY;
        if (reversed) {
            // Reversed starts each offset at its full amplitude and eases it back to 0, so
            // amplitudeX 30 runs from 30 down to 0.
            newX = interpolatorX.interpolate(elapsed, amplitudeX, -amplitudeX, duration);
            newY = interpolatorY.interpolate(elapsed, amplitudeY, -amplitudeY, duration);
        } else {
            newX = interpolatorX.interpolate(elapsed, 0f, amplitudeX, duration);
            newY = interpolatorY.interpolate(elapsed, 0f, amplitudeY, duration);
        }
        // Axes whose enabled flag is false are never written to the node.
        if (enabledX) {
            applyX(target, newX);
        }
        if (enabledY) {
            applyY(target, newY);
        }
    }

    /**
     * 设置插值方式
     *
     * @param interpolator 插值
     */
    public void setInterpolators(Easing interpolator) {
        // Routes through the per-axis setters so subclass overrides of them also apply here.
        setInterpolatorX(interpolator);
        setInterpolatorY(interpolator);
    }

    /**
     * 设置插值方式X轴
     *
     * @param interpolator 插值
     */
    public void setInterpolatorX(Easing interpolator) {
        // Null resets the axis to Easing.LINEAR, its initial value.
        interpolatorX = interpolator == null ? Easing.LINEAR : interpolator;
    }

    /**
     * 设置插值方式Y轴
     *
     * @param interpolator 插值
     */
    public void setInterpolatorY(Easing interpolator) {
        interpolatorY = interpolator == null ? Easing.LINEAR : interpolator;
    }

    abstract void applyX(Node target, float newX);

    abstract void applyY(Node target, float newY);

}
