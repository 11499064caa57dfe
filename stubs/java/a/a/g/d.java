// Stand-in for the 2D engine's text label, not the engine itself (see README): it loads its font
// and measures its text, and draws nothing.
package a.a.g;

import android.graphics.Paint;
import android.graphics.Typeface;

public class d extends f {
	private final Paint paint = new Paint();
	private String text;

	public static d makeLabel(String text, String fontPath, float size) {
		d label = new d();
		label.paint.setTypeface(Typeface.createFromAsset(c.sharedDirector().getActivity().getAssets(), fontPath));
		label.paint.setTextSize(size);
		label.setString(text);
		return label;
	}

	public void setString(String s) {
		text = s;
		setContentSize(paint.measureText(s), paint.getTextSize());
	}

	public String getString() {
		return text;
	}
}
