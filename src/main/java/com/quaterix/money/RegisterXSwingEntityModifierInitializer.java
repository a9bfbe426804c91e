/*
 * Gives each newly created particle its own anonymous entity modifier, which the particle's entity
 * then runs once a frame with the seconds elapsed. The six settings are fixed at construction and
 * every particle's modifier reads them. Each modifier keeps its own elapsed time and the offset it
 * applied last, so particles swing independently of when they were born.
 */
package com.quaterix.money;

import org.andengine.entity.Entity;
import org.andengine.entity.modifier.IEntityModifier;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.particle.initializer.IParticleInitializer;

/**
 * Registers on each new particle an entity modifier that swings it sideways about its path while
 * it falls. Over pDuration seconds the swing's angle goes from pFromAngle to pToAngle (radians)
 * and its amplitude from pFromMagnitude to pToMagnitude (pixels); the particle's X is offset by
 * amplitude × sin(angle). With pLoop the swing starts over each time it ends, for as long as the
 * particle lives; without it the swing stops after one pass.
 */
public class RegisterXSwingEntityModifierInitializer<T extends Entity> implements IParticleInitializer<T> {

	private final float mDuration;
	private final float mFromAngle;
	private final float mToAngle;
	private final float mFromMagnitude;
	private final float mToMagnitude;
	private final boolean mLoop;

	public RegisterXSwingEntityModifierInitializer(final float pDuration, final float pFromAngle, final float pToAngle, final float pFromMagnitude, final float pToMagnitude, final boolean pLoop) {
		this.mDuration = pDuration;
		this.mFromAngle = pFromAngle;
		this.mToAngle = pToAngle;
		this.mFromMagnitude = pFromMagnitude;
		this.mToMagnitude = pToMagnitude;
		this.mLoop = pLoop;
	}

	@Override
	public void onInitializeParticle(final Particle<T> pParticle) {
		pParticle.getEntity().registerEntityModifier(new IEntityModifier() {
			// Time since this particle's swing began; with a loop it is wrapped to stay below the
			// duration.
			private float mSecondsElapsed;
			// The offset added last frame, so the next frame can take it back; it starts at 0, as
			// an unmoved particle has no offset.
			private float mOffset;

			@Override
			public void onUpdate(final float pSecondsElapsed, final Entity pEntity) {
				final RegisterXSwingEntityModifierInitializer<T> swing = RegisterXSwingEntityModifierInitializer.this;
				this.mSecondsElapsed += pSecondsElapsed;
				if (swing.mLoop) {
					// Wrapping restarts progress from 0: with a duration of 2 s, 1.9 s plus a 0.3
					// s frame becomes 0.2 s.
					this.mSecondsElapsed %= swing.mDuration;
				}
				// Clamped to 1 so that, without a loop, a late frame lands on the end angle and
				// magnitude instead of going past them.
				final float progress = Math.min(this.mSecondsElapsed / swing.mDuration, 1);
				final float magnitude = swing.mFromMagnitude + (swing.mToMagnitude - swing.mFromMagnitude) * progress;
				// Example: angle 0 to π, magnitude 10 to 10, progress 0.5 gives 10 × sin(π/2) = 10
				// px.
				final float offset = magnitude * (float) Math.sin(swing.mFromAngle + (swing.mToAngle - swing.mFromAngle) * progress);
				// Only the change of the offset is added, so the particle's own motion stays.
				pEntity.setPosition(pEntity.getX() + offset - this.mOffset, pEntity.getY());
				this.mOffset = offset;
			}

			@Override
			public boolean isFinished() {
				// With a loop this stays false, because the time is always wrapped below the
				// duration; without one, the entity drops the modifier once the duration is
				// reached and the particle keeps its last offset.
				return this.mSecondsElapsed >= RegisterXSwingEntityModifierInitializer.this.mDuration;
			}
		});
	}
}
