/*
 * Touch widget that passes each touch state code to a KeyHandler. Without a handler it reports the
 * event handled only for state codes registered through pressKey. Its hit area is the anchor size
 * padded like JoystickView's, recomputed in world space on every test. A translucent debug sprite
 * of the same size is added when the current window has drawEnabled.
 */
package app.ui;

import com.live.joystick.core.HitPolygon;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TouchEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * Input UI widget that captures touch states
 * and passes them to a key handler
 */
public class KeyPad extends TouchableWidget {
	private KeyHandler keyHandler;
	private float[] bounds, matrix;
	private HitPolygon hitShape;
	private Set<Integer> pressedKeys;
	private SpriteNode debugSprite;
	
	public KeyPad(float width, float height){
		bounds = new float[8];
		pressedKeys = new HashSet<Integer>();
		matrix = new float[16];
		hitShape = new HitPolygon(4);
		setAnchor(width, height);
		
		JoystickWindow currentWindow = JoystickWindow.getCurrent();
		if (currentWindow != null && currentWindow.drawEnabled){
			debugSprite = SpriteNode.createFromTexture("debug", Texture.getDefault());
			if (debugSprite != null){
				debugSprite.setAnchor(width, height);
				debugSprite.setAlpha(0.3f);
				addChild(debugSprite);
			}
		}
	}
	
	@Override
	protected void updateTransform(){
		super.updateTransform();
		layoutBounds();
	}
	
	@Override
	boolean handleState(TouchEvent event, int state) {
		// A null event is never handled, even with a handler set.
		if (event == null)
			return false;
		if (keyHandler != null) {
			return keyHandler.handleKey(this, event, state);
		}
			
		// Example: after pressKey(0), every down event (state 0) returns true.
		return pressedKeys.contains(Integer.valueOf(state));
	}
	
	public void pressKey(int key){
		pressedKeys.add(key);
	}
	
	public void setKeyHandler(KeyHandler handler){
		keyHandler = handler;
	}
	
	@Override
	public boolean containsPoint(float x, float y) {
		if (!isEnabled())
			return false;
		
		// There is no dirty flag here: the world polygon is rebuilt on each call.
		getWorldMatrix(matrix, 0);
		hitShape.transform(matrix, bounds, 2, 0, 4);

		return hitShape.contains(x, y);
	}
	
	protected void layoutBounds(){
		bounds[0] = -0.5f * getAnchorX() - 5;
		bounds[1] = 0.5f * getAnchorY() + 10;
		bounds[2] = bounds[0];
		bounds[3] = -0.5f * getAnchorY() - 5;
		bounds[4] = 0.5f * getAnchorX() + 5;
		bounds[5] = bounds[3];
		bounds[6] = bounds[4];
		bounds[7] = bounds[1];

		// Keeps the debug sprite matching the current anchor size.
		if (debugSprite != null)
			debugSprite.setAnchor(getAnchorX(), getAnchorY());
	}
	
	public static interface KeyHandler{
		boolean handleKey(KeyPad pad, TouchEvent event, int state);
	}
}
