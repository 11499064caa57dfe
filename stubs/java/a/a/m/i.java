// Stand-in for the 2D engine's RGB colour. Not the engine itself: see README.
package a.a.m;

public class i {
	public static final i a = new i(0, 0, 0);
	public static final i b = new i(255, 255, 255);
	public static final i d = new i(255, 0, 0);
	public static final i e = new i(255, 0, 0);
	public static final i g = new i(255, 255, 0);

	public final int red;
	public final int green;
	public final int blue;

	public i(int r, int g, int b) {
		red = r;
		green = g;
		blue = b;
	}

	public static i ccc3(int r, int g, int b) {
		return new i(r, g, b);
	}

	@Override
	public String toString() {
		return "ccColor3B(" + red + ", " + green + ", " + blue + ")";
	}
}
