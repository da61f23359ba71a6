/*
 * Contract for a screen that loads files or internal assets, with variants that run a callback
 * once loading completes. A caller drives it frame by frame through update and draw. It also
 * reports its bounds and load progress, and accepts display settings and lifecycle calls.
 */
package app.loading;

import com.badlogic.gdx.files.FileHandle;

public interface LoadableScreen {
    void load(FileHandle file);

    void loadThen(FileHandle file, Runnable whenComplete);

    void showDialog(DismissListener listener);

    void runWhenReady(Runnable r);

    void loadAsset(String internalPath);

    void loadAssetThen(String internalPath, Runnable whenComplete);

    void update(float dt);

    void draw(float alpha);

    void setAlpha(float pct);

    void dispose();

    void setScale(float assumedWidth);

    void setSpeed(float speed);

    void reset();

    float getHeight();

    float getWidth();

    float getX();

    float getY();

    void hide();

    float getProgress();

    void pause();

    void resume();

    void show();

    void start();

    void stop();
}
