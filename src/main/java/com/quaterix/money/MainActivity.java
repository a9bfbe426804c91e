/*
 * Runs an Android live wallpaper in which coin sprites, each tied to a Box2D circle body, tumble
 * inside a walled screen. Gravity comes from the accelerometer. The engine calls
 * onCreateEngineOptions, onCreateResources, onCreateScene and onPopulateScene in that order, and
 * each hands control back through its callback, so textures and sounds exist before the scene uses
 * them. A touch down on the scene adds a coin with a sound, a touch down on a coin removes it, and
 * a shake reported by a separate sensor listener plays a third sound. The private "mysettings"
 * preferences set the particle rate and the background picture; both are read again on every
 * resume and applied only when they differ from the last applied value.
 */
package com.quaterix.money;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.Random;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.particle.BatchedPseudoSpriteParticleSystem;
import org.andengine.entity.particle.emitter.RectangleParticleEmitter;
import org.andengine.entity.particle.initializer.AccelerationParticleInitializer;
import org.andengine.entity.particle.initializer.RotationParticleInitializer;
import org.andengine.entity.particle.initializer.VelocityParticleInitializer;
import org.andengine.entity.particle.modifier.ExpireParticleInitializer;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsConnector;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.extension.physics.box2d.util.Vector2Pool;
import org.andengine.extension.ui.livewallpaper.BaseLiveWallpaperService;
import org.andengine.input.sensor.acceleration.AccelerationData;
import org.andengine.input.sensor.acceleration.IAccelerationListener;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.IGameInterface;
import org.andengine.util.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Acts as the wallpaper service and as its own listener for scene touches, coin touches and engine
 * acceleration events. Touches add or remove coins, and acceleration events steer gravity in the
 * physics world.
 */
public class MainActivity extends BaseLiveWallpaperService  implements IOnSceneTouchListener, IAccelerationListener, IOnAreaTouchListener {
	
	 /**
	  * Size of the camera in scene units. The walls, the stretched background sprite and the
	  * particle emitter are all sized from these two values.
	  */
	 private static int CAMERA_WIDTH = 768;
	    private static int CAMERA_HEIGHT = 1280;
	    /**
	     * Fixture used for every coin body: density 1, elasticity 0.7 and friction 100 under
	     * AndEngine's createFixtureDef argument order. The walls use their own all-zero fixture.
	     */
	    private static final FixtureDef FIXTURE_DEF = PhysicsFactory.createFixtureDef(1, 0.7f, 100.0f);
	  /**
	   * Each coin picture gets its own 128x128 atlas, and its region sits at 0,0 of that atlas.
	   */
	  private BitmapTextureAtlas mCoin1TextureAtlas;
		private BitmapTextureAtlas mCoin2TextureAtlas;
		private BitmapTextureAtlas mCoin3TextureAtlas;
		private BitmapTextureAtlas mCoin4TextureAtlas;
		private BitmapTextureAtlas mCoin5TextureAtlas;
		private BitmapTextureAtlas mCoin6TextureAtlas;
		private BitmapTextureAtlas mCoin7TextureAtlas;
		private BitmapTextureAtlas mCoin8TextureAtlas;
		private BitmapTextureAtlas mCoin9TextureAtlas;
		private BitmapTextureAtlas mCoin10TextureAtlas;
		private BitmapTextureAtlas mCoin11TextureAtlas;
		private BitmapTextureAtlas mCoin12TextureAtlas;
		private BitmapTextureAtlas mCoin13TextureAtlas;
		private BitmapTextureAtlas mCoin14TextureAtlas;
		/**
		 * Regions for the fourteen coin pictures. addFace picks among them through its random
		 * switch.
		 */
		private TextureRegion mCoin6TextureRegion;
		private TextureRegion mCoin2TextureRegion;
		private TextureRegion mCoin7TextureRegion;
		private TextureRegion mCoin5TextureRegion;
		private TextureRegion mCoin4TextureRegion;
		private TextureRegion mCoin3TextureRegion;
		private TextureRegion mCoin1TextureRegion;
		private TextureRegion mCoin8TextureRegion;
		private TextureRegion mCoin9TextureRegion;
		private TextureRegion mCoin10TextureRegion;
		private TextureRegion mCoin11TextureRegion;
		private TextureRegion mCoin12TextureRegion;
		private TextureRegion mCoin13TextureRegion;
		private TextureRegion mCoin14TextureRegion;
	  /**
	   * The seven background regions all sit at 0,0 of mBackgroundTextureAtlas and differ only in
	   * the file they were created from. The atlas holds one source at a time when a background is
	   * shown.
	   */
	  private TextureRegion mBg;
	  private TextureRegion mBg1;
	  private TextureRegion mBg2;
	  private TextureRegion mBg3;
	  private TextureRegion mBg4;
	  private TextureRegion mBg5;
	  private TextureRegion mBg6;
	    private BitmapTextureAtlas mBackgroundTextureAtlas;
	    private BitmapTextureAtlas     mParticleTextureAtlas;
	    /**
	     * The last float read from the "counter" preference. It is only assigned when that key
	     * exists.
	     */
	    public float counter;
	    private Sprite mBackgroundSprite;
	    private Scene mScene;
		
		private PhysicsWorld mPhysicsWorld;
		private ShakeEventListener mSensorListener;
		private SensorManager mSensorManager;
		private Sound mRemoveCoinSound;
		private Sound mAddCoinSound;
		private Sound mShakeSound;
		RectangleParticleEmitter particleEmitter;
	  /**
	   * Maximum particle spawn rate per second handed to the particle system. It is the truncated
	   * "counter" value, or 5 when the key is absent.
	   */
	  public int particleCount;
	  private ITextureRegion     mParticleTextureRegion;
	  /**
	   * Background choice applied on the previous resume. It starts at 0.
	   */
	  private int lastBackgroundChoice;
	  private SharedPreferences mPreferences;
	  /**
	   * Background choice read from preference "c" on each resume. It is compared with
	   * lastBackgroundChoice.
	   */
	  private int backgroundChoice;
	  /**
	   * Rate the current particle system was built with. It starts at 0, so a stored rate of 0
	   * never builds a system.
	   */
	  private int lastParticleCount;
	  /**
	   * The one particle system attached to the scene at a time. updateParticleSystem swaps it out
	   * when the rate changes.
	   */
	  BatchedPseudoSpriteParticleSystem mParticleSystem;
	  
	    /**
	     * Shared by addFace for both the small x offset and the coin picture choice.
	     */
	    final Random random = new Random();
	   
		@Override
		public EngineOptions onCreateEngineOptions() {
			// The camera covers 0..768 by 0..1280. This is the coordinate space of every touch,
			// wall and sprite below.
			final Camera camera = new Camera(0, 0,CAMERA_WIDTH,CAMERA_HEIGHT );
			// Full screen, portrait that follows the sensor. RatioResolutionPolicy keeps the
			// 768:1280 (3:5) aspect on any screen.
			final EngineOptions engineOptions = new EngineOptions(true,
					ScreenOrientation.PORTRAIT_SENSOR,
					new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
					camera);
			// The sound manager must be enabled here, because onCreateResources builds all three
			// Sound objects from it.
			engineOptions.getAudioOptions().setNeedsSound(true);
			return engineOptions;
		}

		@Override
		public void onCreateResources(
				IGameInterface.OnCreateResourcesCallback pOnCreateResourcesCallback)
				throws Exception {
		      // The shake detector is a plain Android sensor listener, separate from the engine's
		      // acceleration sensor. It is only created here and is registered later, in
		      // onCreateScene and onResumeGame.
		      mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		        mSensorListener = new ShakeEventListener();
		        mSensorListener.setOnShakeListener(new ShakeEventListener.OnShakeListener() {
		            @Override
		            public void onShake() {
		                // This runs only after the listener is registered in onCreateScene. By
		                // then the sound below has already been loaded.
		                mShakeSound.play();
		            }
		        });
			  // Sound names below are resolved under assets/mfx/.
			  SoundFactory.setAssetBasePath("mfx/");
		        // The three sounds load in turn inside one try. An IOException is logged through
		        // Debug.e, and texture loading below still runs.
		        try {
		            this.mRemoveCoinSound =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "coin11.mp3");
		            this.mAddCoinSound =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "coin12.mp3");
		            this.mShakeSound =SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this, "zz1.mp3");
		        } catch (final IOException e) {
		            Debug.e(e);
		        }
			  // Image names below are resolved under assets/gfx/.
			  BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");
		        	// A 653x1088 atlas receives all seven background files at 0,0. onCreateScene
		        	// and onResumeGame later clear it and keep a single file.
		        	this.mBackgroundTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 653, 1088, TextureOptions.BILINEAR);
		        	// The particle image has its own 116x34 atlas with NEAREST filtering, so it is
		        	// sampled without smoothing.
		        	this.mParticleTextureAtlas = new BitmapTextureAtlas(this.getTextureManager(), 116, 34, TextureOptions.NEAREST);
		        	this.mParticleTextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mParticleTextureAtlas, this, "deng.png", 0, 0);
		    		mCoin1TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin2TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin3TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin4TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin5TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin6TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin7TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin8TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin9TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin10TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin11TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin12TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin13TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		mCoin14TextureAtlas   = new BitmapTextureAtlas(this.getTextureManager(), 128, 128, TextureOptions.BILINEAR);
		    		// Every background region is created at 0,0 of the same atlas, so these calls
		    		// overlap. What finally shows depends on the one source the atlas is left
		    		// holding.
		    		this.mBg = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd1.png", 0, 0);
		    		this.mBg1 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd3.png", 0, 0);
		    		this.mBg2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd4.png", 0, 0);
		    		this.mBg3 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd5.png", 0, 0);
		    		this.mBg4 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd6.png", 0, 0);
		    		this.mBg5 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd7.png", 0, 0);
		    		this.mBg6 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd8.png", 0, 0);
		    		// Each coin region takes the whole image placed at 0,0 of its own atlas.
		    		mCoin1TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin1TextureAtlas, this, "d1.png", 0, 0);
		    		this.mCoin2TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin2TextureAtlas, this, "d2.png", 0, 0);
		    	    this.mCoin3TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin3TextureAtlas, this, "d3.png", 0, 0);
		    	    this.mCoin4TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin4TextureAtlas, this, "d4.png", 0, 0);
		            this.mCoin5TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin5TextureAtlas, this, "d5.png", 0, 0);
		            this.mCoin6TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin6TextureAtlas, this, "d6.png", 0, 0);
		            this.mCoin7TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin7TextureAtlas, this, "d7.png", 0, 0);
		            this.mCoin8TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin8TextureAtlas, this, "d8.png", 0, 0);
		            this.mCoin9TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin9TextureAtlas, this, "d9.png", 0, 0);
		    		this.mCoin10TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin10TextureAtlas, this, "d10.png", 0, 0);
		    		this.mCoin11TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin11TextureAtlas, this, "d11.png", 0, 0);
		    		this.mCoin12TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin12TextureAtlas, this, "d12.png", 0, 0);
		    		this.mCoin13TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin13TextureAtlas, this, "d13.png", 0, 0);
		    		this.mCoin14TextureRegion = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mCoin14TextureAtlas, this, "d14.png", 0, 0);
			  // load() hands each atlas to the texture manager. The regions above draw nothing
			  // until their atlas is loaded.
			  mCoin1TextureAtlas.load();
			    mCoin2TextureAtlas.load();
			    mCoin3TextureAtlas.load();
			    mCoin4TextureAtlas.load();
			    mCoin5TextureAtlas.load();
			    mCoin6TextureAtlas.load();
			    mCoin7TextureAtlas.load();
			    mCoin8TextureAtlas.load();
			    mCoin9TextureAtlas.load();
			    mCoin10TextureAtlas.load();
			    mCoin11TextureAtlas.load();
			    mCoin12TextureAtlas.load();
			    mCoin13TextureAtlas.load();
			    mCoin14TextureAtlas.load();
			    this.mBackgroundTextureAtlas.load();
			    this.mParticleTextureAtlas.load();
			    // This must be the last step. The engine waits for it before moving on to
			    // onCreateScene.
			    pOnCreateResourcesCallback.onCreateResourcesFinished();		
		
		}

		@Override
		public void onCreateScene(IGameInterface.OnCreateSceneCallback pOnCreateSceneCallback)
				throws Exception {
		      // The shake listener receives raw accelerometer events at UI rate. This is separate
		      // from enableAccelerationSensor further down, which feeds onAccelerationChanged.
		      mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
		      // Logs the frame rate from the engine's update loop.
		      this.mEngine.registerUpdateHandler(new FPSLogger());
		        this.mScene = new Scene();
		        // onCreateResources left all seven backgrounds at 0,0 of this atlas. Clearing it
		        // and adding bgd1.png alone makes mBg show that picture at start.
		        this.mBackgroundTextureAtlas.clearTextureAtlasSources();
		        BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd1.png", 0, 0);
		        // The background region is stretched from its 653x1088 atlas to the full 768x1280
		        // camera.
		        this.mBackgroundSprite = new Sprite(0,0,this.mBg,getVertexBufferObjectManager());
		        mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
		        this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
		        // Private to this app. The keys read are "c" and "counter".
		        this.mPreferences = getSharedPreferences("mysettings", MODE_PRIVATE);
		      
			      
		        // Scene touches that reach this listener add coins; see onSceneTouchEvent.
		        mScene.setOnSceneTouchListener(this);
			    // Box2D world with a fixed starting gravity, not allowed to sleep bodies. This
			    // vector only applies until the first acceleration event replaces it.
			    mPhysicsWorld = new PhysicsWorld(new Vector2(1.0f, 23.12f), false);

			        final VertexBufferObjectManager vertexBufferObjectManager = this.getVertexBufferObjectManager();
			        // Four thin rectangles frame the camera: the ground at y 1279 and the roof at
			        // y 0, each 1 high and 768 wide; the left wall 2 wide at x 0; the right wall 1
			        // wide at x 767.
			        final Rectangle ground = new Rectangle(0, CAMERA_HEIGHT - 1, CAMERA_WIDTH, 1, vertexBufferObjectManager);
			        final Rectangle roof = new Rectangle(0, 0, CAMERA_WIDTH, 1, vertexBufferObjectManager);
			        final Rectangle left = new Rectangle(0, 0, 2, CAMERA_HEIGHT, vertexBufferObjectManager);
			        final Rectangle right = new Rectangle(CAMERA_WIDTH - 1, 0, 1, CAMERA_HEIGHT, vertexBufferObjectManager);
			        ground.setColor(Color.BLACK);
			        roof.setColor(Color.BLACK);
			        left.setColor(Color.BLACK);
			        right.setColor(Color.BLACK);
			       	// This needs mScene, which was created above, because it detaches the old
			       	// particle system and attaches the new one.
			       	updateParticleSystem();
			       	// The physics world already exists at this point, so onAccelerationChanged
			       	// never runs with mPhysicsWorld unset.
			       	enableAccelerationSensor(this);		        
			        // Static wall bodies with density, elasticity and friction all 0. The coins'
			        // own 0.7 elasticity still makes them bounce off.
			        final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0, 0);
			        // Each wall becomes a static box body matching its rectangle. Static bodies
			        // ignore gravity and never move.
			        PhysicsFactory.createBoxBody(this.mPhysicsWorld, ground, BodyDef.BodyType.StaticBody, wallFixtureDef);
			        PhysicsFactory.createBoxBody(this.mPhysicsWorld, roof, BodyDef.BodyType.StaticBody, wallFixtureDef);
			        PhysicsFactory.createBoxBody(this.mPhysicsWorld, left, BodyDef.BodyType.StaticBody, wallFixtureDef);
			        PhysicsFactory.createBoxBody(this.mPhysicsWorld, right, BodyDef.BodyType.StaticBody, wallFixtureDef);
			        mScene.attachChild(ground);
			        mScene.attachChild(roof);
			        mScene.attachChild(left);
			        mScene.attachChild(right);
			        // Touches on registered areas (the coins) go to onAreaTouched.
			        mScene.setOnAreaTouchListener(this);			      
			        // Registering the world as an update handler steps the physics on every scene
			        // update. Without it the coins would never move.
			        mScene.registerUpdateHandler(mPhysicsWorld);

			        // initial batch of coins
					addFace(0.5f, 0);
					// Fourteen coins in all start at y 0 with x between 0.5 and 1.5, then fall
					// under gravity.
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
					addFace(0.5f, 0);
				
			        // Hands the finished scene to the engine, which then calls onPopulateScene.
			        pOnCreateSceneCallback.onCreateSceneFinished(this.mScene);
		}

		@Override
		public void onPopulateScene(Scene pScene,
				IGameInterface.OnPopulateSceneCallback pOnPopulateSceneCallback)
				throws Exception {
		      // All content is built in onCreateScene, so this only signals completion.
		      pOnPopulateSceneCallback.onPopulateSceneFinished();			
		}
		
		
	    @Override
	    public void onAccelerationAccuracyChanged(final AccelerationData pAccelerationData) {

	    }

	    @Override
	    public void onAccelerationChanged(final AccelerationData pAccelerationData) {
	        // Replaces the world's gravity with the current acceleration x and y, so the coins
	        // slide with the device's tilt. The pooled vector is recycled right after use, so no
	        // Vector2 is allocated per sensor event.
	        final Vector2 gravity = Vector2Pool.obtain(pAccelerationData.getX(), pAccelerationData.getY());
	        this.mPhysicsWorld.setGravity(gravity);
	        Vector2Pool.recycle(gravity);   
	    }
	    
	    /**
	     * Stops engine acceleration events, and with them gravity updates, returning the engine's
	     * result.
	     */
	    protected boolean disableAccelerationSensor() {
	        return this.mEngine.disableAccelerationSensor(this);
	      }
	    
	  @Override
	  public void onPauseGame()
	  {
	    // Pausing drops the shake listener first, then the engine pauses, then acceleration events
	    // stop. After this, neither sensor reaches the wallpaper until onResumeGame.
	    mSensorManager.unregisterListener(mSensorListener);	    
	    super.onPauseGame();
	    this.disableAccelerationSensor();
	  }
	  
	  @Override
	  public void onResumeGame()
	  {
	    // Registers the shake listener again, since onPauseGame removed it.
	    mSensorManager.registerListener(mSensorListener, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);	    
	    // Picks up any new "counter" value written while paused. The particle system is rebuilt
	    // only if the rate changed.
	    updateParticleSystem();
	        // Absent "c" reads as 0.
	        this.backgroundChoice = this.mPreferences.getInt("c", 0);
	        // lastBackgroundChoice starts at 0 and onCreateScene already shows bgd1, so a stored 0
	        // changes nothing on the first resume. Any other value reloads the background once and
	        // then only when it changes.
	        if (this.backgroundChoice != this.lastBackgroundChoice) {
	            // Choices 1 through 7 map to bgd1, bgd3, bgd4, bgd5, bgd6, bgd7 and bgd8 with
	            // regions mBg through mBg6. Any other value falls to the default branch and shows
	            // bgd1.
	            switch (this.backgroundChoice) {
	            
	                case 1: {
	                    // The background regions all address the same 0,0 corner of
	                    // mBackgroundTextureAtlas. The picture is swapped by clearing the atlas
	                    // sources and adding the chosen file there.
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd1.png", 0, 0);
	                    // A new sprite wraps the region, is stretched to the camera size and
	                    // becomes the scene background. The old background sprite is replaced.
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 2: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd3.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg1,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 3: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd4.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg2,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 4: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd5.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg3,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 5: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd6.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg4,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 6: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd7.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg5,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                case 7: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd8.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg6,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	                default: {
	                    this.mBackgroundTextureAtlas.clearTextureAtlasSources();
	                    BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.mBackgroundTextureAtlas, this, "bgd1.png", 0, 0);
	                    this.mBackgroundSprite = new Sprite(0,0,this.mBg,getVertexBufferObjectManager());
	                    mBackgroundSprite.setSize(CAMERA_WIDTH, CAMERA_HEIGHT);
	                    this.mScene.setBackground(new SpriteBackground(mBackgroundSprite));
	                    break;
	                }
	            }
	            // Remembers the applied choice so the next resume skips the reload unless "c"
	            // changed.
	            this.lastBackgroundChoice = this.backgroundChoice;
	        }
	    // The engine resumes before acceleration events are enabled again.
	    super.onResumeGame();
	    this.enableAccelerationSensor(this);
	  }
	   
	    private void updateParticleSystem(){
	    	 // Reads the same private "mysettings" file each time it is called, so a value written
	    	 // while the wallpaper was paused is seen on resume.
	    	 this.mPreferences = getSharedPreferences("mysettings", MODE_PRIVATE);
	         // A stored float is truncated toward zero, so 7.9 gives a rate of 7. With no key the
	         // rate is 5.
	         if(this.mPreferences.contains("counter")) {
	             this.counter = this.mPreferences.getFloat("counter", 0.0f);
	             this.particleCount = (int)this.counter;
	         }
	         else {
	             this.particleCount = 5;
	         }
	         // Rebuilding only on change keeps existing particles alive across resumes with the
	         // same rate. For example, the first call with no key gives 5, which differs from the
	         // starting 0, so a system is built; a stored 0 matches the starting 0 and builds
	         // none.
	         if (this.particleCount != this.lastParticleCount) {
	             // Removes the previous system, if there is one, so only one is attached at a
	             // time.
	             this.mScene.detachChild(this.mParticleSystem);
	             // The emitter is centred at x = 384 (768 / 2) and y = -150, above the top edge.
	             // It is 1280 wide and 1 high, so it spans x from -256 to 1024. Particles spawn at
	             // between 0 and particleCount per second, with at most 100 alive at once.
	             this.mParticleSystem = new BatchedPseudoSpriteParticleSystem(new RectangleParticleEmitter(CAMERA_WIDTH/2, -150, CAMERA_HEIGHT, 1), 0.0f, this.particleCount, 100, this.mParticleTextureRegion, this.getVertexBufferObjectManager());
	             // GL_SRC_ALPHA with GL_ONE gives additive blending, so overlapping particles brighten.
	             this.mParticleSystem.setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE);
	             // Horizontal speed is fixed at 3 and vertical speed is 50 to 100. Starting above
	             // the top edge, particles therefore drift down into view.
	             this.mParticleSystem.addParticleInitializer(new VelocityParticleInitializer<>(3.0f, 3.0f, 50.0f, 100.0f));
	             // Each particle gets a random horizontal acceleration between -3 and 3 and a
	             // vertical one between -3 and -5.
	             this.mParticleSystem.addParticleInitializer(new AccelerationParticleInitializer<>(-3.0f, 3.0f, -3.0f, -5.0f));
	             // Start angle is random between 0 and 30 degrees.
	             this.mParticleSystem.addParticleInitializer(new RotationParticleInitializer<>(0.0f, 30.0f));
	             // Each particle lives between 2 and 26 seconds.
	             this.mParticleSystem.addParticleInitializer(new ExpireParticleInitializer<>(2.0f, 26.0f));
	             this.mParticleSystem.addParticleInitializer(new RegisterXSwingEntityModifierInitializer<>(10.0f, 0.0f, 25.132742f, 3.0f, 25.0f, true));
	             // Attached after all initializers are added, so every spawned particle gets the
	             // full set.
	             this.mScene.attachChild(this.mParticleSystem);
	             // Records the rate just built so the check above can skip equal rates later.
	             this.lastParticleCount = this.particleCount;
	         }
	    }
	    private void addFace(float pX,final float pY) {
	        // Box2D cannot push apart two bodies at exactly the same point, so each coin lands up
	        // to 1 px right of it; the initial batch then spreads out instead of moving as one.
	        pX += this.random.nextFloat();
	        // nextInt(15) yields 0 to 14, and each of these values has its own case. Each case
	        // picks one coin texture region.
	        final int faceIndex = this.random.nextInt(15);
	    	
	    	switch (faceIndex) {
			case 0:{
				
				// A new sprite at the offset touch point is tied to a dynamic circle body made
				// from its shape, using the shared coin fixture.
				final Sprite face = new Sprite(pX, pY, this.mCoin1TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            // The sprite must be attached to be drawn. The connector then moves and rotates
	            // the sprite to follow the body on each physics step.
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            // Registering the sprite as a touch area is what lets onAreaTouched remove this
	            // coin later.
	            mScene.registerTouchArea(face);
	    	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));		
				break;
			}
			case 1:{
				
				// Same steps as case 0, with the d2 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin2TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 2:{
				
				// Same steps as case 0, with the d6 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin6TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 3:{
				
				// Same steps as case 0, with the d4 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin4TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 4:{
				
				// Same steps as case 0, with the d3 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin3TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
				
			case 5:{
				
				// Same steps as case 0, with the d8 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin8TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 6:{
				
				// Same steps as case 0, with the d7 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin7TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 7:{
				
				// Same steps as case 0, with the d5 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin5TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 8:{
				
				// Same steps as case 0, with the d5 picture.
				final Sprite face = new Sprite(pX, pY, this.mCoin5TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 9:{
				
				// Cases 9 to 14 repeat the case 0 steps, with pictures d9 to d14 in order.
				final Sprite face = new Sprite(pX, pY, this.mCoin9TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 10:{
				
				final Sprite face = new Sprite(pX, pY, this.mCoin10TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 11:{
				
				final Sprite face = new Sprite(pX, pY, this.mCoin11TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 12:{
				
				final Sprite face = new Sprite(pX, pY, this.mCoin12TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 13:{
				
				final Sprite face = new Sprite(pX, pY, this.mCoin13TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}
			case 14:{
				
				final Sprite face = new Sprite(pX, pY, this.mCoin14TextureRegion, this.getVertexBufferObjectManager());
	            final Body body = PhysicsFactory.createCircleBody(this.mPhysicsWorld, face, BodyDef.BodyType.DynamicBody,
	                    FIXTURE_DEF);
	            this.mScene.attachChild(face);
	            this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));      
	            mScene.registerTouchArea(face);
	     	    this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(face, body, true, true));
				break;
			}

			default:
				break;
			}
	    	
	    }
		private void removeFace(final Sprite face) {
	        // The first lookup returns one connector for this sprite. Its body is kept for
	        // destruction after both connectors are gone.
	        final PhysicsConnector facePhysicsConnector = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);

	        // addFace registers two connectors per coin; both are unregistered before the body is
	        // destroyed so the next physics update never syncs the sprite to a freed body.
	        this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
	        // A second lookup after the first unregister finds the remaining connector for the
	        // same sprite.
	        this.mPhysicsWorld.unregisterPhysicsConnector(this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face));
	        this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());

	        // The touch area is dropped as well, so later touches cannot reach a sprite that is no
	        // longer in the scene.
	        this.mScene.unregisterTouchArea(face);
	        this.mScene.detachChild(face);
	        // Asks the VM to run garbage collection after each removal.
	        System.gc();
	    }
		@Override
		public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
	        // The physics world only exists after onCreateScene. Touches before that are not
	        // consumed and add nothing.
	        if(this.mPhysicsWorld != null) {
	            // Only touch down adds a coin, so a drag or a lift adds none.
	            if(pSceneTouchEvent.isActionDown()) {
	            	mAddCoinSound.play();
	                // The coin is placed at the touch point in camera coordinates; addFace then
	                // shifts x by up to 1.
	                this.addFace(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
	                return true;
	            }
	        }
	        return false;
	}
		
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		// Only touch down removes a coin. Move and up events on a coin return false.
		if(pSceneTouchEvent.isActionDown()) {
		this.mRemoveCoinSound.play();
		// Only coin sprites from addFace are registered as touch areas, so the cast always gets a
		// Sprite.
		this.removeFace((Sprite)pTouchArea);
		// Returning true marks the down event handled.
		return true;
		}
		return false;
		}
}
