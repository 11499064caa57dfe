// Stand-in for the 2D engine's tint-to action. Not the engine itself: see README.
package a.a.a.c;

public class h extends a.a.a.a.b {
	private a.a.m.i from;
	private a.a.m.i to;

	public static h action(float seconds, a.a.m.i to) {
		h tint = new h();
		tint.duration = seconds;
		tint.to = to;
		return tint;
	}

	@Override
	public void start(a.a.g.f node) {
		super.start(node);
		from = node.getColor();
	}

	@Override
	protected void update(float t) {
		target.setColor(a.a.m.i.ccc3(Math.round(from.red + (to.red - from.red) * t),
				Math.round(from.green + (to.green - from.green) * t),
				Math.round(from.blue + (to.blue - from.blue) * t)));
	}

	@Override
	public h copy_2() {
		return action(duration, to);
	}
}
