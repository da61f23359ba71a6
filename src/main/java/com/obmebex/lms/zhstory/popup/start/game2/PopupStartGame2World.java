/*
 * Runs the start popup's tracing game. init finds the foreground, board and effect entities, hides
 * the effect, loads each stroke of trace.txt into strokeData, then wraps a new arrow sprite in
 * DraggingArrowEntity, forwards touches to it and has it load its stroke. markReady turns input
 * on; finishWriting hides the arrow, plays the effect once and exits when it ends.
 */
package com.obmebex.lms.zhstory.popup.start.game2;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.AnimationCompleteListener;
import com.obmebex.gdx.animation.AnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.SvgBezierParser;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.framework.BaseStoryEntity;
import com.obmebex.lms.zhstory.framework.BaseStoryWorld;
import com.obmebex.lms.zhstory.popup.start.game2.entity.DraggingArrowEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Start game 2: the child traces a character on the writing board. The strokes come from the SVG
 * paths in the game folder's trace.txt, one path per stroke; the arrow follows the finger along
 * the sampled points of the current stroke (see DraggingArrowEntity).
 */
public class PopupStartGame2World extends BaseStoryWorld {

    /** Sample points taken from each curve of a stroke. */
    public static final int SAMPLE_COUNT = 200;

    /** The last points of a stroke that count as its end. */
    public int endSkip = 35;

    /** Points of the stroke being traced, and the index the arrow has reached. */
    public List<Vector2> pathPoints = new ArrayList<Vector2>();
    public int pathIndex;

    /** Sampled points of every stroke of the character, in writing order. */
    public List<List<Vector2>> strokeData = new ArrayList<List<Vector2>>();

    /** Character being written, and its stroke mode (3 means short strokes, looked ahead less). */
    public int strokeIndex;
    /**
     * One element only, so strokeIndex must stay 0 to index it without going out of range.
     */
    public int[] strokeModes = {0};

    public BaseStoryEntity fgEntity;
    public BaseStoryEntity boardEntity;
    public BaseStoryEntity effectEntity;
    public DraggingArrowEntity arrowEntity;

    public PopupStartGame2World(JadeAsset asset) {
        super(asset);
    }

    @Override
    public void init() {
        super.init();
        fgEntity = (BaseStoryEntity) getEntity2("fg");
        boardEntity = (BaseStoryEntity) getEntity2("writeboard_a");
        effectEntity = (BaseStoryEntity) getEntity2("effect");
        // Value 1 is the one finishWriting uses to hide the arrow, so the effect stays out of
        // sight until finishWriting sets 0.
        effectEntity.setVisibility(1);

        strokeIndex = 0;
        pathIndex = 0;
        // Loaded before the arrow is made, so strokeData is filled and both indexes are 0 by the
        // time loadStroke runs below.
        loadStrokePaths();

        SpriteEntity arrow = new SpriteEntity(asset2.loadTextureRegion(asset2.getGameFolder() + "/arrow.png"));
        addEntity(arrow);
        arrowEntity = new DraggingArrowEntity(arrow);
        // Press, move and release reach onPointer as 1, 2 and 3; the pointer index is dropped, so
        // any finger drives the same arrow.
        arrowEntity.addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onPress(Entity entity, int pointer, float x, float y) {
                arrowEntity.onPointer(1, x, y);
            }

            @Override
            public void onMove(Entity entity, int pointer, float x, float y) {
                arrowEntity.onPointer(2, x, y);
            }

            @Override
            public void onRelease(Entity entity, int pointer, float x, float y) {
                arrowEntity.onPointer(3, x, y);
            }
        });
        arrowEntity.loadStroke();
    }

    @Override
    public void markReady() {
        // Input is switched on for both the world and the arrow; setInputEnabled touches only the
        // world.
        enable();
        arrowEntity.setEnabled(true);
    }

    /**
     * Reads the strokes of the character to write: each path of the trace becomes one stroke of
     * SAMPLE_COUNT points per curve, moved into content coordinates.
     */
    public void loadStrokePaths() {
        // Cleared first so a second call replaces the strokes instead of adding a second copy.
        strokeData.clear();
        List<List<BezierCurve>> strokes = new SvgBezierParser().parseSvg(asset2.readText(asset2.getGameFolder() + "/trace.txt"));
        for (List<BezierCurve> curves : strokes) {
            List<Vector2> points = new ArrayList<Vector2>();
            for (BezierCurve curve : curves) {
                // Worked: a stroke of three curves gives 3 × 200 = 600 points in curve order, and
                // with endSkip at 35, points 565 to 599 count as the stroke's end.
                points.addAll(Arrays.asList(curve.getPoints(SAMPLE_COUNT)));
            }
            for (Vector2 point : points) {
                // The offset is added in place to each point, so a point at x 100 with an x offset
                // of 50 ends at 150.
                point.x += getContentOffsetX();
                point.y += getContentOffsetY();
            }
            strokeData.add(points);
        }
    }

    /**
     * The character is written: the arrow goes, the effect plays and the story moves on.
     */
    public void finishWriting() {
        arrowEntity.setVisibility(1);
        effectEntity.setVisibility(0);
        // false plays the effect once, so the complete listener fires a single time and then
        // exitNextIfActive moves on.
        effectEntity.getSpineAnimation().setAnimation("effect", false);
        effectEntity.getSpineAnimation().play();
        effectEntity.getSpineAnimation().setCompleteListener(new AnimationCompleteListener() {
            @Override
            public void onComplete(AnimationEntity entity) {
                exitNextIfActive();
            }
        });
    }

    public void setInputEnabled(boolean enabled) {
        // Changes the world's enabled state only; the arrow's own setEnabled from markReady is
        // left as it was.
        setEnabled(enabled);
    }

    /** The writing sound loops while the finger is on the arrow. */
    public void startWriting(String sound) {
        playSoundWithListener(sound, null, true, 1f);
    }

    public void stopWriting(String sound) {
        stopSound(sound);
    }
}
