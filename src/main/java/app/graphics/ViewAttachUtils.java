/*
 * Adds a JKGLTextureView, found again later by its tag, to a container and removes it. Attaching
 * sizes the view to the full screen width, with height kept at the given width:height ratio. A
 * layout listener on the container then pins the view to the container's bottom edge and installs
 * a touch listener that stops the container's parent from intercepting gestures. After detaching,
 * the layout listener unregisters itself on the next layout pass.
 */
package app.graphics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.log.Logger;

import com.live.joystick.core.JKGLTextureView;

/** 
 * JKViewAttachUtils
 * a util class that make JKGLTextureView attach/detach single line methods
 */
public class ViewAttachUtils {
	@SuppressLint("ClickableViewAccessibility")
	public static JKGLTextureView attachTextureView(String tag, final ViewGroup container, int width, int height) {
		if (container == null) {
			Logger.error("JKViewAttachUtils", "invalid ViewGroup");
			return null;
		}
		
		if (tag == null || tag.length() == 0) {
			Logger.error("JKViewAttachUtils", "invalid tag");
			return null;
		}
		
		Logger.debug("JKViewAttachUtils", "attaching JKGLTextureView with tag:", tag, "to ViewGroup:", container);
		
		// A view already carrying this tag is returned as is, so attaching twice does not create a
		// second view.
		JKGLTextureView existingView = (JKGLTextureView) container.findViewWithTag(tag);
		
		if (existingView != null) {
			Logger.error("JKViewAttachUtils", "A JKGLTextureView with same tag has already been attached to target view group");
			return existingView;
		}
		
		final Context context = container.getContext();
		if (context == null) {
			Logger.error("JKViewAttachUtils", "container context is null");
			return existingView;
		}
		
		int screenWidth;
		
		if (context instanceof Activity) {
			WindowManager wm = ((Activity) context).getWindowManager();
			
			if (wm == null) {
				Logger.error("JKViewAttachUtils", "this should not happen, but window manager is null");
				return existingView;
			}
			
			DisplayMetrics metrics = new DisplayMetrics();
			wm.getDefaultDisplay().getMetrics(metrics);
			screenWidth = metrics.widthPixels;
		} else {
			Logger.warn("JKViewAttachUtils", "container context is not an Activity, unable to adjust layout");
			// Without an Activity there are no display metrics, so the width falls back to 1 pixel
			// and the height scales from that.
			screenWidth = 1;
		}
		
		final JKGLTextureView textureView = new JKGLTextureView(context);
		
		textureView.setTag(tag);
		textureView.setOpaque(false);
		textureView.setSize(width, height);
		container.addView(textureView);
		
		final ViewGroup.LayoutParams params = textureView.getLayoutParams();
		
		params.width = screenWidth;
		// For example, a 1080 px screen with width 540 and height 300 gives a 1080 x 600 layout;
		// the params object is edited in place after addView and applied by requestLayout below.
		params.height = (int) (((float) screenWidth) / width * height);
		
		container.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			@Override public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
				if (textureView.getParent() != container) {
					container.removeOnLayoutChangeListener(this);
					return;
				}
				// Setting Y to the measured height minus the view height keeps the view on the
				// container's bottom edge after every relayout.
				textureView.setY(container.getMeasuredHeight() - params.height);
				
				// A new touch listener replaces the previous one on each layout; returning false
				// leaves the event unconsumed for the view's own handling.
				textureView.setOnTouchListener(new View.OnTouchListener() {
					@Override public boolean onTouch(View v, MotionEvent event) {
						if (container.getParent() instanceof ViewGroup) {
							ViewGroup parent = (ViewGroup) container.getParent();
							switch (event.getAction()) {
								case MotionEvent.ACTION_DOWN:
								case MotionEvent.ACTION_MOVE:
									// During a press or drag, the container's parent, for example
									// a scrolling view, is told not to take the gesture; release
									// or cancel hands control back.
									parent.requestDisallowInterceptTouchEvent(true);
								break;
								
								case MotionEvent.ACTION_UP:
								case MotionEvent.ACTION_CANCEL:
									parent.requestDisallowInterceptTouchEvent(false);
								break;
							}
						}

						return false;
					}
				});
			}
		});
		
		textureView.requestLayout();
		
		return textureView;
	}

	public static void detachTextureView(String tag, ViewGroup viewGroup) {
		if (tag == null || tag.length() == 0) {
			Logger.error("JKViewAttachUtils", "failed to detach, invalid tag");
			return;
		}
		
		if (viewGroup == null) {
			Logger.error("JKViewAttachUtils", "detach JKGLTextureView from null viewGroup");
			return;
		}

		Logger.debug("JKViewAttachUtils", "detaching JKGLTextureView with tag:", tag, "from ViewGroup:", viewGroup);
		
		JKGLTextureView textureView = (JKGLTextureView) viewGroup.findViewWithTag(tag);
		if (textureView != null) {
			Logger.debug("JKViewAttachUtils", "detached");
			viewGroup.removeView(textureView);
		} else {
			Logger.error("JKViewAttachUtils", "JKGLTextureView with tag:", tag, "not found in ViewGroup:", viewGroup);
		}
	}
}
