// Stand-in for AndEngine's IEntityModifier: changes an entity a little each frame until finished.
package org.andengine.entity.modifier;

import org.andengine.entity.Entity;

public interface IEntityModifier {
	/**
	 * AndEngine's onUpdate returns the seconds it used, and its interface also has reset and
	 * duration methods.
	 */
	void onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();
}
