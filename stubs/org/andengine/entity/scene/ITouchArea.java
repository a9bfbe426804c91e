// Stand-in for AndEngine's ITouchArea: a part of the scene that a touch can hit.
package org.andengine.entity.scene;

public interface ITouchArea {
	boolean contains(float pX, float pY);
}
