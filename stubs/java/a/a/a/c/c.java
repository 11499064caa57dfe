// Stand-in for the 2D engine's delay action. Not the engine itself: see README.
package a.a.a.c;

public class c extends a.a.a.a.b {
	public static c action_3(float seconds) {
		c delay = new c();
		delay.duration = seconds;
		return delay;
	}

	@Override
	public c copy_2() {
		return action_3(duration);
	}
}
