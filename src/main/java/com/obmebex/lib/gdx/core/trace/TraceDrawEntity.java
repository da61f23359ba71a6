/*
 * Collects pen points into a current PathEntity, archives finished strokes into a list, and draws
 * everything as filled shapes through a ShapeBatch. The value set with setTag selects the mode. In
 * normal mode, draw and getTracedShape cover every archived path plus the current one. After
 * startRedraw switches to redraw mode, locateRedrawPosition turns elapsed scene time into a point
 * index, so draw, getTracedShape and getRedrawPoint reveal the archived paths point by point. Line
 * width and color are kept here and applied to each newly created current path.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.ShapeBatch;
import com.obmebex.gdx.shape.CompositeShape2;
import com.obmebex.gdx.shape.PathEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔迹绘制实体类，用于在和场景同样的坐标系中绘制
 */
public class TraceDrawEntity extends Entity {

    /**
     * Used for mLineWidth until setLineWidth changes it.
     */
    public static final int DEFAULT_LINE_WIDTH = 60;

    /**
     * Draw state read through getIntTag: every previous path plus the current one.
     */
    public static final int STATUS_NORMAL = 0;

    /**
     * Set by startRedraw; only archived paths are replayed in this mode, and the current path is
     * not drawn.
     */
    public static final int STATUS_REDRAW = 1;

    /** 重绘时每一点时间的上限 */
    public static final float DURATION_TICK_MAX = 0.06f;

    /**
     * Scene time captured by startRedraw; locateRedrawPosition measures elapsed time from this
     * value.
     */
    protected float mRedrawStartTime;

    /** 重绘线段预计的每一点的时间 */
    protected float mRedrawTickDuration;

    /** 笔迹线段的宽度 */
    private float mLineWidth = DEFAULT_LINE_WIDTH;

    /** 笔迹颜色 */
    private Color mTraceColor = Color.valueOf("442518");

    /** 之前已经画好的线段集合 */
    protected List<PathEntity> mPreviousPaths = new ArrayList<PathEntity>();

    /** 当前线段缓存 */
    protected PathEntity mCurrentPath;

    /**
     * Sizes the entity to the design dimensions from DisplayConfig.
     */
    public TraceDrawEntity() {
        this(DisplayConfig.designWidth, DisplayConfig.designHeight);
    }

    public TraceDrawEntity(float width, float height) {

        if (mCurrentPath != null) {
            mCurrentPath.dispose();
        }

        setWidth(width);
        setHeight(height);

        // Field initializers have already run at this point, so the first current path gets the
        // default width and color.
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);

        for (int i = 0; i < mPreviousPaths.size(); i++) {
            mPreviousPaths.get(i).dispose();
        }
        mPreviousPaths.clear();
    }

    /**
     * Colors are compared by reference. If the current path already has points, it is archived
     * with its old color, and archiveCurrentPath creates the next path in the new color. An empty
     * current path is simply recolored in place.
     */
    public void addComponent(Color traceColor) {
        if (mTraceColor != traceColor) {
            mTraceColor = traceColor;
            if (mCurrentPath.getPointCount() > 0) {
                archiveCurrentPath();
            } else {
                mCurrentPath.setColor(traceColor);
            }
        }
    }

    /**
     * Appended paths come after the existing ones, and redraw replays them in list order.
     */
    public void addPreviousPaths(List<PathEntity> paths) {
        mPreviousPaths.addAll(paths);
    }

    /**
     * Returns the live list itself, so changes made through it alter what is drawn and replayed.
     */
    public List<PathEntity> getPreviousPaths() {
        return mPreviousPaths;
    }

    /**
     * Builds the same selection that draw renders in each mode, so the returned shape matches what
     * is on screen. Any other tag value yields an empty composite.
     */
    public Shape2D getTracedShape() {

        List<Shape2D> shapes = new ArrayList<Shape2D>();

        if (getIntTag() == STATUS_NORMAL) {
            for (int i = 0; i < mPreviousPaths.size(); i++) {
                shapes.add(getPathShape(mPreviousPaths.get(i)));
            }
            shapes.add(getPathShape(mCurrentPath));
        } else if (getIntTag() == STATUS_REDRAW) {
            int[] redrawPos = locateRedrawPosition();
            int completeIndex = redrawPos[0];
            int pointCount = redrawPos[1];
            for (int i = 0; i < completeIndex; i++) {
                shapes.add(getPathShape(mPreviousPaths.get(i)));
            }
            // A positive count means the replay is partway through the path at completeIndex, and
            // only its first pointCount points are included.
            if (pointCount > 0) {
                shapes.add(getPathShapeRange(mPreviousPaths.get(completeIndex), 0, pointCount));
            }
        }

        return new CompositeShape2(shapes);
    }

    /**
     * Drops only the newest archived path; the current path is left untouched.
     */
    public void undoLastPath() {
        if (mPreviousPaths.size() > 0) {
            mPreviousPaths.remove(mPreviousPaths.size() - 1);
        }
    }

    public void addPoint(float x, float y) {
        mCurrentPath.addPoint(new Vector2(x, y));
    }

    /**
     * Discards the current points but keeps the current width and color.
     */
    public void resetCurrentPath() {
        mCurrentPath.dispose();
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);
    }

    /**
     * 开始一次重画，通过改变状态变量实现
     */
    public void startRedraw(float redrawDuration) {
        // 计算点的总数
        int allPointCount = 0;
        // Only archived paths are counted, because redraw never replays the current path.
        for (int i = 0; i < mPreviousPaths.size(); i++) {
            for (int j = 0; j < mPreviousPaths.get(i).getPointCount(); j++) {
                allPointCount++;// 简单累加
            }
        }

        // 估计每一点平均的时间
        mRedrawTickDuration = redrawDuration / allPointCount;

        // 使用极限值
        if (mRedrawTickDuration > DURATION_TICK_MAX) {
            mRedrawTickDuration = DURATION_TICK_MAX;
        }

        setTag(STATUS_REDRAW);
        // Needs the entity to be attached to a scene, since progress is measured in scene time.
        mRedrawStartTime = this.getScene().getTime();
    }

    /**
     * Applies the width to the current path and every archived path, and to paths created later.
     */
    public void setLineWidth(float lineWidth) {
        mLineWidth = lineWidth;
        mCurrentPath.setLineWidth(lineWidth);
        for (int i = 0; i < mPreviousPaths.size(); i++) {
            mPreviousPaths.get(i).setLineWidth(lineWidth);
        }
    }

    public Color getTraceColor() {
        return mTraceColor;
    }

    @Override
    public void draw(Batch batch) {

        // The batch must be a ShapeBatch. Every branch falls through to the single endShapes call,
        // so begin and end stay paired.
        ShapeBatch sb = (ShapeBatch) batch;
        ShapeRenderer renderer = sb.beginShapes(ShapeRenderer.ShapeType.Filled);

        if (getIntTag() == STATUS_NORMAL) {
            // 常态绘制所有的笔迹
            for (int i = 0; i < mPreviousPaths.size(); i++) {
                drawPath(mPreviousPaths.get(i), renderer);
            }

            drawPath(mCurrentPath, renderer);
        } else if (getIntTag() == STATUS_REDRAW) {
            // 重绘时，只绘制当前已经画好的点
            int[] redrawPos = locateRedrawPosition();
            int completeIndex = redrawPos[0];
            int pointCount = redrawPos[1];

            // 绘制完整的线段
            for (int i = 0; i < completeIndex; i++) {
                drawPath(mPreviousPaths.get(i), renderer);
            }

            // 绘制最后一条线段的当前重绘结点
            if (pointCount > 0) {
                drawPathRange(mPreviousPaths.get(completeIndex), renderer, 0, pointCount);
            }
        }

        sb.endShapes();
    }

    @Override
    public void setAlpha(float alpha) {

        super.setAlpha(alpha);

        // Alpha is pushed to each path because each path draws with its own settings.
        for (PathEntity t : mPreviousPaths) {
            t.setAlpha(alpha);
        }
        mCurrentPath.setAlpha(alpha);
    }

    /**
     * Releases the current path and all archived paths, leaving the list empty.
     */
    @Override
    public void dispose() {
        mCurrentPath.dispose();
        for (int i = 0; i < mPreviousPaths.size(); i++) {
            mPreviousPaths.get(i).dispose();
        }
        mPreviousPaths.clear();
    }

    /**
     * Returns a copy of the next point the replay will reveal, at index pointCount in the path at
     * completeIndex. It returns null outside redraw mode, and also once progress has moved past
     * the last point of a path or past all paths.
     */
    public Vector2 getRedrawPoint() {
        if (getIntTag() != STATUS_REDRAW) {
            return null;
        }

        int[] redrawPos = locateRedrawPosition();
        int completeIndex = redrawPos[0];
        int pointCountIndex = redrawPos[1];

        // When the elapsed time covers every archived point, completeIndex equals the list size.
        if (mPreviousPaths.size() <= completeIndex) {
            return null;
        }

        if (mPreviousPaths.get(completeIndex).getPointCount() <= pointCountIndex) {
            return null;
        }

        return mPreviousPaths.get(completeIndex).getPoint(pointCountIndex).cpy();

    }

    /**
     * 定位再绘制时的完整线段和完整线段的点
     */
    private int[] locateRedrawPosition() {

        // Trace with paths of 5 and 4 points at redrawPointIndex 7: the first path passes (5 < 7),
        // giving pointCountAll 5 and startedIndex 1. For the second path, 9 < 7 fails but 5 < 7
        // holds, so the result is {1, 2}. At index 5 the result is {0, 5}, which shows all of path
        // 0 as a range. At index 0 the result is {0, 0}, and nothing is shown.
        int startedIndex = 0;
        int startedPointCountIndex = 0;
        int pointCountAll = 0;

        // 当前应重绘到的点序号
        int redrawPointIndex = (int) ((this.getScene().getTime() - mRedrawStartTime) / mRedrawTickDuration);

        for (int i = 0; i < mPreviousPaths.size(); i++) {
            if (mPreviousPaths.get(i).getPointCount() + pointCountAll < redrawPointIndex) {
                pointCountAll += mPreviousPaths.get(i).getPointCount();
                startedIndex++;
            } else if (pointCountAll < redrawPointIndex) {
                // 达到绘制的点
                startedPointCountIndex = redrawPointIndex - pointCountAll;
                pointCountAll = redrawPointIndex;
                break;
            } else {
                break;
            }
        }
        return new int[] { startedIndex, startedPointCountIndex };
    }

    private void drawPath(PathEntity path, ShapeRenderer renderer) {
        drawPathRange(path, renderer, 0, path.getPointCount());
    }

    private void drawPathRange(PathEntity path, ShapeRenderer renderer, int startIndex, int endIndex) {
        renderer.setColor(path.getColor());
        // Position and scale are applied to the path just before it is drawn, so each path follows
        // the entity's current transform.
        path.setScale(getScale());
        path.setOrigin(0, 0);
        path.translate(getX(), getY());

        path.drawRange(renderer, startIndex, endIndex);
    }

    public Shape2D getPathShape(PathEntity path) {
        return getPathShapeRange(path, 0, path.getPointCount());
    }

    public Shape2D getPathShapeRange(PathEntity path, int startIndex, int endIndex) {
        // Delegates to PathEntity.toShapes over points [startIndex, endIndex).
        return path.toShapes(startIndex, endIndex);
    }

    /**
     * Moves the same PathEntity object into the list without copying it, then starts a fresh path
     * with the current width and color.
     */
    public void archiveCurrentPath() {
        mPreviousPaths.add(mCurrentPath);
        mCurrentPath = new PathEntity(mLineWidth);
        mCurrentPath.setColor(mTraceColor);
    }

    public PathEntity getCurrentPath() {
        return mCurrentPath;
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /**
     * Nothing advances per frame; redraw progress is recomputed from scene time on each draw or
     * query.
     */
    @Override
    public void onUpdated(float delta) {

    }

}
