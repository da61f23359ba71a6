/*
 * Runs the animated splash sequence. Once the world is ready it queues the start task through
 * navigationManager. Once started, it waits for the start condition, shows the animation, plays
 * the splash sound and queues a version check. The load task, preparing the next game, waiting for
 * animation, sound and next game, the protocol dialog, the finish task, the end condition and the
 * launch task then follow as nested callbacks, ending with the next game being started. On Android
 * with no cached user, init also moves an account found under older stored keys into the cache
 * service.
 */
package com.obmebex.lib.gdx.core.ui.splash;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.io.persistent.property.PersistentPropertyData;
import com.obmebex.gdx.io.persistent.property.StoredPersistentProperty;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.i.VersionChecker;
import com.obmebex.lib.gdx.core.ui.dialog.permission.UiDialogPermissionGame;
import com.obmebex.lib.gdx.core.ui.dialog.protocol.UiDialogProtocolGame;
import com.obmebex.ws.payment.data.v2_0.UserInfo;

import app.audio.AudioTrack;
import app.audio.ManagedMusic;
import app.plugin.CacheStore;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.plugin.UiWorldListener;

public class UiSplashWorld extends JadeWorld<UiSplashGame, UiSplashAsset> {

    private static final String TAG = "UiSplashWorld";

    private static final Color BACKGROUND_COLOR = Color.WHITE;

    /**
     * Hidden in init and shown only when play begins; addTvLogo places the TV logo one z-level
     * above it.
     */
    public SpineAnimationEntity splashAnimation;

    // 动画状态
    protected boolean animationFinished;

    // 语音状态
    protected boolean soundFinished;

    // 启动配置
    private StoredPersistentProperty<LaunchSetting> launchSettingStore = new StoredPersistentProperty<>("persistent_launch_setting", new LaunchSetting(false, false));

    public UiSplashWorld(UiSplashAsset asset) {
        // The world takes its size from the design width and height in DisplayConfig.
        super(asset, DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    @Override
    public void init() {
        super.init();

        if (GameConfig.debug) {
            Gdx.app.log("APP_LAUNCH", "init splash world, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
        }

        // The world listener is optional and is skipped when none is registered.
        UiWorldListener worldListener = ServiceLocator.worldListener;
        if (worldListener != null) {
            worldListener.onWorldSelected("UiSplashWorld");
        }

        // The cast expects the "splash" entity to be a Spine animation entity.
        splashAnimation = (SpineAnimationEntity) getEntity("splash");
        splashAnimation.setVisible(false);

        // 清除旧版本的支付缓存
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            // The migration runs only while the cache service has no user, so after a successful
            // login later launches skip it.
            if (!Services.cacheService.hasUser()) {
                String oldAccount = null;
                // Checks two keys in each of two stores, in a fixed order, and takes the first one
                // present; the older key holds a wrapped PersistentPropertyData value, while the
                // v1.0 key holds a plain string.
                if (ServiceLocator.inputManager.contains("persistent_payment_user")) {
                    PersistentPropertyData propertyData = ServiceLocator.inputManager.get("persistent_payment_user", PersistentPropertyData.class);
                    oldAccount = propertyData == null ? null : (String) propertyData.value;
                } else if (ServiceLocator.inputManager.contains("persistent_payment_user_v1.0")) {
                    oldAccount = ServiceLocator.inputManager.get("persistent_payment_user_v1.0", String.class);
                } else if (ServiceLocator.tweener.contains("persistent_payment_user")) {
                    PersistentPropertyData propertyData = ServiceLocator.tweener.get("persistent_payment_user", PersistentPropertyData.class);
                    oldAccount = propertyData == null ? null : (String) propertyData.value;
                } else if (ServiceLocator.tweener.contains("persistent_payment_user_v1.0")) {
                    oldAccount = ServiceLocator.tweener.get("persistent_payment_user_v1.0", String.class);
                }
                if (oldAccount != null) {
                    // Removes double quotes left around the stored string value.
                    oldAccount = oldAccount.replace("\"", "");
                    final String finalUserName = oldAccount;
                    // The account type follows from the name length: fewer than 11 characters
                    // gives "namibox", exactly 11 gives "tel", and more gives "huawei"; for
                    // example "abcdefghijk" has 11 characters and logs in as "tel".
                    String type = finalUserName.length() < 11 ? "namibox" : finalUserName.length() == 11 ? "tel" : "huawei";
                    Services.cacheService.login(finalUserName, type, "", new CacheStore.UserCallback() {
                        @Override
                        public void onSuccess(UserInfo user) {
                            // After login, only the first key found, checked in the same order as
                            // the read, is removed, which is the migrated key if the stores did
                            // not change in between.
                            if (ServiceLocator.inputManager.contains("persistent_payment_user")) {
                                ServiceLocator.inputManager.remove("persistent_payment_user");
                            } else if (ServiceLocator.inputManager.contains("persistent_payment_user_v1.0")) {
                                ServiceLocator.inputManager.remove("persistent_payment_user_v1.0");
                            } else if (ServiceLocator.tweener.contains("persistent_payment_user")) {
                                ServiceLocator.tweener.remove("persistent_payment_user");
                            } else if (ServiceLocator.tweener.contains("persistent_payment_user_v1.0")) {
                                ServiceLocator.tweener.remove("persistent_payment_user_v1.0");
                            }
                            Services.analytics.update(null);
                        }

                        // On failure the old keys stay in place, so the migration is tried again
                        // on the next launch that has no cached user.
                        @Override
                        public void onFailure(Throwable throwable) {
                        }
                    });
                }
            }
        }

        // Only TV launches add the logo overlay.
        if (GameSetup.launchType == LaunchType.TV) {
            addTvLogo();
        }
    }

    private void addTvLogo() {
        TextureRegion logoTexture = asset.getTextureRegion("tv_logo");
        // A missing tv_logo texture means no logo is added, without an error.
        if (logoTexture != null) {
            Entity logo = new SpriteEntity(logoTexture);
            logo.setScale(0.6f);
            // Puts the logo 20 units in from the right edge and against the top edge, using the
            // width and height the entity reports.
            logo.setPosition(getWorldWidth() - logo.getWidth() - 20, getWorldHeight() - logo.getHeight());
            logo.setZOrder(splashAnimation.getZOrder() + 1);
            addEntity(logo);
        }
    }

    @Override
    public void draw(Batch batch) {
        // Fills the screen with opaque white every frame before the entities are drawn over it.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        // 清除颜色缓冲
        Gdx.gl.glClear(16384);
        super.draw(batch);
    }

    @Override
    public void markReady() {
        // Once the world is ready, the start task is queued; its errors are only logged, and no
        // later step waits on it.
        super.markReady();

        if (GameConfig.debug) {
			Gdx.app.log("APP_LAUNCH", "start splash world, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
		}

		if (GameConfig.debug) {
            Gdx.app.log("APP_LAUNCH", "execute start task, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
        }
		// 执行启动任务
		runStartTask();
    }

    @Override
    public void markStarted() {
        // Playback waits for the game's start condition, or begins at once if none was set, and
        // the version check below is queued without waiting for it.
        super.markStarted();

        if (GameConfig.debug) {
            Gdx.app.log("APP_LAUNCH", "activate splash world, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
        }

        // 等待所有的条件成立
        waitStartCondition(() -> play());

        // No step of the splash sequence waits on the version check.
        ServiceLocator.navigationManager.execute(new Runnable() {
            @Override
            public void run() {
                if (GameConfig.debug) {
                    Gdx.app.log("APP_LAUNCH", "look up dns, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
                }

                VersionChecker.checkVersions();
            }
        });
    }

    /**
     * 播放音效&&动画
     */
    private void play() {
        if (GameConfig.debug) {
			Gdx.app.log("APP_LAUNCH", "play splash animation, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
		}

        // 初始化状态
        animationFinished = false;
        // Resets both flags so the ready check only counts completions from this run.
        soundFinished = false;

        // 动画,语音播放
        ManagedMusic music = asset.getVoice("sfx_splash");
        // Stops any earlier playback before the listener is added and play is called.
        music.stop();
        splashAnimation.setVisible(true);
        // This animation callback and the sound listener set the two flags that
        // SplashReadyCondition needs; the chain stays at waitSplashAnimation until both have
        // fired.
        splashAnimation.playSpineThen("animation", () -> animationFinished = true);
        music.addCompletionListener(new SplashSoundListener(this));
        music.play();
		// 执行加载任务
        if (GameConfig.debug) {
            Gdx.app.log("APP_LAUNCH", "execute load task, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
        }
        // The continuation runs after the load task even if it threw, since runLoadTask logs the
        // error and carries on.
        runLoadTask(() -> {
			if (GameConfig.debug) {
                Gdx.app.log("APP_LAUNCH", "prepare launch game, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
            }
            // 准备启动下一个游戏
            if (game.getNextGame() != null) {
                // Prepares the next game with a null callback; the switch to it happens later in
                // launchNextGame.
                ServiceLocator.gameState.prepareGame(game.getNextGame(), (Runnable) null);
            }

			if (GameConfig.debug) {
                Gdx.app.log("APP_LAUNCH", "wait for splash animation to finish, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
            }
			// Continues through runWhen once SplashReadyCondition holds, meaning animation done,
			// sound done and the next game ready.
			waitSplashAnimation(() -> {
                if (GameConfig.debug) {
                    Gdx.app.log("APP_LAUNCH", "splash animation has finished, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
                }

                // The protocol check comes after the splash wait, so on a first launch the dialog
                // appears only once the animation and sound have ended.
                checkProtocol(() -> {
                    if (GameConfig.debug) {
                        Gdx.app.log("APP_LAUNCH", "execute finish task, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
                    }
                    // The end condition is waited on only after the finish task has run, and the
                    // launch task runs right before the next game is started.
                    runFinishTask(() -> waitEndCondition(() -> {
                        if (GameConfig.debug) {
                            Gdx.app.log("APP_LAUNCH", "execute launch task, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
                        }
                        // 执行启动游戏前的任务
                        runLaunchTask();

					    if (GameConfig.debug) {
                            Gdx.app.log("APP_LAUNCH", "start launch game, system time:" + ServiceLocator.gameState.getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getLauncherTime());
                        }
						// 启动指定游戏
						launchNextGame();
					}));
                });
             });
		});
    }

	/**
	 * Switches to the next game that play prepared earlier.
	 */
	private void launchNextGame() {
		ServiceLocator.gameState.startGame(game.getNextGame());
	}

	/**
	 * Unlike the start and load tasks, the finish task runs without a try block, so if it throws,
	 * next is not called.
	 */
	private void runFinishTask(Runnable next) {
		if (game.getFinishTask() != null) {
				ServiceLocator.navigationManager.execute(new Runnable() {
					@Override
					public void run() {
						game.getFinishTask().run();
                        if (next != null) {
                            next.run();
                        }
                    }
				});
		} else {
		    if (next != null) {
                next.run();
            }
		}
	}

	/**
	 * Runs the load task through navigationManager, logs any Throwable from it, and then calls
	 * next; with no load task, next runs directly in the current call.
	 */
	private void runLoadTask(Runnable next) {
		if (game.getLoadTask() != null) {
			ServiceLocator.navigationManager.execute(new Runnable() {
				@Override
				public void run() {
				    try {
                        game.getLoadTask().run();
                    } catch (Throwable tr) {
				        ExceptionHandler.logThrowable(tr);
                    }

                    if (next != null) {
				        next.run();
                    }
				}
			});
		} else {
		    if (next != null) {
                next.run();
            }
		}
	}

	/**
	 * The start task is read when the queued runnable runs, any error is only logged, and nothing
	 * is chained after it.
	 */
	private void runStartTask() {
		ServiceLocator.navigationManager.execute(new Runnable() {
			@Override
			public void run() {
				if (game.getStartTask() != null) {
					try {
						game.getStartTask().run();
					} catch (Throwable tr) {
						ExceptionHandler.logThrowable(tr);
					}
				}
			}
		});
	}

	/**
	 * Runs in the current call, right before the next game is started, and does not catch
	 * exceptions.
	 */
	private void runLaunchTask() {
		if (game.getLaunchTask() != null) {
			game.getLaunchTask().run();
		}
	}

	/**
	 * With no end condition set, next runs right away in the current call.
	 */
	private void waitEndCondition(Runnable next) {
		if (game.getEndCondition() != null) {
			runWhen(game.getEndCondition(), next);
		} else {
			next.run();
		}
	}

	/**
	 * resetFlags returns the start condition that was stored through preloadAsset.
	 */
	private void waitStartCondition(Runnable next) {
		// 等待所有的条件成立
		if (game.resetFlags() != null) {
			runWhen(game.resetFlags(), next);
		} else {
			next.run();
		}
	}

    private void waitSplashAnimation(Runnable next) {
        // 等待动画和声音结束且下一个游戏就绪
        runWhen(new SplashReadyCondition(this), next);
    }

    /**
     * The dialog shows only on Android for App or Tablet launches, and only until the user agrees
     * once; the saved flag makes later launches skip it. Choosing exit closes the app, and next is
     * never called.
     */
    private void checkProtocol(Runnable next) {
	    // 如果是Android客户端，且第一次启动显示用户协议
        boolean showProtocol = Gdx.app.getType() == Application.ApplicationType.Android &&
                (GameSetup.launchType == LaunchType.App || GameSetup.launchType == LaunchType.Tablet);

        if (showProtocol && !launchSettingStore.getValue().isProtocolAgreed) {
            UiDialogProtocolGame.getInstance().showProtocol(new UiDialogProtocolGame.ProtocolCallback() {
                @Override
                public void onExit() {
                    Gdx.app.exit();
                }

                @Override
                public void onAgree() {
                    launchSettingStore.getValue().isProtocolAgreed = true;
                    launchSettingStore.save();

                    if (next != null) {
                        next.run();
                    }
                }
            });
        } else if (next != null) {
            next.run();
        }
    }

    /**
     * Passes straight to next once the permission flag is saved; otherwise it requests the ids
     * from getPermissionIds, and only the granted callback saves the flag and continues.
     */
    private void checkPermission(Runnable next) {
        if (launchSettingStore.getValue().isPermissionAgreed) {
            if (next != null) {
                next.run();
            }
        } else {
            UiDialogPermissionGame.getInstance().requestPermissions(getPermissionIds(), new UiDialogPermissionGame.PermissionCallback() {
                @Override
                public void onPermissionsGranted() {
                    launchSettingStore.getValue().isPermissionAgreed = true;
                    launchSettingStore.save();

                    if (next != null) {
                        next.run();
                    }
                }
            });
        }
    }

    private int[] getPermissionIds() {
	    // The app named "aienglish" adds id 1001 on top of 1003 and 1002.
	    if (DisplayConfig.appName.equals("aienglish")) {
            return new int[]{1003, 1002, 1001};
        } else {
            return new int[]{1003, 1002};
        }
    }

	/**
	 * 动画、声音是否结束且下一个游戏已就绪
	 */
	public boolean isReady2() {
		// A next game must be set, because its readiness is part of this check.
		return this.animationFinished && this.soundFinished && game.getNextGame().isReady();
	}

    /**
     * The track argument is ignored; any call from SplashSoundListener counts as the sound having
     * finished.
     */
    public void onSoundFinished(AudioTrack track) {
        soundFinished = true;
    }
}
