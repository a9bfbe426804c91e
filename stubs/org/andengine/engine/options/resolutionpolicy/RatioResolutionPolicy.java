// Stand-in for AndEngine's RatioResolutionPolicy: the aspect ratio that the view keeps. Nothing is
// drawn here, so nothing reads it.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
