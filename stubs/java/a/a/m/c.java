// Stand-in for the 2D engine's point (x in a_5, y in b). Not the engine itself: see README.
package a.a.m;

public class c {
	public float a_5;
	public float b;

	public c() {
	}

	public c(float x, float y) {
		a_5 = x;
		b = y;
	}

	public static c ccp(float x, float y) {
		return new c(x, y);
	}

	public static c make(float x, float y) {
		return new c(x, y);
	}

	@Override
	public String toString() {
		return "(" + a_5 + ", " + b + ")";
	}
}
