package game.action;

import com.live.joystick.core.Node;

public class AlphaAction extends InterpolatedAction {

    public AlphaAction(float endAlpha, float duration) {
        init(endAlpha, duration, 0, 1);
    }

    private void init(float endAlpha, float duration, int loopStyle, int repeatCount) {
        setDuration(duration);
        setLoopStyle(loopStyle);
        setRepeatCount(repeatCount);
        baseValue = endAlpha;
    }

    @Override
    public void prepare(Node target) {
        // Animates alpha from its value at prepare time to endAlpha. For example, alpha 0.2 and
        // endAlpha 1 give amplitude 0.8.
        startValue = target.getAlpha();
        amplitude = baseValue - startValue;
        enabled = amplitude != 0;
    }

    @Override
    void applyValue(Node target, float newV) {
        target.setAlpha(startValue + newV);
    }

}
