// Stand-in for AndEngine's IUpdateHandler: called once a frame with the seconds since the last one.
package org.andengine.engine.handler;

public interface IUpdateHandler {
	/**
	 * AndEngine's IUpdateHandler also declares reset().
	 */
	void onUpdate(float pSecondsElapsed);
}
