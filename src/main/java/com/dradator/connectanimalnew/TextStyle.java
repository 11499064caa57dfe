/*
 * Groups a label's colour, font file and size in public fields that the constructor sets without
 * checking.
 */
package com.dradator.connectanimalnew;

/**
 * Colour, font and size for a label.
 */
public class TextStyle {
	public static final String DEFAULT_FONT = "fonts/Bubblegum.ttf";

	public a.a.m.i color;
	public String fontName;
	public float fontSize;

	public TextStyle(a.a.m.i color, String fontName, float fontSize) {
		this.color = color;
		this.fontName = fontName;
		this.fontSize = fontSize;
	}
}
