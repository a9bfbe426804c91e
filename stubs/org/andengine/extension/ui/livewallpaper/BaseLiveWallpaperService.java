// Stand-in for AndEngine's live-wallpaper BaseLiveWallpaperService: a WallpaperService whose
// engine runs the game: options when the service is created, resources, scene and population when
// the surface is ready, then resumed while visible and paused when hidden or destroyed.
package org.andengine.extension.ui.livewallpaper;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;

public abstract class BaseLiveWallpaperService extends WallpaperService implements IGameInterface {
	// Named in full: inside a WallpaperService, Engine is WallpaperService.Engine.
	protected org.andengine.engine.Engine mEngine;
	private boolean mGameCreated;
	private boolean mVisible;

	@Override
	public void onCreate() {
		super.onCreate();
		this.mEngine = new org.andengine.engine.Engine(this.onCreateEngineOptions());
	}

	@Override
	public WallpaperService.Engine onCreateEngine() {
		return new BaseWallpaperEngine();
	}

	public TextureManager getTextureManager() {
		return this.mEngine.getTextureManager();
	}

	public VertexBufferObjectManager getVertexBufferObjectManager() {
		return this.mEngine.getVertexBufferObjectManager();
	}

	protected boolean enableAccelerationSensor(final IAccelerationListener pAccelerationListener) {
		return this.mEngine.enableAccelerationSensor(this, pAccelerationListener);
	}

	@Override
	public void onResumeGame() {
		this.mEngine.start();
	}

	@Override
	public void onPauseGame() {
		this.mEngine.stop();
	}

	private void onCreateGame() throws Exception {
		this.onCreateResources(() -> this.onCreateScene(pScene -> {
			this.mEngine.setScene(pScene);
			this.onPopulateScene(pScene, () -> {
				this.mGameCreated = true;
				this.onGameStateChanged();
			});
		}));
	}

	/** Runs the game while it is created and visible, and pauses it otherwise. */
	private void onGameStateChanged() {
		final boolean run = this.mGameCreated && this.mVisible;
		if (run && !this.mEngine.isRunning()) {
			this.onResumeGame();
		} else if (!run && this.mEngine.isRunning()) {
			this.onPauseGame();
		}
	}

	private class BaseWallpaperEngine extends WallpaperService.Engine {
		@Override
		public void onCreate(final SurfaceHolder pSurfaceHolder) {
			super.onCreate(pSurfaceHolder);
			this.setTouchEventsEnabled(true);
		}

		@Override
		public void onSurfaceCreated(final SurfaceHolder pSurfaceHolder) {
			super.onSurfaceCreated(pSurfaceHolder);
			if (!BaseLiveWallpaperService.this.mGameCreated) {
				try {
					BaseLiveWallpaperService.this.onCreateGame();
				} catch (final Exception e) {
					throw new IllegalStateException("The game could not be created", e);
				}
			}
		}

		@Override
		public void onSurfaceChanged(final SurfaceHolder pSurfaceHolder, final int pFormat, final int pWidth, final int pHeight) {
			super.onSurfaceChanged(pSurfaceHolder, pFormat, pWidth, pHeight);
			// Only the size reaches the engine here, and nothing is drawn on the surface;
			// AndEngine's live-wallpaper engine renders the scene onto it with OpenGL ES.
			BaseLiveWallpaperService.this.mEngine.setSurfaceSize(pWidth, pHeight);
		}

		@Override
		public void onVisibilityChanged(final boolean pVisible) {
			BaseLiveWallpaperService.this.mVisible = pVisible;
			BaseLiveWallpaperService.this.onGameStateChanged();
		}

		@Override
		public void onTouchEvent(final MotionEvent pMotionEvent) {
			BaseLiveWallpaperService.this.mEngine.onTouchEvent(pMotionEvent);
		}

		@Override
		public void onDestroy() {
			this.onVisibilityChanged(false);
			super.onDestroy();
		}
	}
}
