// Stand-in for the 2D engine's colour layer: a layer of one colour and size that draws nothing. Not
// the engine itself: see README.
package a.a.e;

public class a_2 extends b {
	public static a_2 node(a.a.m.j color, float width, float height) {
		a_2 layer = new a_2();
		layer.setColor(a.a.m.i.ccc3(color.red, color.green, color.blue));
		layer.setContentSize(width, height);
		return layer;
	}

	public float getWidth() {
		return getContentSize().a;
	}

	public float getHeight() {
		return getContentSize().b;
	}
}
