// Stand-in for AndEngine's Scene: the root entity, with a background, touch areas and listeners.
package org.andengine.entity.scene;

import java.util.ArrayList;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.shape.RectangularShape;
import org.andengine.input.touch.TouchEvent;

public class Scene extends Entity {
	private final ArrayList<ITouchArea> mTouchAreas = new ArrayList<>();
	private SpriteBackground mBackground;
	private IOnSceneTouchListener mOnSceneTouchListener;
	private IOnAreaTouchListener mOnAreaTouchListener;

	public Scene() {
		super(0, 0);
	}

	public void setBackground(final SpriteBackground pBackground) {
		this.mBackground = pBackground;
	}

	public void setOnSceneTouchListener(final IOnSceneTouchListener pOnSceneTouchListener) {
		this.mOnSceneTouchListener = pOnSceneTouchListener;
	}

	public void setOnAreaTouchListener(final IOnAreaTouchListener pOnAreaTouchListener) {
		this.mOnAreaTouchListener = pOnAreaTouchListener;
	}

	public void registerTouchArea(final ITouchArea pTouchArea) {
		this.mTouchAreas.add(pTouchArea);
	}

	public boolean unregisterTouchArea(final ITouchArea pTouchArea) {
		return this.mTouchAreas.remove(pTouchArea);
	}

	/**
	 * Offers the touch to the touch areas that contain it, the last registered first, and only
	 * when none takes it to the scene touch listener.
	 */
	public boolean onSceneTouchEvent(final TouchEvent pSceneTouchEvent) {
		final float x = pSceneTouchEvent.getX();
		final float y = pSceneTouchEvent.getY();
		if (this.mOnAreaTouchListener != null) {
			for (int i = this.mTouchAreas.size() - 1; i >= 0; i--) {
				final ITouchArea touchArea = this.mTouchAreas.get(i);
				if (touchArea.contains(x, y)) {
					final RectangularShape shape = (RectangularShape) touchArea;
					// Local coordinates here are the touch minus the shape's top left corner, with
					// rotation and scale ignored; AndEngine converts them through the touch area's
					// own scene-to-local transform.
					if (this.mOnAreaTouchListener.onAreaTouched(pSceneTouchEvent, touchArea, x - shape.getX(), y - shape.getY())) {
						return true;
					}
				}
			}
		}
		return this.mOnSceneTouchListener != null && this.mOnSceneTouchListener.onSceneTouchEvent(this, pSceneTouchEvent);
	}
}
