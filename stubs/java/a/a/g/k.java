// Stand-in for the 2D engine's texture cache, not the engine itself (see README): one texture for
// each asset path, loaded from the app's assets.
package a.a.g;

import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public class k {
	private static final k shared = new k();
	private final HashMap<String, a.a.h.d> textures = new HashMap<>();

	public static k sharedTextureCache() {
		return shared;
	}

	public a.a.h.d addImage(String path) {
		a.a.h.d texture = textures.get(path);
		if (texture == null) {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			try (InputStream in = c.sharedDirector().getActivity().getAssets().open(path)) {
				BitmapFactory.decodeStream(in, null, bounds);
			} catch (IOException e) {
				throw new RuntimeException("image not found: " + path, e);
			}
			texture = new a.a.h.d(path, bounds.outWidth, bounds.outHeight);
			textures.put(path, texture);
		}
		return texture;
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
