// Stand-in for AndEngine's ParticleSystem: each frame it emits, at a random rate between its
// minimum and maximum per second and never more than its maximum alive, particles at random points
// of its emitter, puts each new one through every initializer, then moves them and drops the
// expired ones.
package org.andengine.entity.particle;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.IParticleInitializer;
import org.andengine.util.math.MathUtils;

public abstract class ParticleSystem<T extends Entity> extends Entity {
	private final RectangleParticleEmitter mParticleEmitter;
	private final float mRateMinimum;
	private final float mRateMaximum;
	private final int mParticlesMaximum;
	private final ArrayList<IParticleInitializer<T>> mParticleInitializers = new ArrayList<>();
	private final ArrayList<Particle<T>> mParticles = new ArrayList<>();
	private final float[] mPosition = new float[2];
	private float mParticlesDueToSpawn;

	public ParticleSystem(final RectangleParticleEmitter pParticleEmitter, final float pRateMinimum, final float pRateMaximum, final int pParticlesMaximum) {
		super(0, 0);
		this.mParticleEmitter = pParticleEmitter;
		this.mRateMinimum = pRateMinimum;
		this.mRateMaximum = pRateMaximum;
		this.mParticlesMaximum = pParticlesMaximum;
	}

	protected abstract T onCreateEntity(float pX, float pY);

	public void addParticleInitializer(final IParticleInitializer<T> pParticleInitializer) {
		this.mParticleInitializers.add(pParticleInitializer);
	}

	@Override
	public void onUpdate(final float pSecondsElapsed) {
		super.onUpdate(pSecondsElapsed);
		for (int i = this.mParticles.size() - 1; i >= 0; i--) {
			final Particle<T> particle = this.mParticles.get(i);
			particle.onUpdate(pSecondsElapsed);
			if (particle.isExpired()) {
				this.mParticles.remove(i);
			}
		}
		this.mParticlesDueToSpawn += MathUtils.random(this.mRateMinimum, this.mRateMaximum) * pSecondsElapsed;
		final int due = (int) this.mParticlesDueToSpawn;
		// Every whole particle due is used up here even when the maximum lets fewer spawn, so the
		// surplus is lost; AndEngine subtracts only those spawned and carries the rest over. With
		// 3.5 due and room for 1, 0.5 stays due here, against 2.5 in AndEngine.
		this.mParticlesDueToSpawn -= due;
		for (int i = Math.min(due, this.mParticlesMaximum - this.mParticles.size()); i > 0; i--) {
			this.mParticleEmitter.getPositionOffset(this.mPosition);
			final Particle<T> particle = new Particle<>(this.onCreateEntity(this.mPosition[0], this.mPosition[1]));
			for (final IParticleInitializer<T> particleInitializer : this.mParticleInitializers) {
				particleInitializer.onInitializeParticle(particle);
			}
			this.mParticles.add(particle);
		}
	}
}
