// Stand-in for the 2D engine's particle emitter: a node that keeps its settings and draws nothing.
// Not the engine itself: see README.
package a.a.i;

public class b extends a.a.g.f {
	private final int totalParticles;
	private a.a.h.d texture;
	private boolean blendAdditive;
	private float angleVar;
	private a.a.m.c gravity = new a.a.m.c();

	public b(int totalParticles) {
		this.totalParticles = totalParticles;
	}

	public void setTexture(a.a.h.d t) {
		texture = t;
	}

	public void setBlendAdditive(boolean additive) {
		blendAdditive = additive;
	}

	public void setAngleVar(float v) {
		angleVar = v;
	}

	public void setGravity(a.a.m.c g) {
		gravity = g;
	}
}
