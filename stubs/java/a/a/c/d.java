// Stand-in for the 2D engine's touch dispatcher, not the engine itself (see README). A tap goes to
// the topmost menu item under it that can take it; failing that, to the registered layers.
package a.a.c;

import android.view.MotionEvent;

import java.util.ArrayList;

public class d {
	private static final d shared = new d();
	// { layer, priority, swallows }, lowest priority first
	private final ArrayList<Object[]> delegates = new ArrayList<>();

	public static d sharedDispatcher() {
		return shared;
	}

	public void addTargetedDelegate(a.a.e.b layer, int priority, boolean swallows) {
		removeDelegate(layer);
		int at = delegates.size();
		while (at > 0 && (Integer) delegates.get(at - 1)[1] > priority) {
			at--;
		}
		delegates.add(at, new Object[] { layer, priority, swallows });
	}

	public void removeDelegate(a.a.e.b layer) {
		delegates.removeIf(entry -> entry[0] == layer);
	}

	public void removeAllDelegates() {
		delegates.clear();
	}

	public void touchesEnded(MotionEvent event) {
		a.a.g.f scene = a.a.g.c.sharedDirector().getRunningScene();
		float x = event.getX();
		float y = a.a.g.c.sharedDirector().winSize().b - event.getY();
		a.a.f.c item = scene == null ? null : itemAt(scene, x, y, null);
		if (item != null) {
			item.activate();
			return;
		}
		for (Object[] entry : new ArrayList<>(delegates)) {
			a.a.e.b layer = (a.a.e.b) entry[0];
			if (layer.isRunning() && layer.isTouchEnabled() && layer.isShown()
					&& layer.ccTouchesEnded(event) && (Boolean) entry[2]) {
				return;
			}
		}
	}

	/** The last item in draw order that is under (x, y) and can take a tap, or found. */
	private static a.a.f.c itemAt(a.a.g.f node, float x, float y, a.a.f.c found) {
		if (!node.getVisible()) {
			return found;
		}
		if (node instanceof a.a.f.c && node.isRunning() && node.getParent() instanceof a.a.f.a_2
				&& ((a.a.f.a_2) node.getParent()).isTouchEnabled()) {
			a.a.m.c p = node.toLocal(x, y);
			if (p.a_5 >= 0 && p.b >= 0 && p.a_5 <= node.getContentSize().a && p.b <= node.getContentSize().b) {
				found = (a.a.f.c) node;
			}
		}
		for (a.a.g.f child : new ArrayList<>(node.getChildren())) {
			found = itemAt(child, x, y, found);
		}
		return found;
	}
}
