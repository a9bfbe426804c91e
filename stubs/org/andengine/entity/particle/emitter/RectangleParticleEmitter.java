// Stand-in for AndEngine's RectangleParticleEmitter: random points of a rectangle given by its
// centre and size.
package org.andengine.entity.particle.emitter;

import org.andengine.util.math.MathUtils;

public class RectangleParticleEmitter {
	private final float mCenterX;
	private final float mCenterY;
	private final float mWidthHalf;
	private final float mHeightHalf;

	public RectangleParticleEmitter(final float pCenterX, final float pCenterY, final float pWidth, final float pHeight) {
		this.mCenterX = pCenterX;
		this.mCenterY = pCenterY;
		this.mWidthHalf = pWidth / 2;
		this.mHeightHalf = pHeight / 2;
	}

	public void getPositionOffset(final float[] pOffset) {
		pOffset[0] = MathUtils.random(this.mCenterX - this.mWidthHalf, this.mCenterX + this.mWidthHalf);
		pOffset[1] = MathUtils.random(this.mCenterY - this.mHeightHalf, this.mCenterY + this.mHeightHalf);
	}
}
