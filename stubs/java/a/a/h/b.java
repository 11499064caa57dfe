// Stand-in for the 2D engine's drawing primitives: hands the polygon to the GL10 it is given. Not
// the engine itself: see README.
package a.a.h;

import javax.microedition.khronos.opengles.GL10;

public class b {
	public static void ccDrawPoly(GL10 gl, a.a.m.c[] points, int count, boolean closed) {
		// Points ignored here; the engine draws them.
		gl.glDrawArrays(closed ? GL10.GL_LINE_LOOP : GL10.GL_LINE_STRIP, 0, count);
	}
}
