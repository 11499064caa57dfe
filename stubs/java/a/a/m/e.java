// Stand-in for the 2D engine's size (width in a, height in b). Not the engine itself: see README.
package a.a.m;

public class e {
	public float a;
	public float b;

	public e(float width, float height) {
		a = width;
		b = height;
	}
}
