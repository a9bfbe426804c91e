// Stand-in for AndEngine's AccelerationData: an accelerometer reading in scene axes (x right,
// y down), so that upright it is about (0, 9.8).
package org.andengine.input.sensor.acceleration;

/**
 * This reading holds only x and y; AndEngine's reading also carries z.
 */
public class AccelerationData {
	private final float mX;
	private final float mY;

	public AccelerationData(final float pX, final float pY) {
		this.mX = pX;
		this.mY = pY;
	}

	public float getX() {
		return this.mX;
	}

	public float getY() {
		return this.mY;
	}
}
