// Stand-in for the 2D engine's rectangle: an origin and a size. Not the engine itself: see README.
package a.a.m;

public class d {
	public final c origin;
	public final e size;

	private d(float x, float y, float w, float h) {
		origin = new c(x, y);
		size = new e(w, h);
	}

	public static d make(float x, float y, float w, float h) {
		return new d(x, y, w, h);
	}

	public static boolean containsPoint(d rect, c point) {
		return point.a_5 >= rect.origin.a_5 && point.a_5 <= rect.origin.a_5 + rect.size.a
				&& point.b >= rect.origin.b && point.b <= rect.origin.b + rect.size.b;
	}
}
