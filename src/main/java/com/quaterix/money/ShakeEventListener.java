/*
 * Turns raw accelerometer readings into onShake calls. A reading counts as a jolt when its
 * distance from gravity passes a threshold, and a counter of jolts fires the callback when it
 * reaches the required number. The counter is reset by a long pause. The counter and the last
 * jolt's time persist between events, so they span the whole stream of readings the listener
 * receives.
 */
package com.quaterix.money;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Accelerometer listener that reports a shake: several strong jolts, each well beyond gravity,
 * that follow each other closely. It reports each shake once, however long it lasts; a device at
 * rest, a slow tilt or a single bump is no shake.
 */
public class ShakeEventListener implements SensorEventListener {

	/** How far, in m/s², a reading must stray from gravity to count as a jolt. */
	private static final float MIN_FORCE = 10;
	/** How many jolts make a shake. */
	private static final int MIN_JOLT_COUNT = 3;
	/** The longest pause, in nanoseconds, between two jolts of one shake. */
	private static final long MAX_PAUSE_BETWEEN_JOLTS = 300000000L;

	private OnShakeListener mOnShakeListener;
	private int mJoltCount;
	private long mLastJoltTime;

	public interface OnShakeListener {
		void onShake();
	}

	public void setOnShakeListener(final OnShakeListener pOnShakeListener) {
		this.mOnShakeListener = pOnShakeListener;
	}

	@Override
	public void onSensorChanged(final SensorEvent pEvent) {
		final float x = pEvent.values[0];
		final float y = pEvent.values[1];
		final float z = pEvent.values[2];
		// Example: a reading of (30, 9.8, 0) has magnitude ≈ 31.56; minus 9.81 that is ≈ 21.8, a
		// jolt. A device at rest, (0, 9.8, 0), gives ≈ 0.
		final double force = Math.abs(Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
		if (force < MIN_FORCE) {
			return;
		}
		// A jolt after a longer pause starts a new shake.
		if (pEvent.timestamp - this.mLastJoltTime > MAX_PAUSE_BETWEEN_JOLTS) {
			this.mJoltCount = 0;
		}
		this.mLastJoltTime = pEvent.timestamp;
		this.mJoltCount++;
		// The callback fires only when the count equals three, not beyond it, so later jolts of
		// the same shake don't fire again. For example, eight jolts 0.1 s apart fire once, at the
		// third.
		if (this.mJoltCount == MIN_JOLT_COUNT && this.mOnShakeListener != null) {
			this.mOnShakeListener.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(final Sensor pSensor, final int pAccuracy) {

	}
}
