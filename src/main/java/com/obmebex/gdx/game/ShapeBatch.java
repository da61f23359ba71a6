/*
 * A PolygonSpriteBatch whose begin and end do nothing when it is already in that state, paired
 * with a ShapeRenderer that draws in the same coordinates. beginShapes ends the sprite batch and
 * starts shape drawing; endShapes ends shape drawing and resumes the batch, so the two are called
 * in pairs.
 */
package com.obmebex.gdx.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

/**
 * Batch whose begin / end calls may be repeated, with an attached shape renderer
 */
public class ShapeBatch extends PolygonSpriteBatch {

    protected ShapeRenderer shapeRenderer;

    public ShapeBatch() {
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void begin() {
        if (!isDrawing()) {
            super.begin();
        }
    }

    @Override
    public void end() {
        if (isDrawing()) {
            super.end();
        }
    }

    @Override
    public void dispose() {
        super.dispose();
        // Disposes the shape renderer together with the batch.
        shapeRenderer.dispose();
    }

    /**
     * 开始绘制形状
     */
    public ShapeRenderer beginShapes(ShapeRenderer.ShapeType shapeType) {
        // Ending the batch flushes pending sprites first, so they end up under the shapes.
        end();

        // 开启混合颜色
        Gdx.gl.glEnable(GL20.GL_BLEND);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);

        // The batch's matrices are copied at this call; later changes to them reach the renderer
        // only on the next beginShapes.
        shapeRenderer.setProjectionMatrix(getProjectionMatrix());
        shapeRenderer.setTransformMatrix(getTransformMatrix());

        // If shapes are already being drawn, begin is skipped and shapeType is ignored.
        if (!shapeRenderer.isDrawing()) {
            shapeRenderer.begin(shapeType);
        }

        return shapeRenderer;
    }

    /**
     * 结束形状绘制，关闭混合颜色并重新开始批处理
     */
    public ShapeRenderer endShapes() {
        // Ends shape drawing and resumes the sprite batch. Blending is
        // disabled again before begin.
        if (shapeRenderer.isDrawing()) {
            shapeRenderer.end();
        }

        Gdx.gl.glDisable(GL20.GL_BLEND);

        begin();

        return shapeRenderer;
    }

}
