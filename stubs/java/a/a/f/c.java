// Stand-in for the 2D engine's image menu item, not the engine itself (see README): as large as its
// normal image, centred on its position; a tap calls target.selector(item).
package a.a.f;

public class c extends a.a.g.f {
	private Object target;
	private String selector;

	public static c item(a.a.g.g normal, a.a.g.g selected, Object target, String selector) {
		c item = new c();
		item.target = target;
		item.selector = selector;
		item.setContentSize(normal.getContentSize().a, normal.getContentSize().b);
		normal.setAnchorPoint(0, 0);
		selected.setAnchorPoint(0, 0);
		selected.setVisible(false);
		item.addChild(normal);
		item.addChild(selected);
		return item;
	}

	public void activate() {
		a.a.g.f.call(target, selector, Object.class, this);
	}
}
