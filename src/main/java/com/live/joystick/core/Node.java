package com.live.joystick.core;

import android.opengl.Matrix;
import android.util.SparseArray;

import app.log.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class Node extends BaseNode {

	/**
	 * Lower zOrder sorts first and is drawn first, so it ends up underneath. Equal values compare
	 * as 0, and Collections.sort is stable, so siblings with the same zOrder keep their insertion
	 * order.
	 */
	protected static Comparator<Node> depthComparator = new Comparator<Node>() {

		@Override
		public int compare(Node lhs, Node rhs) {
			if (lhs.getZOrder() == rhs.getZOrder()) {
				return 0;
			}
			return lhs.getZOrder() < rhs.getZOrder() ? -1 : 1;
		}
	};
	/**
	 * Scratch arrays shared by all nodes. convertPoint overwrites them on every call.
	 */
	private static float[] tmpVector = new float[8];

	private static float[] tmpInverseMatrix = new float[16];
	private static float[] tmpMatrix = new float[16];

	/**
	 * Ids start at 1 and are distinct per node until setId assigns one.
	 */
	private static final AtomicInteger idCounter = new AtomicInteger();

	private static int nextId() {
		return idCounter.incrementAndGet();
	}

	/**
	 * Transforms a point by the given matrix.
	 *
	 * @param out out vector
	 * @param offset offset in out vector
	 * @param v vector
	 * @param vOffset offset in v vector
	 * @param mat matrix
	 */
	protected static void transformPoint(float[] out, int offset, float[] v, int vOffset, float[] mat) {

		// w is set to 1 so the matrix's translation applies to the point.
		out[offset] = v[vOffset];
		out[offset + 1] = v[vOffset + 1];
		out[offset + 2] = v[vOffset + 2];
		out[offset + 3] = 1;

		Matrix.multiplyMV(out, offset, mat, 0, out, offset);
	}

	protected boolean absolute;

	protected float anchorX;

	protected float anchorY;

	protected List<Action> activeActions = new ArrayList<>();

	/**
	 * Copy-on-write: loops run over a snapshot, so update can remove released children inside its
	 * own loop without a ConcurrentModificationException.
	 */
	protected List<Node> children = new CopyOnWriteArrayList<>();

	/**
	 * Keyed by getName(), which never returns null, as ConcurrentHashMap requires. When children
	 * share a name or id, these maps keep only the last one, while the list holds them all.
	 */
	protected Map<String, Node> childrenByName = new ConcurrentHashMap<>();

	protected SparseArray<Node> childrenById = new SparseArray<>();

	protected float alpha = 1;

	protected SparseArray<Action> actionsById = new SparseArray<>();

	protected boolean childrenDirty;

	protected float pivotX;

	protected float pivotY;

	protected Node parent;

	/**
	 * Actions added during a frame wait here and join activeActions at the next updateActions.
	 * Adding from inside Action.update therefore never touches the list being iterated.
	 */
	protected List<Action> pendingActions = new ArrayList<>();
	private boolean released;
	private String name;
	protected int zOrder;

	protected Object tag;

	private int id = nextId();

	protected RenderState renderState = new RenderState();

	protected float scaleY = 1;

	protected float scaleX = 1;

	protected boolean touchable = true;

	public Node() {
		renderState.reset();
		Matrix.setIdentityM(transform, 0);
	}

	/**
	 * Adds the given node to this node's children.
	 *
	 * @param child child node to be added to this node
	 * @return true if the child is added successfully, otherwise false (ie. the
	 *         child is null or already has a parent)
	 * @see 'removeChild()' and
	 *      'removeAllChildren()'
	 */
	public boolean addChild(Node child) {
		if (child == null) {
			Logger.warn("JKNode", "adding null child");
			return false;
		} else if (child.getParent() != null) {
			Logger.warn("JKNode", "node:", child, "already has a parent:", child.getParent());
			return false;
		}

		children.add(child);
		childrenByName.put(child.getName(), child);
		childrenById.put(child.getId(), child);

		childrenDirty = true;
		child.parent = this;

		return true;
	}

	/**
	 * Adds action to this node.
	 *
	 * @param action action to be added to this node
	 * @return true if adding is successful, otherwise false (null action or conflict identifier)
	 * @see 'Action'
	 */
	public boolean addAction(Action action) {
		if (action == null) {
			Logger.warn("JKNode", "adding null action");
			return false;
		} else if (actionsById.get(action.getId()) != null) {
			Logger.warn("JKNode", "adding duplicate action:", action);
			return false;
		}

		actionsById.put(action.getId(), action);
		pendingActions.add(action);

		return true;
	}

	/**
	 * Check whether the given point hits this node.
	 *
	 * @param x x position of the point
	 * @param y y position of the point
	 * @return true if the point hits this node, otherwise false
	 */
	public boolean containsPoint(float x, float y) {
		// Every point hits by default; subclasses narrow this.
		return true;
	}

	/**
	 * Hook called after this node is drawn.
	 *
	 * @param batch       batch hosting rendering operation
	 * @param parentState parent render state
	 */
	public void afterDraw(BatchRenderer batch, RenderState parentState) {
	}

	/**
	 * Hook called after this node is updated.
	 *
	 * @param timeElapsed time elapsed since last call
	 */
	public void afterUpdate(float timeElapsed) {
	}

	/**
	 * Hook called before the children of this node are drawn.
	 *
	 * @param batch       batch hosting rendering operation
	 * @param parentState parent render state
	 */
	public void beforeDraw(BatchRenderer batch, RenderState parentState) {
	}

	@Override
	public boolean isEnabled() {
		return true;
	}

	@Override
	protected void onExit() {
	}

	@Override
	protected void onEnter() {
	}

	/**
	 * Hook of a touch event, called after touch event is collected.
	 *
	 * @param event touch event to be handled
	 * @return true if the given touch event is handled successfully, otherwise false
	 */
	@Override
	public boolean onTouch(TouchEvent event) {
		return false;
	}

	/**
	 * Updates this node.
	 * <p/>
	 * It brings pending actions into action queue and updates them. Also, the
	 * transform matrix is updated if it became dirty; this method is called from
	 * top to bottom (ie. root to leaf).
	 *
	 * @param timeElapsed time elapsed since last call
	 * @see '#afterUpdate(float)' for custom update rules
	 * @see '#updateActions(float)' for custom update story of actions
	 */
	void update(float timeElapsed) {
		// A released node and its subtree are never updated again.
		if (isReleased()) {
			// pass
			return;
		}

		// update matrix if transform flag is set
		if (transformDirty) {
			updateTransform();
		}

		// Released children leave the list here. This is how removeChild and removeAllChildren
		// take effect on the list.
		for (Node node : children) {
			if (node.isReleased()) {
				children.remove(node);
			} else {
				node.update(timeElapsed);
			}
		}

		// sort children by zOrder if dirty
		if (childrenDirty && !children.isEmpty()) {
			// Copy-on-write iterators don't support set, so sorting happens on an ArrayList copy
			// whose contents then replace the list.
			final List<Node> newList = new ArrayList<>(children.size());
			newList.addAll(children);
			Collections.sort(newList, getComparator());

			children.clear();
			children.addAll(newList);

			childrenDirty = false;
		}

		// update all actions
		updateActions(timeElapsed);

		// hook
		afterUpdate(timeElapsed);
	}

	/**
	 * Updates actions belong to this node.
	 *
	 * @param timeElapsed time elapsed since last call
	 * @see 'update(float)' for update call chain
	 * @see '#afterUpdate(float)' for custom update rules
	 */
	protected void updateActions(float timeElapsed) {
		if (!pendingActions.isEmpty()) {
			activeActions.addAll(pendingActions);
			pendingActions.clear();
		}

		final Iterator<Action> iterator = new ArrayList<>(activeActions).iterator();
		while (iterator.hasNext()) {
			Action action = iterator.next();
			// isDone is checked before updating, so an action that finishes inside update is
			// removed on the following call.
			if (action.isDone()) {
				activeActions.remove(action);
				actionsById.remove(action.getId());
			} else {
				action.update(this, timeElapsed);
			}
		}
	}

	/**
	 * Clears the ongoing actions of this node.
	 */
	public void clearActions() {
		// getActions returns a new list that includes pending actions, so finishing them doesn't
		// alter the lists being walked.
		final List<Action> actions = getActions();
		for (Action action : actions) {
			action.finish();
		}

		// Runs one pass with no elapsed time, so finished actions are dropped now instead of on
		// the next frame.
		updateActions(0f);
	}

	/**
	 * Removes all the children from this node.
	 *
	 * @see 'addChild(Node)' and
	 * 'removeChild(Node)'.
	 */
	public void removeAllChildren() {
		// Children are only released here. The list still holds them until this node's next update
		// removes them.
		for (Node node : children) {
			node.release();
		}
		childrenByName.clear();
		childrenById.clear();
	}

	/**
	 * Removes the given child from this node.
	 *
	 * @param child child node to be removed from this node
	 * @return true if removal succeeded, otherwise false
	 * @see 'addChild(Node)' and
	 * 'removeAllChildren()'.
	 */
	public boolean removeChild(Node child) {
		if (child == null) {
			Logger.warn("JKNode", "removing null child");
			return false;
		} else if (child.getParent() != this) {
			Logger.warn("JKNode", "removing node:", child, "which isn't a child of this node:", this);
			return false;
		}

		// release also clears the child's parent. The child stays in children until this node's
		// next update.
		child.release();

		childrenByName.remove(child.getName());
		childrenById.remove(child.getId());

		return true;
	}

	/**
	 * Release all resources of this node, including actions belong to it.
	 */
	public void release() {
		if (isReleased()) {
			Logger.warn("JKNode", "release node more than once:", this);
			return;
		}

		parent = null;

		removeAllChildren();
		clearActions();
		// This update runs while released is still false, so it purges the just-released children
		// and drains the actions. Setting released first would make it return immediately.
		update(0f);

		released = true;
	}

	/**
	 * If this flag is set, the position is mapped through the design size of the
	 * current window and the node is drawn with the absolute matrix; otherwise it
	 * is drawn with the relative matrix.
	 *
	 * @return the absolute
	 */
	public boolean isAbsolute() {
		return absolute;
	}

	public boolean isReleased() {
		return released;
	}

	/**
	 * Children that aren't touchable are neither drawn nor collected by hit tests.
	 *
	 * @return the touchable
	 */
	public boolean isTouchable() {
		return touchable;
	}

	/**
	 * Collects nodes in this node's subtree that hit the given touch event.
	 *
	 * @param result found nodes, should be an empty list when first called.
	 * @param event  touch event to be processed
	 * @see '#onTouch(TouchEvent)' for custom handler of touch event
	 */
	void collectHits(List<BaseNode> result, TouchEvent event) {
		// Pre-order: a node is added before its descendants, and siblings in zOrder. An invisible
		// or untouchable node skips its whole subtree.
		if (visible && touchable && result != null && event != null) {
			if (containsPoint(event.getX(), event.getY())) {
				result.add(this);
			}

			for (Node node : children) {
				node.collectHits(result, event);
			}
		}
	}

	/**
	 * Draws this node and its touchable children.
	 *
	 * @param batch       batch hosting rendering operation
	 * @param parentState parent render state
	 */
	void draw(BatchRenderer batch, RenderState parentState) {
		// Alpha multiplies down the tree: 0.5 under a parent at 0.8 draws at 0.4.
		renderState.alpha = alpha * parentState.alpha;

		// Only the matrix for this node's mode is updated; the other one keeps its earlier value.
		if (isAbsolute()) {
			Matrix.multiplyMM(renderState.absoluteMatrix, 0, parentState.absoluteMatrix, 0, transform, 0);
		} else {
			Matrix.multiplyMM(renderState.relativeMatrix, 0, parentState.relativeMatrix, 0, transform, 0);
		}

		beforeDraw(batch, renderState);

		for (Node node : children) {
			if (node.isTouchable()) {
				node.draw(batch, renderState);
			}
		}

		afterDraw(batch, renderState);
	}

	public List<Action> getActions() {
		final List<Action> result = new ArrayList<>();

		result.addAll(pendingActions);
		result.addAll(activeActions);

		return result;
	}

	/**
	 * @return the alpha
	 */
	public float getAlpha() {
		return alpha;
	}

	/**
	 * Return the anchor point positioning this node.
	 *
	 * @return the anchorX
	 */
	public float getAnchorX() {
		return anchorX;
	}

	/**
	 * Return the anchor point positioning this node.
	 *
	 * @return the anchorY
	 */
	public float getAnchorY() {
		return anchorY;
	}

	/**
	 * @return the comparator for child node collection
	 */
	public Comparator<Node> getComparator() {
		return depthComparator;
	}

	public Node getChild(int id) {
		return childrenById.get(id);
	}

	/**
	 * @return pivot x
	 */
	public float getPivotX() {
		return pivotX;
	}

	/**
	 * @return pivot y
	 */
	public float getPivotY() {
		return pivotY;
	}

	/**
	 * @return the parent
	 */
	public Node getParent() {
		return parent;
	}

	/**
	 * @return the rotation angle around z axis
	 */
	public float getRotationZ() {
		return rotations[2];
	}

	/**
	 * @return the scaleX
	 */
	public float getScaleX() {
		return scaleX;
	}

	/**
	 * @return the scaleY
	 */
	public float getScaleY() {
		return scaleY;
	}

	/**
	 * Return name of this node.
	 *
	 * @return the name
	 */
	public String getName() {
		if (name == null || name.equals("")) {
			// The default name is stored, so later calls return the same value and the map key set
			// by addChild stays valid.
			name = getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
		}

		return name;
	}

	/**
	 * Return user identifier of this node.
	 *
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * Return user defined arbitrary object.
	 *
	 * @return the tag
	 */
	@SuppressWarnings("unchecked")
	public <T> T getTag() {
		// The cast is unchecked; a wrong T fails with ClassCastException where the result is
		// assigned.
		return tag == null ? null : (T) tag;
	}

	/**
	 * @return x translation
	 */
	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void getWorldMatrix(float[] result, int offset) {
		// set result to this node's coordinate system
		System.arraycopy(transform, 0, result, 0, transform.length);

		// move up to the topmost ancestor
		Node parent = getParent();
		float[] product = new float[16];
		// Each ancestor's matrix is multiplied on the left, giving root × … × parent × this.
		while (parent != null) {
			// multiply result matrix with parent's transformation matrix
			Matrix.multiplyMM(product, 0, parent.transform, 0, result, 0);
			System.arraycopy(product, 0, result, offset, 16);
			parent = parent.getParent();
		}
	}

	/**
	 * @param touchable the touchable to set
	 */
	public void setTouchable(boolean touchable) {
		this.touchable = touchable;
	}

	public void convertPoint(float[] input, int offset, float[] result, int resultOffset) {
		tmpVector[0] = input[offset];
		tmpVector[1] = input[offset + 1];
		// z is 0 and w is 1, so the input is a point in the plane. The inverse world matrix maps
		// it into this node's coordinates.
		tmpVector[2] = 0;
		tmpVector[3] = 1;

		// get absolute transformation matrix
		getWorldMatrix(tmpMatrix, 0);
		Matrix.invertM(tmpInverseMatrix, 0, tmpMatrix, 0);
		Matrix.multiplyMV(tmpVector, 4, tmpInverseMatrix, 0, tmpVector, 0);

		result[resultOffset] = tmpVector[4];
		result[resultOffset + 1] = tmpVector[5];
	}

	/**
	 * Set the alpha of this node, values less than 0 or greater than 1 are replaced
	 * by upper or lower bound.
	 *
	 * @param alpha the alpha to set
	 */
	public void setAlpha(float alpha) {
		if (alpha > 1) {
			this.alpha = 1;
		} else if (alpha < 0) {
			this.alpha = 0;
		} else {
			this.alpha = alpha;
		}
	}

	/**
	 * @param anchorX the anchorX to set
	 */
	public void setAnchorX(float anchorX) {
		this.anchorX = anchorX;

		updateTransform();
	}

	/**
	 * @param anchorY the anchorY to set
	 */
	public void setAnchorY(float anchorY) {
		this.anchorY = anchorY;

		updateTransform();
	}

	/**
	 * @param pivotX the pivotX to set
	 * @param pivotY the pivotY to set
	 */
	public void setPivot(float pivotX, float pivotY) {
		this.pivotX = pivotX;
		this.pivotY = pivotY;

		updateTransform();
	}

	public void setPivotY(float pivotY) {
		this.pivotY = pivotY;

		updateTransform();
	}

	public void setName(String name) {
		// The old name is read before the change, since it is the key under which the parent's map
		// holds this node.
		String oldName = getName();

		if (name == null || name.equals("")) {
			this.name = null;
			name = getName();
		} else {
			this.name = name;
		}

		if (getParent() != null) {
			getParent().childrenByName.remove(oldName);
			getParent().childrenByName.put(name, this);
		}
	}

	/**
	 * @param rotationZ the rotationZ to set
	 */
	public void setRotationZ(float rotationZ) {
		rotations[2] = rotationZ;

		updateTransform();
	}

	/**
	 * @param scaleX the scaleX to set
	 */
	public void setScaleX(float scaleX) {
		this.scaleX = scaleX;

		updateTransform();
	}

	/**
	 * @param scaleY the scaleY to set
	 */
	public void setScaleY(float scaleY) {
		this.scaleY = scaleY;

		updateTransform();
	}

	/**
	 * @param scaleX scale x
	 * @param scaleY scale y
	 */
	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		updateTransform();
	}

	public void setAnchor(float anchorX, float anchorY) {
		this.anchorX = anchorX;
		this.anchorY = anchorY;

		updateTransform();
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		int oldId = getId();
		this.id = id;

		if (getParent() != null) {
			getParent().childrenById.remove(oldId);
			getParent().childrenById.put(id, this);
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;

		updateTransform();
	}

	/**
	 * @param x the x to set
	 */
	public void setX(float x) {
		this.x = x;

		updateTransform();
	}

	/**
	 * @param y the y to set
	 */
	public void setY(float y) {
		this.y = y;

		updateTransform();
	}

	/**
	 * Set user-defined arbitrary object.
	 *
	 * @param tag the tag to set
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setZOrder(int zOrder) {
		// mark children dirty to be sorted later
		if (getParent() != null && this.zOrder != zOrder) {
			getParent().childrenDirty = true;
		}

		this.zOrder = zOrder;
	}

	/**
	 * Set visibility of this node; invisible nodes and their children are not collected by hit tests.
	 *
	 * @param visible the visible to set
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;

		// onHidden runs on every hide, even when the node is already hidden.
		if (!visible) {
			onHidden();
		}
	}

	protected float[] transform = new float[16];

	protected float[] rotations = new float[3];

	protected boolean visible = true;

	protected float x, y;

	/**
	 * Starts true so the first update builds the matrix. Setters rebuild it immediately after
	 * that.
	 */
	protected boolean transformDirty = true;

	protected void computeAbsoluteMatrix() {
		final JoystickWindow window = JoystickWindow.getCurrent();

		// Without a window the transform stays identity.
		if (window == null) {
			return;
		}

		final float worldW = window.getDesignWidth(), worldH = window.getDesignHeight();
		final float nx = x, ny = y;
		final float nWidth = worldW, nHeight = worldH;

		// Maps design coordinates to normalized device coordinates with y flipped. With an 800x600
		// design size, (200, 150) becomes (-0.5, 0.5), and (0, 0) is the top-left corner at (-1,
		// 1).
		Matrix.translateM(transform, 0, (2 * nx / nWidth - 1), 2 * (1 - ny / nHeight) - 1, 0);
		// Translating to the pivot, rotating and scaling, then translating back makes rotation and
		// scale act about the pivot.
		Matrix.translateM(transform, 0, pivotX, pivotY, 0);

		// Angles are in degrees.
		Matrix.rotateM(transform, 0, rotations[0], 1f, 0f, 0f);
		Matrix.rotateM(transform, 0, rotations[1], 0f, 1f, 0f);
		Matrix.rotateM(transform, 0, rotations[2], 0f, 0f, 1f);

		Matrix.scaleM(transform, 0, scaleX, scaleY, 1);
		Matrix.translateM(transform, 0, -pivotX, -pivotY, 0);
	}

	protected void computeRelativeMatrix() {
		Matrix.translateM(transform, 0, x, y, 0);

		Matrix.translateM(transform, 0, pivotX, pivotY, 0);
		// Relative mode uses only the z rotation.
		Matrix.rotateM(transform, 0, rotations[2], 0f, 0f, 1f);
		Matrix.scaleM(transform, 0, scaleX, scaleY, 1);
		Matrix.translateM(transform, 0, -pivotX, -pivotY, 0);
	}

	/**
	 * Updates the transform of this node.
	 */
	protected void updateTransform() {
		// Rebuilt from identity each time, so repeated setter calls don't accumulate.
		Matrix.setIdentityM(transform, 0);

		if (isAbsolute()) {
			computeAbsoluteMatrix();
		} else {
			computeRelativeMatrix();
		}

		transformDirty = false;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode()) + "{" + "name='" + name + '\'' + '}';
	}
}
