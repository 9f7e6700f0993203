/*
 * Defers work to applyAction, which step calls only while isDone reports true; the constructor
 * sets a start delay and prepare does nothing.
 */
package game.action;

import com.live.joystick.core.Action;
import com.live.joystick.core.Node;

public abstract class TimedAction extends Action {

    public TimedAction(float delay) {
        setDelay(delay);
    }

    public TimedAction() {
    }

    @Override
    public void prepare(Node target) {
    }

    @Override
    public void step(Node target, float deltaTime) {
        if (isDone()) {
            applyAction(target);
        }
    }

    public abstract void applyAction(Node target);

}
