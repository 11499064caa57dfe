// Stand-in for the 2D engine's sprite, not the engine itself (see README): it knows its texture and
// size and draws nothing.
package a.a.g;

public class g extends f {
	private a.a.h.d texture;

	/** The asset's image, as large as the image's pixels. */
	public static g sprite(String path) {
		a.a.h.d texture = k.sharedTextureCache().addImage(path);
		return sprite(path, a.a.m.d.make(0, 0, texture.getWidth(), texture.getHeight()));
	}

	/** The part rect of the asset's image, as large as the rect. */
	public static g sprite(String path, a.a.m.d rect) {
		g sprite = new g();
		sprite.texture = k.sharedTextureCache().addImage(path);
		sprite.setContentSize(rect.size.a, rect.size.b);
		return sprite;
	}

	public a.a.h.d getTexture() {
		return texture;
	}

	public void setTexture(a.a.h.d t) {
		texture = t;
	}
}
