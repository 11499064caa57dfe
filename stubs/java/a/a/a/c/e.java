// Stand-in for the 2D engine's move-to action. Not the engine itself: see README.
package a.a.a.c;

public class e extends a.a.a.a.b {
	private a.a.m.c from;
	private a.a.m.c to;

	public static e action(float seconds, a.a.m.c to) {
		e move = new e();
		move.duration = seconds;
		move.to = to;
		return move;
	}

	@Override
	public void start(a.a.g.f node) {
		super.start(node);
		from = node.getPosition();
	}

	@Override
	protected void update(float t) {
		target.setPosition(from.a_5 + (to.a_5 - from.a_5) * t, from.b + (to.b - from.b) * t);
	}

	@Override
	public e copy_2() {
		return action(duration, to);
	}
}
