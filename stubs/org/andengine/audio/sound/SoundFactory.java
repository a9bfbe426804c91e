// Stand-in for AndEngine's SoundFactory: loads a sound from assets/<base path><name>.
package org.andengine.audio.sound;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoundFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		SoundFactory.sAssetBasePath = pAssetBasePath;
	}

	/**
	 * The asset is copied to the cache folder and loaded from there by its path, which SoundPool
	 * reads on every Android version. A missing asset is an IOException.
	 */
	public static Sound createSoundFromAsset(final SoundManager pSoundManager, final Context pContext, final String pAssetPath) throws IOException {
		final String assetPath = SoundFactory.sAssetBasePath + pAssetPath;
		final File file = new File(pContext.getCacheDir(), assetPath);
		file.getParentFile().mkdirs();
		try (InputStream in = pContext.getAssets().open(assetPath); OutputStream out = new FileOutputStream(file)) {
			final byte[] buffer = new byte[8192];
			for (int read; (read = in.read(buffer)) != -1; ) {
				out.write(buffer, 0, read);
			}
		}
		// AndEngine loads the asset through openFd as a file descriptor; here the cached copy is
		// loaded by its path.
		return new Sound(pSoundManager, pSoundManager.getSoundPool().load(file.getPath(), 1));
	}
}
