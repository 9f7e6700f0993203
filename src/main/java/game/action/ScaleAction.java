/*
 * Scales a node to absolute target scales on each axis; prepare derives the per-axis change from
 * the current scale, and applyX/applyY add the eased offset back to that start.
 */
package game.action;

import com.live.joystick.core.Node;

public class ScaleAction extends PairInterpolatedAction {

    public ScaleAction(float endScaleX, float endScaleY, float duration) {
        init(endScaleX, endScaleY, duration, 0, 1);
    }

    private void init(float endScaleX, float endScaleY, float duration, int loopStyle, int repeatCount) {
        setDuration(duration);
        setLoopStyle(loopStyle);
        setRepeatCount(repeatCount);
        this.endX = endScaleX;
        this.endY = endScaleY;
    }

    @Override
    public void prepare(Node target) {
        // Animates scale from its value at prepare time toward endX and endY. For example,
        // scale 1 and endX 2 give amplitudeX 1, ending at 2.
        currentX = target.getScaleX();
        currentY = target.getScaleY();

        amplitudeX = endX - currentX;
        amplitudeY = endY - currentY;

        // An axis already at its target scale is left untouched, so scaling 1 to (1, 2) only
        // writes scaleY.
        enabledX = amplitudeX != 0;
        enabledY = amplitudeY != 0;
    }

    @Override
    void applyX(Node target, float newX) {
        target.setScaleX(currentX + newX);
    }

    @Override
    void applyY(Node target, float newY) {
        target.setScaleY(currentY + newY);
    }

}
