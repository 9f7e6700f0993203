/*
 * Button widget built by JoystickBuilder from texture frames keyed by state flag. handleState
 * turns TouchableWidget's state codes into two things: the FLAG_ACTIVE press flag, and an active
 * field for whether the pointer is over the button. It fires the click on release inside. Each
 * afterUpdate picks the knob frame for the current state and, while pressed and inside, advances
 * timers that fire hold once and repeat periodically. Hit tests use a padded local rectangle,
 * transformed to world space when dirty.
 */
package app.ui;

import android.graphics.RectF;
import android.util.SparseArray;

import com.live.joystick.core.BatchRenderer;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.HitPolygon;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.PrimitiveBatchRenderer;
import com.live.joystick.core.RenderState;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Button UI component. Provides click, repeat and hold event interfaces.
 * Uses a rectangle around its size to calculate click bounding.
 */
public class JoystickView extends TouchableWidget {
	public static interface OnClickListener {
		public void onClick(JoystickView widget);
	}
	
	public static interface OnRepeatListener {
		void onRepeat(JoystickView widget);
	}
	
	public static interface OnHoldListener {
		void onHold(JoystickView widget);
	}
	
	protected SpriteNode knob;
	protected float width, height;
	protected boolean dirty;	// if true then hit-shape points need to be recalculated
	protected HitPolygon hitShape;
	/**
	 * Corner x,y pairs of the local hit rectangle, in the order top-left, bottom-left,
	 * bottom-right, top-right; layoutBounds fills them.
	 */
	protected float[] bounds = new float[8];
	protected float[] matrix;
	protected SparseArray<TextureFrame> frames;
	private RectF tmpRect = new RectF();

	protected OnClickListener clickListener;
	
	protected boolean repeatEnabled = false;
	protected float repeatTimer = 0.0f;
	/**
	 * Repeat starts once pressTime reaches repeatThreshold, then fires every repeatInterval,
	 * measured in the units of the afterUpdate delta.
	 */
	protected float repeatThreshold = 0.8f;
	protected float repeatInterval = 0.2f;
	protected OnRepeatListener repeatListener;
	
	protected boolean holdEnabled = false;
	protected boolean holdFired = false;
	protected float holdDelay = 3f;
	protected float pressTime, holdTime;
	protected OnHoldListener holdListener;
		
	/**
	 * True while the pointer is over the button. Unlike FLAG_ACTIVE it is cleared on leaving and
	 * set again on re-entry, so the timers pause outside.
	 */
	protected boolean active;
	
	private JoystickView(){
		matrix = new float[16];
		hitShape = new HitPolygon(4);
		frames = new SparseArray<TextureFrame>();
	}
	
	public static JoystickBuilder newBuilder(){
		return new JoystickBuilder();
	}
	
	@Override
	protected void updateTransform(){
		super.updateTransform();
		layoutBounds();
	}
	
	@Override
	boolean handleState(TouchEvent event, int state) {
		switch (state){
		case 1:	// released inside
			if (isActive()){
				fireClick();
			}
			setActive(false);
			active = false;
			break;
			
		case 0:	// pressed
			setActive(true);
			active = true;
			holdFired = false;
			holdTime = pressTime = repeatTimer = 0f;
			break;
			
		case -1:	// unknown action
		case 2:		// released outside
		case 7:		// cancelled
			setActive(false);
			active = false;
			break;
			
		case 5:	// moved inside
		case 3:	// entered
			active = true;
			break;
			
		case 4:	// left
			active = false;
			// Leaving resets the timers, so hold and repeat count from zero after re-entry.
			pressTime = 0f;
			repeatTimer = 0f;
			holdTime = 0f;
			break;
		}
		
		return true;
	}
	
	@Override
	public void setEnabled(boolean val){
	    super.setEnabled(val);
        if (!val){
            setActive(false);
            active = false;
        }
	}
	
	protected void drawBounds(float[] m){
		PrimitiveBatchRenderer renderer = JoystickWindow.getCurrent().getShapeRenderer();
		if (renderer == null)
			return;
		
		RectF rect = tmpRect;
		rect.set(bounds[0], bounds[3], bounds[4], bounds[1]);
		renderer.drawRect(m, rect, 4.0f, RgbaColor.DEFAULT_COLOR);
	}
	
	public float getHeight(){
		return height;
	}
	
	@Override
	public boolean containsPoint(float x, float y){
		if (!isEnabled())
			return false;
		
		if (dirty){
			getWorldMatrix(matrix, 0);
			hitShape.transform(matrix, bounds, 2, 0, 4);
			dirty = false;
		}

		return hitShape.contains(x, y);
	}
	
	public float getWidth(){
		return width;
	}
	
	protected void fireClick(){
		if (clickListener != null)
			clickListener.onClick(this);
	}
	
	protected void fireHold(){
		if (holdListener != null)
			holdListener.onHold(this);
	}
	
	protected void fireRepeat() {
		if (repeatListener != null)
			repeatListener.onRepeat(this);
	}

	/**
	 * Priority is disabled, hover, focus, then active, each frame keyed by its flag value.
	 * Otherwise it uses the FLAG_NONE frame, and if there is none the knob is marked not
	 * touchable.
	 */
	protected void updateSprite(){
		TextureFrame frame = null;
		if (!isEnabled()){
			frame = frames.get(FLAG_DISABLED);
		}
		else if (isHovered()){
			frame = frames.get(FLAG_HOVER);
		}
		else if (isFocused()){
			frame = frames.get(FLAG_FOCUS);
		}
		else if (hasFlag(FLAG_ACTIVE)){
			frame = frames.get(FLAG_ACTIVE);
		}
		
		// Fall back to the default frame
		if (frame == null)
			frame = frames.get(FLAG_NONE);
		
		if (knob != null){
			if (frame == null)
				knob.setTouchable(false);
			else{
				knob.setTouchable(true);
				knob.setCurrentFrame(frame);
			}
		}
	}
	
	@Override
	public void afterDraw(BatchRenderer batch, RenderState state){
		// Outline the hit rectangle when debug drawing is on
		JoystickWindow window = JoystickWindow.getCurrent();
		if (window != null && window.drawEnabled)
			drawBounds(state.relativeMatrix);
	}
	
	public void setOnClickListener(OnClickListener value){
		clickListener = value;
	}
	
	@Override
	public void release(){
		super.release();
		frames.clear();
		
		clickListener = null;
		repeatListener = null;
		holdListener = null;
	}
	
	public void setOnRepeatListener(OnRepeatListener value){
		repeatListener = value;
	}
	
	public void setRepeatEnabled(boolean enabled){
		repeatEnabled = enabled;
	}
	
	/**
	 * Sets width and height for widget hit rectangle.
	 * @param width_ Hit box width
	 * @param height_ Hit box height
	 */
	public void setSize(float width_, float height_){
		// Only marks the polygon dirty; bounds are rebuilt from width and height in layoutBounds,
		// which runs from updateTransform.
		width = width_;
		height = height_;
		dirty = true;
	}
	
	protected void layoutBounds(){
		// Pads the size by 5 on the left, right and bottom and by 10 on top: width 100 and height
		// 40 give x from -55 to 55 and y from -25 to 30.
		bounds[0] = -0.5f * getWidth() - 5;
		bounds[1] = 0.5f * getHeight() + 10;
		bounds[2] = bounds[0];
		bounds[3] = -0.5f * getHeight() - 5;
		bounds[4] = 0.5f * getWidth() + 5;
		bounds[5] = bounds[3];
		bounds[6] = bounds[4];
		bounds[7] = bounds[1];
		dirty = true;
	}
	
	@Override
	public void onExit() {
		super.onExit();
		active = false;
	}
	
	@Override
	public void afterUpdate(float delta) {
		updateSprite();
		// updateSprite runs even when disabled so the disabled frame shows; the timers advance
		// only when both the active field and FLAG_ACTIVE are set.
		if (!isEnabled() || !active)
			return;
		
		final boolean active = isActive();
		if (!active)
			return;
		
		if (holdEnabled){
			// handle hold
			if (!holdFired){
				// The check comes before delta is added, so hold fires on the first update after
				// holdTime reaches holdDelay, and only once per press.
				if (holdTime >= holdDelay){
					fireHold();
					holdFired = true;
				}
			}
			holdTime += delta;
		}
		if (repeatEnabled) {
			// handle repeat time
			if (pressTime >= repeatThreshold){
				// At most one repeat fires per update, and subtracting keeps the remainder. With
				// delta 0.25, pressTime reaches 1.0 on the fifth update and repeatTimer becomes
				// 0.25; the sixth update fires and leaves 0.05 before adding delta.
				if (repeatTimer >= repeatInterval) {
					repeatTimer -= repeatInterval;
					fireRepeat();
				}
				repeatTimer += delta;
			}
			pressTime += delta;
		}
	}

	public static class JoystickBuilder {
		private SparseArray<TextureFrame> frames;
		
		public JoystickBuilder() { 
		    frames = new SparseArray<TextureFrame>();
		}
		
		/**
		 * Frames go in ascending key order to the knob and to the key map, and the knob's anchor
		 * becomes the hit size. With no frames the knob is not added and the size stays zero.
		 */
		public JoystickView build() {
		    JoystickView result = new JoystickView();
            result.knob = SpriteNode.create();
            if (frames.size() > 0) {
                List<TextureFrame> flat = new ArrayList<TextureFrame>(frames.size());
                for (int i = 0; i < frames.size(); i++) {
                    int key = frames.keyAt(i);
                    TextureFrame frame = frames.get(key);
                    flat.add(frame);
                    result.frames.put(key, frame); 
                }
                result.knob.addFrames(flat);
                result.addChild(result.knob);
                result.setSize(result.knob.getAnchorX(), result.knob.getAnchorY());
            }
		    return result;
		}
		
		public JoystickBuilder addFrame(int key, TextureFrame frame){
			// Null frames are skipped; a repeated key replaces the earlier frame.
			if (frame != null)
				this.frames.put(key, frame);
			return this;
		}

	}
}
