// Stand-in for the 2D engine's node, not the engine itself (see README): it keeps the scene graph,
// runs actions and schedules while it is in the running scene, and draws nothing of its own.
package a.a.g;

import android.view.MotionEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class f {
	private final ArrayList<f> children = new ArrayList<>();
	private final ArrayList<a.a.a.a.b> actions = new ArrayList<>();
	// name -> { interval, time elapsed since the last call }
	private final LinkedHashMap<String, float[]> schedules = new LinkedHashMap<>();
	private f parent;
	private int zOrder;
	private int tag = -1;
	private a.a.m.c position = new a.a.m.c();
	private a.a.m.c anchorPoint = new a.a.m.c(0.5f, 0.5f);
	private a.a.m.e contentSize = new a.a.m.e(0, 0);
	private float scaleX = 1.0f;
	private float scaleY = 1.0f;
	private boolean visible = true;
	private boolean running;
	private a.a.m.i color = a.a.m.i.b;
	/** Layers, scenes and menus keep their origin on their position, whatever their anchor. */
	protected boolean ignoreAnchor;

	public void addChild(f child) {
		addChild(child, 0);
	}

	public void addChild(f child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(f child, int z, int tag) {
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		int at = children.size();
		while (at > 0 && children.get(at - 1).zOrder > z) {
			at--;
		}
		child.zOrder = z;
		child.tag = tag;
		child.parent = this;
		children.add(at, child);
		if (running) {
			child.onEnter();
		}
	}

	private void removeChild(f child, boolean cleanup) {
		if (child.parent != this) {
			return;
		}
		if (running) {
			child.onExit();
		}
		if (cleanup) {
			child.cleanup();
		}
		children.remove(child);
		child.parent = null;
	}

	public void removeFromParentAndCleanup(boolean cleanup) {
		if (parent != null) {
			parent.removeChild(this, cleanup);
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (f child : new ArrayList<>(children)) {
			removeChild(child, cleanup);
		}
	}

	public void removeChildByTag(int tag, boolean cleanup) {
		for (f child : children) {
			if (child.tag == tag) {
				removeChild(child, cleanup);
				return;
			}
		}
	}

	private void cleanup() {
		stopAllActions();
		schedules.clear();
		for (f child : new ArrayList<>(children)) {
			child.cleanup();
		}
	}

	public List<f> getChildren() {
		return children;
	}

	public f getParent() {
		return parent;
	}

	public boolean isRunning() {
		return running;
	}

	public void onEnter() {
		running = true;
		for (f child : new ArrayList<>(children)) {
			child.onEnter();
		}
	}

	public void onExit() {
		running = false;
		for (f child : new ArrayList<>(children)) {
			child.onExit();
		}
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean getVisible() {
		return visible;
	}

	public void setPosition(float x, float y) {
		position = new a.a.m.c(x, y);
	}

	public void setPosition(a.a.m.c p) {
		setPosition(p.a_5, p.b);
	}

	public a.a.m.c getPosition() {
		return new a.a.m.c(position.a_5, position.b);
	}

	public void setAnchorPoint(float x, float y) {
		anchorPoint = new a.a.m.c(x, y);
	}

	public void setContentSize(float w, float h) {
		contentSize = new a.a.m.e(w, h);
	}

	public a.a.m.e getContentSize() {
		return new a.a.m.e(contentSize.a, contentSize.b);
	}

	public void setScale(float s) {
		scaleX = s;
		scaleY = s;
	}

	public void setScaleX(float s) {
		scaleX = s;
	}

	public void setScaleY(float s) {
		scaleY = s;
	}

	public float getScaleX() {
		return scaleX;
	}

	public float getScaleY() {
		return scaleY;
	}

	public void setTag(int t) {
		tag = t;
	}

	public void setColor(a.a.m.i c) {
		color = c;
	}

	public a.a.m.i getColor() {
		return color;
	}

	public void runAction(a.a.a.a.b action) {
		action.start(this);
		actions.add(action);
	}

	public void stopAllActions() {
		actions.clear();
	}

	/** Calls the public method name(float dt) every interval seconds while the node runs. */
	public void schedule(String name, float interval) {
		float[] entry = schedules.get(name);
		if (entry == null) {
			schedules.put(name, new float[] { interval, 0 });
		} else {
			entry[0] = interval;
		}
	}

	public void unschedule(String name) {
		schedules.remove(name);
	}

	public void draw(GL10 gl) {
	}

	/** Turns a view's touch (y down) into this node's own coordinates (y up). */
	public a.a.m.c convertTouchToNodeSpace(MotionEvent event) {
		return toLocal(event.getX(), c.sharedDirector().winSize().b - event.getY());
	}

	public a.a.m.c toLocal(float x, float y) {
		if (parent != null) {
			a.a.m.c p = parent.toLocal(x, y);
			x = p.a_5;
			y = p.b;
		}
		float ax = ignoreAnchor ? 0 : anchorPoint.a_5 * contentSize.a;
		float ay = ignoreAnchor ? 0 : anchorPoint.b * contentSize.b;
		return new a.a.m.c((x - position.a_5) / scaleX + ax, (y - position.b) / scaleY + ay);
	}

	/** Visible, and so are all its ancestors. */
	public boolean isShown() {
		return visible && (parent == null || parent.isShown());
	}

	void tick(float dt) {
		if (!running) {
			return;
		}
		for (a.a.a.a.b action : new ArrayList<>(actions)) {
			if (actions.contains(action) && action.step(dt) >= 0) {
				actions.remove(action);
			}
		}
		for (String name : new ArrayList<>(schedules.keySet())) {
			float[] entry = schedules.get(name);
			if (entry == null) {
				continue;
			}
			entry[1] += dt;
			if (entry[1] >= entry[0]) {
				float elapsed = entry[1];
				entry[1] -= entry[0];
				call(this, name, float.class, elapsed);
			}
		}
		for (f child : new ArrayList<>(children)) {
			if (child.parent == this) {
				child.tick(dt);
			}
		}
	}

	void visit(GL10 gl) {
		if (!visible) {
			return;
		}
		draw(gl);
		for (f child : new ArrayList<>(children)) {
			if (child.parent == this) {
				child.visit(gl);
			}
		}
	}

	/** Calls target's public method name, with one argument of the given type or none. */
	public static void call(Object target, String name, Class<?> type, Object arg) {
		try {
			if (type == null) {
				target.getClass().getMethod(name).invoke(target);
			} else {
				target.getClass().getMethod(name, type).invoke(target, arg);
			}
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			if (e.getCause() instanceof Error) {
				throw (Error) e.getCause();
			}
			throw new RuntimeException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
