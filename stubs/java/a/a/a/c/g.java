// Stand-in for the 2D engine's sequence action: runs its actions one after the other. Not the
// engine itself: see README.
package a.a.a.c;

public class g extends a.a.a.a.b {
	private final a.a.a.a.b[] list;
	private int index;

	private g(a.a.a.a.b[] list) {
		this.list = list;
	}

	public static g actions(a.a.a.a.b... list) {
		return new g(list);
	}

	@Override
	public void start(a.a.g.f node) {
		super.start(node);
		index = 0;
		if (list.length > 0) {
			list[0].start(node);
		}
	}

	@Override
	public float step(float dt) {
		while (index < list.length) {
			float left = list[index].step(dt);
			if (left < 0) {
				return -1;
			}
			dt = left;
			index++;
			if (index < list.length) {
				list[index].start(target);
			}
		}
		return dt;
	}

	@Override
	public g copy_2() {
		a.a.a.a.b[] copies = new a.a.a.a.b[list.length];
		for (int i = 0; i < list.length; i++) {
			copies[i] = list[i].copy_2();
		}
		return new g(copies);
	}
}
