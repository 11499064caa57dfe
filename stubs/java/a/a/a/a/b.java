// Stand-in for the 2D engine's action, not the engine itself (see README): it runs on a node over
// its duration, frame by frame.
package a.a.a.a;

public abstract class b {
	protected a.a.g.f target;
	protected float duration;
	private float elapsed;

	public void start(a.a.g.f node) {
		target = node;
		elapsed = 0;
	}

	/** Advances the action by dt seconds; returns the time left over once it is done, else -1. */
	public float step(float dt) {
		elapsed += dt;
		update(duration <= 0 ? 1 : Math.min(1, elapsed / duration));
		return elapsed >= duration ? elapsed - duration : -1;
	}

	/** Applies the action at t, from 0 (start) to 1 (done). */
	protected void update(float t) {
	}

	public abstract b copy_2();
}
