// Stand-in for the 2D engine's layer, not the engine itself (see README): its origin sits on its
// position, and while touch is enabled it registers with the touch dispatcher as it enters.
package a.a.e;

import android.view.MotionEvent;

public class b extends a.a.g.f {
	private boolean touchEnabled;

	public b() {
		ignoreAnchor = true;
	}

	public static b node_2() {
		return new b();
	}

	public void setIsTouchEnabled(boolean enabled) {
		touchEnabled = enabled;
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	protected void registerWithTouchDispatcher() {
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	@Override
	public void onEnter() {
		if (touchEnabled) {
			registerWithTouchDispatcher();
		}
		super.onEnter();
	}

	@Override
	public void onExit() {
		a.a.c.d.sharedDispatcher().removeDelegate(this);
		super.onExit();
	}
}
