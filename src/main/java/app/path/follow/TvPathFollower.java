/*
 * Follows a drag along Bezier paths with a growing curve shape, and in TV launch mode hands
 * remote-control movement to a BezierTraceTVIM. initPaths builds that manager only in TV mode, and
 * advanceSegment, spawnShape and switchTarget then drive it. Dragging only moves forward: it may
 * step into the next curve of the current path, and reaching the end of the path's last curve
 * calls advanceSegment.
 */
package app.path.follow;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.bezier.BezierCurveEntity;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.tv.manager.BezierTraceTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.GameSetup;

import app.plugin.ServiceLocator;

import java.util.List;

/**
 * 沿着 Bezier 路径显示和移动 Entity 对象
 *
 * 支持触控方式或者TV遥控移动
 *
 */
public class TvPathFollower extends PathTracerBase<TvPathFollower, BezierCurveEntity> {

    /**
     * Only assigned by initPaths, and only in TV launch mode.
     */
    private BezierTraceTVIM tvManager;

    public TvPathFollower(JadeWorld world, List<List<BezierCurve>> paths, Entity target) {
        super(world, paths, target);
    }

    @Override
    protected void initPaths() {
        super.initPaths();

        if (GameSetup.launchType == LaunchType.TV) {
            Entity target = getTarget();

            // The supplier reads the current path on each call, so the manager follows path
            // changes without being rebuilt.
            tvManager = new BezierTraceTVIM(ServiceLocator.inputHandler.getWorld(),
                getTarget(), () -> {
                return this.getCurrentPath().getCurves();
            });

            tvManager.setHostListener(new ShowEntityTask(this, target));
            tvManager.setDefaultEntity(target);
            tvManager.lockSelection();
            ServiceLocator.inputHandler.getWorld().put(TVSelectionControl.class, tvManager);

            // In single-trace state, a per-frame updater copies the shape's end into progress,
            // keeping the field in step with growth driven by the remote.
            if (tvManager.getTraceState() == BezierTraceTVIM.STATE_SINGLE) {
                world.addEntityUpdater((trigger, delta) -> {
                    if (currentShape != null) {
                        progress = currentShape.end;
                    }
                });
            }
        }
    }

    public void switchTarget(Entity target) {
        if (tvManager.getSelected() != target) {
            if (tvManager.isValidTarget(target)) {
                tvManager.moveToEntity(target);
            }
        }
    }

    @Override
    public void advanceSegment() {
        super.advanceSegment();

        if (GameSetup.launchType == LaunchType.TV) {
            tvManager.checkTrigger();
        }
    }

    @Override
    protected BezierCurveEntity createShape(BezierCurve segment, float progress, boolean resume) {
        BezierCurveEntity shape = new BezierCurveEntity(segment);
        shape.start = progress;
        shape.end = progress;

        return shape;
    }

    @Override
    protected void moveShapeTo(BezierCurve curve, float progress) {
        this.currentShape.end = progress;
    }

    @Override
    protected void onDragTo(float x, float y) {
        BezierCurve segment = this.segment;
        float progress = segment.nearestT(new Vector2(x, y));
        float distance = segment.getPoint(progress).dst(x, y);

        // Tested on the field value, since the local progress above shadows it.
        if (this.progress >= 0.8f) {
            if (pointIndex + 1 < getPaths().get(pathIndex).getCurveCount()) {
                // 拖动到下一段
                BezierCurve nextSegment = getPaths().get(pathIndex).getCurve(pointIndex + 1);
                float nextProgress = nextSegment.nearestT(new Vector2(x, y));
                // Stepping into the next curve is capped at 0.2 of that curve. For example, a
                // touch nearest t = 0.6 on the next curve is scored and placed at t = 0.2.
                if (nextProgress > 0.2f) {
                    nextProgress = 0.2f;
                }
                float nextDistance = nextSegment.getPoint(nextProgress).dst(x, y);

                // On equal distance, the next curve is preferred.
                if (distance >= nextDistance) {
                    segment = nextSegment;
                    progress = nextProgress;
                }

            }
        }

        // Drags that do not advance along the current curve are ignored. For example, at progress
        // 0.5, a touch nearest 0.4 returns here.
        if (segment == this.segment && progress <= this.progress) {
            return;
        }

        moveAlongPath(getPaths().get(getPathIndex()), segment, progress);

        onDragProgress(x, y);

        // Reaching t = 1 on the last curve of the current path triggers advanceSegment.
        if (this.progress == 1f && pointIndex == getPaths().get(getPathIndex()).getCurveCount() - 1) {
            advanceSegment();
        }
    }

    @Override
    protected void spawnShape(float duration, boolean resume) {
        super.spawnShape(duration, resume);

        // TV 管理器只在 TV 模式下创建
        if (GameSetup.launchType == LaunchType.TV
                && tvManager.getTraceState() == BezierTraceTVIM.STATE_SINGLE) {
            // In single-trace TV state, the trace callback registered for the new shape calls
            // advancePoint.
            tvManager.setTraceCallback(currentShape, () -> {
                advancePoint();
            });
        }
    }

}
