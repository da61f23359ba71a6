/*
 * Hosts every game and drives them from the libGDX application callbacks. The main game is the top
 * of gameStack, popups draw above it in insertion order, and embedded games hang off container
 * entities. changeGame, addPopupGame and addEmbeddedGame move a game through prepareGame, loadGame
 * and attachGame by chained callbacks, with pendingGame and inTransition marking a change in
 * progress. Each render draws the games, then spends a millisecond budget either on queued
 * GameCondition tasks or on one asset manager's loading. startGame, addPopupGame, addEmbeddedGame,
 * removePopupGame and handleBack re-run themselves on the game thread and block input until the
 * change finishes or is rejected.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.assets.GameAssetManager;
import com.badlogic.gdx.utils.FloatArray;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.AnimationState;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.config.PerformanceConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.callback.ResultCallback;
import com.obmebex.gdx.game.condition.AudioActionManager;
import com.obmebex.gdx.game.errors.GameErrorCallback;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.log.GameRuntimeException;
import com.obmebex.gdx.log.LogField;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.tween.target.ValueTarget;
import com.obmebex.gdx.util.Stopwatch;

import app.audio.AbstractAudio;
import app.audio.ManagedMusic;
import app.physics.PhysicsBody;
import app.plugin.AnalyticsSink;
import app.plugin.EventLogger;
import app.plugin.ServiceLocator;
import app.plugin.Services;
import app.profile.FrameProfile;
import app.task.GameCondition;
import app.tween.accessor.ActorAccessor;
import app.tween.accessor.EntityTweenAccessor;
import app.tween.accessor.FloatArrayTweenAccessor;
import app.tween.accessor.Matrix4Accessor;
import app.tween.accessor.RunnableAccessor;
import app.tween.accessor.SoundTweenAccessor;
import app.tween.accessor.SpineAccessor;
import app.tween.accessor.SpineAnimationAccessor;
import app.tween.accessor.SpineTweenAccessor;
import app.tween.accessor.ValueTweenAccessor;
import app.tween.accessor.Vector2Accessor;
import app.tween.accessor.Vector3Accessor;
import app.tween.accessor.Vector3TweenAccessor;
import app.tween.accessor.VisualTweenAccessor;
import app.effect.EffectManager;

import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Stack;
import java.util.concurrent.CopyOnWriteArrayList;

// 游戏状态管理器
public class GameLauncher extends AudioActionManager implements com.badlogic.gdx.ApplicationListener {

    /**
     * Tag for the launcher's own log messages.
     */
    private static final String TAG = "GameLauncher";

    public static final String FPS_KEY = "fps";
    public static final String ASYNC_LOAD_KEY = "async_load";
    public static final String LOAD_GAME_KEY = "load_game";
    /**
     * LAUNCH_GAME_KEY names the Stopwatch timer that the stop, analytics and change-finish logs
     * read.
     */
    public static final String LAUNCH_GAME_KEY = "launch_game";

    public static final int STATE_IDLE = 0;
    public static final int STATE_PENDING = 1;
    public static final int STATE_ACTIVE = 2;

    /**
     * Upper bound, in milliseconds, of frameBudget; updateFrameBudget keeps the lower bound at 1.
     */
    public static final int MAX_FRAME_RATE = 16;

    public static final float FRAME_DELTA_60FPS = 0.016f;
    /**
     * Largest delta render passes to the games, 1/24 s, so a long stall advances them by at most
     * about 41.7 ms.
     */
    public static final float MAX_FRAME_DELTA = 0.041666668f;

    /**
     * Seconds after startTime during which a back press with no previous game is ignored.
     */
    public static final float BACK_EXIT_MIN_TIME = 1.5f;
    /**
     * Seconds within which a second back press on Android exits instead of showing the toast
     * again.
     */
    public static final float BACK_EXIT_WINDOW = 3;

    /**
     * Game being switched in or added; changeGame, addPopupGame and addEmbeddedGame set it, and
     * attachGame, cancelGame, clearAllGames and a non-instant embed clear it.
     */
    private JadeGame pendingGame;

    /**
     * Launcher-wide loader built by init and released by dispose; its queue gets loading time
     * before the current game's loader does.
     */
    private GameAssetManager assetManager;

    /**
     * Games between prepareGame and asyncLoadGame; prepareGame adds without duplicates and
     * asyncLoadGame removes.
     */
    private List<JadeGame> preparingGames = new ArrayList<JadeGame>();
    /**
     * Games whose async preparation finished but which were not loaded yet; loadGame takes a game
     * out, and disposePreloadedGames and disposeUnusedGames dispose whatever remains.
     */
    private List<JadeGame> preloadedGames = new ArrayList<JadeGame>();
    /**
     * Main games; the top is the current game and the lower entries are where handleBack can
     * return.
     */
    private Stack<JadeGame> gameStack = new Stack<JadeGame>();
    /**
     * Popups in insertion order, the last being top-most for input and goBack; copy-on-write so
     * loops over it can call removePopupGame while iterating.
     */
    private List<JadeGame> popupGames = new CopyOnWriteArrayList<JadeGame>();
    /**
     * Games attached to container entities by addEmbeddedGame; removeEmbeddedGame takes them out.
     */
    private List<JadeGame> embeddedGames = new CopyOnWriteArrayList<JadeGame>();
    /**
     * Sleeping games; sleepGame adds each once and awakeGame removes.
     */
    private List<JadeGame> idleGames = new ArrayList<JadeGame>();
    /**
     * Games with an async load running; startAsyncLoad adds, dispatchInput prunes finished ones
     * and drives the first, and showGame drops a game once shown.
     */
    private List<JadeGame> asyncLoadedGames = new ArrayList<JadeGame>();

    /**
     * Milliseconds per frame for tasks or asset loading; starts at 8 (integer 16 / 2) and
     * updateFrameBudget rescales it every frame.
     */
    private float frameBudget = MAX_FRAME_RATE / 2;
    /**
     * FIFO of conditions; only the head is tested, so a head that does not match holds back all
     * later ones.
     */
    private Queue<GameCondition> pendingTasks = new LinkedList<GameCondition>();

    private HashMap<String, String> properties = new HashMap<String, String>();

    /**
     * When set, handleError reports to it instead of cancelling the failing game.
     */
    private GameErrorCallback errorListener;
    private Object userData;

    // 上次按下返回键的时间, 单位: 秒
    private float lastBackPressTime;
    // 上一帧的系统时间, 单位: 毫秒
    private long lastFrameTime;

    /**
     * Optional game that animates a main-game change; package-private so the transition tasks can
     * read it, and cleared after its out-animation or by cancelGame.
     */
    TransitionGame transitionGame;
    /**
     * Set by changeGame and cleared by attachGame with removePending, cancelGame, reset and
     * create; while set, startGame, addPopupGame, addEmbeddedGame, goBack, handleBack and
     * setTransitionGame refuse to act.
     */
    private boolean inTransition = false;
    /**
     * Set once init has finished.
     */
    private boolean initialized = false;
    /**
     * Set by create and cleared on the first render that finds a current game, so the
     * first-game-render log prints once.
     */
    private boolean firstRender = false;
    /**
     * Set by pause and cleared by resume; while set, render skips update, low FPS is not reported,
     * resumeAudioSystem does nothing and disposeGame destroys at once.
     */
    private boolean paused = false;
    /**
     * Set by stopAllGames and cleared by setActive; while set, render skips update, low FPS is not
     * reported and resumeAudioSystem does nothing.
     */
    private boolean transitionActive = false;
    /**
     * Lets dispose run once; create clears it again.
     */
    private boolean disposed = false;

    /**
     * Epoch milliseconds that getElapsedTime counts from.
     */
    private long startTime;

    public GameLauncher() {
        // Starts the elapsed-time clock at construction.
        this(System.currentTimeMillis());
    }

    /**
     * Lets the caller set the instant, in epoch milliseconds, that getElapsedTime counts from.
     */
    public GameLauncher(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Gives frameTime milliseconds of loading to at most one asset manager per call and reports
     * whether one was updated. While a game is pending, the transition game's loader goes first
     * and then the pending game's, and if neither is busy nothing is updated. Otherwise the order
     * is the launcher's queue, the current game, then the transition game. When none of those is
     * busy, null or finished entries are pruned from asyncLoadedGames and the first one still
     * loading is updated.
     */
    private boolean dispatchInput(int frameTime) {
        boolean processed = false;

        JadeGame currentGame = getCurrentGame();
        if (pendingGame != null) {
            if (transitionGame != null && transitionGame.getAssetManager() != null && transitionGame.getAssetManager().isLoading()) {
                transitionGame.getAssetManager().update(frameTime);

                processed = true;
            } else if (pendingGame.getAssetManager() != null && pendingGame.getAssetManager().isLoading()) {
                pendingGame.getAssetManager().update(frameTime);

                processed = true;
            }
        } else if (assetManager != null && assetManager.getQueuedCount() > 0) {
            assetManager.update(frameTime);

            processed = true;
        } else if (currentGame != null && currentGame.getAssetManager() != null && currentGame.getAssetManager().isLoading()) {
            currentGame.getAssetManager().update(frameTime);

            processed = true;
        } else if (transitionGame != null && transitionGame.getAssetManager() != null && transitionGame.getAssetManager().isLoading()) {
            transitionGame.getAssetManager().update(frameTime);

            processed = true;
        } else if (pendingGame != null && pendingGame.getAssetManager() != null && pendingGame.getAssetManager().isLoading()) {
            pendingGame.getAssetManager().update(frameTime);

            processed = true;
        } else {
            if (asyncLoadedGames.size() > 0) {
                Iterator<JadeGame> iterator = asyncLoadedGames.iterator();
                while (iterator.hasNext()) {
                    JadeGame game = iterator.next();
                    if (game == null || game.getAssetManager() == null || !game.getAssetManager().isLoading()) {
                        iterator.remove();
                    }
                }

                // Only the oldest async load still running advances; the others wait for it to
                // finish.
                if (asyncLoadedGames.size() > 0) {
                    asyncLoadedGames.get(0).getAssetManager().update(frameTime);

                    processed = true;
                }
            }
        }

        return processed;
    }

    /**
     * Tests the head condition with the remaining budget; when it matches, it is removed and the
     * method recurses on the time left, so several tasks can finish in one frame. Example: a
     * budget of 8 ms and a task taking 3 ms leave 5 ms for the next one.
     */
    private void processTasks(int frameTime) {
        long startTime = System.currentTimeMillis();

        if (!pendingTasks.isEmpty()) {
            GameCondition eventFunction = pendingTasks.peek();

            try {
                if (eventFunction.matches(frameTime)) {
                    pendingTasks.poll();

                    // 注意这里要递归处理下一个事件, 要看还有多余多少可用时间
                    int deltaTime = (int) (System.currentTimeMillis() - startTime);
                    // A task under 1 ms still costs 1, so the budget strictly shrinks and a budget
                    // of 8 allows at most 8 calls in one frame.
                    frameTime -= (deltaTime == 0 ? 1 : deltaTime);
                    if (frameTime > 0 && pendingTasks.size() > 0) {
                        processTasks(frameTime);
                    }
                }
            } catch (GameRuntimeException e) {
                // An exception already tied to a game is rethrown as is; any other failure is
                // wrapped with the game of the condition that threw, so render's handler can blame
                // that game.
                throw e;
            } catch (Throwable e) {
                throw new GameRuntimeException(eventFunction.getGame(), e);
            }
        }
    }

    /**
     * Scales the budget by 18.4 ms over the real duration of the last frame, clamped to 1..16 ms,
     * and the first call only records the timestamp. Example: a budget of 8 after a 23 ms frame
     * becomes 6.4; after a 9.2 ms frame it would be 16 and stays at the cap. A 0 ms delta makes
     * the float division infinite, which the clamp turns into 16.
     */
    private void updateFrameBudget() {
        if (this.lastFrameTime > 0) {
            long frameDeltaMs = System.currentTimeMillis() - this.lastFrameTime;
            frameBudget = frameBudget * (18.4f / frameDeltaMs);

            if (frameBudget > MAX_FRAME_RATE) {
                frameBudget = MAX_FRAME_RATE;
            } else if (frameBudget < 1) {
                frameBudget = 1;
            }
        }

        this.lastFrameTime = System.currentTimeMillis();
    }

    /**
     * Sends all input to the shared input handler and catches the back key so presses reach that
     * handler instead of the platform default.
     */
    private void setupInput() {
        Gdx.input.setInputProcessor(ServiceLocator.inputHandler);
        Gdx.input.setCatchBackKey(true);
    }

    /**
     * Draws the current game, then every popup in insertion order on top, then the transition game
     * once it is loaded during a change. A failure is wrapped with the game that threw, so
     * handleError can cancel that game.
     */
    private void updateGames(float deltaTime) {
        // 渲染主游戏
        JadeGame currentGame = getCurrentGame();
        if (currentGame == null) {
            // 尚无游戏时只清屏 (GL_COLOR_BUFFER_BIT)
            Gdx.gl.glClear(16384);
            return;
        }

        try {
            currentGame.render(deltaTime);
        } catch (Throwable e) {
            throw new GameRuntimeException(currentGame, e);
        }

        for (JadeGame popupGame : popupGames) {
            try {
                popupGame.render(deltaTime);
            } catch (Throwable e) {
                throw new GameRuntimeException(popupGame, e);
            }
        }

        // 处理过渡效果动画, 如果过渡游戏已加载
        if (inTransition && transitionGame != null && transitionGame.isLoaded()) {
            try {
                transitionGame.render(deltaTime);
            } catch (Throwable e) {
                throw new GameRuntimeException(transitionGame, e);
            }
        }
    }

    /**
     * Passes only the Internal file type on WebGL and both Internal and Local elsewhere.
     */
    private void createAssetManager() {
        if (Gdx.app.getType() == Application.ApplicationType.WebGL) {
            assetManager = new GameAssetManager(null, Files.FileType.Internal);
        } else {
            assetManager = new GameAssetManager(null, Files.FileType.Internal, Files.FileType.Local);
        }
    }

    /**
     * With RESET_ON_EXIT the launcher clears its games and keeps running; otherwise the app exits,
     * except on iOS, where only the launcher is disposed.
     */
    private void exitApp() {
        if (AppConfig.RESET_ON_EXIT) {
            reset();
        } else {
            if (Gdx.app.getType() != Application.ApplicationType.iOS) {
                Gdx.app.exit();
            } else {
                this.dispose();
            }
        }
    }

    /**
     * Returns the launcher held by ServiceLocator; no instance is created here.
     */
    public static GameLauncher getInstance() {
        return ServiceLocator.gameState;
    }

    /**
     * Repeated calls are skipped through isCreated, so create runs once per game.
     */
    private void createGame(JadeGame game) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] create game");
        }

        if (!game.isCreated()) {
            game.create();
        }
    }

    private void suspendAudioSystem() {
        // 暂停声音系统
        if (ServiceLocator.asrPlugin != null) {
            ServiceLocator.asrPlugin.pauseAll();
        }
    }

    /**
     * Tween finds the accessor for a target through these registrations. OrthographicCamera reuses
     * the Vector3 accessor, and ValueTarget and FloatObject share one accessor.
     */
    private void registerTweenTypes() {
        Tween.registerAccessor(Entity.class, new EntityTweenAccessor());
        Tween.registerAccessor(SpineAnimationEntity.class, new SpineAnimationAccessor());
        Tween.registerAccessor(OrthographicCamera.class, new Vector3Accessor());

        Tween.registerAccessor(Bone.class, new SpineTweenAccessor());
        Tween.registerAccessor(AnimationState.class, new SpineAccessor());
        Tween.registerAccessor(Sprite.class, new ActorAccessor());

        Tween.registerAccessor(AbstractAudio.class, new SoundTweenAccessor());
        Tween.registerAccessor(Vector2.class, new Vector2Accessor());
        Tween.registerAccessor(Vector3.class, new Vector3TweenAccessor());
        Tween.registerAccessor(Matrix4.class, new Matrix4Accessor());

        Tween.registerAccessor(ValueTarget.class, new ValueTweenAccessor());
        Tween.registerAccessor(FloatObject.class, new ValueTweenAccessor());
        Tween.registerAccessor(FloatArray.class, new FloatArrayTweenAccessor());

        Tween.registerAccessor(PhysicsBody.class, new VisualTweenAccessor());

        Tween.registerAccessor(Runnable.class, new RunnableAccessor());
    }

    /**
     * Makes the game current: it stops being driven as an async load, moves to the top of
     * gameStack and every popup is removed. Called only from changeGame's load callback, just
     * before enterGame.
     */
    private void showGame(JadeGame game) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] show game");
        }

        removeAsyncLoaded(game);
        updateGameStack(game);
        refreshPopups();

        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "show game, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }
    }

    /**
     * Samples one more frame for the log and resets the profile so the next change is measured
     * from scratch.
     */
    private void logGameChangeFinish() {
        FrameProfile.sample();

        Gdx.app.log(TAG,
                "change game finish, duration:" + Stopwatch.elapsed(LAUNCH_GAME_KEY) + ", lowest FPS:" + FrameProfile.getMinFps(AppConfig.FPS_SAMPLE_FRAMES) +
                        ", average FPS:" + FrameProfile.getAverageFrameTime());

        FrameProfile.reset();
    }

    /**
     * Appending puts the popup last, so it draws after and above earlier ones and becomes top-most
     * for goBack; null is ignored.
     */
    private void insertPopupGame(JadeGame game) {
        if (game == null) {
            return;
        }

        int index = popupGames.size();
        game.getRenderer().setOverlay(true);  // 新增的弹出窗口插入到最后
        popupGames.add(index, game);
    }

    /**
     * Resumes only when the app is neither paused nor stopped by stopAllGames, so resume and
     * setActive each wait for the other state to clear.
     */
    private void resumeAudioSystem() {
        // 恢复声音系统
        if (ServiceLocator.asrPlugin != null) {
            if (!paused && !transitionActive) {
                ServiceLocator.asrPlugin.resumeAll();
            }
        }
    }

    // 暂停游戏中正常播放的音乐
    final void stopGame(JadeGame game) {
        // Pausing rather than stopping lets the isPaused check in enterGame and showNewGame resume
        // these tracks when this game is shown again.
        if (game != null) {
            if (GameConfig.LOG_GAME_LAUNCHER) {
                Gdx.app.log(TAG, "stop game, game:" + game + ", timestamp:" + Stopwatch.elapsed(LAUNCH_GAME_KEY));
            }

            if (game.getAssetManager() != null) {
                for (ManagedMusic o : game.getAssetManager().getMusics()) {
                    if (o != null && o.isPlaying()) {
                        ((ManagedMusic) o).pause();
                    }
                }
            }
        }
    }

    /**
     * Samples every frame. On each frame whose id is a multiple of FPS_SAMPLE_FRAMES with that
     * many samples held, it logs, reports FPS below MIN_FPS unless paused, stopped or
     * IGNORE_LOW_FPS, and resets the profile.
     */
    private void checkFrameRate() {
        // 检查FPS是否足够
        if (GameConfig.CHECK_FPS) {
            FrameProfile.sample();

            // 验证FPS
            boolean fpsDebug = GameConfig.LOG_FPS;
            long frameId = Gdx.graphics.getFrameId();
            if (frameId % AppConfig.FPS_SAMPLE_FRAMES == 0 && FrameProfile.hasFrames(AppConfig.FPS_SAMPLE_FRAMES)) {
                int fps = FrameProfile.getFpsLast(AppConfig.FPS_SAMPLE_FRAMES);
                float averageFrameTime = FrameProfile.getAverageLast(AppConfig.FPS_SAMPLE_FRAMES);

                if (fpsDebug) {
                    if (AppConfig.TIME_SCALE == 1) {
                        Gdx.app.log("FPS", "FPS: " + fps + ", Delta:" + (int) (averageFrameTime * 1000));
                    } else {
                        // Example: with TIME_SCALE 0.5, 60 real FPS at a 16 ms average log as 120
                        // game-world FPS and 8 ms game-world frames.
                        Gdx.app.log("FPS",
                                "Real World FPS: " + fps + ", Real World Frame Duration:" + (int) (averageFrameTime * 1000) + ", Game World FPS: " + (int) (fps / AppConfig.TIME_SCALE)
                                        + ", Game World Frame Duration:" + (int) (averageFrameTime * AppConfig.TIME_SCALE * 1000));
                    }
                }

                if (!paused && !transitionActive && fps < PerformanceConfig.MIN_FPS) {
                    if (!PerformanceConfig.IGNORE_LOW_FPS) {
                        ExceptionHandler.reportError(new AppRuntimeException("FPS is too low, FPS:" + fps));
                    }
                }

                FrameProfile.reset();
            }
        }
    }

    private void removeAsyncLoaded(JadeGame game) {
        asyncLoadedGames.remove(game);
    }

    private void updateGameStack(JadeGame game) {
        // 更新游戏栈
        // 如果游戏在栈中, 则弹出游戏直到此游戏在顶部, 否则压入新游戏

        if (GameConfig.LOG_GAME_LAUNCHER) {
            // Logged before the change, so it shows the stack as it was.
            String gameStateString = "";
            for (int i = 0; i < gameStack.size(); ++i) {
                gameStateString += gameStack.get(i).getName();
                if (i != gameStack.size() - 1) {
                    gameStateString += "->";
                }
            }
            Gdx.app.log(TAG, "game stack, stack:" + (gameStateString.length() <= 0 ? "(empty)" : gameStateString));
        }

        // Example: with A->B->C, showing A pops C and B; showing D pushes it, giving A->B->C->D.
        if (gameStack.contains(game)) {
            while (gameStack.peek() != game && !gameStack.isEmpty()) {
                gameStack.pop();
            }
        } else {
            gameStack.push(game);
        }
    }

    // 释放无用的预加载游戏
    public void disposeUnusedGames() {
        // 清理所有游戏缓冲
        HashSet<JadeGame> unusedGames = new HashSet<JadeGame>();
        // A set disposes a game held in both lists only once; the pending game is kept out because
        // it is being switched to.
        unusedGames.addAll(preloadedGames);
        unusedGames.addAll(idleGames);

        unusedGames.remove(pendingGame);

        // Both lists drop the games before disposal, so neither still holds a disposed game.
        preloadedGames.removeAll(unusedGames);
        idleGames.removeAll(unusedGames);

        disposeGames(unusedGames);
    }

    // 清除所有弹出游戏
    public void refreshPopups() {
        // Iterates a snapshot of the copy-on-write list, so removePopupGame can take entries out
        // during the loop; off the game thread each removal is queued instead.
        for (JadeGame game : popupGames) {
            removePopupGame(game);
        }
    }

    // 清除预加载游戏但保留当前游戏与暂停游戏
    public void disposePreloadedGames() {
        // disposeGames empties the list itself.
        disposeGames(preloadedGames);
    }

    // 清除加载中的游戏
    public void disposePreparingGames() {
        // Like disposePreloadedGames; disposeGames empties the list.
        disposeGames(preparingGames);
    }

    // 获取正在显示的游戏
    public JadeGame getCurrentGame() {
        // Null when the stack is empty, which updateGames treats as clear-screen only.
        return (!gameStack.empty() ? gameStack.peek() : null);
    }

    // 暂停所有正在运行的游戏
    public void stopAllGames() {
        // Stops only the top game and the popups; stacked games below the top are left as they
        // are.
        transitionActive = true;

        if (!gameStack.isEmpty()) {
            gameStack.peek().stop();
        }

        for (JadeGame popupGame : popupGames) {
            popupGame.stop();
        }

        // 暂停声音系统
        suspendAudioSystem();
    }

    // 获取上一个游戏, 跳过标志位1被设置的游戏
    public JadeGame getPreviousGame() {
        // Starts below the top entry, which is the current game. Example: with A(flags 0)->B(flags
        // 1)->C it returns A; with one entry, or every candidate flagged, it returns null.
        for (int i = gameStack.size() - 2; i >= 0; --i) {
            if ((gameStack.get(i).getFlags() & 1) != 1) {
                return gameStack.get(i);
            }
        }

        return null;
    }

    // 获取嵌入的游戏
    public synchronized List<JadeGame> getEmbeddedGames() {
        // Returns the live list, not a copy.
        return embeddedGames;
    }

    // 获取当前错误监听器
    public GameErrorCallback getErrorListener() {
        return errorListener;
    }

    // 获取所有闲置的游戏
    public List<JadeGame> getIdleGames() {
        return idleGames;
    }

    // 获取游戏启动至今的时间
    public float getAppTimePassed() {
        return getTimePassed();
    }

    // 获取当前游戏世界的运行时间
    public float getMainGameTime() {
        JadeGame game = getCurrentGame();
        // 0 when there is no current game or it has no world.
        return game != null && game.getWorld() != null ? getCurrentGame().getWorld().getTimePassed() : 0;
    }

    // 获取当前游戏运行中的游戏, 用于打点
    public String getMainGameName() {
        // String.valueOf yields "null" when there is no current game.
        return String.valueOf(getCurrentGame());
    }

    // 获取正准备转场的游戏
    public String getPendingGameName() {
        return String.valueOf(pendingGame);
    }

    // 获取弹出游戏, 逗号分割, 用于打点
    public String getPopupGamesName() {
        // Example: two popups give "[A,B]" from their toString; none gives "[]".
        if (popupGames.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < popupGames.size(); ++i) {
                if (i == 0) {
                    builder.append("[");
                }

                builder.append(popupGames.get(i).toString());

                if (i == popupGames.size() - 1) {
                    builder.append("]");
                } else {
                    builder.append(",");
                }
            }

            return builder.toString();
        }

        return "[]";
    }

    // 获取游戏栈
    public Stack<JadeGame> getGameStack() {
        return gameStack;
    }

    // 获取当前附加的用户数据
    public Object getUserData() {
        return userData;
    }

    // 获取要显示的游戏
    public JadeGame getPendingGame() {
        return pendingGame;
    }

    // 获取当前覆盖的游戏列表
    public synchronized List<JadeGame> getPopupGames() {
        return popupGames;
    }

    // 获取已经预加载但没启用的游戏
    public List<JadeGame> getPreloadedGames() {
        return preloadedGames;
    }

    // 获取加载中的游戏
    public List<JadeGame> getPreparingGames() {
        return preparingGames;
    }

    // 获取属性表
    public Map<String, String> getProperties() {
        return properties;
    }

    // 获取资源加载器
    public GameAssetManager getAssetManager() {
        return assetManager;
    }

    // 游戏启动到现在的经过时间, 单位: 秒
    public float getElapsedTime() {
        // Example: 2500 ms after startTime it returns 2.5.
        return (System.currentTimeMillis() - startTime) / 1000f;
    }

    // 获取当前转场游戏
    public synchronized JadeGame getTransitionGame() {
        return transitionGame;
    }

    /**
     * Closes only the top-most popup when any exist; otherwise goes back in the main stack. Unlike
     * handleBack, a running change is reported here as a warning, not an error.
     */
    public synchronized void goBack() {
        // 游戏正在转场时不允许这么操作
        if (this.isInTransition()) {
            ExceptionHandler.reportWarning(new AppRuntimeException("fail to go back, error:game launcher is still in transition"));
            return;
        }

        // 存在弹出游戏, 则直接调用关闭途径
        if (popupGames.size() > 0) {
            removePopupGame(popupGames.get(popupGames.size() - 1));
        } else {
            handleBack();
        }
    }

    /**
     * Returns to the previous non-flagged game in the stack, or handles exiting when there is
     * none.
     */
    public synchronized void handleBack() {
        // 返回到上一个游戏
        if (!ServiceLocator.navigationManager.isGameThread()) {
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this.handleBack());

            return;
        }

        // Input stays blocked through changeGame until attachGame unblocks it; every other exit
        // unblocks first.
        ServiceLocator.inputHandler.blockInput();

        if (this.isInTransition()) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to go back, error:game launcher is still in transition"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        // 退出所有可能的弹出游戏
        refreshPopups();

        // The popups were just removed or queued for removal, so the current game is the stack
        // top.
        JadeGame currentGame = getCurrentGame();

        // 获取前一个游戏
        JadeGame previousGame = getPreviousGame();

        // 打点, 主游戏退出
        if (currentGame != null && currentGame.getWorld() != null) {
            Services.eventLogger
                .logEntries(DisplayConfig.LOG_CATEGORY, "game-exit-main",
                    new LogField("main_game", currentGame.toString()),
                    new LogField("next_game", String.valueOf(previousGame)),
                    new LogField("time_passed", String.valueOf(currentGame.getWorld().getTimePassed())));
        }

        // 打点, 主游戏启动
        if (previousGame != null) {
            Services.eventLogger
                .logEntries(DisplayConfig.LOG_CATEGORY, "game-start-main",
                    new LogField("main_game", previousGame.toString()),
                    new LogField("previous_game", String.valueOf(currentGame)));
        }

        // 存在前一个游戏则换回到前一个游戏
        if (previousGame != null) {
            // changeGame ends in showGame, which pops the stack down to previousGame, and
            // enterGame then disposes the game being left.
            this.changeGame(currentGame, previousGame);
        } else {
            // 退出应用
            ServiceLocator.inputHandler.unblockInput();

            // 降低可能的重复推出请求
            if (getElapsedTime() < BACK_EXIT_MIN_TIME) {
                return;
            }

            if (Gdx.app.getType() == Application.ApplicationType.Android) {
                // 安卓系统上使用3秒内再次点击退出键来退出游戏
                if (lastBackPressTime > 0 && getElapsedTime() - lastBackPressTime < BACK_EXIT_WINDOW) {
                    // Example: a press at 10 s shows the toast and records 10; a press at 12.5 s
                    // exits, while one at 13.5 s shows the toast again and records 13.5. A stored
                    // time of 0 means no earlier press.
                    exitApp();
                } else {
                    ServiceLocator.themeManager.showToast("再按一次返回键退出应用程序");
                    lastBackPressTime = getElapsedTime();
                }
            } else {
                exitApp();
            }
        }
    }

    public boolean hasPendingGame() {
        return pendingGame != null;
    }

    // 是否处于转场, 此时不能响应返回事件以及添加其他游戏
    public boolean isInTransition() {
        return inTransition;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Logs the exit, disposes every game through reset, then releases the launcher's asset manager
     * and the audio plugins. It runs once; create clears the flag.
     */
    @Override
    public synchronized void dispose() {
        // 防止多次调用
        if (disposed) {
            return;
        }

        disposed = true;

        // 打点, 应用退出
        Services.eventLogger
            .logEntries(DisplayConfig.LOG_CATEGORY, "app-exit",
                new LogField("main_game", getMainGameName()),
                new LogField("popup_games", getPopupGamesName()),
                new LogField("app_time_passed", getAppTimePassed()),
                new LogField("time_passed", getMainGameTime()));

        reset();

        if (assetManager != null) {
            assetManager.dispose();
            assetManager = null;
        }

        if (ServiceLocator.asrPlugin != null) {
            ServiceLocator.asrPlugin.dispose();
        }

        if (ServiceLocator.soundManager != null) {
            ServiceLocator.soundManager.dispose();
        }
    }

    /**
     * Same as setActive(true): clears the stop flag and wakes the games and audio.
     */
    public void resumeGames() {
        setActive(true);
    }

    /**
     * Runs each frame in a fixed order: adapt the budget, sample FPS, clamp and scale the delta,
     * draw all games, update the launcher's own logic, then either run queued tasks or advance
     * asset loading. Tasks take priority, so loading waits while any task is queued. Only
     * GameRuntimeException is caught here and passed to handleError.
     */
    @Override
    public synchronized void render() {
        // 打印渲染循环统计
        if (GameConfig.LOG_RENDER) {
            if (Stopwatch.isRunning("RENDER")) {
                Gdx.app.log("RENDER", "wait and process runnables, interval:" + Stopwatch.lap("RENDER"));
                Gdx.app.log("RENDER", "render cycle, duration:" + Stopwatch.stop("RENDER"));
                Gdx.app.log("RENDER", "--------------------------------");
            }

            Stopwatch.start("RENDER");
        }

        // 打印应用第一次渲染时间
        if (GameConfig.LOG_APP_LAUNCH && Gdx.graphics.getFrameId() == 0) {
            Gdx.app.log("APP_LAUNCH", "first launcher render, system time:" + getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getTimePassed());
        }

        // 记录渲染线程
        ServiceLocator.navigationManager.setGameThread(Thread.currentThread());

        this.updateFrameBudget();

        this.checkFrameRate();

        try {
            float frameTime = Gdx.graphics.getRawDeltaTime();
            // Example: a 0.1 s stall is passed on as 0.041666668 s.
            if (frameTime > MAX_FRAME_DELTA) {
                frameTime = MAX_FRAME_DELTA;
            }

            // 校正时间
            if (DisplayConfig.DEBUG) {
                if (AppConfig.TIME_SCALE != 1) {
                    // Scaling happens after the clamp: with TIME_SCALE 2 a clamped 0.041666668 s
                    // becomes about 0.083 s.
                    frameTime *= AppConfig.TIME_SCALE;
                }
            }

            // 打印首个游戏世界的渲染时间
            if (firstRender && getCurrentGame() != null) {
                if (GameConfig.LOG_APP_LAUNCH) {
                    Gdx.app.log("APP_LAUNCH", "first game render, system time:" + getElapsedTime() + ", launcher time:" + ServiceLocator.gameState.getTimePassed());
                }

                firstRender = false;
            }

            // 更新游戏世界
            this.updateGames(frameTime);

            // 暂停时不更新自身逻辑
            if (!(paused || transitionActive)) {
                this.update(frameTime);
            }

            // 转场进行中时不处理任务队列与资源加载
            if (!inTransition || transitionGame == null || !transitionGame.resetFlags() || !transitionGame.isBlocking()) {
                if (pendingTasks.size() > 0) {
                    // The cast truncates: a 6.4 ms budget gives 6 ms.
                    processTasks((int) frameBudget);

                    if (GameConfig.LOG_RENDER) {
                        Gdx.app.log("RENDER", "process tasks, interval:" + Stopwatch.lap("RENDER"));
                    }
                } else {
                    dispatchInput((int) frameBudget);

                    if (GameConfig.LOG_RENDER) {
                        Gdx.app.log("RENDER", "process assets, interval:" + Stopwatch.lap("RENDER"));
                    }
                }

            }
        } catch (GameRuntimeException e) {
            handleError(e);
        }
    }

    /**
     * Resets the transient change state for a new app lifecycle and leaves the game lists
     * untouched.
     */
    @Override
    public void create() {
        // 打印系统启动时间
        if (GameConfig.LOG_APP_LAUNCH) {
            Gdx.app.log("APP_LAUNCH", "create game launcher, system time:" + getElapsedTime());
        }

        // 记录渲染线程
        ServiceLocator.navigationManager.setGameThread(Thread.currentThread());

        firstRender = true;
        paused = false;
        transitionActive = false;
        disposed = false;

        inTransition = false;
        transitionGame = null;
        pendingGame = null;

        pendingTasks.clear();
    }

    /**
     * Registers tween accessors, takes over input and builds the launcher asset manager, then
     * marks the launcher initialized.
     */
    public void init() {
        // 打印系统启动时间
        if (GameConfig.LOG_APP_LAUNCH) {
            Gdx.app.log("APP_LAUNCH", "init game launcher, system time:" + getElapsedTime());
        }

        // 打点, 应用启动
        Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "app-start");

        this.registerTweenTypes();

        this.setupInput();

        // 创建资源管理器
        this.createAssetManager();

        this.initialized = true;
    }

    // 移除一个弹出游戏, 到前一个游戏
    public synchronized void removePopupGame(JadeGame popupGame) {
        if (!ServiceLocator.navigationManager.isGameThread()) {
            // 为了避免多线程重入, 将函数推到渲染线程运行
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this.removePopupGame(popupGame));
            return;
        }

        // Input stays blocked while the popup list and the input target change; every exit below
        // unblocks again.
        ServiceLocator.inputHandler.blockInput();

        if (popupGame == null) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add popup game, error: game is null"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        JadeGame currentGame = getCurrentGame();

        // 打点, 推出弹窗游戏
        Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "game-remove-popup", new LogField("popup_game", popupGame.toString()),
                new LogField("main_game", String.valueOf(currentGame)), new LogField("time_passed", String.valueOf(popupGame.getWorld().getTimePassed())));

        // 从弹出游戏列表中移除此游戏
        popupGames.remove(popupGame);

        // 如果当前游戏依旧弹出游戏, 依次显示前一个游戏或主游戏
        if (popupGames.size() > 0) {
            // Input moves to the new top-most popup, or to the main game when no popup remains.
            ServiceLocator.inputHandler.setWorld(popupGames.get(popupGames.size() - 1).getWorld());
        } else if (!gameStack.isEmpty()) {
            ServiceLocator.inputHandler.setWorld(gameStack.peek().getWorld());
        }

        // 释放
        ServiceLocator.inputHandler.unblockInput();

        // 在渲染线程中移除
        Gdx.app.postRunnable(() -> disposeGame(popupGame));
    }

    public void wakeGame(JadeGame game) {
        if (game != null) {
            game.wakeUp();
        }
    }

    /**
     * Restarts the game; null is ignored.
     */
    public void activateGame(JadeGame game) {
        if (game != null) {
            game.restart();
        }
    }

    /**
     * Calls the base class clear, disposes every game, drops queued tasks and global effects and
     * resets pointers; clearing inTransition last leaves no change marked in progress.
     */
    public void reset() {
        super.clear();

        // 清理所有游戏内容
        clearAllGames();

        // 清空事件队列
        pendingTasks.clear();

        // 清空所有全局特效
        EffectManager.getInstance().clear();

        ServiceLocator.inputHandler.resetPointers();

        inTransition = false;
    }

    @Override
    public void pause() {

        // Debug builds with IGNORE_PAUSE keep running as if never paused.
        if (DisplayConfig.DEBUG && AppConfig.IGNORE_PAUSE) {
            return;
        }

        // On Android one more frame is rendered before the paused flag is set, so that frame still
        // updates normally.
        if (Gdx.app.getType() == Application.ApplicationType.Android) {
            render();
        }

        // 更新状态
        paused = true;

        // 暂停主游戏
        if (!gameStack.isEmpty()) {
            gameStack.peek().pause();
        }

        // 暂停所有弹出游戏
        for (JadeGame game : popupGames) {
            game.pause();
        }

        // 暂停声音系统
        suspendAudioSystem();

        // 打点, 暂停应用
        EventLogger eventLogger = Services.eventLogger;
        if (eventLogger != null) {
            eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "app-pause", new LogField("main_game", getMainGameName()),
                    new LogField("popup_games", getPopupGamesName()),
                    new LogField("app_time_passed", getAppTimePassed()),
                    new LogField("time_passed", getMainGameTime()));
        }
    }

    @Override
    public void resume() {
        // Audio comes back only if stopAllGames is not in force.
        paused = false;

        // 恢复主游戏
        if (!gameStack.isEmpty()) {
            gameStack.peek().resume();
        }

        // 恢复弹出游戏
        for (JadeGame game : popupGames) {
            game.resume();
        }

        // 恢复音频系统
        resumeAudioSystem();

        // 打点, 恢复游戏
        EventLogger eventLogger = Services.eventLogger;
        if (eventLogger != null) {
            eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "app-resume", new LogField("main_game", getMainGameName()),
                    new LogField("popup_games", getPopupGamesName()));
        }
    }

    public void clearAllGames() {
        // A game held in several lists is disposed once through the set; a null pending or
        // transition game is added too, but disposeGame ignores null.
        HashSet<JadeGame> activeGames = new HashSet<>();

        activeGames.addAll(gameStack);
        activeGames.addAll(popupGames);
        activeGames.addAll(embeddedGames);
        activeGames.addAll(preparingGames);
        activeGames.addAll(asyncLoadedGames);
        activeGames.addAll(preloadedGames);
        activeGames.addAll(idleGames);

        activeGames.add(pendingGame);
        activeGames.add(transitionGame);

        this.disposeGames(activeGames);

        // The lists are emptied after disposal, so lookups made during disposal still find the
        // games.
        gameStack.clear();
        popupGames.clear();
        embeddedGames.clear();
        preparingGames.clear();
        asyncLoadedGames.clear();
        preloadedGames.clear();
        idleGames.clear();

        pendingGame = null;
        transitionGame = null;
    }

    public boolean isDisposed() {
        return disposed;
    }

    public void clearErrorListener() {
        errorListener = null;
    }

    public String getProperty(String name) {
        return properties.get(name);
    }

    // 移除一个嵌入的游戏, 回到包含游戏
    public synchronized void removeEmbeddedGame(JadeGame game, GameEntity targetEntity) {
        if (!ServiceLocator.navigationManager.isGameThread()) {
            // 为了避免多线程重入, 将函数推到渲染线程运行
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this.removeEmbeddedGame(game, targetEntity));
            return;
        }

        // 打点, 推出嵌入游戏
        if (game != null && game.getWorld() != null) {
            Services.eventLogger
                    .logEntries(DisplayConfig.LOG_CATEGORY, "game-remove-embedded",
                            new LogField("embedded_game", game.toString()), new LogField("main_game", String.valueOf(getCurrentGame())),
                            new LogField("time_passed", String.valueOf(game.getWorld().getTimePassed())));
        }

        if (game == null) {
            return;
        }

        // The container entity lets go of the game before the game is disposed on a posted
        // runnable.
        if (targetEntity != null) {
            targetEntity.release();
        }

        // 在渲染线程中移除
        Gdx.app.postRunnable(() -> disposeGame(game));

        // 从列表中移除
        embeddedGames.remove(game);
    }

    /**
     * Always clears the stopAllGames flag; when active is true it also wakes the main game, the
     * popups and audio from stopAllGames (awake undoes stop).
     */
    public void setActive(boolean active) {
        this.transitionActive = false;
        if (active) {
            // 激活主游戏
            if (!gameStack.isEmpty()) {
                gameStack.peek().awake();
            }

            // 激活所有弹窗游戏
            for (JadeGame game : popupGames) {
                game.awake();
            }

            // 恢复音频系统
            resumeAudioSystem();
        }
    }

    /**
     * Forwards the new size only to the current game and the popups; stacked, embedded and
     * preloaded games are not resized here.
     */
    @Override
    public void resize(int x, int y) {
        // 将尺寸变化转发到当前游戏与所有弹出游戏
        JadeGame currentGame = getCurrentGame();
        if (currentGame != null && currentGame.getRenderer() != null) {
            currentGame.getRenderer().resize(x, y);
        }

        for (JadeGame game : popupGames) {
            if (game != null && game.getRenderer() != null) {
                game.getRenderer().resize(x, y);
            }
        }
    }

    /**
     * Validates on the game thread with input blocked. Null, a running change and the
     * already-current game are rejected, and each rejection unblocks input. Otherwise input stays
     * blocked until attachGame runs at the end of changeGame, and drivers run after the new game
     * is activated.
     */
    public synchronized void startGame(JadeGame newGame, Runnable... drivers) {
        if (!ServiceLocator.navigationManager.isGameThread()) {
            // 为了避免多线程重入, 推送启动游戏的操作到渲染主线程重新执行.
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this.startGame(newGame, drivers));

            return;
        }

        ServiceLocator.inputHandler.blockInput();

        if (newGame == null) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to start new game, error: game is null"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (this.isInTransition()) {
            ExceptionHandler.reportError(
                new AppRuntimeException("fail to start new game, error:game launcher is still in transition, new game:" + newGame + ", pending game:" + pendingGame));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        JadeGame currentGame = getCurrentGame();

        if (newGame == currentGame) {
            if (GameConfig.LOG_ERROR) {
                Gdx.app.error(TAG, "fail to start game, game:" + newGame + ", error:new game is the same as current game");
            }

            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (GameConfig.LOG_GAME_LAUNCHER) {
            Gdx.app.log(TAG, "start game, game:" + newGame);
        }

        // 打点, 主游戏退出
        if (currentGame != null && currentGame.getWorld() != null) {
            Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "game-exit-main",
                    new LogField("main_game", currentGame.toString()),
                    new LogField("next_game", String.valueOf(newGame)),
                    new LogField("time_passed", String.valueOf(currentGame.getWorld().getTimePassed())));
        }

        // 打点, 主游戏启动
        Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "game-start-main",
                new LogField("main_game", newGame.toString()), new LogField("previous_game", String.valueOf(currentGame)));

        // 更改游戏
        changeGame(currentGame, newGame, drivers);
    }

    /**
     * Counts the pending game, any game in the stack at any depth, popups and embedded games;
     * preparing, preloaded and idle games are not active.
     */
    public boolean isGameActive(JadeGame game) {
        return (game != null
                && ((pendingGame == game) || (gameStack.contains(game)) || (popupGames.contains(game)) || (embeddedGames.contains(game))));
    }

    /**
     * Runs the runnable, if given, once preloadItems completes.
     */
    private void runAfterLoad(JadeGame game, Runnable runnable) {
        game.preloadItems(() -> {
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    /**
     * Conditions run in the order added; see processTasks.
     */
    private void addTask(GameCondition eventFunction) {
        pendingTasks.add(eventFunction);
    }

    private void addTasks(GameCondition[] eventFunctions) { pendingTasks.addAll(Arrays.asList(eventFunctions)); }

    /**
     * After the null and transition checks, the popup is also rejected when it is already pending
     * or already shown. It then becomes pendingGame and is prepared and loaded, and is shown on
     * top only if no main change began meanwhile.
     */
    public synchronized void addPopupGame(JadeGame popupGame, Runnable... drivers) {
        if (!ServiceLocator.navigationManager.isGameThread()) {
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this.addPopupGame(popupGame, drivers));
            return;
        }

        ServiceLocator.inputHandler.blockInput();

        if (popupGame == null) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add popup game, error: game is null"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (this.isInTransition()) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add popup game, game:" + popupGame + ", error:game launcher is still in transition"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (pendingGame == popupGame) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add popup game, game:" + popupGame + ", error: game is already pending"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        // 检查是否游戏是否已经再弹出游戏列表中存在
        if (popupGames.contains(popupGame)) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add popup game, game:" + popupGame + ", error: game is already added"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        // Marking it pending makes isGameActive count it and keeps disposeUnusedGames from
        // disposing it while it loads.
        pendingGame = popupGame;

        prepareGame(popupGame, () -> {
            loadGame(popupGame, () -> {
                try {
                    // A main change that started while this popup loaded wins, and the popup is
                    // disposed instead of shown.
                    if (!inTransition) {
                        // 打点, 添加弹出游戏
                        Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "game-add-popup", new LogField("popup_game", popupGame.toString()),
                                new LogField("main_game", String.valueOf(getCurrentGame())));

                        insertPopupGame(popupGame);

                        showNewGame(popupGame, drivers);
                    } else {
                        disposeGame(popupGame);
                        ServiceLocator.inputHandler.unblockInput();
                    }
                } catch (Throwable e) {
                    handleError(new GameRuntimeException(popupGame, e));
                }
            });
        });
    }

    /**
     * Marks the change, then builds startTransition: show the loading screen for an uncreated
     * game, stop the old game, load the new one and, on a posted runnable, show and enter it. With
     * an old game, effects are cleared and startTransition runs after either the transition game's
     * in-animation (TransitionLoadTask) or the old world's transition (PrepareGameTask). With no
     * old game it runs once the new game is prepared.
     */
    private void changeGame(JadeGame oldGame, JadeGame newGame, Runnable... drivers) {
        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "change game, old game:" + oldGame + ", new game:" + newGame);
            Stopwatch.start("GAME_LAUNCH");
        }

        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + newGame.getName() + "] launch game");
        }

        pendingGame = newGame;
        inTransition = true;

        Runnable startTransition = () -> {
            // 尚未创建的游戏先显示加载界面
            if (!newGame.isCreated()) {
                ServiceLocator.preloadPlugin.getLoadingScreen().show();
            }

            unloadGame(oldGame);
            // showGame and enterGame run from a posted runnable rather than inside the load
            // callback.
            loadGame(newGame, () -> Gdx.app.postRunnable(() -> {
                try {
                    showGame(newGame);

                    enterGame(oldGame, newGame, drivers);

                    // 隐藏加载界面
                    if (ServiceLocator.preloadPlugin.getLoadingScreen().isShowing()) {
                        ServiceLocator.preloadPlugin.getLoadingScreen().hide();
                    }

                    if (GameConfig.LOG_GAME_LAUNCHER) {
                        logGameChangeFinish();
                    }

                    if (GameConfig.LOG_GAME_LAUNCH) {
                        Gdx.app.log("GAME_LAUNCH", "finish, game:" + newGame.getName() + ", duration:" + Stopwatch.stop("GAME_LAUNCH"));
                    }
                } catch (Throwable e) {
                    // Any failure while showing or entering is blamed on the new game, so
                    // handleError cancels it.
                    handleError(new GameRuntimeException(newGame, e));
                }
            }));
        };

        if (oldGame != null) {
            EffectManager.getInstance().clear();

            if (transitionGame != null) {
                endTransition(new TransitionLoadTask(this, oldGame, newGame, startTransition));
            } else {
                // The old world's transition calls PrepareGameTask, which prepares the new game
                // and then pauses the old game's music before startTransition.
                oldGame.getWorld().transition(oldGame, newGame, new PrepareGameTask(this, newGame, oldGame, startTransition));
            }
        } else {
            prepareGame(newGame, new Runnable() {
                @Override
                public void run() {
                    startTransition.run();
                }
            });
        }
    }

    /**
     * Prepares and loads the transition game, marks it as an overlay, then runs the given task.
     * transitionGame is read when each callback fires, not when this method is called.
     */
    public synchronized void endTransition(Runnable drivers) {
        prepareGame(this.transitionGame, () -> {
            loadGame(this.transitionGame, () -> {
                if (this.transitionGame.getRenderer() != null) {
                    this.transitionGame.getRenderer().setOverlay(true);
                }

                if (drivers != null) {
                    drivers.run();
                }
            });
        });
    }

    /**
     * A sleeping game is woken instead of prepared, and syncLoaded then makes attachGame skip
     * activate. Paused music is resumed, then the game is attached after the transition game's
     * out-animation, after the world's delay or transition, or at once when no change is marked.
     * The old game is disposed only after the new one is attached.
     */
    private void enterGame(JadeGame oldGame, JadeGame newGame, Runnable... drivers) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + newGame.getName() + "] start game");
        }

        boolean syncLoaded = newGame.isSleeping();

        if (!syncLoaded) {
            newGame.prepare();
        } else {
            awakeGame(newGame);
        }

        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "start game world, game:" + newGame.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        // 恢复声音
        for (ManagedMusic music : newGame.getAssetManager().getMusics()) {
            if (music != null && music.isPaused()) {
                ((ManagedMusic) music).resume();
            }
        }

        // 播放转场过渡效果
        if (inTransition) {
            if (transitionGame != null) {
                if (GameConfig.LOG_GAME_LIFE_CYCLE) {
                    Gdx.app.log("GAME_LIFE_CYCLE", "[" + transitionGame.getName() + "] start transition out");
                }

                transitionGame.transitionOut(oldGame, newGame, new Runnable() {

                    @Override
                    public void run() {
                        if (GameConfig.LOG_GAME_LAUNCH) {
                            Gdx.app.log("GAME_LAUNCH", "finish transition out, interval:" + Stopwatch.lap("GAME_LAUNCH"));
                        }

                        // The transition game is disposed and cleared before attaching, so it is
                        // null once attachGame ends the change.
                        disposeGame(transitionGame);
                        transitionGame = null;

                        attachGame(newGame, true, false, syncLoaded, drivers);

                        disposeGame(oldGame);
                    }

                });
            } else {
                Runnable callback = new Runnable() {

                    @Override
                    public void run() {

                        attachGame(newGame, true, false, syncLoaded, drivers);

                        disposeGame(oldGame);
                    }
                };

                // A positive delay waits that long; otherwise the world's own transition decides
                // when to attach.
                if (newGame.getWorld().getTransitionDelay() > 0) {
                    newGame.getWorld().runDelayed(callback, newGame.getWorld().getTransitionDelay());
                } else {
                    newGame.getWorld().transition(oldGame, newGame, callback);
                }
            }
        } else {
            attachGame(newGame, true, false, syncLoaded, drivers);

            disposeGame(oldGame);
        }

        if (GameConfig.LOG_GAME_LAUNCHER) {
            Gdx.app.log(TAG, "send analytics, timestamp:" + Stopwatch.elapsed(LAUNCH_GAME_KEY));
        }


        // Analytics is sent when enterGame runs, even if attaching is still waiting on a
        // transition.
        AnalyticsSink analytics = ServiceLocator.analyticsSink;
        if (analytics != null) {
            analytics.track(newGame.getAnalyticsName());
        }
    }

    /**
     * Stops a started game, detaches every game embedded in its entities through
     * removeEmbeddedGame, which disposes those on a posted runnable, then destroys it. When not
     * paused, destruction goes through runOnGameThread; when paused, it happens at once. Theme
     * cleanup is scheduled afterwards, and null is ignored.
     */
    public void disposeGame(JadeGame game) {
        if (game != null) {
            if (GameConfig.LOG_GAME_LIFE_CYCLE) {
                Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] dispose game");
            }

            if (game.isStarted()) {
                game.stop();
            }

            if (game.getWorld() != null) {
                // 确认所有此游戏的Entity释放嵌入对象引用
                for (GameEntity entity : (java.util.List<GameEntity>) game.getWorld().filterEntities(EntityFilter.INSTANCE)) {
                    if (entity.getGame() != null) {
                        removeEmbeddedGame(entity.getGame(), entity);
                    }
                }
            }

            if (!paused) {
                ServiceLocator.navigationManager.runOnGameThread(() -> game.destroy());
            } else {
                game.destroy();
            }

            ServiceLocator.navigationManager.runLater(() -> ServiceLocator.themeManager.cleanUp());
        }
    }

    /**
     * The success callback may be null.
     */
    private void preloadGame(JadeGame game, Runnable success) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] preload game");
        }

        game.preload(() -> {
            if (success != null) {
                success.run();
            }
        });
    }

    /**
     * Popup counterpart of enterGame without a transition: wakes or prepares, resumes paused music
     * and attaches at once with removePending false, so inTransition is left as it is.
     */
    private void showNewGame(JadeGame newGame, Runnable... drivers) {
        boolean syncLoaded = newGame.isSleeping();

        if (!syncLoaded) {
            newGame.prepare();
        } else {
            awakeGame(newGame);
        }

        // 恢复声音
        for (ManagedMusic music : newGame.getAssetManager().getMusics()) {
            if (music != null && music.isPaused()) {
                ((ManagedMusic) music).resume();
            }
        }

        // 呼出游戏
        attachGame(newGame, false, false, syncLoaded, drivers);

        AnalyticsSink analytics = ServiceLocator.analyticsSink;
        if (analytics != null) {
            analytics.track(newGame.getAnalyticsName());
        }
    }

    /**
     * Taking the game out of preloadedGames keeps disposePreloadedGames and disposeUnusedGames
     * from disposing it. A loaded game runs success synchronously; otherwise load is handed the
     * callback.
     */
    public void loadGame(JadeGame game, Runnable success) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] load game");
        }

        preloadedGames.remove(game);

        if (game.isLoaded()) {
            if (success != null) {
                success.run();
            }
        } else {
            game.load(success);
        }
    }

    // 添加一个嵌入的游戏
    public synchronized void addEmbeddedGame(JadeGame embeddedGame, GameEntity container, boolean instant,
                                             Runnable... drivers) {
        if (!ServiceLocator.navigationManager.isGameThread()) {
            ServiceLocator.navigationManager.runOnGameThread(() -> GameLauncher.this
                    .addEmbeddedGame(embeddedGame, container, instant, drivers));
            return;
        }

        // The checks mirror addPopupGame, and each rejection unblocks input.
        ServiceLocator.inputHandler.blockInput();

        if (embeddedGame == null) {
            ExceptionHandler.reportError(new AppRuntimeException("fail to add embedded game, error: game is null"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (this.isInTransition()) {
            ExceptionHandler.reportError(new AppRuntimeException(
                    "fail to add embedded game, game:" + embeddedGame + ", error:game launcher is still in transition"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (pendingGame == embeddedGame) {
            ExceptionHandler.reportError(new AppRuntimeException(
                    "fail to add embedded game, game:" + embeddedGame + ", error: game is already pending"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        if (embeddedGames.contains(embeddedGame)) {
            ExceptionHandler.reportError(new AppRuntimeException(
                    "fail to add embedded game, game:" + embeddedGame + ", error: game is already added"));
            ServiceLocator.inputHandler.unblockInput();
            return;
        }

        pendingGame = embeddedGame;

        prepareGame(embeddedGame, () -> {
            loadGame(embeddedGame, () -> {
                if (!inTransition) {
                    // 打点, 添加嵌入游戏
                    Services.eventLogger.logEntries(DisplayConfig.LOG_CATEGORY, "game-add-embedded",
                            new LogField("embedded_game", embeddedGame.toString()),
                            new LogField("main_game", String.valueOf(getCurrentGame())));

                    container.attachGame(embeddedGame);

                    // An instant embed attaches now with proxy true, so input stays on the current
                    // world; otherwise the game only joins its container, and pendingGame and
                    // input are released by hand.
                    if (instant) {
                        embeddedGame.prepare();
                        attachGame(embeddedGame, false, true, false);
                    } else {
                        pendingGame = null;
                        ServiceLocator.inputHandler.unblockInput();
                    }

                    embeddedGames.add(embeddedGame);
                } else {
                    disposeGame(embeddedGame);
                    ServiceLocator.inputHandler.unblockInput();
                }

                // The drivers run in every branch, including when the game was disposed because a
                // change began.
                for (Runnable driver : drivers) {
                    if (driver != null) {
                        driver.run();
                    }
                }
            });
        });
    }

    /**
     * A prepared game runs success at once. Otherwise the game is tracked in preparingGames and,
     * on a runLater pass, its items are preloaded, it is created and preloaded, and async loading
     * starts with a SwitchLoadCallback holding success. success may be null, as TransitionLoadTask
     * passes.
     */
    public void prepareGame(JadeGame game, Runnable success) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] prepare game");
        }

        if (game.isPrepared()) {
            if (GameConfig.LOG_GAME_LAUNCH) {
                Gdx.app.log("GAME_LAUNCH", "game already prepared, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
            }

            if (success != null) {
                success.run();
            }

            return;
        }

        // 存储正在加载的游戏
        if (!preparingGames.contains(game)) {
            preparingGames.add(game);
        }

        ServiceLocator.navigationManager.runLater(() -> {
            runAfterLoad(game, () -> {
                if (GameConfig.LOG_GAME_LAUNCH) {
                    Gdx.app.log("GAME_LAUNCH", "preload game metadata, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
                }

                this.createGame(game);

                preloadGame(game, () -> {
                    if (GameConfig.LOG_GAME_LAUNCH) {
                        Gdx.app.log("GAME_LAUNCH", "preload game, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
                    }

                    startAsyncLoad(game, new SwitchLoadCallback(this, game, success));
                });
            });
        });
    }

    /**
     * Only stops the game; enterGame disposes it later.
     */
    public void unloadGame(JadeGame game) {
        if (game != null) {
            game.stop();
        }
    }

    /**
     * Puts the game to sleep and keeps it in idleGames once; enterGame and showNewGame later wake
     * it through awakeGame instead of preparing it.
     */
    public void sleepGame(JadeGame game) {
        game.sleep();

        if (!idleGames.contains(game)) {
            idleGames.add(game);
        }
    }

    /**
     * Drops every queued condition of the game and ends any change, then removes the game by its
     * role: the current game goes back, a popup is removed, and a pending game is disposed and
     * cleared. A game in none of these roles only loses its tasks.
     */
    public void cancelGame(JadeGame game) {
        for (Iterator<GameCondition> it = pendingTasks.iterator(); it.hasNext(); ) {
            GameCondition eventFunction = it.next();

            if (eventFunction.getGame() == game) {
                it.remove();
            }
        }

        inTransition = false;
        transitionGame = null;

        if (getCurrentGame() == game) {
            handleBack();
        } else if (getPopupGames().contains(game)) {
            removePopupGame(game);
        } else if (pendingGame == game) {
            disposeGame(game);
            pendingGame = null;
        }
    }

    // 附加一个用户数据对象
    public void setUserData(Object userData) {
        this.userData = userData;
    }

    /**
     * Refused while a change runs, so a change in progress keeps its transition game.
     */
    public synchronized void setTransitionGame(TransitionGame game) {
        if (isInTransition()) {
            ExceptionHandler.reportWarning(new AppRuntimeException("fail to change transition, error:game launcher is still in transition"
                    + ", transition game:" + game + ", pending game:" + pendingGame));
            return;
        }

        this.transitionGame = game;
    }

    /**
     * Moves the game from preparingGames to preloadedGames, at most once, and runs the callback
     * synchronously.
     */
    public void asyncLoadGame(JadeGame newGame, Runnable syncCallback) {
        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "async load game, game:" + newGame.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        preparingGames.remove(newGame);

        if (!preloadedGames.contains(newGame)) {
            preloadedGames.add(newGame);
        }

        if (syncCallback != null) {
            syncCallback.run();
        }
    }

    /**
     * The game is listed in asyncLoadedGames, so dispatchInput advances its asset manager on later
     * frames until it stops loading.
     */
    private void startAsyncLoad(JadeGame game, ResultCallback asyncCallback) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] async load game");
        }

        if (!game.isCreated()) {
            game.create();
        }

        game.loadAsync(asyncCallback);

        asyncLoadedGames.add(game);
    }

    /***
     * 启用一个游戏
     * @param game 游戏
     * @param removePending 是否结束转场状态
     * @param proxy 为真时不切换输入所在的游戏世界
     * @param syncLoaded 是否游戏已经同步加载
     * @param callbacks 激活游戏后的回调
     */
    public void attachGame(JadeGame game, boolean removePending, boolean proxy, boolean syncLoaded,
                           Runnable... callbacks) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] activate game");
        }

        // pendingGame is cleared for every kind of game, popups and embedded games included.
        pendingGame = null;

        if (removePending) {
            inTransition = false;
        }

        if (!proxy) {
            ServiceLocator.inputHandler.setWorld(game.getWorld());
        }
        // Input is unblocked whether or not proxy changed the target world.
        ServiceLocator.inputHandler.unblockInput();

        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "attach game world, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        // 激活游戏
        if (!syncLoaded) {
            // A game woken from sleep (syncLoaded) is not activated again.
            game.activate();
        }

        if (GameConfig.LOG_GAME_LAUNCH) {
            Gdx.app.log("GAME_LAUNCH", "activate game world, game:" + game.getName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }

        // Callbacks run after activation, in array order, skipping nulls.
        for (Runnable runnable : callbacks) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Copies the games and empties the source before disposing, so the caller's collection is
     * already empty while each disposeGame runs, and any change it makes to other lists does not
     * disturb this loop.
     */
    private void disposeGames(Collection<JadeGame> games) {
        List<JadeGame> objects = new ArrayList<>(games);

        games.clear();

        for (JadeGame game : objects) {
            disposeGame(game);
        }
    }

    /**
     * Counterpart of sleepGame: wakes the game and takes it off idleGames.
     */
    public void awakeGame(JadeGame game) {
        if (GameConfig.LOG_GAME_LIFE_CYCLE) {
            Gdx.app.log("GAME_LIFE_CYCLE", "[" + game.getName() + "] awake game");
        }

        game.awake();
        idleGames.remove(game);
    }

    /**
     * In debug builds without CATCH_ERRORS, the cause is logged as fatal and nothing else happens.
     * Otherwise it is logged, the game's own listener is told, and then either the launcher
     * listener is told or, when none is set, the game is cancelled.
     */
    private void handleError(GameRuntimeException e) {
        JadeGame game = e.getGame();
        Throwable throwable = e.getCause();

        if (DisplayConfig.DEBUG && !PerformanceConfig.CATCH_ERRORS) {
            ExceptionHandler.logFatal(TAG, throwable);
        } else {
            ExceptionHandler.logError(TAG, throwable);

            if (game.getErrorListener() != null) {
                game.getErrorListener().onError(game, throwable);
            }

            if (this.errorListener != null) {
                errorListener.onError(game, throwable);
            } else {
                cancelGame(game);
            }
        }
    }

    public void setErrorListener(GameErrorCallback errorListener) {
        this.errorListener = errorListener;
    }

    public void setProperty(String name, String value) {
        properties.put(name, value);
    }

    // Names the game's callers use for the members above.

    // 游戏启动到现在的经过时间, 单位: 秒
    public float getLauncherTime() {
        return getElapsedTime();
    }

    public float getTimePassed() {
        return getElapsedTime();
    }

    public float elapsedSeconds() {
        return getElapsedTime();
    }

    /**
     * Same as clearAllGames; reset also drops tasks, effects and pointers.
     */
    public void clearGameStack() {
        clearAllGames();
    }
}
