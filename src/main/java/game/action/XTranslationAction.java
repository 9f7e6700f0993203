package game.action;

import com.live.joystick.core.Node;

public class XTranslationAction extends InterpolatedAction {

    public XTranslationAction(float endX, float duration) {
        init(endX, duration, 0, 1);
    }

    private void init(float endX, float duration, int loopStyle, int repeatCount) {
        setDuration(duration);
        setLoopStyle(loopStyle);
        setRepeatCount(repeatCount);
        baseValue = endX;
    }

    @Override
    public void prepare(Node target) {
        // Animates alpha from its value at prepare time to endX. For example, alpha 0.2 and endX 1
        // give amplitude 0.8.
        startValue = target.getAlpha();
        amplitude = baseValue - startValue;
        enabled = amplitude != 0;
    }

    @Override
    void applyValue(Node target, float newV) {
        target.setAlpha(startValue + newV);
    }

}
