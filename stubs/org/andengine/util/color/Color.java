// Stand-in for AndEngine's Color: red, green and blue from 0 to 1; nothing is drawn, so none is kept.
package org.andengine.util.color;

public class Color {
	public static final Color BLACK = new Color(0, 0, 0);

	/**
	 * Arguments are ignored; AndEngine's Color stores them.
	 */
	public Color(final float pRed, final float pGreen, final float pBlue) {
	}
}
