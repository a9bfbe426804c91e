// Stand-in for AndEngine's Box2D extension Vector2Pool: reuses Vector2 objects on the main thread.
package org.andengine.extension.physics.box2d.util;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayDeque;

public class Vector2Pool {
	private static final ArrayDeque<Vector2> POOL = new ArrayDeque<>();

	public static Vector2 obtain(final float pX, final float pY) {
		final Vector2 vector = Vector2Pool.POOL.poll();
		return vector == null ? new Vector2(pX, pY) : vector.set(pX, pY);
	}

	public static void recycle(final Vector2 pVector) {
		Vector2Pool.POOL.push(pVector);
	}
}
