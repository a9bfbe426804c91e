// Stand-in for AndEngine's SpriteBackground: a sprite shown behind the scene.
package org.andengine.entity.scene.background;

import org.andengine.entity.sprite.Sprite;

public class SpriteBackground {
	private final Sprite mSprite;

	public SpriteBackground(final Sprite pSprite) {
		// The sprite is only held here; AndEngine's background draws it each frame.
		this.mSprite = pSprite;
	}
}
