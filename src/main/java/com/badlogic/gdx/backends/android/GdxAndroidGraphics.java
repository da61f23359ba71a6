/*
 * Graphics module that keeps the real surface size apart from the size reported to the game.
 * onSurfaceChanged stores the surface size for the back buffer, sets the viewport, runs create()
 * once, and passes on a resize only when the size really changes. hideGdxView shrinks the view to
 * 1x1 and showGdxView restores full size, both posted to the view, while getWidth and getHeight
 * keep the last real size.
 */
package com.badlogic.gdx.backends.android;

import android.view.View;
import android.widget.FrameLayout;

import com.badlogic.gdx.backends.android.surfaceview.ResolutionStrategy;

import javax.microedition.khronos.opengles.GL10;

/**
 * Android 图形渲染封装.
 */
public class GdxAndroidGraphics extends AndroidGraphics {

    /** 图形宽度 **/
    private int graphicsWidth;

    /** 图形高度 **/
    private int graphicsHeight;

    /** 表面宽度 **/
    private int surfaceWidth;

    /** 表面高度 **/
    private int surfaceHeight;

    /**
     * OpenGL 渲染上下文
     *
     * @param app 应用程序基本控制
     * @param config 参数配置
     * @param strategy 分辨率适配策略（单位像素转换方式）
     */
    GdxAndroidGraphics(AndroidApplicationBase app, AndroidApplicationConfiguration config, ResolutionStrategy strategy) {
        super(app, config, strategy);
    }

    @Override
    public int getBackBufferHeight() {
        return this.surfaceHeight;
    }

    @Override
    public int getBackBufferWidth() {
        return this.surfaceWidth;
    }

    @Override
    public int getHeight() {
        return this.graphicsHeight;
    }

    @Override
    public int getWidth() {
        return this.graphicsWidth;
    }

    /** 隐藏渲染视图 **/
    public void hideGdxView() {
        final View view = this.getView();
        // Posting runs the layout change on the view's UI thread, so this can be called from
        // another thread.
        view.post(() -> view.setLayoutParams(new FrameLayout.LayoutParams(1, 1)));
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        this.surfaceWidth = width;
        this.surfaceHeight = height;
        updatePpi();
        updateSafeAreaInsets();
        gl.glViewport(0, 0, this.surfaceWidth, this.surfaceHeight);

        if (!created) {
            // Runs the listener's create() once, on the first surface change, before running is set.
            app.getApplicationListener().create();
            created = true;
            synchronized (this) {
                running = true;
            }
        }
        // A 1x1 hidden surface and a repeated size both skip resize: 1080x1920, then hidden at
        // 1x1, then shown at 1080x1920 gives one resize only, and getWidth stays 1080 throughout.
        if ((width > 1 && height > 1) // 隐藏视图时宽高为 1, 不触发 resize
                && (graphicsWidth != width || graphicsHeight != height)) {
            graphicsWidth = width;
            graphicsHeight = height;
            app.getApplicationListener().resize(graphicsWidth, graphicsHeight);
        }
    }

    /** 显示渲染视图 **/
    public void showGdxView() {
        final View view = this.getView();
        view.post(() -> view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)));
    }

}
