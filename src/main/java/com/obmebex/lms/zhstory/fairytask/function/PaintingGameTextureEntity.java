/*
 * Runs a scratch-off reveal: the foreground sprite's pixels are copied into an off-screen pixmap,
 * and dragging a finger punches transparent circles into it until most of the image is gone. start
 * fades the entity in and then enables play; onTouch paints along each drag, re-uploads the
 * texture and checks a sample grid for clearance. Once enough is cleared it adds a sprite built
 * from the painting texture, and syncSprite animates that sprite with the background before
 * advancing the world's step. The pixmap and texture are shared by the drawing helpers and draw,
 * and the texture is disposed and recreated after every change.
 */
package com.obmebex.lms.zhstory.fairytask.function;

import app.touch.game.TouchHandler;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Bezier;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;

import java.util.ArrayList;
import java.util.List;

public class PaintingGameTextureEntity extends SpriteEntity {
    private BaseStoryWorld world;
    private SpriteEntity foregroundEntity;
    private SpriteEntity backgroundEntity;
    private SpriteEntity completeEntity;
    private Texture paintingTexture;
    private Pixmap currentPixmap;
    private Vector2 previousPosition;
    private List<int[]> changedPixmapPoints;
    /**
     * Per-pixel flags over the source pixmap, indexed [x][y]; every pixel is set to 1 at creation
     * and erasePixels sets a pixel to 0 once it is erased.
     */
    private float[][] PixmapAlphaData;
    private Color color;
    /**
     * Horizontal shift, in pixels, applied when copying the sprite into the pixmap and undone when
     * placing the finished sprite.
     */
    static final int DEFAULT_PADDING_X = 150;
    /**
     * True only from the end of the start tween until the image counts as mostly cleared; it gates
     * both touch handling and drawing of the painting texture.
     */
    private boolean isGaming;

    public PaintingGameTextureEntity(SpriteEntity foregroundEntity, SpriteEntity backgroundEntity, BaseStoryWorld world, Color color) {
        super(foregroundEntity);
        previousPosition = new Vector2();
        changedPixmapPoints = new ArrayList<>();
        this.foregroundEntity = foregroundEntity;
        this.backgroundEntity = backgroundEntity;
        this.world = world;
        this.color = color;
        init();
    }

    /**
     * Samples a 15 by 8 grid at x = 100..1500 and y = 100..800 in steps of 100 and counts fully
     * transparent samples; 108 of the 120 samples (90 percent) are needed, so 107 clear samples
     * still returns false.
     */
    private boolean isMostlyCleared() {
        int minCount = 108;
        int count = 0;
        for (int i = 0; i < 15; i++) {
            for (int j = 0; j < 8; j++) {
                Color value = new Color();
                Color.rgba8888ToColor(value, currentPixmap.getPixel(100 * i + 100, j * 100 + 100));
                if (value.a == 0) {
                    count++;
                }
            }
        }
        return count < minCount ? false : true;
    }

    private void createPaintingPixmap() {

        TextureRegion textureRegion = getSprite();

        // prepare must run before consumePixmap so the texture's pixel data is available in
        // memory.
        textureRegion.getTexture().getTextureData().prepare();
        Pixmap pixmap = textureRegion.getTexture().getTextureData().consumePixmap();

        int width = pixmap.getWidth();
        int height = pixmap.getHeight();
        PixmapAlphaData = new float[width][height];
        for (int i = 0; i < pixmap.getWidth(); i++) {
            for (int j = 0; j < pixmap.getHeight(); j++) {
                PixmapAlphaData[i][j] = 1.0f;
            }
        }

        currentPixmap = new Pixmap(pixmap.getWidth(), pixmap.getHeight(), Pixmap.Format.RGBA8888);

        // The drawPixel calls below pass their own color, so Color.CLEAR stays the pixmap's
        // current color; the later fillCircle calls in paintDot draw with it.
        currentPixmap.setColor(Color.CLEAR);
        for (int i = 0; i < pixmap.getWidth(); i++) {
            for (int j = 0; j < pixmap.getHeight(); j++) {
                // Each source pixel moves left by DEFAULT_PADDING_X minus the world's content
                // offset and is flipped vertically against the world height; e.g. with offset 0
                // and world height 800, source pixel (200, 100) lands at (50, 700).
                currentPixmap.drawPixel(i - (DEFAULT_PADDING_X - (int) world.getContentOffsetX()), world.getWorldHeight() - j, pixmap.getPixel(i, j));

            }
        }
        paintingTexture = new Texture(currentPixmap, Pixmap.Format.RGBA8888, false);

    }

    private void redrawChangedPixels() {
        int[] set = null;
        for (int i = 0; i < changedPixmapPoints.size(); i++) {
            set = changedPixmapPoints.get(i);
            int x = set[0];
            int y = set[1];
            color.a = .6f;
            currentPixmap.drawPixel(x, world.getWorldHeight() - y, Color.rgba8888(color));
        }
        paintingTexture.dispose();
        paintingTexture = new Texture(currentPixmap, Pixmap.Format.RGBA8888, false);
    }

    private void erasePixels(int x, int y) {
        int radius = 50;

        int diameter = 2 * radius;
        int startPointX = x - radius;
        if (startPointX < 0) {
            startPointX = 0;
        }
        int endPointX = startPointX + diameter;
        int wCount = diameter;
        if (endPointX > PixmapAlphaData.length) {
            wCount = PixmapAlphaData.length - startPointX;
        }

        int startPointY = y - radius;
        if (startPointY < 0) {
            startPointY = 0;
        }
        int endPointY = startPointY + diameter;

        int hCount = diameter;
        if (endPointY > PixmapAlphaData[0].length) {
            hCount = PixmapAlphaData[0].length - startPointY;
        }

        changedPixmapPoints.clear();
        for (int i = 0; i < wCount; i++) {
            for (int j = 0; j < hCount; j++) {
                Vector2 startPoint = new Vector2(x, y);
                Vector2 endPoint = new Vector2(i + startPointX, j + startPointY);
                float distance = (int) startPoint.cpy().dst(endPoint.cpy());
                if (distance <= wCount / 2) {
                    // Only points not yet erased are recorded, so redrawChangedPixels redraws just the
                    // pixels newly changed.
                    if (PixmapAlphaData[i + startPointX][j + startPointY] != 0) {
                        PixmapAlphaData[i + startPointX][j + startPointY] = 0;
                        changedPixmapPoints.add(new int[]{i + startPointX, j + startPointY});
                    }
                }
            }
        }

        redrawChangedPixels();

    }

    /**
     * Blending is set to None because drawing the clear color with source-over blending would
     * leave pixels unchanged; with None the radius-50 circle replaces them with full transparency.
     * The y coordinate is flipped against the world height, as in createPaintingPixmap.
     */
    private void paintDot(Vector2 currentTouch) {
        currentPixmap.setBlending(Pixmap.Blending.None);
        currentPixmap.fillCircle((int) currentTouch.x, world.getWorldHeight() - (int) currentTouch.y, 50);
        // The old texture is disposed before it is replaced, freeing its GPU memory; a new one is
        // uploaded from the updated pixmap once per dot.
        paintingTexture.dispose();
        paintingTexture = new Texture(currentPixmap, Pixmap.Format.RGBA8888, false);
    }

    /**
     * Hides both child sprites and makes this one transparent so nothing shows until start runs;
     * the pixmap is built here, once, during construction.
     */
    private void init() {
        foregroundEntity.setVisibility(Entity.INVISIBLE);
        backgroundEntity.setVisibility(Entity.INVISIBLE);
        setAlpha(0.0f);
        createPaintingPixmap();
    }

    /**
     * Sets scale 0 and full alpha, then after a 1 s delay runs a tween of type 303 towards 1 over
     * 0.5 s. The callback fires when the timeline completes: it turns on play, shows the
     * background and hides this sprite so only the painting texture is visible.
     */
    public void start() {
        setScale(0);
        setAlpha(1);
        Timeline dissolveOutTimeline = Timeline.createParallel();
        dissolveOutTimeline.push(Tween.to(this, 303, 0.5f)
                .target(1));
        dissolveOutTimeline.delay(1f).start(world.getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                isGaming = true;
                getBackgroundEntity().setVisibility(Entity.VISIBLE);
                setAlpha(0);
            }
        });
    }

    public void onTouch(Vector2 touchPos, int eventType) {
        // Touches are only handled while the sprite is visible and the game is running. Event type
        // 2 draws along the drag; type 1 only records where the touch starts.
        if (getVisibility() == Entity.VISIBLE && isGaming) {
            if (eventType == TouchHandler.ACTION_MOVE) {
                // A Bezier with two points is a straight line; sampling t = 0, 0.1 ... 0.9 places
                // ten dots from the current touch back toward the previous one, leaving the
                // previous point itself to the dot drawn on the earlier move.
                Bezier<Vector2> bezier = new Bezier<Vector2>(touchPos.cpy(), this.previousPosition.cpy());
                for (int i = 0; i < 10; i++) {
                    Vector2 dot = new Vector2();
                    bezier.valueAt(dot, (float) i / 10);
                    paintDot(dot);
                }
                previousPosition.x = touchPos.x;
                previousPosition.y = touchPos.y;
            } else if (eventType == TouchHandler.ACTION_DOWN) {
                previousPosition.x = touchPos.x;
                previousPosition.y = touchPos.y;
            }
            // The check runs after every handled touch event; isGaming is cleared first so the
            // finished sprite is created only once.
            if (isMostlyCleared()) {
                isGaming = false;

                //成品
                TextureRegion textureRegion2 = new TextureRegion(paintingTexture);
                completeEntity = new SpriteEntity(textureRegion2);
                // Adding DEFAULT_PADDING_X back and subtracting the content offset undoes the
                // shift applied in createPaintingPixmap, so the finished image lines up with the
                // original sprite.
                completeEntity.setCenter(getCenterX() + DEFAULT_PADDING_X - world.getContentOffsetX(), getCenterY());
                completeEntity.setZOrder(getZOrder());
                world.add(completeEntity);

                syncSprite();
            }
        }
    }

    /**
     * Needs completeEntity to be set, so it only makes sense after onTouch has created it. The
     * background and the finished sprite both tween type 303 to 1.2 over 0.25 s, then to 0 over
     * 0.5 s starting at 0.25 s. With the 0.5 s timeline delay the sequence ends after 1.25 s, when
     * the world advances to its next step.
     */
    public void syncSprite() {
        Timeline dissolveOutTimeline = Timeline.createParallel();
        dissolveOutTimeline.push(Tween.to(getBackgroundEntity(), 303, 0.25f)
                .target(1.2f));
        dissolveOutTimeline.push(Tween.to(completeEntity, 303, 0.25f)
                .target(1.2f));

        dissolveOutTimeline.push(Tween.to(getBackgroundEntity(), 303, 0.5f)
                .target(0.0f).delay(0.25f));

        dissolveOutTimeline.push(Tween.to(completeEntity, 303, 0.5f)
                .target(0.0f).delay(0.25f));

        dissolveOutTimeline.delay(0.5f).start(world.getTweenManager()).setCallback(new TweenCallback() {
            @Override
            public void onEvent(int i, BaseTween<?> baseTween) {
                world.advanceStep();
            }
        });
    }

    public SpriteEntity getBackgroundEntity() {
        return this.backgroundEntity;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        super.draw(batch);
        // 绘制线
        if (isGaming) {
            // Drawn at the world origin because the pixmap was already moved into screen space in
            // createPaintingPixmap.
            batch.draw(paintingTexture, 0, 0);
        }
    }
}
