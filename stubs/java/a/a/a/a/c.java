// Stand-in for the 2D engine's repeat-forever action. Not the engine itself: see README.
package a.a.a.a;

public class c extends b {
	private final b inner;

	private c(b inner) {
		this.inner = inner;
	}

	public static c action(b inner) {
		return new c(inner);
	}

	@Override
	public void start(a.a.g.f node) {
		super.start(node);
		inner.start(node);
	}

	@Override
	public float step(float dt) {
		float left = inner.step(dt);
		for (int i = 0; left >= 0 && i < 100; i++) {
			inner.start(target);
			left = inner.step(left);
		}
		return -1;
	}

	@Override
	public c copy_2() {
		return new c(inner.copy_2());
	}
}
