// Stand-in for AndEngine's ScreenOrientation: the orientations that the game asks for.
package org.andengine.engine.options;

public enum ScreenOrientation {
	/**
	 * AndEngine's enum also has LANDSCAPE_FIXED, LANDSCAPE_SENSOR and PORTRAIT_FIXED.
	 */
	PORTRAIT_SENSOR
}
