/*
 * Base for single-value tweens: prepare fills startValue, amplitude and enabled, and each step
 * eases an offset that applyValue adds to startValue.
 */
package game.action;

import com.live.joystick.core.Action;
import com.live.joystick.core.Node;

public abstract class InterpolatedAction extends Action {

    protected boolean enabled;
    protected float baseValue;
    protected float amplitude;
    protected float startValue;

    public InterpolatedAction(){}

    @Override
    public void step(Node target, float deltaTime) {
        float newV;
        if (reversed) {
            // Reversed starts the offset at amplitude and moves it by -amplitude, so an amplitude
            // of 0.8 eases back to 0.
            newV = easing.interpolate(elapsed, amplitude, -amplitude, duration);
        } else {
            newV = easing.interpolate(elapsed, 0f, amplitude, duration);
        }
        if (enabled) {
            applyValue(target, newV);
        }
    }

    abstract void applyValue(Node target, float newV);
}
