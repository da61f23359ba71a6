/*
 * Masks what is drawn between begin and end. Polygons or shape entities are written only into a
 * cleared depth buffer, and a depth test is left on so that later drawing passes where its depth
 * equals (or, when inverted, differs from) what they wrote; end flushes and disables the test. A
 * texture instead writes its alpha over the entity's bounds and sets blending by destination
 * alpha, which end undoes. Polygons take precedence over shapes, and shapes over the texture.
 */
package f.g.b.render;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.ShapeBatch;
import com.obmebex.gdx.shape.ShapeEntity;
import com.obmebex.gdx.shape.ShapeUtils;

import app.plugin.ServiceLocator;

/**
 * 遮罩渲染钩子：以多边形、形状实体（借助深度缓冲）或纹理（借助alpha通道）作为遮罩
 */
public class StencilModifier implements RenderHook {

    private boolean inverted = false;

    private TextureRegion texture;

    private Shape2D[] polygons;
    private ShapeEntity[] shapes;

    private int savedWidth;
    private int savedHeight;

    public StencilModifier(TextureRegion texture) {
        this.texture = texture;
    }

    public StencilModifier(Shape2D... polygons) {
        this.polygons = polygons;
    }

    public StencilModifier(ShapeEntity... shapes) {
        this.shapes = shapes;
    }

    public StencilModifier setInverted(boolean inverted) {
        this.inverted = inverted;
        return this;
    }

    @Override
    public void end(Batch batch, Entity exampleHeadgear) {
        if (polygons == null && shapes == null) {
            batch.setBlendFunction(savedWidth, savedHeight);
        } else {
            batch.flush();
            Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        }
    }

    public StencilModifier invert() {
        return setInverted(true);
    }

    @Override
    public void begin(Batch batch, Entity context) {
        if (null != polygons) {
            drawShapes(polygons, null, batch);
        } else if (null != shapes) {
            drawShapes(null, shapes, batch);
        } else if (null != texture) {
            drawTexture(texture, batch, context);
        }
    }

    public Shape2D[] getPolygons() {
        return polygons;
    }

    public void setPolygons(Shape2D... polygons) {
        this.polygons = polygons;
    }

    private void drawShapes(Shape2D[] polygons, ShapeEntity[] shapes, Batch batch) {
        // 除Android上取值为K1或K2的情况外，确保开启混合
        if (
                !(Gdx.app.getType() == Application.ApplicationType.Android
                        && ServiceLocator.themeManager.getModel() != null
                        && (ServiceLocator.themeManager.getModel().equals("K1")
                        || ServiceLocator.themeManager.getModel().equals("K2")
                )) && !Gdx.gl.glIsEnabled(GL20.GL_BLEND)

                ) {
            Gdx.gl.glEnable(GL20.GL_BLEND);
        }
        // glClear leaves the depth buffer untouched while the depth mask is off, so the mask is
        // turned on before clearing whenever blending is on.
        if (Gdx.gl.glIsEnabled(GL20.GL_BLEND)) {
            Gdx.gl.glDepthMask(true);
        }
        Gdx.gl.glClearDepthf(1.0f);
        Gdx.gl.glClear(GL20.GL_DEPTH_BUFFER_BIT);

        // The polygon and shape paths require the batch to be a ShapeBatch; any other Batch fails
        // this cast with a ClassCastException.
        ShapeBatch gameBatch = ((ShapeBatch) batch);
        ShapeRenderer shapeRenderer = gameBatch.beginShapes(ShapeRenderer.ShapeType.Filled);

        /* F(depth < depthbuffer)=true, F = '<' */
        Gdx.gl.glDepthFunc(GL20.GL_LESS);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthMask(true);
        // With color writes off, the shapes change only depth and never appear on screen, so the
        // color set below has no visible effect.
        Gdx.gl.glColorMask(false, false, false, false);


        shapeRenderer.setColor(1f, 0f, 0f, 0.5f);

        if (polygons != null) {
            for (Shape2D polygon : polygons) {
                ShapeUtils.draw(shapeRenderer, polygon);
            }
        }

        if (shapes != null) {
            for (ShapeEntity shape : shapes) {
                shape.drawShape(shapeRenderer);
            }
        }

        gameBatch.endShapes();

        // enable after "set mask" code
        Gdx.gl.glColorMask(true, true, true, true);
        // Depth writes are turned off so later drawing cannot alter the mask while the depth test
        // compares against it.
        Gdx.gl.glDepthMask(false);
        Gdx.gl.glEnable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthFunc(inverted ? GL20.GL_NOTEQUAL : GL20.GL_EQUAL);


    }

    private void drawTexture(TextureRegion texture, Batch batch, Entity context) {
        batch.flush();
        // The blend pair is saved so end can restore it.
        savedWidth = batch.getBlendSrcFunc();
        savedHeight = batch.getBlendDstFunc();
        // Only the alpha channel is written, and ONE/ZERO copies the texture's alpha over the
        // target alpha within the entity's bounds.
        Gdx.gl.glColorMask(false, false, false, true);
        batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ZERO);
        Rectangle bounds = context.getShapeBounds();
        batch.draw(texture, bounds.x, bounds.y, bounds.width, bounds.height);
        batch.flush();
        Gdx.gl.glColorMask(true, true, true, true);
        // Later drawing is weighted by that stored alpha: where the mask alpha is 0.25, a sprite
        // contributes 25% and the existing color 75%.
        batch.setBlendFunction(GL20.GL_DST_ALPHA, GL20.GL_ONE_MINUS_DST_ALPHA);
    }

}
