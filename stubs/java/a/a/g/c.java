// Stand-in for the 2D engine's director, not the engine itself (see README). Its frame loop runs
// on the main thread's Handler: each frame advances actions and schedules by the time that passed,
// then visits the running scene with a GL10 that does nothing.
package a.a.g;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.View;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

public class c {
	private static final c shared = new c();
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> method.getReturnType() == int.class ? 0 : null);
	private final Handler handler = new Handler(Looper.getMainLooper());
	private View view;
	private Runnable loop;
	private long lastFrame;
	private float animationInterval = 1.0f / 60;
	private int deviceOrientation;
	private a.a.e.c runningScene;
	private a.a.e.c nextScene;

	public static c sharedDirector() {
		return shared;
	}

	public void attachInView(View v) {
		handler.removeCallbacks(loop);
		view = v;
		runningScene = null;
		nextScene = null;
		a.a.c.d.sharedDispatcher().removeAllDelegates();
		lastFrame = SystemClock.uptimeMillis();
		loop = new Runnable() {
			@Override
			public void run() {
				frame();
				handler.postDelayed(this, frameDelay());
			}
		};
		handler.postDelayed(loop, frameDelay());
	}

	/** The animation interval in milliseconds, never zero. */
	private long frameDelay() {
		return Math.max(1, (long) (animationInterval * 1000));
	}

	private void frame() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastFrame) / 1000.0f;
		lastFrame = now;
		if (nextScene != null) {
			if (runningScene != null) {
				runningScene.onExit();
			}
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		if (runningScene != null) {
			((f) runningScene).tick(dt);
			((f) runningScene).visit(gl);
		}
	}

	public Context getActivity() {
		return view.getContext();
	}

	public void setAnimationInterval(float seconds) {
		animationInterval = seconds;
	}

	public void setDeviceOrientation(int orientation) {
		deviceOrientation = orientation;
	}

	public void runWithScene(a.a.e.c scene) {
		runningScene = scene;
		scene.onEnter();
	}

	/** The old scene leaves and the new one enters at the next frame. */
	public void replaceScene(a.a.e.c scene) {
		nextScene = scene;
	}

	public a.a.e.c getRunningScene() {
		return runningScene;
	}

	/** The view's size once it is laid out, else the display's. */
	public a.a.m.e winSize() {
		if (view != null && view.getWidth() > 0) {
			return new a.a.m.e(view.getWidth(), view.getHeight());
		}
		DisplayMetrics metrics = view.getContext().getResources().getDisplayMetrics();
		return new a.a.m.e(metrics.widthPixels, metrics.heightPixels);
	}
}
