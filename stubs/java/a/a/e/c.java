// Stand-in for the 2D engine's scene: the root node that the director runs. Not the engine itself:
// see README.
package a.a.e;

public class c extends a.a.g.f {
	public c() {
		ignoreAnchor = true;
	}

	public static c node_2() {
		return new c();
	}
}
