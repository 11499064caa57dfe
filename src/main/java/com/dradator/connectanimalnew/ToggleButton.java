package com.dradator.connectanimalnew;

/**
 * An on/off button, placed like a menu button: centred on its position and as large as its
 * images. A tap flips it, then calls the click target's method with the button.
 */
public class ToggleButton extends a.a.f.a_2 {
	private a.a.f.c onItem;
	private a.a.f.c offItem;
	private Object clickTarget;
	private String clickMethod;
	private boolean selected;

	public ToggleButton(String onImage, String offImage) {
		onItem = getButtonItem(onImage);
		offItem = getButtonItem(offImage);
		addChild(onItem);
		addChild(offItem);
		// The size comes from the on image only. An off image of another size does not change the
		// button's area.
		setContentSize(onItem.getContentSize().a, onItem.getContentSize().b);
		// A new button starts on, showing the on image.
		setSelected(true);
	}

	public void setClickTarget(Object target, String methodName) {
		clickTarget = target;
		clickMethod = methodName;
	}

	public void setSelected(boolean isSelected) {
		selected = isSelected;
		onItem.setVisible(isSelected);
		offItem.setVisible(!isSelected);
	}

	public boolean getIsSelected() {
		return selected;
	}

	public void toggle(Object sender) {
		// The state flips before the callback, so the target's getIsSelected already reads the new
		// state.
		setSelected(!selected);
		if (clickTarget != null) {
			try {
				// The target needs a public method of that name taking one Object, because
				// getMethod finds only public methods. A missing or throwing method surfaces as a
				// RuntimeException.
				clickTarget.getClass().getMethod(clickMethod, Object.class).invoke(clickTarget, this);
			}
			catch (ReflectiveOperationException e) {
				throw new RuntimeException(e);
			}
		}
	}

	private a.a.f.c getButtonItem(String imagePath) {
		a.a.g.g normal = a.a.g.g.sprite(imagePath);
		a.a.g.g pressed = a.a.g.g.sprite(imagePath);
		pressed.setScale(0.95f);
		pressed.setPosition(normal.getPosition().a_5 + normal.getContentSize().a * 0.025f,
				normal.getPosition().b + normal.getContentSize().b * 0.025f);
		// Both items call toggle on this button, so a tap flips it whichever image is showing.
		return a.a.f.c.item(normal, pressed, this, "toggle");
	}
}
