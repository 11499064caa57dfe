// Stand-in for the 2D engine's call action: calls the target's public no-argument method. Not the
// engine itself: see README.
package a.a.a.b;

public class a_2 extends a.a.a.a.b {
	private final Object callTarget;
	private final String name;

	private a_2(Object callTarget, String name) {
		this.callTarget = callTarget;
		this.name = name;
	}

	public static a_2 action(Object target, String name) {
		return new a_2(target, name);
	}

	@Override
	public float step(float dt) {
		a.a.g.f.call(callTarget, name, null, null);
		return dt;
	}

	@Override
	public a_2 copy_2() {
		return new a_2(callTarget, name);
	}
}
