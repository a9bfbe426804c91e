// Stand-in for AndEngine's BaseDoubleValueParticleInitializer: hands each new particle a random
// pair of values, each between its minimum and maximum.
package org.andengine.entity.particle.initializer;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.util.math.MathUtils;

public abstract class BaseDoubleValueParticleInitializer<T extends Entity> implements IParticleInitializer<T> {
	private final float mMinValueA;
	private final float mMaxValueA;
	private final float mMinValueB;
	private final float mMaxValueB;

	public BaseDoubleValueParticleInitializer(final float pMinValueA, final float pMaxValueA, final float pMinValueB, final float pMaxValueB) {
		this.mMinValueA = pMinValueA;
		this.mMaxValueA = pMaxValueA;
		this.mMinValueB = pMinValueB;
		this.mMaxValueB = pMaxValueB;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		this.onInitializeParticle(pParticle, MathUtils.random(this.mMinValueA, this.mMaxValueA), MathUtils.random(this.mMinValueB, this.mMaxValueB));
	}

	protected abstract void onInitializeParticle(Particle<T> pParticle, float pValueA, float pValueB);
}
