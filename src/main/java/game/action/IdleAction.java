/*
 * Runs once for the given duration and never changes the node, acting as a pure pause.
 */
package game.action;

import com.live.joystick.core.Action;
import com.live.joystick.core.Node;

public class IdleAction extends Action {

    public IdleAction(float delay) {
        setDuration(delay);
        setRepeatCount(1);
    }

    @Override
    public void prepare(Node target) {
    }

    @Override
    public void step(Node target, float deltaTime) {
    }
}
