/*
 * Base for touch widgets. onTouch turns each MotionEvent action into a state code (listed on
 * handleTouch), tells every StateListener, then lets the subclass's handleState decide whether the
 * event is handled. wasInside carries the pointer's inside or outside status between events, so
 * moves can be told apart as entering, leaving or staying. State flags are bits in one int, so
 * several can be set at once.
 */
package app.ui;

import android.view.MotionEvent;

import com.live.joystick.core.Node;
import com.live.joystick.core.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Touch events handler. Takes care of 'down', 'up',
 * 'enter', 'exit', 'move in' and 'move out' events
 */
public abstract class TouchableWidget extends Node {
	public static interface StateListener {
		void onStateChanged(TouchableWidget widget, int newState);
	}
	
	/**
	 * Each flag is a distinct bit; FLAG_NONE is the empty set.
	 */
	public static int FLAG_NONE = 0;
	public static int FLAG_ACTIVE = 1;
	public static int FLAG_DISABLED = 2;
	public static int FLAG_HOVER = 4;
	public static int FLAG_FOCUS = 8;
	
	protected List<StateListener> listeners;
	private int flags;
	private boolean paused;
	private boolean wasInside;
	
	protected TouchableWidget(){
		listeners = new ArrayList<StateListener>();
		flags = FLAG_NONE;
		wasInside = false;
	}
	
	protected boolean hasFlag(int flag){
		return (flags & flag) != 0;
	}
	
	protected void clearFlag(int flag){
		flags &= ~flag;
	}
	
	public boolean isEnabled(){
		return !hasFlag(FLAG_DISABLED);
	}
	
	public boolean isFocused(){
		return hasFlag(FLAG_FOCUS);
	}
	
	public boolean isActive(){
		return hasFlag(FLAG_ACTIVE);
	}
	
	public boolean isHovered(){
		return hasFlag(FLAG_HOVER);
	}
	
	protected void notifyStateChanged(int state){
		for (StateListener listener : listeners) {
			listener.onStateChanged(this, state);
		}
	}
	
	abstract boolean handleState(TouchEvent event, int state);
	
	public void clearListeners(){
		listeners.clear();
	}
	
	/**
	 * Disabling also cancels any press in progress.
	 */
	public void setEnabled(boolean val){
		if (val){
			clearFlag(FLAG_DISABLED);
		}
		else {
			setFlag(FLAG_DISABLED);
			cancelPress();
		}
	}
	
	public void setActive(boolean val){
		if (val)
			setFlag(FLAG_ACTIVE);
		else
			clearFlag(FLAG_ACTIVE);
	}
	
	protected void setFlag(int flag){
		flags |= flag;
	}
	
	@Override
	public void release(){
		super.release();
		cancelPress();
		clearListeners();
	}
	
	@Override
	public void press(){
		// press reaches Node only while not paused; onEnter sets paused and onExit clears it.
		if (!paused)
			super.press();
	}
	
	@Override
	protected void onEnter(){
		paused = true;
	}
	
	@Override
	protected void onExit(){
		wasInside = false;
		paused = false;
	}
	
	@Override
	public boolean onTouch(TouchEvent event) {
		// A disabled widget neither notifies listeners nor calls handleState.
		if (hasFlag(FLAG_DISABLED))
			return false;
		
		int state = handleTouch(event);
		notifyStateChanged(state);
		return handleState(event, state);
	}
	
	/**
	 * Maps a touch event to a state: 0 down, 1 released inside, 2 released outside,
	 * 3 entered, 4 left, 5 moved inside, 6 moved outside, 7 cancelled, -1 unknown
	 */
	private int handleTouch(TouchEvent event){
		switch (event.getAction()){
		case MotionEvent.ACTION_CANCEL:
			cancelPress();
			wasInside = false;
			return 7;
			
		// A down is taken as inside without a containment test.
		case MotionEvent.ACTION_DOWN:
			press();
			wasInside = true;
			return 0;
			
		case MotionEvent.ACTION_UP:
			// Containment is tested before the press is cancelled.
			int ret = containsPoint(event.getX(), event.getY()) ? 1 : 2;
			cancelPress();
			wasInside = false;
			return ret;
			
		case MotionEvent.ACTION_MOVE:
			// Example: moving in from outside gives 3, further moves inside give 5, crossing out
			// gives 4, and further moves outside give 6.
			if (containsPoint(event.getX(), event.getY())){
				if (wasInside)
					return 5;
					
				wasInside = true;
				return 3;
			}
			else{
				if (wasInside){
					wasInside = false;
					return 4;
				}
				
				wasInside = false;
				return 6;
			}
		}
		
		// Any other action maps to -1.
		return -1;
	}

}
