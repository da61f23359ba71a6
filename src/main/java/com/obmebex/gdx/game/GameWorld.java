/*
 * Holds one game level: a LayeredScene of content and overlay layers with their viewports and
 * entities, a property map, a component map, an entity mover for camera and entity moves, key and
 * gesture listeners, per-frame updaters and an optional physics world, and forwards most calls to
 * them. Setup runs preInit, then init (which disables the world, clears the ended flag and calls
 * init2), then sets initialized; this happens either all on the caller's thread or with preInit in
 * the background and init on the game thread, and markReady and markStarted follow. Each frame,
 * update runs the inherited actions, steps physics, updates the scene and then the updaters, and
 * draw paints the background, the scene and then the physics debug view. dispose tears down
 * actions, components, content and physics, and unregisters the world from ResourceAllocation,
 * which the constructor registered it with. The trailing methods are alternate names that call the
 * members above.
 */
package com.obmebex.gdx.game;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.entity.Updatable;
import com.obmebex.gdx.entity.ValueUpdater;
import com.obmebex.gdx.entity.component.Component;
import com.obmebex.gdx.entity.component.ComponentContainer;
import com.obmebex.gdx.entity.component.ComponentMap;
import com.obmebex.gdx.entity.property.HashPropertyMap;
import com.obmebex.gdx.entity.property.PropertyMap;
import com.obmebex.gdx.game.condition.AudioActionManager;
import com.obmebex.gdx.game.conditions.ConditionTag;
import com.obmebex.gdx.game.conditions.EntityMover;
import com.obmebex.gdx.game.layer.LayeredContainer;
import com.obmebex.gdx.game.layer.LayeredScene;
import com.obmebex.gdx.game.viewports.ScalingViewport;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.shape.CircleEntity;
import com.obmebex.gdx.util.Stopwatch;
import com.obmebex.gdx.widget.Layer;

import app.action.ManagedResource;
import app.action.Pausable;
import app.physics.BodyLoader;
import com.badlogic.gdx.physics.box2d.Box2D;
import app.physics.PhysicsWorld;
import app.profile.ResourceAllocation;
import app.scene.layout.Drawable2;
import app.plugin.ServiceLocator;
import app.touch.game.InputHandler;
import app.touch.game.key.KeyListener;
import app.util.functional.ComposableTest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 游戏世界, 管理实体列表, 键盘监听列表, 触屏监听及该类的绘制和更新
 */
public class GameWorld extends AudioActionManager implements LayeredContainer, PropertyMap, ComponentContainer,
		ConditionTag, Updatable, Drawable2, Pausable, ManagedResource {

	/**
	 * Key listeners. A copy-on-write list lets code that iterates it keep a stable snapshot while
	 * listeners are added or removed, for example by setListener.
	 */
	protected transient CopyOnWriteArrayList<KeyListener> listeners = new CopyOnWriteArrayList<KeyListener>();

	/**
	 * Gesture converter set by setGameListener and returned by getListener; dispose sets it back
	 * to null.
	 */
	protected transient InputHandler.Gesture listener;

	/**
	 * Null until createPhysicsWorld or resetGravity runs. Every method here that uses it first
	 * checks for null.
	 */
	protected PhysicsWorld physicsWorld;

	/**
	 * TYPE_TOP shares 0 with TYPE_LEFT, and TYPE_BOTTOM shares 2 with TYPE_RIGHT, so a value on
	 * its own does not tell which axis it was meant for.
	 */
	public static final int TYPE_TOP = 0;

	public static final int TYPE_LEFT = 0;

	public static final int TYPE_CENTER = 1;

	public static final int TYPE_BOTTOM = 2;

	public static final int TYPE_RIGHT = 2;

	/**
	 * Viewport modes, passed as mode to the LayeredScene; both shorter constructors choose
	 * EXTEND_VIEWPORT_FIT.
	 */
	public static final int EXTEND_VIEWPORT_FIT = 0;

	public static final int EXTEND_VIEWPORT_FILLX = 1;

	public static final int EXTEND_VIEWPORT_FILLY = 2;

	public static final int STRETCH_VIEWPORT = 3;

	public static final int FIT_VIEWPORT = 4;

	public static final int FILL_VIEWPORT = 5;

	public static final int SCREEN_VIEWPORT = 6;

	static final String TAG = "GameWorld";

	private TextureRegion background;

	/**
	 * Set only at the end of initAsync or initSynchronously, after init has returned, and cleared
	 * by dispose.
	 */
	private boolean initialized;

	/**
	 * ready and started are set only by markReady and markStarted, and both init paths reset them
	 * to false.
	 */
	private boolean ready;

	private boolean started;

	private boolean paused;

	/**
	 * Set by reload, where it also turns back any second reload; only the two init paths clear it.
	 */
	private boolean reloading;

	/**
	 * Set by dispose and cleared again when either init path starts.
	 */
	private boolean disposed;

	private boolean visible = true;

	private boolean ended = false;

	/**
	 * Stays -1 until setScale is called; getScale is the only reader here.
	 */
	private float scale = -1f;

	/**
	 * Owns the content and overlay layers, their viewports and the entities; entity lookups, size
	 * queries and camera access are forwarded to it or to its content layer.
	 */
	private LayeredScene content;

	private HashPropertyMap attributes;

	private ComponentMap components;

	/**
	 * Built on this world in the constructor. The camera-follow and entity-move methods below hand
	 * their work to it.
	 */
	private EntityMover entityManager;

	/** 是否生效 */
	private boolean enabled;

	/**
	 * Created lazily by addEntityUpdater. Null means no updater was ever added, a case update,
	 * removeEntityUpdater and clearEntityUpdaters each check for.
	 */
	protected transient CopyOnWriteArrayList<ValueUpdater> entityUpdaters;

	// /////////////////////////////////////////////////////////
	// 构造方法
	// /////////////////////////////////////////////////////////

	public GameWorld() {
		// Sizes the world to the design width and height from DisplayConfig.
		this(DisplayConfig.designWidth, DisplayConfig.designHeight);
	}

	public GameWorld(int worldWidth, int worldHeight) {
		this(worldWidth, worldHeight, EXTEND_VIEWPORT_FIT);
	}

	public GameWorld(int worldWidth, int worldHeight, int mode) {
		if (GameConfig.debugLaunch) {
			Gdx.app.log("GAME_LAUNCH", "config game world viewports, interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		// The scene takes the mode constant that picks the viewport kind. Width and height are the
		// design size the content layer later reports through getWorldWidth and getWorldHeight.
		this.content = new LayeredScene(this, worldWidth, worldHeight, mode);

		this.attributes = new HashPropertyMap();
		this.components = new ComponentMap();

		// The cast needs this object to be a JadeWorld; building a GameWorld that is not one fails
		// here with a ClassCastException.
		this.entityManager = new EntityMover((JadeWorld) this);

		this.enabled = true;

		if (GameConfig.debugLaunch) {
			Gdx.app.log("GAME_LAUNCH", "config game world components, interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		// Registration happens last, once all fields are set; dispose is the call that
		// unregisters.
		ResourceAllocation.registerWorld(this);
	}

	/**
	 * 在 init() 之前调用, 默认不做任何事
	 */
	public void preInit() {
	}

	/**
	 * Leaves the world disabled and not ended, then runs init2. Nothing in init enables it again,
	 * so a caller has to call enable or setEnabled once the level should react.
	 */
	public void init() {
		// 忽略所有初始输入
		disable();
		setEnded(false);
		init2();
	}

	/**
	 * Runs at the end of init; subclasses build their entities here.
	 */
	public void init2() {
	}

	/**
	 * 异步初始化当前关卡
	 *
	 * @param done
	 *            初始化完成后执行, 可为 null
	 */
	public final void initAsync(final Runnable done) {
		// Flags are reset on the calling thread before the background work starts, so
		// isInitialized reads false until the game-thread step below has finished.
		initialized = false;
		ready = false;
		started = false;
		reloading = false;
		disposed = false;

		// preInit runs off the game thread. init, the initialized flag and done run later on the
		// game thread, so entities built in init2 are made there.
		ServiceLocator.navigationManager.runInBackground(() -> {

			// 关卡初始化
			preInit();

			if (GameConfig.debugLaunch) {
				Gdx.app.log("GAME_LAUNCH",
						"async init game world, game:" + this.getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
			}

			ServiceLocator.navigationManager.runOnGameThread(() -> {

				// Entity 初始化
				init();

				if (GameConfig.debugLaunch)
					Gdx.app.log("GAME_LAUNCH",
							"init game world, game:" + this.getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));

				initialized = true;
				// done may be null. When it is given, it runs on the game thread right after
				// initialized becomes true.
				if (done != null) {
					done.run();
				}
			});
		});
	}

	/**
	 * 同步初始化当前关卡
	 */
	public final void initSynchronously() {
		// Same steps as initAsync, but all on the current thread; nothing runs in the background.
		initialized = false;
		ready = false;
		started = false;
		reloading = false;
		disposed = false;

		// 关卡初始化
		preInit();

		if (GameConfig.debugLaunch) {
			Gdx.app.log("GAME_LAUNCH",
					"async init game world, game:" + this.getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		// Entity 初始化
		init();

		if (GameConfig.debugLaunch) {
			Gdx.app.log("GAME_LAUNCH",
					"init game world, game:" + this.getGame().getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		initialized = true;
	}

	/**
	 * Order matters: dispose clears actions, components, content and physics first, then the level
	 * is built again and marked ready and started. The world is still disabled afterward, because
	 * init disables it.
	 */
	public void restart() {
		dispose();
		initSynchronously();
		markReady();
		markStarted();
	}

	/**
	 * dispose runs at once, but ready and started are set only in the callback, after init has run
	 * on the game thread.
	 */
	public void restartAsync() {
		dispose();
		initAsync(new Runnable() {
			public void run() {
				markReady();
				markStarted();
			}
		});
	}

	public void markReady() {
		this.ready = true;
	}

	public void markStarted() {
		this.started = true;
	}

	/**
	 * 游戏世界是否可用
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 设置进入可用状态
	 */
	public void enable() {
		this.enabled = true;
	}

	/**
	 * 设置进入非可用状态
	 */
	public void disable() {
		this.enabled = false;
	}

	/**
	 * 按照参数 enabled 设置可用状态
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 游戏世界是否可视
	 */
	public boolean isVisible() {
		return visible;
	}

	/**
	 * 设置当前对象可视
	 */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public boolean isPaused() {
		return this.paused;
	}

	@Override
	public void pause() {
		// The flag is set first, then the inherited actions are paused, then the scene.
		this.paused = true;
		super.pause();
		this.content.pause();
	}

	@Override
	public void resume() {
		// Mirrors pause in the same order: flag, inherited actions, scene.
		this.paused = false;
		super.resume();
		this.content.resume();
	}

	/**
	 * 释放组件, 内容和物理世界
	 */
	@Override
	public synchronized void flattenActions() {
		// Besides releasing the inherited actions, this clears components, disposes the scene and
		// disposes the physics world when one exists. dispose runs it first.
		super.flattenActions();
		clearComponents();
		disposeContent();

		if (physicsWorld != null) {
			physicsWorld.dispose();
		}
	}

	@Override
	public void clearProperties() {
		attributes.clearProperties();
	}

	@Override
	public void clearComponents() {
		components.clearComponents();
	}

	public void disposeContent() {
		if (content != null) {
			content.dispose();
		}
	}

	/**
	 * @see com.obmebex.gdx.game.GameWorld#flattenActions()
	 */
	@Override
	public synchronized void dispose() {
		// After teardown, initialized goes false and disposed goes true; both stay that way until
		// an init path runs again.
		flattenActions();
		this.initialized = false;
		this.disposed = true;
		this.listener = null;

		ResourceAllocation.unregisterWorld(this);
	}

	@Override
	public boolean isDisposed() {
		return disposed;
	}

	/**
	 * 初始化重载
	 */
	public void reload() {
		// A reload already in progress makes this a no-op. Until an init path clears the flag,
		// every later call returns here.
		if (isReloading()) {
			// 重复重载
			return;
		}

		// Disables the world and clears ended before marking the reload, the same two steps init
		// takes.
		disable();
		setEnded(false);

		// 设置状态
		reloading = true;
	}

	public boolean isInitialized() {
		return initialized;
	}

	public boolean isReady() {
		return this.ready;
	}

	public boolean isStarted() {
		return this.started;
	}

	public boolean isReloading() {
		return reloading;
	}

	/** 返回当前游戏结束的状态 */
	public boolean isEnded() {
		return ended;
	}

	/** 设置当前游戏的结束状态 */
	public void setEnded(boolean gameStatus) {
		this.ended = gameStatus;
	}

	public void setGameListener(InputHandler.Gesture listener) {
		this.listener = listener;
	}

	/**
	 * 返回使用的输入事件转换器
	 */
	public InputHandler.Gesture getListener() {
		return listener;
	}

	public OrthographicCamera getCamera() {
		return getWorldCamera();
	}

	public OrthographicCamera getWorldCamera() {
		// The content layer's viewport camera must be an OrthographicCamera, or the cast throws.
		return (OrthographicCamera) getViewport().getCamera();
	}

	public Viewport getViewport() {
		return getContent().getViewport();
	}

	@Override
	public Layer getOverlayLayer() {
		return content.getOverlayLayer();
	}

	public OrthographicCamera getContentCamera() {
		// Reads the overlay layer's viewport camera. getWorldCamera, by contrast, gives the
		// content layer's camera.
		return (OrthographicCamera) getContentViewport().getCamera();
	}

	public Viewport getContentViewport() {
		return getOverlayLayer().getViewport();
	}

	/**
	 * 获取当前关卡的内容层
	 *
	 * @return 当前关卡的内容层
	 */
	@Override
	public Layer getContent() {
		return content.getContent();
	}

	@Override
	public List<Entity> getEntitiesAt(float x, float y) {
		return content.getEntitiesAt(x, y);
	}


	@Override
	public List<Component> getAll() {
		return components.getAll();
	}

	public float getContentOriginX() {
		return getContent().getCameraX();
	}

	public float getContentOriginY() {
		return getContent().getCameraY();
	}

	public int getWorldWidth() {
		return getContentWidth();
	}

	public int getWorldHeight() {
		return getContentHeight();
	}

	public int getContentWidth() {
		return getContent().getWorldWidthInt();
	}

	public int getContentHeight() {
		return getContent().getWorldHeightInt();
	}

	public float getContentOffsetX() {
		return getContent().getPaddingX();
	}

	public float getContentOffsetY() {
		return getContent().getPaddingY();
	}

	public PhysicsWorld getPhysicsWorld() {
		return physicsWorld;
	}

	public float getContentScaleX() {
		return getContent().getScaleX();
	}

	public float getContentScaleY() {
		return getContent().getScaleY();
	}

	public int getContentPixelWidth() {
		return getContent().getScreenWidth();
	}

	public int getContentPixelHeight() {
		return getContent().getScreenHeight();
	}

	/**
	 * 返回GameWorld 缩放比例
	 */
	public float getScale() {
		return scale;
	}

	/**
	 * 设置 GameWorld 缩放比
	 */
	public void setScale(float scale) {
		this.scale = scale;
	}

	// 获取当前视口
	public Viewport getCurrentViewport() {
		return getViewport();
	}

	/**
	 * 绘制背景, 内容和物理调试信息
	 *
	 * @param batch
	 */
	@Override
	public synchronized void draw(Batch batch) {
		// The background is drawn from (0, 0) at world size with blending off, so it is written
		// opaque. Blending is switched back on before the scene draws, so entities still blend
		// over it.
		if (getBackground() != null) {
			// 绘制背景
			// Make sure the background fills the screen
			batch.disableBlending();
			batch.draw(getBackground(), 0f, 0f, getWorldWidth(), getWorldHeight());
			batch.enableBlending();
		}

		// The scene draws after the background. The physics debug view comes last, over
		// everything.
		content.draw(batch);

		// 渲染物理模拟
		if (physicsWorld != null) {
			physicsWorld.debugRender();
		}
	}

	/**
	 * 更新动作, 物理世界, 实体和实体更新器
	 */
	@Override
	public synchronized void update(float delta) {

		// Inherited actions advance first, with the raw delta, so timers and tweens act before
		// physics and entities.
		super.update(delta);
		if (GameConfig.debugRender) {
			Gdx.app.log("RENDER", "update actions, interval:" + Stopwatch.lap("RENDER"));
		}

		// 物理模拟
		if (physicsWorld != null && !physicsWorld.isPaused()) {
			// The step is skipped when there is no physics world or it is paused.
			physicsWorld.step(delta);
		}

		if (GameConfig.debugRender) {
			Gdx.app.log("RENDER", "update physics, interval:" + Stopwatch.lap("RENDER"));
		}

		// Entities advance by getDelta() from the parent rather than the raw delta passed in, and
		// the updaters below use the raw delta.
		content.update(getDelta());

		if (GameConfig.debugRender) {
			Gdx.app.log("RENDER", "update entities, interval:" + Stopwatch.lap("RENDER"));
		}

		if (entityUpdaters != null && entityUpdaters.size() > 0) {
			// Iterating the copy-on-write list walks a snapshot, so an updater may add or remove
			// updaters during the loop; such changes apply from the next frame.
			for (ValueUpdater updater : entityUpdaters) {
				updater.update(this, delta);
			}
		}
	}

	public void setBackground(TextureRegion background) {
		this.background = background;
	}

	public TextureRegion getBackground() {
		return background;
	}

	public void resetGravity() {
		// Gravity is +9.8 on y. This disposes and replaces any existing physics world.
		createPhysicsWorld(new Vector2(0, 9.8f));
	}

	public void centerCamera() {
		// For a 1280 by 720 world this puts the camera at (640, 360) with zoom 1.
		setCameraPositionZoom(getWorldWidth() / 2f, getWorldHeight() / 2f, 1f);
	}

	public Timeline tweenCameraToCenter(float duration) {
		return tweenCamera(getWorldWidth() / 2f, getWorldHeight() / 2f, 1f, duration);
	}

	/**
	 * 同时对相机缩放和位置做补间
	 */
	public Timeline tweenCamera(float x, float y, float zoom, float duration) {
		// Runs two tweens on the world camera in parallel: type 4 with one target (zoom) and type
		// 3 with two (x, y). The timeline is started on getBaseController, so it moves as that
		// controller advances.
		return Timeline.createParallel().push(Tween.to(getWorldCamera(), 4, duration).target(zoom))
				.push(Tween.to(getWorldCamera(), 3, duration).target(x, y)).start(getBaseController());
	}

	public void updateCamera() {
		// Runs the whole frame update with a delta of 0: actions, a zero physics step, the scene
		// (which still gets getDelta()) and the updaters.
		update(0);
	}

	public void moveCameraTo(float x, float y) {
		// Calls the mover's moveCameraTo.
		entityManager.moveCameraTo(x, y);
	}

	public void cameraLookAt(float x, float y) {
		entityManager.cameraLookAt(x, y);
	}

	public void followPosition(Vector2 position) {
		entityManager.cameraFollow(position);
	}

	public void setContentAlignX(int flags) {
		getContent().setAlignX(flags);
	}

	public void setContentAlignY(int flags) {
		getContent().setAlignY(flags);
	}

	public void resize(int width, int height) {
		if (GameConfig.debugWorld) {
			Gdx.app.log(TAG, "resize, old world width:" + getWorldWidth() + ", old world height:" + getWorldHeight());
		}
		resizeContent(width, height);
		if (GameConfig.debugWorld) {
			Gdx.app.log(TAG, "resize, new world width:" + getWorldWidth() + ", new world height:" + getWorldHeight());
		}
	}

	public void resizeContent(int width, int height) {
		getContent().resize(width, height);
		getOverlayLayer().resize(width, height);
	}

	public void addEntityManaged(Entity entity) {
		// Calls the mover's snapToEntity.
		entityManager.snapToEntity(entity);
	}

	public void removeEntityManaged(Entity entity) {
		// Calls the mover's cameraFollowEntity.
		entityManager.cameraFollowEntity(entity);
	}

	public void releaseEntityManaged(Entity entity) {
		// Calls the mover's moveToEntity.
		entityManager.moveToEntity(entity);
	}

	public boolean isEntityManaged(Entity entity) {
		// Returns the mover's isReady for the entity.
		return entityManager.isReady(entity);
	}

	public ShapeRenderer endShapes(Batch batch) {
		// The batch must be a ShapeBatch, or the cast throws; the same holds for beginShapes.
		return ((ShapeBatch) batch).endShapes();
	}

	public ShapeRenderer beginShapes(Batch batch, ShapeRenderer.ShapeType type) {
		return ((ShapeBatch) batch).beginShapes(type);
	}

	public void reindexEntities() {
		// Walks the children from last to first and gives each a z order equal to its index. With
		// three children, for example, they end with z orders 0, 1 and 2 in list order.
		for (int i = getContent().getChildren().size() - 1; i >= 0; i--) {
			getContent().getChildren().get(i).setZOrder(i);
		}
	}

	/**
	 * 设置相机位置
	 *
	 * @param x
	 * @param y
	 * @param worldZoom
	 */
	public void setCameraPositionZoom(float x, float y, float worldZoom) {
		// Only the position and zoom fields change here. The camera's matrices reflect them only
		// after its update() runs.
		getWorldCamera().position.x = x;
		getWorldCamera().position.y = y;
		getWorldCamera().zoom = worldZoom;
	}

	/** 创建物理世界 */
	public void createPhysicsWorld(Vector2 gravity) {
		// The physics library is loaded before the world is built; the previous world, if any, is
		// disposed and replaced.
		Box2D.init();
		if (physicsWorld != null) {
			physicsWorld.dispose();
		}
		physicsWorld = new PhysicsWorld(this, gravity);
	}

	public void pausePhysics() {
		// A local copy keeps the null check and the call on the same reference.
		PhysicsWorld world = physicsWorld;
		if (world != null) {
			world.pause();
		} else {
			// With no physics world, the error goes to ExceptionHandler and nothing is paused;
			// resumePhysics behaves the same way.
			ExceptionHandler.handle(new AppRuntimeException("Physics world is null"));
		}
	}

	public void resumePhysics() {
		PhysicsWorld world = physicsWorld;
		if (world != null) {
			world.resume();
		} else {
			ExceptionHandler.handle(new AppRuntimeException("Physics world is null"));
		}
	}

	public synchronized BodyLoader createBodyLoader(FileHandle handle) {
		if (physicsWorld != null) {
			// Returns null when there is no physics world, so callers must check the result.
			return new BodyLoader(handle, physicsWorld);
		}
		ExceptionHandler.handle(new AppRuntimeException("Physics world is null"));
		return null;
	}

	public void onTransition(JadeGame from, JadeGame to, Runnable done) {
		// By default the transition does nothing but run done at once; a null done is skipped.
		if (done != null) {
			done.run();
		}
	}

	/**
	 * 将框体的变换影射到Stage中
	 */
	public void adjustEntityToViewport(Entity entity) {
		// Does nothing unless the content viewport is a ScalingViewport.
		Viewport viewport = getViewport();

		if (viewport instanceof ScalingViewport) {
			ScalingViewport contentViewport = (ScalingViewport) viewport;

			// On the X axis, when the last extend is 0, the entity's width is at least the minimum
			// world width, its width is below the viewport's world width, and it starts at x <= 0
			// or is a Spine animation, then x and width are scaled. For example, with scale 1.5, x
			// 0 and width 800 become x 0 and width 1200.
			if (contentViewport.getLastExtend() == 0 && entity.getWidth() >= contentViewport.getMinWorldWidth()
					&& entity.getWidth() < viewport.getWorldWidth()
					&& (entity.getX() <= 0 || entity instanceof SpineAnimationEntity)) {
				entity.setX(entity.getX() * getContentScaleX());
				entity.setWidth(entity.getWidth() * getContentScaleX());
			} else {
				// Otherwise x is only shifted by the padding; for example, x 100 with padding 40
				// becomes 140.
				entity.setX(entity.getX() + getContentOffsetX());
			}

			// Same rule for Y, but with last extend 1 and the minimum world height, scaling y and
			// height by the Y content scale.
			if (contentViewport.getLastExtend() == 1 && entity.getHeight() >= contentViewport.getMinWorldHeight()
					&& entity.getHeight() < viewport.getWorldHeight()
					&& (entity.getY() <= 0 || entity instanceof SpineAnimationEntity)) {
				entity.setY(entity.getY() * getContentScaleY());
				entity.setHeight(entity.getHeight() * getContentScaleY());
			} else {
				entity.setY(entity.getY() + getContentOffsetY());
			}

			// update(0) refreshes the entity after its new bounds, without advancing time.
			entity.update(0);
		}
	}

	/**
	 * 将框体的大小和位置按比例调整
	 */
	public void scaleEntityToViewport(Entity entity) {
		// Scales x and width when the last extend is 0, and y and height when it is 1. For any
		// other value only update(0) runs, and a viewport that is not a ScalingViewport changes
		// nothing.
		if (getViewport() instanceof ScalingViewport) {
			if (((ScalingViewport) getViewport()).getLastExtend() == 0) {
				entity.setX(entity.getX() * getContentScaleX());
				entity.setWidth(entity.getWidth() * getContentScaleX());
			}

			if (((ScalingViewport) getViewport()).getLastExtend() == 1) {
				entity.setY(entity.getY() * getContentScaleY());
				entity.setHeight(entity.getHeight() * getContentScaleY());
			}

			entity.update(0);
		}
	}

	/**
	 * Adds the content padding to the position. For example, padding (40, 0) moves an entity at
	 * (10, 20) to (50, 20), and only when the viewport is a ScalingViewport.
	 */
	public void applyContentOffset(Entity entity) {
		if (getViewport() instanceof ScalingViewport) {
			entity.setX(entity.getX() + getContentOffsetX());
			entity.setY(entity.getY() + getContentOffsetY());

			entity.update(0);
		}
	}

	@Override
	public <T> T getProperty(Object key) {
		return attributes.getProperty(key);
	}

	@Override
	public <T> T getOrDefault(Object key, T defaultValue) {
		return attributes.getOrDefault(key, defaultValue);
	}

	@Override
	public <T> void putProperty(Object key, T value) {
		attributes.putProperty(key, value);
	}

	@Override
	public void removeProperty(Object key) {
		attributes.removeProperty(key);
	}

	@Override
	public boolean hasProperty(Object key) {
		return attributes.hasProperty(key);
	}

	@Override
	public <T extends Component> T getComponent(Class<T> type) {
		return components.getComponent(type);
	}

	@Override
	public <T extends Component> boolean has(Class<T> type) {
		return components.has(type);
	}

	@Override
	public <T extends Component> void putComponent(Class<T> type, T component) {
		components.putComponent(type, component);
	}

	@Override
	public <T extends Component> void removeComponent(Class<T> type) {
		components.removeComponent(type);
	}

	public void moveEntitiesTo(Vector2 nodes) {
		// Calls the mover's cameraLookAt; moveCameraTo(Vector2) makes the same call.
		this.entityManager.cameraLookAt(nodes);
	}

	public void setEntityPositions(Vector2 nodes) {
		// Calls the mover's snapTo with the vector; moveEntitiesBy calls the overload that takes x
		// and y.
		entityManager.snapTo(nodes);
	}

	public void applyVectorToEntities(Vector2 s) {
		this.entityManager.moveTo(s);
	}

	/**
	 * @param s
	 *            向量起点
	 * @param e
	 *            向量终点
	 */
	public void applyVectorsToEntities(Vector2 s, Vector2 e) {
		// Calls the mover's snapAndFollow with both vectors; attachEntities calls the overload
		// that takes two entities.
		this.entityManager.snapAndFollow(s, e);
	}

	/**
	 * @param s
	 *            向量起点
	 * @param e
	 *            向量终点
	 * @param t
	 *            时间
	 */
	public void moveEntitiesBetween(Vector2 s, Vector2 e, float t) {
		entityManager.moveAndFollow(s, e, t);
	}

	public void moveEntitiesBetween(Vector2 s, Vector2 e, float t, Runnable action) {
		entityManager.moveAndFollow(s, e, t, action);
	}

	public void snapEntitiesBetween(Vector2 s, Vector2 e, float t) {
		// Calls the mover's tweenCameraTo; the overload below also passes the action.
		entityManager.tweenCameraTo(s, e, t);
	}

	public void snapEntitiesBetween(Vector2 s, Vector2 e, float t, Runnable action) {
		entityManager.tweenCameraTo(s, e, t, action);
	}

	/**
	 * 移动指定实体到另一目标实体
	 *
	 * @param s
	 *            {@link com.obmebex.gdx.entity.Entity}
	 * @param e
	 *            {@link com.obmebex.gdx.entity.Entity}
	 * @param delay
	 *            时间
	 */
	public void moveEntityToEntity(Entity s, Entity e, float delay) {
		this.entityManager.moveAndFollow(s, e, delay);
	}

	public void moveEntityToEntity(Entity s, Entity e, float delay, Runnable action) {
		this.entityManager.moveAndFollow(s, e, delay, action);
	}

	public Vector2 getEntityPosition(Entity entity) {
		return this.entityManager.getPosition(entity);
	}

	public void shiftEntities(float x, float y) {
		// Calls the mover's cameraFollow with x and y.
		entityManager.cameraFollow(x, y);
	}

	public void attachEntities(Entity parent, Entity child) {
		entityManager.snapAndFollow(parent, child);
	}

	public void spawnCircleMarker(int size, Vector2 pos) {
		CircleEntity circle = null;
		// Case 1 gives a red circle of radius 50, case 3 a blue one of radius 25, and any other
		// size, 2 and 0 included, a green one of radius 25. All of them are at 75% alpha.
		switch (size) {
		case 1:
			circle = new CircleEntity(new Circle(pos, 50f));
			circle.setColor(new Color(1f, 0f, 0f, 0.75f));
			break;
		default:
			circle = new CircleEntity(new Circle(pos, 25f));
			circle.setColor(new Color(0f, 1f, 0f, .75f));
			break;
		case 3:
			circle = new CircleEntity(new Circle(pos, 25f));
			circle.setColor(new Color(0f, 0f, 1f, .75f));
			break;
		}
		// A final copy lets the anonymous callback capture the marker.
		final CircleEntity marker = circle;
		getOverlayLayer().addChild(marker);
		// Tween type 303 drives the marker toward 0 over 5 seconds on the base controller. The
		// callback then removes it from the overlay layer, so markers never stay behind.
		Tween.to(marker, 303, 5f).target(0f).start(getBaseController())
				.setCallback(new TweenCallback() {
					@Override
					public void onEvent(int type, BaseTween<?> source) {
						getOverlayLayer().removeChild(marker);
					}
				});
	}

	public boolean removeListener(KeyListener listener) {
		return listeners.remove(listener);
	}

	public List<KeyListener> getListeners() {
		return listeners;
	}

	public void addListener(KeyListener listener) {
		listeners.add(listener);
	}

	/**
	 * 清空监听列表后只保留给定的监听
	 */
	public void setListener(KeyListener listener) {
		// Clears the list before adding, so the given listener ends up as the only one.
		listeners.clear();
		listeners.add(listener);
	}

	public void moveEntitiesBy(float x, float y) {
		entityManager.snapTo(x, y);
	}

	public void runOnEntity(Entity x, Runnable runnable) {
		entityManager.moveToEntity(x, runnable);
	}

	public void runOnEntityMatching(Entity x, ComposableTest<Entity> y, Runnable runnable) {
		entityManager.moveToEntityWhen(x, y, runnable);
	}

	@Override
	public EntityList<Entity> getAllEntities() {
		return content.getAllEntities();
	}

	@Override
	public <T extends Entity> void addAllEntities(List<T> entityList) {
		content.addAllEntities(entityList);
	}

	@Override
	public boolean containsEntity(Entity entity) {
		return content.containsEntity(entity);
	}

	@Override
	public <T extends Entity> T getEntity(String name) {
		return content.getEntity(name);
	}

	@Override
	public <T extends Entity> T findEntity(ComposableTest<? super Entity> predicator) {
		return content.findEntity(predicator);
	}

	@Override
	public void addEntity(Entity entity) {
		content.addEntity(entity);
	}

	@Override
	public void addEntities(Entity... entities) {
		content.addEntities(entities);
	}

	@Override
	public <T extends Entity> void removeAllEntities(List<T> entities) {
		content.removeAllEntities(entities);
	}

	@Override
	public void insertEntity(Entity entity, Entity basis) {
		content.insertEntity(entity, basis);
	}

	@Override
	public boolean removeEntity(Entity entity) {
		return content.removeEntity(entity);
	}

	@Override
	public void removeEntities(Entity... entities) {
		content.removeEntities(entities);
	}

	@Override
	public <T extends Entity> EntityList<T> filterEntities(ComposableTest<? super Entity> predicator) {
		return content.filterEntities(predicator);
	}

	@Override
	public void setContentLayer(Layer contentLayer) {
		content.setContentLayer(contentLayer);
	}

	@Override
	public void setOverlayLayer(Layer overlayLayer) {
		content.setOverlayLayer(overlayLayer);
	}

	/**
	 * This sends a touch-drag to the position through the entity mover, not a camera move; it is the same call as
	 * moveEntitiesTo.
	 */
	public void moveCameraTo(Vector2 position) {
		entityManager.cameraLookAt(position);
	}

	/**
	 * 添加自定义 Entity 更新器
	 *
	 * @param updater
	 *            回调
	 */
	public <T extends GameWorld> void addEntityUpdater(ValueUpdater<T> updater) {
		// Duplicates are allowed: adding the same updater twice makes it run twice per frame.
		if (entityUpdaters == null) {
			entityUpdaters = new CopyOnWriteArrayList<>();
		}

		entityUpdaters.add(updater);
	}

	/**
	 * 移除 Entity 更新器
	 *
	 * @param updater
	 *            回调
	 * @return 表示更新器是否存在
	 */
	public boolean removeEntityUpdater(ValueUpdater updater) {
		if (entityUpdaters != null) {
			// Removes only the first occurrence and returns false when the updater was never
			// added.
			return entityUpdaters.remove(updater);
		}
		return false;
	}

	/**
	 * 清空 Entity 更新器
	 */
	public void clearEntityUpdaters() {
		if (entityUpdaters != null)
			entityUpdaters.clear();
	}

	// Names the game's callers use for the members above.

	public app.game.base.action.timer.RepeatedTimer schedule(Runnable runnable, float seconds) {
		// Calls runAfter; schedule, scheduleTask, runLater, runDelayed and runAfterDelay are all
		// this same call.
		return runAfter(runnable, seconds);
	}

	public app.game.base.action.timer.RepeatedTimer schedule(Runnable runnable, float startAfter, float repeatInterval) {
		// Calls runEvery, as runRepeatedly also does.
		return runEvery(runnable, startAfter, repeatInterval);
	}

	public app.game.base.action.timer.RepeatedTimer scheduleTask(Runnable runnable, float seconds) {
		return runAfter(runnable, seconds);
	}

	public app.game.base.action.timer.RepeatedTimer runLater(Runnable runnable, float seconds) {
		return runAfter(runnable, seconds);
	}

	public app.game.base.action.timer.RepeatedTimer runDelayed(Runnable runnable, float seconds) {
		return runAfter(runnable, seconds);
	}

	public app.action.ActionManager getActionManager() {
		// Returns this world itself, since it is the action manager; getController does the same.
		return this;
	}

	public <T extends Component> T getManager(Class<T> type) {
		return getComponent(type);
	}

	public float getOffsetX() {
		return getContentOffsetX();
	}

	public float getOffsetY() {
		return getContentOffsetY();
	}

	// The scenes place things at getOriginX() + design x: the content's padding, as getOffsetX.
	public float getOriginX() {
		return getContentOffsetX();
	}

	public float getOriginY() {
		return getContentOffsetY();
	}

	public float getTimePassed() {
		return getElapsed();
	}

	public void killTweens(Object target) {
		killTweensOf(target);
	}

	public boolean removeAction(app.action.Action<?> action) {
		// Calls the inherited stopAction; cancelTimer and removeTimer below make the same call for
		// timers.
		return stopAction(action);
	}

	public void cancelTrigger(f.g.b.a.condition.ConditionAction action) {
		stopConditionAction(action);
	}

	/** A clip the scene loaded or prepared as music (or not loaded yet: getAudioClip opens it as music) plays as music, a loaded sound as a sound (the assets keep one type a file). */
	public com.obmebex.gdx.action.audio.Audio playSound(String name, float volume) {
		// The cast needs this world to be a JadeWorld. Music clips have the volume set on the
		// Audio before it is added to this world, and other clips go through playSoundWithVolume
		// by name.
		app.audio.AudioClip clip = ((JadeWorld<?, ?>) this).getAsset().getAudioClip(name);
		return clip instanceof app.audio.ManagedMusic ? com.obmebex.gdx.action.audio.Audio.music(clip).setVolume(volume).addTo(this) : playSoundWithVolume(name, volume);
	}

	public Timeline createCenterTween(float duration) {
		// The centre tween without starting it; for a 1280 by 720 world it targets (640, 360) at
		// zoom 1.
		return createCameraTween(getWorldWidth() / 2f, getWorldHeight() / 2f, 1f, duration);
	}

	public void add(Entity entity) {
		addEntity(entity);
	}

	public app.action.ActionManager getController() {
		return this;
	}

	/**
	 * Builds the camera tween of tweenCamera without starting it, so that it can be pushed into a
	 * timeline. The other names below are the same tween, or the tween back to the centre.
	 */
	public Timeline createCameraTween(float x, float y, float zoom, float duration) {
		return Timeline.createParallel().push(Tween.to(getWorldCamera(), 4, duration).target(zoom))
				.push(Tween.to(getWorldCamera(), 3, duration).target(x, y));
	}

	public Timeline createViewTween(float x, float y, float zoom, float duration) {
		return createCameraTween(x, y, zoom, duration);
	}

	public Timeline createCameraRestoreTween(float duration) {
		return createCenterTween(duration);
	}

	public f.g.b.a.condition.ConditionAction addTrigger(com.obmebex.gdx.condition.Condition condition, Runnable runnable) {
		// addTrigger, addOnceTrigger, runOnceWhen and runWhenOnce all call runWhen with the same
		// arguments, so whether the runnable fires more than once depends on runWhen alone.
		return runWhen(condition, runnable);
	}

	public f.g.b.a.condition.ConditionAction addOnceTrigger(com.obmebex.gdx.condition.Condition condition, Runnable runnable) {
		return runWhen(condition, runnable);
	}

	public f.g.b.a.condition.ConditionAction runOnceWhen(com.obmebex.gdx.condition.Condition condition, Runnable runnable) {
		return runWhen(condition, runnable);
	}

	public f.g.b.a.condition.ConditionAction runWhenOnce(com.obmebex.gdx.condition.Condition condition, Runnable runnable) {
		return runWhen(condition, runnable);
	}

	public app.game.base.action.timer.RepeatedTimer runRepeatedly(Runnable runnable, float startAfter, float repeatInterval) {
		return runEvery(runnable, startAfter, repeatInterval);
	}

	public void cancelTimer(f.g.b.a.timer.Timer2 timer) {
		stopAction(timer);
	}

	public void removeTimer(f.g.b.a.timer.Timer2 timer) {
		stopAction(timer);
	}

	public app.game.base.action.timer.RepeatedTimer runAfterDelay(Runnable runnable, float seconds) {
		return runAfter(runnable, seconds);
	}

	public <T extends Component> T get(Class<T> type) {
		// get, getManager and put, registerManager are the component map's getComponent and
		// putComponent.
		return getComponent(type);
	}

	public <T extends Component> void put(Class<T> type, T component) {
		putComponent(type, component);
	}

	public <T extends Component> void registerManager(Class<T> type, T component) {
		putComponent(type, component);
	}

	public boolean remove(Entity entity) {
		return removeEntity(entity);
	}

	public <T extends GameWorld> void addUpdateListener(ValueUpdater<T> updater) {
		// Same as addEntityUpdater, including the lazy list creation.
		addEntityUpdater(updater);
	}

	public Layer getContainer() {
		return getContent();
	}

	public void enableInput() {
		// Sets the same enabled flag as enable; disableInput clears it as disable does.
		enable();
	}

	public float getContentX() {
		return getContentOffsetX();
	}

	public float getContentY() {
		return getContentOffsetY();
	}

	public void disableInput() {
		disable();
	}

	/**
	 * getTime and getTimePassed both return the inherited getElapsed.
	 */
	public float getTime() {
		return getElapsed();
	}

	/**
	 * Width and height are the content layer's world size as ints.
	 */
	public int getWidth() {
		return getWorldWidth();
	}

	public int getHeight() {
		return getWorldHeight();
	}

	/**
	 * Textures made at run time are kept by the game's assets.
	 */
	public com.obmebex.gdx.game.GameAssets getTextureManager() {
		// Same JadeWorld cast as playSound; returns the assets of that world.
		return ((com.obmebex.gdx.jade.JadeWorld<?, ?>) this).getAsset();
	}

	public OrthographicCamera getContentView() {
		return getWorldCamera();
	}

	public Layer getUiContent() {
		return getOverlayLayer();
	}

	public OrthographicCamera getUiView() {
		// Returns the overlay layer's camera, while getContentView returns the world camera.
		return getContentCamera();
	}

	public ShapeRenderer getShapeRenderer(Batch batch, ShapeRenderer.ShapeType type) {
		// Starts a shape pass through beginShapes, so the batch must be a ShapeBatch.
		return beginShapes(batch, type);
	}

	public com.obmebex.gdx.action.audio.AudioGroup playTracks(app.audio.AudioTrack... sources) {
		// Calls the inherited playMusicSequence with the tracks in the order given.
		return playMusicSequence(sources);
	}

}
