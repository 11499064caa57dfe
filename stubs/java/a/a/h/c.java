// Stand-in for the 2D engine's GL view: a plain View that hands each tap (ACTION_UP) to the touch
// dispatcher. Not the engine itself: see README.
package a.a.h;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

public class c extends View {
	public c(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			a.a.c.d.sharedDispatcher().touchesEnded(event);
		}
		return true;
	}
}
