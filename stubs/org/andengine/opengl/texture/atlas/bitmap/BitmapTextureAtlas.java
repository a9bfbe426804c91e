// Stand-in for AndEngine's BitmapTextureAtlas: a texture of a fixed size into which image assets
// are placed. It keeps the assets placed since the last clear, in order: what it would show.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;

public class BitmapTextureAtlas {
	private final int mWidth;
	private final int mHeight;
	private final ArrayList<String> mTextureAtlasSources = new ArrayList<>();

	/**
	 * The texture manager and texture options are ignored here; in AndEngine, the atlas loads
	 * through that manager and is filtered by those options.
	 */
	public BitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	/** An image that does not fit in the atlas at the given place is an IllegalArgumentException. */
	void addTextureAtlasSource(final String pAssetPath, final int pX, final int pY, final int pWidth, final int pHeight) {
		if (pX < 0 || pY < 0 || pX + pWidth > this.mWidth || pY + pHeight > this.mHeight) {
			throw new IllegalArgumentException(pAssetPath + " does not fit in a " + this.mWidth + " x " + this.mHeight + " atlas");
		}
		this.mTextureAtlasSources.add(pAssetPath);
	}

	public void clearTextureAtlasSources() {
		this.mTextureAtlasSources.clear();
	}

	/** Nothing is uploaded: nothing is drawn here. */
	public void load() {
	}
}
