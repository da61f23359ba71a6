/*
 * Screen that drives one GameWorld every frame. render advances the world by delta, updates both
 * of its cameras, sets the batch projection from the world camera, optionally clears to black, and
 * draws the world inside one batch begin/end pair. loadScreen must run before the first render,
 * because it creates the ShapeBatch that beginBatch, updateBatch and endBatch use. After dispose
 * the world reference is null, so render returns at once.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.util.Stopwatch;

/**
 * 渲染 GameWorld 的屏幕
 */
public class GameRunner implements Screen {

    /**
     * Created by loadScreen; disposed and set to null by dispose.
     */
    protected ShapeBatch batch;

    private JadeGame game;

    private GameWorld screen;

    /**
     * When true, each frame is drawn on a black clear; setOverlay(true) sets it to false.
     */
    private boolean clearScreen = true;

    public GameRunner(JadeGame game, GameWorld screen) {
        this.game = game;
        this.screen = screen;
    }

    @Override
    public void dispose() {
        if (batch != null) {
            batch.dispose();
        }
        batch = null;
        game = null;
        screen = null;
    }

    /**
     * 开始绘制
     */
    public void beginBatch() {
        if (!batch.isDrawing()) {
            batch.begin();
        }
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Skips the whole frame, update included, until the world reports that it is initialized.
        if (screen == null || !screen.isInitialized()) {
            return;
        }

        // A zero or negative delta skips the update, but the frame is still drawn.
        if (delta > 0) {
            screen.update(delta);
        }

        // 更新后可能已经切换场景
        if (screen == null || !screen.isInitialized()) {
            return;
        }

        // Both cameras are updated, but only the world camera's combined matrix is passed to the
        // batch, in updateBatch.
        updateCamera();
        if (GameConfig.debugRender) {
            Gdx.app.log("RENDER", "update camera, interval:" + Stopwatch.lap("RENDER"));
        }

        updateBatch();
        if (GameConfig.debugRender) {
            Gdx.app.log("RENDER", "update batch, interval:" + Stopwatch.lap("RENDER"));
        }

        // When clearScreen is true, the screen is cleared to black before drawing.
        if (clearScreen) {
            Gdx.gl.glClearColor(0, 0, 0, 1);
            Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        }

        // 绘制图片
        beginBatch();
        // The world draws while the batch is begun; endBatch then ends the batch, which flushes
        // what was drawn.
        screen.draw(batch);
        if (GameConfig.debugRender) {
            Gdx.app.log("RENDER", "draw entities, interval:" + Stopwatch.lap("RENDER"));
        }
        endBatch();
    }

    @Override
    public void resize(int width, int height) {
        screen.resize(width, height);
    }

    public void endBatch() {
        if (batch.isDrawing()) {
            batch.end();
        }
    }

    public void updateCamera() {
        screen.getWorldCamera().update();
        screen.getContentCamera().update();
    }

    public void updateBatch() {
        batch.setProjectionMatrix(screen.getWorldCamera().combined);
    }

    public void loadScreen() {
        // Creates the batch and sets up the cameras and projection, so the first render finds them
        // ready.
        batch = new ShapeBatch();
        updateCamera();
        updateBatch();
        if (GameConfig.debugLaunch) {
            Gdx.app.log("GAME_LAUNCH", "load screen, game:" + game.getGameName() + ", interval:" + Stopwatch.lap("GAME_LAUNCH"));
        }
    }

    public ShapeBatch getBatch() {
        return batch;
    }

    public boolean isClearScreen() {
        return clearScreen;
    }

    public void setClearScreen(boolean clearScreen) {
        this.clearScreen = clearScreen;
    }

    public GameWorld getScreen() {
        return screen;
    }

    public JadeGame getGame() {
        return game;
    }

    /**
     * An overlay is drawn over the game below it, so the screen is not cleared first.
     */
    public void setOverlay(boolean overlay) {
        setClearScreen(!overlay);
    }
}
