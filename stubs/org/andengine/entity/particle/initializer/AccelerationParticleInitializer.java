// Stand-in for AndEngine's AccelerationParticleInitializer: a random acceleration in pixels a second squared.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;

public class AccelerationParticleInitializer<T extends Entity> extends BaseDoubleValueParticleInitializer<T> {
	public AccelerationParticleInitializer(final float pMinAccelerationX, final float pMaxAccelerationX, final float pMinAccelerationY, final float pMaxAccelerationY) {
		super(pMinAccelerationX, pMaxAccelerationX, pMinAccelerationY, pMaxAccelerationY);
	}

	@Override
	protected void onInitializeParticle(final Particle<T> pParticle, final float pAccelerationX, final float pAccelerationY) {
		pParticle.setAcceleration(pAccelerationX, pAccelerationY);
	}
}
