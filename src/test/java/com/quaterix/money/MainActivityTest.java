/*
 * Robolectric tests that start the MainActivity wallpaper service and drive its engine through the
 * callbacks Android would use: create, surface, visibility, touches and sensor events. They check
 * the effects by reading the service's private fields through reflection. Time moves only when a
 * test idles the main looper, which runs the engine's frame loop. Sensor readings are pushed to
 * the shadow SensorManager's listeners, and sounds are checked on the shadow SoundPool by file
 * path. Every test begins from the visible state set up in start().
 */
package com.quaterix.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.badlogic.gdx.physics.box2d.World;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.particle.Particle;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/** The wallpaper's jobs, with the wallpaper started and driven as Android drives it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private SensorManager mSensorManager;
	private Sensor mAccelerometer;
	private MainActivity mService;
	private WallpaperService.Engine mEngine;

	@Before
	public void start() {
		// The accelerometer is added to the shadow SensorManager before visibility is turned on at
		// the end of start(), so listeners registered then find a default accelerometer.
		this.mAccelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		this.mService = Robolectric.setupService(MainActivity.class);
		this.mSensorManager = (SensorManager) this.mService.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(this.mSensorManager).addSensor(this.mAccelerometer);
		this.mEngine = this.mService.onCreateEngine();
		this.mEngine.onCreate(null);
		this.mEngine.onSurfaceCreated(null);
		// Half the camera's size: wallpaper pixels are doubled into camera pixels.
		this.mEngine.onSurfaceChanged(null, PixelFormat.RGBA_8888, 384, 640);
		this.mEngine.onVisibilityChanged(true);
	}

	@Test
	public void startShowsTheSceneAndCoinsFallWithinTheWalls() throws Exception {
		assertEquals(Arrays.asList("gfx/bgd1.png"), this.shownBackground());
		// Four walls, the particle system and 14 coins, each as big as its picture.
		assertEquals(19, this.children().size());
		assertTrue(this.children().contains(field(this.mService, "mParticleSystem")));
		assertEquals(14, this.coins().size());
		// 18 bodies: the four walls plus the 14 coins.
		assertEquals(18, this.world().getBodyCount());
		for (final Sprite coin : this.coins()) {
			assertEquals(96, coin.getWidth(), 0);
			assertEquals(0, coin.getY(), 0);
		}
		// After four seconds of frames every coin must lie in the lower half of the 768 × 1280
		// camera, with 1 px of slack at the walls.
		this.run(4);
		for (final Sprite coin : this.coins()) {
			assertTrue(coin.getY() > 640 && coin.getY() + coin.getHeight() <= 1281);
			assertTrue(coin.getX() >= -1 && coin.getX() + coin.getWidth() <= 769);
		}
	}

	@Test
	public void tiltingToTheRightTurnsGravityAndTheCoinsGoRight() throws Exception {
		this.run(3);
		// Lying on its right side: the right wall is the floor.
		this.sendAcceleration(1, -9.8f, 0, 0);
		// A device x reading of -9.8 becomes scene gravity +9.8 in x, because the engine negates x
		// when it passes readings on.
		assertEquals(9.8f, this.world().getGravity().x, 0.01f);
		assertEquals(0, this.world().getGravity().y, 0.01f);
		this.run(4);
		for (final Sprite coin : this.coins()) {
			// 384 is half of the 768-pixel camera width, so every coin is in the right half.
			assertTrue(coin.getX() > 384);
		}
	}

	@Test
	public void tapOnEmptySpaceDropsACoinThere() throws Exception {
		this.run(3);
		// (100, 50) on the 384 × 640 surface is (200, 100) in the camera once doubled, which is
		// where the new coin is expected.
		this.touch(MotionEvent.ACTION_DOWN, 100, 50);
		assertTrue(this.wasPlayed("coin12.mp3"));
		assertFalse(this.wasPlayed("coin11.mp3"));
		assertEquals(15, this.coins().size());
		// The new coin adds a body: 18 + 1.
		assertEquals(19, this.world().getBodyCount());
		final Sprite coin = this.coins().get(14);
		assertEquals(200.5f, coin.getX(), 0.5f);
		assertEquals(100, coin.getY(), 0);
	}

	@Test
	public void tapOnACoinTakesItAwayAndOtherTouchesDoNothing() throws Exception {
		this.run(3);
		final Sprite coin = this.coins().get(0);
		// The coin's centre halved from camera to surface pixels, so after the engine doubles it
		// the touch lands on the coin.
		final float x = (coin.getX() + coin.getWidth() / 2) / 2;
		final float y = (coin.getY() + coin.getHeight() / 2) / 2;
		// Move and up on a coin must neither remove it nor play a sound; only down counts.
		this.touch(MotionEvent.ACTION_MOVE, x, y);
		this.touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(14, this.coins().size());
		assertFalse(this.wasPlayed("coin11.mp3") || this.wasPlayed("coin12.mp3"));
		this.touch(MotionEvent.ACTION_DOWN, x, y);
		assertTrue(this.wasPlayed("coin11.mp3"));
		assertFalse(this.wasPlayed("coin12.mp3"));
		assertEquals(13, this.coins().size());
		assertFalse(this.coins().contains(coin));
		assertFalse(this.children().contains(coin));
		// 14 coins and 4 walls, minus the removed coin, leave 17 bodies.
		assertEquals(17, this.world().getBodyCount());
		// The removed coin stays where it was, even once a new coin's body takes its place.
		final float removedX = coin.getX();
		this.touch(MotionEvent.ACTION_DOWN, 100, 50);
		this.run(1);
		assertEquals(removedX, coin.getX(), 0);
	}

	@Test
	public void hiddenStopsFramesAndSensorsAndVisibleStartsThem() throws Exception {
		// Visible means two sensor listeners and a frame posted on the main looper. Hidden means
		// neither, and nothing is left scheduled.
		assertEquals(2, shadowOf(this.mSensorManager).getListeners().size());
		this.mEngine.onVisibilityChanged(false);
		assertTrue(shadowOf(this.mSensorManager).getListeners().isEmpty());
		assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		this.mEngine.onVisibilityChanged(true);
		assertEquals(2, shadowOf(this.mSensorManager).getListeners().size());
		assertNotEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
		// Destroying the engine must also leave no listener registered.
		this.mEngine.onDestroy();
		assertTrue(shadowOf(this.mSensorManager).getListeners().isEmpty());
	}

	@Test
	public void visibleAgainReadsTheSettings() throws Exception {
		// Setting c picks backgrounds[c - 1], so c 2 shows bgd3 and bgd2 is never chosen; c 9,
		// outside 1 to 7, falls back to bgd1.
		final String[] backgrounds = { "bgd1", "bgd3", "bgd4", "bgd5", "bgd6", "bgd7", "bgd8" };
		for (int c = 1; c <= 7; c++) {
			final Object background = field(this.mService, "mBackgroundSprite");
			this.resumeWith(c, 5);
			assertEquals(Arrays.asList("gfx/" + backgrounds[c - 1] + ".png"), this.shownBackground());
			// Every resume with a different background must build a new background sprite.
			assertNotSame(background, field(this.mService, "mBackgroundSprite"));
		}
		this.resumeWith(9, 5);
		assertEquals(Arrays.asList("gfx/bgd1.png"), this.shownBackground());
		final Object background = field(this.mService, "mBackgroundSprite");
		final Object particleSystem = field(this.mService, "mParticleSystem");
		// The same settings again must keep both the background sprite and the particle system.
		this.resumeWith(9, 5);
		assertSame(background, field(this.mService, "mBackgroundSprite"));
		assertSame(particleSystem, field(this.mService, "mParticleSystem"));
		// A changed counter rebuilds the particle system; 7.9 gives a maximum rate of 7, so the
		// counter is truncated to a whole number.
		this.resumeWith(9, 7.9f);
		final Object rebuilt = field(this.mService, "mParticleSystem");
		assertEquals(7f, (float) field(rebuilt, "mRateMaximum"), 0);
		assertTrue(this.children().contains(rebuilt));
		assertFalse(this.children().contains(particleSystem));
	}

	@Test
	public void onlyAShakePlaysItsSoundOnce() throws Exception {
		// Ten readings at rest 0.1 s apart, then one lone jolt at 2 s: neither makes a shake.
		for (int i = 0; i < 10; i++) {
			this.sendAcceleration(i, 0, 9.8f, 0);
		}
		this.sendAcceleration(20, 30, 9.8f, 0);
		assertFalse(this.wasPlayed("zz1.mp3"));
		// Eight jolts 0.1 s apart from 4 s on, alternating ±30 in x. The third completes a shake,
		// and the sound must play once for all eight.
		for (int i = 0; i < 8; i++) {
			this.sendAcceleration(40 + i, i % 2 == 0 ? 30 : -30, 9.8f, 0);
		}
		assertEquals(1, this.soundPool().getPathPlaybacks(this.soundPath("zz1.mp3")).size());
	}

	@Test
	public void banknotesSwaySidewaysWhileTheyFall() throws Exception {
		final List<Particle<Entity>> particles = field(field(this.mService, "mParticleSystem"), "mParticles");
		// Frames run in 0.1 s steps until the particle system has spawned its first banknote.
		while (particles.isEmpty()) {
			this.run(0.1f);
		}
		final Particle<Entity> particle = particles.get(0);
		// Its own sideways motion stopped, all that moves its X is the swing.
		particle.setVelocity(0, 60);
		particle.setAcceleration(0, 0);
		// An expire time of 0 means the particle never expires, so it lasts all 60 steps below.
		particle.setExpireTime(0);
		final Entity banknote = particle.getEntity();
		final List<Float> xs = new ArrayList<>();
		float y = banknote.getY();
		// 60 steps of 0.1 s: Y must grow every step, from the 60 px/s downward velocity.
		for (int i = 0; i < 60; i++) {
			this.run(0.1f);
			assertTrue(banknote.getY() > y);
			y = banknote.getY();
			xs.add(banknote.getX());
		}
		final float min = xs.stream().min(Float::compare).get();
		final float max = xs.stream().max(Float::compare).get();
		// The spread of X must show a real swing of over 8 px, yet stay within 50 px.
		assertTrue(max - min > 8 && max - min <= 50);
		final int turn = xs.indexOf(max);
		// The largest X lies strictly inside the run, so X rose and then fell, a turn rather than
		// a one-way drift.
		assertTrue(turn > 0 && turn < 59);
	}

	private void run(final float pSeconds) {
		// Idling runs every task posted within that time; 0.1 s is about six frames of 16 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	private void touch(final int pAction, final float pX, final float pY) {
		// Coordinates are surface pixels; downTime, eventTime and metaState are 0.
		this.mEngine.onTouchEvent(MotionEvent.obtain(0, 0, pAction, pX, pY, 0));
	}

	/**
	 * Tenths of a second × 10⁸ gives nanoseconds; for example, 3 becomes 0.3 s.
	 */
	private void sendAcceleration(final long pTenthsOfSeconds, final float pX, final float pY, final float pZ) {
		shadowOf(this.mSensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(this.mAccelerometer)
				.setValues(new float[] { pX, pY, pZ }).setTimestamp(pTenthsOfSeconds * 100000000L).build());
	}

	/**
	 * Writes the settings the wallpaper reads, then hides and shows it so they are read again.
	 * commit() writes them synchronously, before the visibility change.
	 */
	private void resumeWith(final int pC, final float pCounter) {
		this.mService.getSharedPreferences("mysettings", 0).edit().putInt("c", pC).putFloat("counter", pCounter).commit();
		this.mEngine.onVisibilityChanged(false);
		this.mEngine.onVisibilityChanged(true);
	}

	private Object scene() throws Exception {
		return field(this.mService, "mScene");
	}

	private List<Entity> children() throws Exception {
		return field(this.scene(), "mChildren");
	}

	private List<Sprite> coins() throws Exception {
		// Coins are taken to be the scene's touch areas.
		return field(this.scene(), "mTouchAreas");
	}

	private World world() throws Exception {
		return field(field(this.mService, "mPhysicsWorld"), "mWorld");
	}

	/** The pictures in the atlas of the scene's background sprite. */
	private List<String> shownBackground() throws Exception {
		// Follows scene, background, sprite, texture region and texture to the atlas sources,
		// whose entries are picture paths.
		return field(field(field(field(field(this.scene(), "mBackground"), "mSprite"), "mTextureRegion"), "mTexture"), "mTextureAtlasSources");
	}

	private org.robolectric.shadows.ShadowSoundPool soundPool() throws Exception {
		// The SoundPool reached through the engine's SoundManager; its shadow records every played
		// path.
		return shadowOf((SoundPool) field(field(field(this.mService, "mEngine"), "mSoundManager"), "mSoundPool"));
	}

	private String soundPath(final String pName) {
		// Sounds are loaded from copies under the cache folder, so played paths are compared
		// against that location.
		return new File(this.mService.getCacheDir(), "mfx/" + pName).getPath();
	}

	private boolean wasPlayed(final String pName) throws Exception {
		return this.soundPool().wasPathPlayed(this.soundPath(pName));
	}

	@SuppressWarnings("unchecked")
	static <V> V field(final Object pObject, final String pName) throws ReflectiveOperationException {
		// Searches the class and then each superclass for a declared field, so private fields of
		// base classes are found. An unknown name rethrows NoSuchFieldException once the class
		// without a superclass has been searched.
		for (Class<?> type = pObject.getClass(); ; type = type.getSuperclass()) {
			try {
				final Field field = type.getDeclaredField(pName);
				field.setAccessible(true);
				// Unchecked cast: a wrong V surfaces as a ClassCastException where the caller uses
				// the value.
				return (V) field.get(pObject);
			} catch (final NoSuchFieldException e) {
				if (type.getSuperclass() == null) {
					throw e;
				}
			}
		}
	}
}
