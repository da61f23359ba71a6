/*
 * Draws a trace as a growing polyline of points that follows the dragged target along the Bézier
 * paths set up by the base class. Drag points reach onDragTo from the base class's per-frame
 * update listener. A point within snapDistance of the current curve point is appended to the line,
 * and progress moves forward to the nearest curve parameter, which can roll over into the next
 * curve. A point farther away sends the target back to the curve and ends the drag. On TV
 * launches, initPaths also registers a trace input manager.
 */
package app.path.follow;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.PathEntity;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.tv.manager.BezierTraceTVIM;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.lib.gdx.core.GameSetup;
import com.obmebex.lib.gdx.core.LaunchType;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import app.plugin.ServiceLocator;

import java.util.List;

/**
 * 描线器
 * 
 */
public class PathTracer extends PathTracerBase<PathTracer, PathEntity> {

	/**
	 * Default distance, in world units, that a drag point may be from the current curve point
	 * before onDragTo snaps the target back.
	 */
	private static final float DEFAULT_SNAP = 50;

	/**
	 * 吸附距离
	 */
	private float snapDistance = DEFAULT_SNAP;

	public PathTracer(JadeWorld world, List<List<BezierCurve>> pathList, Entity target) {
		super(world, pathList, target);
	}

	/**
	 * 前进
	 */
	private void advanceProgress(float step) {
		// Progress is clamped to 1, and reaching exactly 1 calls advancePoint. For example, a step
		// of 0.3 from 0.8 lands on 1 and advances, instead of giving 1.1.
		if (this.progress + step < 1) {
			this.progress += step;
		} else {
			this.progress = 1;
		}

		if (this.progress == 1) {
			this.advancePoint();
		}
	}

	@Override
	protected void initPaths() {
		super.initPaths();

		if (GameSetup.launchType == LaunchType.TV) {
			// The supplier reads getCurrentPath each time it is called, so it returns the curves
			// of whatever pathIndex holds at that moment.
			BezierTraceTVIM im = new BezierTraceTVIM(this.world, this.getTarget(), () -> {
				return this.getCurrentPath().getCurves();
			});
			im.setTraceState(BezierTraceTVIM.STATE_LIST);

			this.world.registerManager(TVSelectionControl.class, im);
		}
	}

	/**
	 * 更新目标位置
	 */
	@Override
	public void updateTarget() {
		// Unlike the base version, the target sits on the last drawn point rather than on the
		// curve at progress, and its rotation is not changed.
		this.getTarget().setCenter(this.currentShape.getPoint(this.currentShape.getPointCount() - 1));
	}

	/**
	 * 添加
	 */
	@Override
	public void moveShapeTo(BezierCurve curve, float progress) {
		// Appends one point sampled on the curve at progress; earlier points stay, so the shape
		// grows as a polyline.
		this.currentShape.addPoint(curve.getPoint(progress));
	}

	/**
	 * 跟随拖动位置
	 */
	@Override
	protected void onDragTo(final float worldX, final float worldY) {
		Vector2 point = this.segment.getPoint(this.progress);
		// Too far from the curve: the target is disabled and tweened back to the curve point over
		// 0.25 s, and the drag is ended and pointers are reset, so the user must grab it again.
		if (point.dst(worldX, worldY) > this.snapDistance) {
			this.getTarget().disable();
			this.getTarget().tweenFromVector(point, 0.25f).setCallback(new TweenCallback() {
				@Override
				public void onEvent(int type, BaseTween<?> source) {
					// Runs when the tween finishes. The near-end rule is repeated here because
					// this branch ends the drag through onDragEnd, which only calls onTouchUp and
					// never onTouchEnd.
					currentShape.addPoint(point);
					refresh();
					getTarget().enable();

					if (progress < 1 && pointIndex == getPaths().get(pathIndex).getCurveCount() - 1 && getTarget().containsPointVector(segment.getPoint(1))) { // 已经差一点就到终点了，直接完成
						moveShapeTo(segment, 1);
						advanceSegment();
					}
				}
			});
			this.onDragEnd(worldX, worldY);
			ServiceLocator.inputHandler.resetPointers();
		} else {
			// Within range, the raw drag point is appended, so the line follows the finger rather
			// than the curve.
			this.currentShape.addPoint(new Vector2(worldX, worldY));
			this.refresh();

			this.onDragProgress(worldX, worldY);

			float otherProgress = this.segment.nearestT(new Vector2(worldX, worldY));
			Vector2 otherPoint = this.segment.getPoint(otherProgress);
			Vector2 nextPoint = null;
			float nextProgress = 0;
			if (this.pointIndex + 1 < this.getPaths().get(this.pathIndex).getCurveCount()) {
				BezierCurve nextCurve = this.getPaths().get(this.pathIndex).getCurve(this.pointIndex + 1);
				nextProgress = nextCurve.nearestT(new Vector2(worldX, worldY));
				nextPoint = nextCurve.getPoint(nextProgress);
			}

			// The following curve wins only if it is strictly closer. Progress is then pushed to
			// 1, which moves to that curve through advancePoint, and then to its nearest
			// parameter. Otherwise progress only ever increases: with progress 0.7, a nearest t of
			// 0.9 gives 0.9, while 0.5 leaves it at 0.7.
			if (nextPoint != null && !(otherPoint.dst(worldX, worldY) <= nextPoint.dst(worldX, worldY))) {
				this.advanceProgress(1 - this.progress);
				this.advanceProgress(nextProgress);
			} else if (otherProgress > this.progress) {
				this.advanceProgress(otherProgress - this.progress);
			}
		}

		// Clears the pending drag point so the update listener does not call onDragTo again until
		// the next drag move.
		this.clearTarget();
	}

	/**
	 * 设置吸附距离
	 */
	public PathTracer setSnapDistance(float snapDistance) {
		this.snapDistance = snapDistance;
		return this;
	}

	@Override
	public PathEntity createShape(BezierCurve curve, float progress, boolean autoTween) {
		// With autoTween the shape starts on the curve at progress. Otherwise it starts at the
		// last point of the current shape, so consecutive shapes join, and currentShape must
		// already exist.
		PathEntity currentShape = new PathEntity(this.getShapeScale());
		if (autoTween) {
			currentShape.addPoint(curve.getPoint(progress));
		} else {
			currentShape.addPoint(this.currentShape.getPoint(this.currentShape.getPointCount() - 1));
		}
		return currentShape;
	}
}
