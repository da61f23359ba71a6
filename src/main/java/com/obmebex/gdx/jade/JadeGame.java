/*
 * Base for a game module that owns an asset set, an item, a world and a screen, builds them
 * through the shared game factory and moves them through creation, loading, running, pausing,
 * restart and disposal. create builds the parts and sets initialized; preloadAsset sets loaded,
 * preloadWithProgress sets resourcesReady, and prepare or startWorld readies the world and records
 * worldReady. update renders the screen each frame, passing zero elapsed time while the game is
 * paused or suspended. Pause, resume, suspend and unsuspend cascade to games carried by GameEntity
 * children of the world content, and most lifecycle flags are read through synchronized accessors.
 */
package com.obmebex.gdx.jade;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameEntity;
import com.obmebex.gdx.game.GameEventHandler;
import com.obmebex.gdx.game.GameRunner;
import com.obmebex.gdx.game.callback.ResultCallback;
import com.obmebex.gdx.game.errors.GameErrorHandler;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.proguard.ReflectionKeep;
import com.obmebex.gdx.util.Stopwatch;
import com.obmebex.gdx.util.StringUtils;

import app.audio.ManagedMusic;
import app.audio.ManagedSound;
import app.plugin.MessageDialog;
import app.plugin.ServiceLocator;
import app.preload.AssetLoadListener;
import app.profile.ResourceAllocation;

import java.util.HashMap;
import java.util.List;

/**
 * 游戏模块 - 实现游戏模块接口，游戏类需要继承
 */
public abstract class JadeGame<W extends JadeWorld, A extends JadeAsset> implements ReflectionKeep {

	/**
	 * Log and error-report tag used by preloadAsset and preloadAssets.
	 */
	final static private String TAG = "JadeGame";

	protected GameRunner screen;
	protected W world;
	protected A asset;
	protected JadeItem item;

	/**
	 * Starts as an empty array rather than null so equals, getFirstArgument and toString can index
	 * it on a game that never received arguments.
	 */
	protected String[] arguments = new String[] {};
	protected HashMap<String, String> properties = new HashMap<String, String>();
	/**
	 * Zero or negative means the stage follows the size reported by Gdx.graphics; see getWidth and
	 * getHeight.
	 */
	protected int customWidth;
	protected int customHeight;
	protected long startTime;
	protected int priority;

	/**
	 * The lifecycle flags below are all cleared together by resetFlags; isReady combines
	 * initialized, loaded and resourcesReady, but not worldReady.
	 */
	private boolean initialized = false;
	private boolean loaded = false; // 素材加载完成
	private boolean resourcesReady = false; // 资源打包部分就绪
	private boolean worldReady = false; // 资源装配部分就绪
	private boolean paused = false; // 画面冻结
	private boolean suspended = false; // 关闭渲染以及更新逻辑
	private boolean finished = false; // 游戏已结束
	/**
	 * Set by notifyExit so the exit listener fires at most once until the flags are reset again.
	 */
	private boolean exited = false;

	private GameEventHandler listener;
	private GameErrorHandler callback;

	private void resetFlags() {
		initialized = false;
		loaded = false;
		resourcesReady = false;
		worldReady = false;
		paused = false;
		suspended = false;
		finished = false;
		exited = false;
	}

	/**
	 * 构造函数
	 */
	public JadeGame() {

	}

	/**
	 * 获取游戏舞台宽度
	 */
	public int getWidth() {
		// Example: after setWidth(720) this returns 720; after setWidth(0) or a negative width it
		// falls back to the width reported by Gdx.graphics.
		return (customWidth > 0) ? customWidth : Gdx.graphics.getWidth();
	}

	/**
	 * 获取启动时间
	 */
	public long getStartTime() {
		return startTime;
	}

	/**
	 * 获取游戏名称
	 */
	abstract public String getGameName();

	/**
	 * 获取游戏包名
	 */
	abstract public String getGamePackage();

	/**
	 * 获取游戏世界
	 */
	public W getWorld() {
		return world;
	}

	/**
	 * 结束游戏
	 */
	public void end() {
		// Marks the game finished and puts its audio to rest, with music sent to sleep and sounds
		// released; reactivate is the counterpart that wakes music and reloads sounds. Requires
		// the asset to be set.
		finished = true;

		// 取消预约background音乐
		for (ManagedMusic music : getAsset().getMusics()) {
			music.sleep();
		}

		// 取消当前播放的音效
		for (ManagedSound sound : getAsset().getSounds()) {
			sound.release();
		}
	}

	/**
	 * 清除加载状态
	 */
	public void resetLoadState() {
		// Clears only the three load-stage flags and leaves initialized, paused, suspended,
		// finished and exited as they are, so the game has to be preloaded and prepared again
		// before isReady and isWorldReady report true.
		this.loaded = false;
		this.resourcesReady = false;
		this.worldReady = false;
	}

	/**
	 * 资源(资源分配就绪)
	 */
	synchronized public boolean isResourcesReady() {
		return resourcesReady;
	}

	/**
	 * 是否已退出游戏
	 */
	public boolean isExited() {
		return exited;
	}

	/**
	 * 游戏是否就绪
	 */
	synchronized public boolean isInitialized() {
		return initialized;
	}

	/**
	 * 是否已进入后台
	 */
	synchronized public boolean isSuspended() {
		return suspended;
	}

	/**
	 * 是否结束
	 */
	synchronized public boolean isFinished() {
		return finished;
	}

	/**
	 * 当前游戏是否待启动游戏
	 */
	public boolean isCurrentGame() {
		// Compares identity with the pending game, not the running one, and returns false before
		// the application or the game state exists.
		return Gdx.app != null && ServiceLocator.gameState != null && ServiceLocator.gameState.getPendingGame() == this;
	}

	/**
	 * 世界就绪(资源安装就绪)
	 */
	synchronized public boolean isWorldReady() {
		return worldReady;
	}

	/**
	 * 游戏是否暂停
	 */
	synchronized public boolean isPaused() {
		return paused;
	}

	/**
	 * 游戏是否处于活跃状态（正在运行且未退出）
	 */
	public boolean isActive() {
		return isRunning() && !isExited();
	}

	/**
	 * 游戏是否加载完成
	 */
	synchronized public boolean isLoaded() {
		return loaded;
	}

	/**
	 * 游戏是否准备就绪
	 */
	synchronized public boolean isReady() {
		// worldReady is not part of this check, so a game can be ready before prepare or
		// startWorld has finished building its world.
		return isInitialized() && isLoaded() && isResourcesReady();
	}

	/**
	 * 游戏是否启动（包含隐藏状态）
	 */
	public boolean isRunning() {
		// Counts as running when it is the current game or is held in the popup or embedded
		// collections; contains goes through equals, so a different instance with the same name
		// and arguments also matches.
		return Gdx.app != null && ServiceLocator.gameState != null && (ServiceLocator.gameState.getCurrentGame() == this
				|| ServiceLocator.gameState.getPopupGames().contains(this) || ServiceLocator.gameState.getEmbeddedGames().contains(this));
	}

	/**
	 * 准备游戏世界与屏幕
	 */
	synchronized public void prepare() {
		// Synchronous counterpart to startWorld: the asset is given no follow-up task, then the
		// world is sized to the stage, the screen loaded and the world initialised on the calling
		// thread, and worldReady copies whatever the world reports.
		asset.postRunnable(null);
		world.resize(getWidth(), getHeight());
		screen.loadScreen();
		world.initSynchronously();
		this.worldReady = world.isReady();
	}

	/**
	 * 暂停游戏，冻结游戏画面
	 */
	synchronized public void pauseGame() {
		if (GameConfig.logLifeCycle) Gdx.app.log("GAME_LIFE_CYCLE", "[" + getGameName() + "] pause game");

		// The flag is set first so update starts passing zero time, then audio, nested games,
		// world and screen are frozen in that order; only direct children of the world content are
		// checked, and each nested game cascades further on its own.
		paused = true;
		pauseAudio();

		// 冻结实体
		if (getWorld() != null) {
			for (Entity entity : getWorld().getContent().getChildren()) {
				if (entity instanceof GameEntity) {
					if (((GameEntity) entity).getGame() != null) {
						((GameEntity) entity).getGame().pauseGame();
					}
				}
			}
		}

		// 冻结world
		if (getWorld() != null) {
			getWorld().pause();
		}

		// 冻结screen
		if (getScreen() != null) {
			getScreen().pause();
		}
	}

	/**
	 * 暂停被暂停游戏的声音
	 */
	public void pauseAudio() {
		if (getAsset() != null) {
			// 暂停背景音乐
			for (ManagedMusic music : getAsset().getMusics()) {
				// The isPaused check skips tracks that are already paused; resumeAudio later
				// resumes every track that reports paused.
				if (music != null && !music.isPaused() && music.isPlaying()) {
					music.pause();
				}
			}

			for (ManagedSound sound : getAsset().getSounds()) {
				if (sound != null && !sound.isPaused() && sound.isPlaying()) {
					sound.pause();
				}
			}
		}
	}

	/**
	 * 重置(异步)
	 */
	public void restartAsync() {
		if (Gdx.app != null) {
			// Rebuilds on the game thread: flags are cleared and the first three set again because
			// assets are already loaded, input is switched off if it was on, audio stopped, the
			// old world and screen disposed and new ones created, then startWorld finishes the
			// world asynchronously.
			ServiceLocator.navigationManager.runOnGameThread(new Runnable() {

				@Override
				public void run() {
					clearFlags(JadeGame.this);
					initialized = true;
					loaded = true;
					resourcesReady = true;
					// Remembered so input is turned back on only if it was enabled before the
					// restart.
					final boolean isInputEnabled = ServiceLocator.inputHandler.isEnabled();
					if (isInputEnabled) {
						ServiceLocator.inputHandler.disable();
					}

					stopAudio();

					if (world != null) {
						world.dispose();
					}

					if (screen != null) {
						screen.dispose();
					}

					world = createWorld();
					screen = createScreen();
					startWorld(new Runnable() {

						@Override
						public void run() {
							// Runs after world.initAsync completes and worldReady is recorded; the
							// new world is marked ready and started before input is pointed at it.
							world.markReady();
							world.markStarted();
							ServiceLocator.inputHandler.setWorld(world);
							if (isInputEnabled) {
								ServiceLocator.inputHandler.enable();
							}
						}
					});
				}
			});
		}
	}

	/**
	 * 重置世界与屏幕
	 */
	public void restart() {
		// Same rebuild as restartAsync, but on the calling thread and without disabling input;
		// prepare sets worldReady before the world is marked ready and started, and resetFlags
		// also clears any paused, suspended or exited state.
		resetFlags();
		initialized = true;
		loaded = true;
		resourcesReady = true;

		stopAudio();

		if (world != null) {
			world.dispose();
		}

		if (screen != null) {
			screen.dispose();
		}

		world = createWorld();
		screen = createScreen();
		prepare();
		world.markReady();
		world.markStarted();
		ServiceLocator.inputHandler.setWorld(world);
	}

	/**
	 * 恢复游戏冻结的画面
	 */
	synchronized public void resumeGame() {
		if (GameConfig.logLifeCycle) Gdx.app.log("GAME_LIFE_CYCLE", "[" + getGameName() + "] resume game");

		paused = false;
		resumeAudio();

		// 恢复实体
		if (getWorld() != null) {
			for (Entity entity : getWorld().getContent().getChildren()) {
				if (entity instanceof GameEntity) {
					if (((GameEntity) entity).getGame() != null) {
						((GameEntity) entity).getGame().resumeGame();
					}
				}
			}
		}

		// 恢复world
		if (getWorld() != null) {
			getWorld().resume();
		}

		// 恢复screen
		if (getScreen() != null) {
			getScreen().resume();
		}
	}

	/**
	 * 恢复被暂停游戏声音
	 */
	public void resumeAudio() {

		// Audio resumes only when the game is neither paused nor suspended, so unsuspend on a
		// still-paused game, or resumeGame on a suspended one, leaves tracks paused until the
		// other state clears too.
		if (!paused && !suspended && getAsset() != null) {
			for (ManagedMusic music : getAsset().getMusics()) {
				if (music != null && music.isPaused()) {
					music.resume();
				}
			}

			for (ManagedSound sound : getAsset().getSounds()) {
				if (sound != null && sound.isPaused()) {
					sound.resume();
				}
			}
		}
	}

	/**
	 * 重置世界
	 */
	synchronized public void resetWorld() {
		world.markReady();
	}

	/**
	 * 停止游戏声音
	 */
	public void stopAudio() {

		if (getAsset() != null) {
			for (ManagedMusic music : getAsset().getMusics()) {
				if (music != null && music.isPlaying()) {
					music.stop();
				}
			}

			for (ManagedSound sound : getAsset().getSounds()) {
				if (sound != null && sound.isPlaying()) {
					sound.stop();
				}
			}
		}
	}

	/**
	 * 创建游戏，以面向对象的原则，分别创建素材、道具、世界与屏幕
	 */
	synchronized public final void create() {
		// Order matters: createScreen hands this.world to the GameRunner, so the world has to
		// exist before the screen is created.
		asset = createAsset();
		if (GameConfig.logLaunch) {
			Gdx.app.log("GAME_LAUNCH", "create game asset, game:" + getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		item = createItem();
		if (GameConfig.logLaunch) {
			Gdx.app.log("GAME_LAUNCH", "create game item, game:" + getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		world = createWorld();
		if (GameConfig.logLaunch) {
			Gdx.app.log("GAME_LAUNCH", "create game world, game:" + getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
		}

		// A failing screen constructor is reported and creation carries on with screen left as it
		// was (null on a first create); update, pauseGame and dispose skip a null screen.
		try {
			screen = createScreen();
			if (GameConfig.logLaunch) {
				Gdx.app.log("GAME_LAUNCH", "create screen, game:" + getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
			}
		} catch (RuntimeException e) {
			ExceptionHandler.reportThrowableDebug(e);
		}

		// Flags are reset after the parts exist, so running create again also clears earlier load,
		// pause and exit state, and only initialized is set here.
		resetFlags();
		initialized = true;

		ResourceAllocation.registerGame(this);

		ServiceLocator.preloadPlugin.addGame(this);

		// The subclass hook runs last, once the game is initialized and registered.
		onCreate();
	}

	/**
	 * 唤醒游戏
	 */
	synchronized public void unsuspend() {
		// Unlike resumeGame, only the suspended flag, audio and nested games change here; suspend
		// never paused the world or screen.
		suspended = false;
		resumeAudio();

		if (getWorld() != null) {
			for (Entity entity : getWorld().getContent().getChildren()) {
				if (entity instanceof GameEntity) {
					if (((GameEntity) entity).getGame() != null) {
						((GameEntity) entity).getGame().unsuspend();
					}
				}
			}
		}
	}

	/**
	 * 创建素材
	 */
	@SuppressWarnings("unchecked")
	public A createAsset() {
		// The cast is unchecked, so a factory result of the wrong type fails only where the asset
		// is later used as A.
		return (A) ServiceLocator.gameFactory.createAsset(this);
	}

	/**
	 * 是否相同游戏
	 */
	@Override
	public boolean equals(Object o) {
		// Games are equal when their names match and their arguments match element by element. The
		// package is not compared, and a null name is never equal to anything. Null arguments
		// (the story popups pass some) match null ones.
		if (!(o instanceof JadeGame)) {
			return false;
		}

		// 比较类
		JadeGame<?, ?> game = (JadeGame<?, ?>) o;
		if (getGameName() == null || !getGameName().equals(game.getGameName())) {
			return false;
		}

		// 比较参数
		if (getArguments().length != game.getArguments().length) {
			return false;
		}

		for (int i = 0; i < getArguments().length; i++) {
			if (!java.util.Objects.equals(getArguments()[i], game.getArguments()[i])) {
				return false;
			}
		}

		return true;
	}

	/**
	 * 创建游戏物品
	 */
	public JadeItem createItem() {
		return ServiceLocator.gameFactory.createItem(this);
	}

	/**
	 * 创建游戏屏幕
	 */
	public GameRunner createScreen() {
		return new GameRunner(this, this.world);
	}

	/**
	 * 创建游戏世界
	 */
	@SuppressWarnings("unchecked")
	public W createWorld() {
		return (W) ServiceLocator.gameFactory.createWorld(this);
	}

	/**
	 * 游戏被销毁
	 */
	synchronized public void dispose() {
		// Tears down the screen first (hidden, then disposed), then world, asset and item, clears
		// every flag, and unregisters from ResourceAllocation and the preload plugin before the
		// onDestroy hook runs.
		if (screen != null) {
			screen.hide();
			screen.dispose();
			screen = null;
		}

		if (world != null) {
			world.dispose();
			world = null;
		}

		if (asset != null) {
			asset.dispose();
			asset = null;
		}

		item = null;

		resetFlags();

		ResourceAllocation.unregisterGame(this);
		// The game is released from the preload plugin before it is removed from it.
		ServiceLocator.preloadPlugin.releaseGame(this);

		ServiceLocator.preloadPlugin.removeGame(this);

		if (GameConfig.debug) {
		}

		onDestroy();
	}

	/**
	 * 进入后台，关闭渲染以及更新逻辑
	 */
	synchronized public void suspend() {
		// Only the flag, audio and nested games change; world and screen keep their state, and
		// update supplies zero elapsed time while the flag is set.
		suspended = true;
		pauseAudio();

		// 进入后台
		if (getWorld() != null) {
			for (Entity entity : getWorld().getContent().getChildren()) {
				if (entity instanceof GameEntity) {
					if (((GameEntity) entity).getGame() != null) {
						((GameEntity) entity).getGame().suspend();
					}
				}
			}
		}
	}

	/**
	 * 获取参数
	 */
	public String[] getArguments() {
		return arguments;
	}

	/**
	 * 获取素材
	 */
	public A getAsset() {
		return asset;
	}

	/**
	 * 获取所有素材
	 */
	public List<AssetFile> listAssets() {
		List<AssetFile> list;
		// When the game has not been created, a temporary asset and item are built just to read
		// the entity list and are then torn down; onCreate and onDestroy run for this pass too, so
		// subclass hooks have to tolerate it.
		if (isInitialized()) {
			list = this.asset.getEntities();
		} else {
			// 创建需要使用项
			asset = createAsset();
			item = createItem();
			onCreate();
			list = asset.getEntities();
			asset.dispose();

			// 销毁创建使用项
			asset = null;
			item = null;
			onDestroy();
		}

		return list;
	}

	/**
	 * 获取游戏路径
	 */
	public String getFullPath() {
		// Example: package "demo" and name "puzzle.level" give "demo/puzzle/level"; an empty
		// package gives "puzzle/level".
		String path = getGameName().replace('.', '/');
		return !this.getGamePackage().equals("") ? this.getGamePackage() + "/" + path : path;
	}

	/**
	 * 获取主要参数
	 */
	public String getFirstArgument() {
		// Returns null rather than an empty string when there are no arguments or the first one is
		// null or empty.
		return (this.getArguments().length > 0 && this.getArguments()[0] != null && !this.getArguments()[0].isEmpty()) ? this.getArguments()[0] : null;
	}

	/**
	 * 获取游戏完成事件监听
	 */
	public GameEventHandler getListener() {
		return listener;
	}

	/**
	 * 获取游戏回调
	 */
	public GameErrorHandler getCallback() {
		return callback;
	}

	/**
	 * 获取优先级
	 */
	public int getPriority() {
		return priority;
	}

	/**
	 * 获取完整名称
	 */
	public String getQualifiedName() {
		return getGamePackage() + "." + getGameName();
	}

	/**
	 * 获取游戏物品
	 */
	public JadeItem getItem() {
		return item;
	}

	/**
	 * 获取字符串描述
	 */
	@Override
	public String toString() {
		return "{" + "identity:" + getQualifiedName() + ", arguments:[" + StringUtils.join(getArguments(), ",") + "]" + "}";
	}

	/**
	 * 获取主参数
	 */
	public String getMainArgument() {
		return this.getFirstArgument();
	}

	/**
	 * 获取拓展属性
	 */
	public HashMap<String, String> getProperties() {
		return properties;
	}

	/**
	 * 获取屏幕
	 */
	public GameRunner getScreen() {
		return screen;
	}

	/**
	 * 获取游戏舞台高度
	 */
	public int getHeight() {
		return (customHeight > 0) ? customHeight : Gdx.graphics.getHeight();
	}

	/**
	 * 设置属性
	 */
	public void setProperty(String item, String value) {
		properties.put(item, value);
	}

	/**
	 * 设置宽度
	 */
	public void setWidth(int width) {
		this.customWidth = width;
	}

	/**
	 * 启动世界，创建场景
	 */
	synchronized public void startWorld(final Runnable runnable) {
		// Hops threads in a fixed order: a background task hands a follow-up to the asset, which
		// then schedules world sizing, screen loading and asynchronous world init on the game
		// thread; worldReady is recorded before the caller's runnable, which may be null, runs.
		ServiceLocator.navigationManager.runInBackground(new Runnable() {

			@Override
			public void run() {
				asset.postRunnable(new Runnable() {

					@Override
					public void run() {
						ServiceLocator.navigationManager.runOnGameThread(new Runnable() {

							@Override
							public void run() {
								world.resize(getWidth(), getHeight());
								screen.loadScreen();
								world.initAsync(new Runnable() {

									@Override
									public void run() {
										worldReady = world.isReady();
										if (runnable != null) {
											runnable.run();
										}
									}
								});
							}
						});
					}
				});
			}
		});
	}

	/**
	 * 预加载游戏簇(异步加载)
	 */
	public void preload(final Runnable runnable) {
		// Success goes through Gdx.app.postRunnable, so runnable runs on the render thread on a
		// later frame. On error a retry dialog is shown and both of its buttons start preload
		// again, so loading repeats until it succeeds; progress is ignored.
		preloadAsset(new AssetLoadListener() {

			@Override
			public void onSuccess() {
				if (runnable != null) {
					Gdx.app.postRunnable(runnable);
				}
			}

			@Override
			public void onError(String path, Throwable ex) {
				ServiceLocator.themeManager.showDialog("\u6e38\u620f\u7d20\u6750\u52a0\u8f7d\u5931\u8d25", "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5", "\u91cd\u8bd5", null, new MessageDialog.Listener() {

					@Override
					public void onCancel() {
						preload(runnable);
					}

					@Override
					public void onConfirm() {
						preload(runnable);
					}
				});
			}

			@Override
			public void onProgress(float progress) {
			}
		});
	}

	/**
	 * 预加载素材
	 */
	public void preloadItems(Runnable runnable) {
		// With the default empty preload list, runnable runs at once on the caller's thread;
		// otherwise it runs from the plugin's success callback without being posted to the render
		// thread.
		AssetFile[] assets = getPreloadAssets();

		if (assets.length > 0) {
			preloadAssets(assets, runnable);
		} else {
			if (runnable != null) {
				runnable.run();
			}
		}
	}

	/**
	 * 清除标记
	 */
	static void clearFlags(JadeGame<?, ?> game) {
		game.resetFlags();
	}

	/**
	 * 是否包含属性项
	 */
	public boolean hasProperty(String item) {
		return properties.containsKey(item);
	}

	/**
	 * 设置参数
	 */
	public void setArguments(String... arguments) {
		this.arguments = arguments;
	}

	/**
	 * 设置游戏舞台高度
	 */
	public void setHeight(int height) {
		this.customHeight = height;
	}

	/**
	 * 获取属性
	 */
	public String getProperty(String item) {
		return properties.get(item);
	}

	/**
	 * 获取属性，如果属性不存在则使用默认值
	 */
	public String getPropertyOrDefault(String item, String defaultValue) {
		// containsKey is checked rather than the value, so a key present with a null value returns
		// null, not the default.
		return properties.containsKey(item) ? properties.get(item) : defaultValue;
	}

	/**
	 * 通知游戏退出，游戏完成事件触发
	 */
	public void exit() {
		notifyExit(null);
	}

	/**
	 * 再次唤醒
	 */
	public void reactivate() {
		// Clears finished and suspended directly instead of calling unsuspend, so nested games and
		// paused tracks are not resumed here; music is woken and sounds reloaded to undo end.
		finished = false;
		if (suspended) {
			suspended = false;
		}

		// 重启background音乐
		for (ManagedMusic music : getAsset().getMusics()) {
			music.awake();
		}

		// 恢复音效
		for (ManagedSound sound : getAsset().getSounds()) {
			sound.ensureLoaded();
		}
	}

	/**
	 * 重新规划属性
	 */
	public void setProperties(HashMap<String, String> properties) {
		// The existing map is cleared and refilled rather than replaced, so a map obtained earlier
		// from getProperties keeps showing the current properties.
		this.properties.clear();
		this.properties.putAll(properties);
	}

	/**
	 * 设置启动时间
	 */
	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	/**
	 * 设置优先级
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	/**
	 * 设置世界
	 */
	public void setWorld(W world) {
		this.world = world;
	}

	/**
	 * 设置素材
	 */
	public void setAsset(A asset) {
		this.asset = asset;
	}

	/**
	 * 设置游戏物品
	 */
	public void setItem(JadeItem item) {
		this.item = item;
	}

	/**
	 * 打包游戏簇素材
	 */
	private void preloadAssets(final AssetFile[] assets, final Runnable runnable) {
		ServiceLocator.preloadPlugin.preloadAssets(assets, new AssetLoadListener() {

			@Override
			public void onSuccess() {
				if (runnable != null) {
					runnable.run();
				}
			}

			@Override
			public void onError(String path, Throwable ex) {
				// Each failure is reported, then either dialog button reruns the same asset list,
				// so runnable runs only after a successful pass.
				ExceptionHandler.report(TAG, new GdxRuntimeException("Fail to preload, path:" + path));
				ServiceLocator.themeManager.showDialog("\u6e38\u620f\u7d20\u6750\u52a0\u8f7d\u5931\u8d25", "\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u540e\u91cd\u8bd5", "\u91cd\u8bd5", null, new MessageDialog.Listener() {

					@Override
					public void onConfirm() {
						preloadAssets(assets, runnable);
					}

					@Override
					public void onCancel() {
						preloadAssets(assets, runnable);
					}
				});
			}

			@Override
			public void onProgress(float progress) {
			}
		});
	}

	/**
	 * 打包游戏素材(异步)
	 */
	public void preloadAsset(final AssetLoadListener loadListener) {
		// 创造素材
		if (asset == null) {
			// Created on demand so preloading can start before create has run.
			asset = createAsset();
		}

		// 加载
		if (GameConfig.logPreload) {
			Gdx.app.log(TAG, "preload game, type:" + getGameName());
		}
		asset.preload(new AssetLoadListener() {

			@Override
			public void onSuccess() {
				// loaded is set before the caller hears of success, so isLoaded already returns
				// true inside the caller's onSuccess.
				loaded = true;
				if (loadListener != null) {
					loadListener.onSuccess();
				}
			}

			@Override
			public void onProgress(float progress) {
				if (loadListener != null) {
					loadListener.onProgress(progress);
				}
			}

			@Override
			public void onError(String path, Throwable ex) {
				if (loadListener != null) {
					loadListener.onError(path, ex);
				}
			}
		});
	}

	/**
	 * 打包游戏素材(异步)，带有进度返回接口
	 */
	public void preloadWithProgress(final ResultCallback progressCallback) {
		// Needs the asset to exist already, from create or preloadAsset; resourcesReady becomes
		// true before the caller's onSuccess runs, and progress arrives as a current and total
		// count.
		asset.load(new ResultCallback() {

			@Override
			public void onSuccess() {
				resourcesReady = true;
				if (progressCallback != null) {
					progressCallback.onSuccess();
				}
			}

			@Override
			public void onProgress(int current, int total) {
				if (progressCallback != null) {
					progressCallback.onProgress(current, total);
				}
			}
		});
	}

	/**
	 * 刷新世界
	 */
	synchronized public void refreshWorld() {
		world.markStarted();
	}

	/**
	 * 游戏逻辑计算与渲染
	 */
	synchronized public void update(float deltaTime) {
		// A paused or suspended game still renders its screen every frame, but with zero elapsed
		// time; for example update(0.016f) while paused renders with 0.
		if (paused || suspended) {
			deltaTime = 0;
		}

		// 只更新屏幕
		if (screen != null) {
			screen.render(deltaTime);
		}
	}

	/**
	 * 通知游戏完成
	 */
	public void notifyExit(Object value) {
		// Only the first call after a flag reset reaches the listener; later exit or notifyExit
		// calls do nothing, and with no listener set the game is still marked exited.
		if (!exited) {

			exited = true;

			if (listener != null) {
				listener.handle(this, value);
			}
		}
	}

	/**
	 * 设置事件监听
	 */
	public void setListener(GameEventHandler listener) {
		this.listener = listener;
	}

	/**
	 * 设置回调
	 */
	public void setCallback(GameErrorHandler callback) {
		this.callback = callback;
	}

	/**
	 *  游戏创建时
	 */
	public void onCreate() {
	}

	/**
	 * 游戏销毁时
	 */
	public void onDestroy() {
	}

	/**
	 * 预加载素材列表
	 */
	public AssetFile[] getPreloadAssets() {
		// The default empty list makes preloadItems call its runnable straight away; subclasses
		// return the files they need preloaded.
		return new AssetFile[0];
	}

	// Names the game's callers use for the members above.

	public String[] getArgs() {
		return getArguments();
	}

	public String getName() {
		return getGameName();
	}

	public void finish() {
		exit();
	}

	public void reload() {
		restart();
	}

	public A getAssetManager() {
		return getAsset();
	}

	public GameRunner getRenderer() {
		return getScreen();
	}

	public GameErrorHandler getErrorListener() {
		return getCallback();
	}

	public int getFlags() {
		return getPriority();
	}

	public String getAnalyticsName() {
		return getQualifiedName();
	}

	public boolean isCreated() {
		return isInitialized();
	}

	public boolean isPrepared() {
		return isReady();
	}

	public boolean isStarted() {
		return isRunning();
	}

	public boolean isSleeping() {
		return isSuspended();
	}

	/**
	 * Goes through update, so the zero-time rule for paused or suspended games applies here too.
	 */
	public void render(float deltaTime) {
		update(deltaTime);
	}

	public void load(Runnable runnable) {
		preload(runnable);
	}

	public void loadAsync(ResultCallback callback) {
		preloadWithProgress(callback);
	}

	/**
	 * Marks a freshly prepared world ready and started, as restart does after prepare.
	 */
	public void activate() {
		resetWorld();
		refreshWorld();
	}

	public void stop() {
		end();
	}

	public void pause() {
		pauseGame();
	}

	public void resume() {
		resumeGame();
	}

	public void sleep() {
		suspend();
	}

	public void wakeUp() {
		unsuspend();
	}

	public void awake() {
		reactivate();
	}

	public void destroy() {
		dispose();
	}

	/**
	 * The asset variant is the first argument when it names a valid path, else empty.
	 */
	public String getAssetVariant() {
		// normalizeVariant decides what counts as a variant; a null result becomes an empty
		// string, so callers never receive null.
		String variant = JadeAssetLoader.normalizeVariant(getArguments());
		return variant != null ? variant : "";
	}

	public void refresh() {
		refreshWorld();
	}
}
