// Stand-in for the 2D engine's texture: the asset path it came from and its pixel size. Not the
// engine itself: see README.
package a.a.h;

public class d {
	private final String path;
	private final int width;
	private final int height;

	public d(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public String getPath() {
		return path;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
