package com.dradator.connectanimalnew;

/**
 * One cell of the 16 x 8 board. state is 0 for an empty cell, 1 for a card and -2 while findRoute
 * passes through it. Border cells have no sprite.
 */
public class Card {
	/**
	 * 0 and 1 are the states tests count on: a cell holds a card exactly when state is 1.
	 */
	public int state;
	public int row;
	public int column;
	private int cardNum;
	private a.a.g.g sprite;
	private a.a.m.c position = new a.a.m.c();

	public void setCardNum(int num) {
		cardNum = num;
	}

	public int getCardNum() {
		return cardNum;
	}

	public void setTexture(a.a.g.g cardSprite) {
		sprite = cardSprite;
	}

	public a.a.g.g getCCSprite() {
		return sprite;
	}

	/**
	 * A card with the same number and a sprite of its own, with the same texture and size, so each
	 * copy can be added to the layer.
	 */
	public Card getCardCopy() {
		// Only the number and a new sprite carry over: state, row and column start at 0, and
		// position is a fresh object.
		Card copy = new Card();
		copy.cardNum = cardNum;
		if (sprite != null) {
			copy.sprite = a.a.g.g.sprite(sprite.getTexture().getPath(), a.a.m.d.make(0.0f, 0.0f,
					sprite.getContentSize().a, sprite.getContentSize().b));
		}
		return copy;
	}

	/**
	 * The object itself is kept, so later changes to pos also change the recorded position.
	 */
	public void setPosition(a.a.m.c pos) {
		position = pos;
		// Border cells have no sprite, so only the recorded position changes for them.
		if (sprite != null) {
			sprite.setPosition(pos);
		}
	}

	public a.a.m.c getPosition() {
		return position;
	}

	/**
	 * Ends the hint's flashing and gives the card its plain colour back.
	 */
	public void stop() {
		// Border cells have no sprite, so stop does nothing for them.
		if (sprite != null) {
			sprite.stopAllActions();
			sprite.setColor(a.a.m.i.b);
		}
	}
}
