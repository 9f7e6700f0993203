/*
 * Runs a list of actions one after another as a single action. Each update steps only the head of
 * the list, drops the head once it reports done, and finishes the sequence when the list is empty.
 * This update replaces the base timing, so the sequence's own delay and repeat count are never
 * consulted.
 */
package com.live.joystick.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.log.Logger;

public class ActionSequence extends Action {
    private List<Action> actions = new ArrayList<Action>();

    @Override
    public void prepare(Node node) {
        duration = Float.MAX_VALUE;
    }

    @Override
    public void step(Node node, float dt) {
        elapsed = 0;
        Iterator<Action> iterator = actions.iterator();
        if (iterator.hasNext()) {
            Action action = iterator.next();
            // The head gets the whole frame time, and time left over when it finishes is not
            // carried on: the next action starts on the following update.
            action.update(node, dt);

            if (action.isDone()) {
                iterator.remove();
            }
        } else {
            finish();
        }
    }

    @Override
    public void update(Node node, float dt) {
        if (!isStarted()) {
            markStarted();
            prepare(node);
            if (getListener() != null)
                getListener().onStart(this);
        }

        if (isDone()) {
            if (getListener() != null)
                getListener().onFinish(this);
            return;
        }

        if (isPaused()) {
            return;
        }

        step(node, dt);

        if (actions.isEmpty()) {
            finish();
        }
    }

    public ActionSequence append(Action action) {
        if (action == null) {
            Logger.error("JKActionSequence", "adding invalid action");
            return this;
        }
        // A negative count never reaches zero by decrement, so such an action never finishes and
        // every later action waits behind it.
        if (action.getRepeatCount() < 0) {
            Logger.warn("JKActionSequence", "adding a endless action into sequence");
        }

        actions.add(action);
        return this;
    }
}
