// Stand-in for the 2D engine's RGBA colour. Not the engine itself: see README.
package a.a.m;

public class j {
	public final int red;
	public final int green;
	public final int blue;
	public final int alpha;

	private j(int r, int g, int b, int a) {
		red = r;
		green = g;
		blue = b;
		alpha = a;
	}

	public static j ccc4(int r, int g, int b, int a) {
		return new j(r, g, b, a);
	}
}
