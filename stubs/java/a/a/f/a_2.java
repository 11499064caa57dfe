// Stand-in for the 2D engine's menu: a layer holding menu items, which take taps while the menu's
// touch is enabled. Not the engine itself: see README.
package a.a.f;

public class a_2 extends a.a.e.b {
	public a_2() {
		setIsTouchEnabled(true);
	}

	public static a_2 menu(c item) {
		a_2 menu = new a_2();
		menu.addChild(item);
		return menu;
	}
}
