/*
 * Runs a tracing stage: it builds dashed BezierPathEntity lines from the given curve lists,
 * attaches touch and drag handlers to the target, and moves the target along the curves while a
 * shape supplied by the subclass grows behind it. execute must run first: initPaths builds the
 * paths and the shape list, then startAnimation pops in the optional entities and places the
 * target on the first curve. Drag moves only record a target point, and a per-frame update
 * listener passes it to the subclass's onDragTo. pathIndex, pointIndex, segment and progress (0 to
 * 1 along segment) are shared across methods. Finishing a curve moves on to the next curve, then
 * the next path, and after the last path plays a star burst and calls finish.
 */
package app.path.follow;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.jade.JadeStage;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.ShapeEntity;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.BezierPathEntity;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import f.g.b.animation.AnimationCallback;
import f.g.b.animation.SpineAnimationBuilder;
import app.math.AngleUtil;
import app.plugin.ServiceLocator;
import app.util.functional.FilterableList;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * S is the concrete subclass that the setters return for chaining. P is the shape type drawn along
 * the trace.
 */
public abstract class PathTracerBase<S extends PathTracerBase, P extends ShapeEntity> extends JadeStage {

	public static final int MODE_FREE = 1;

	public static final int MODE_LOCKED = 2;

	/**
	 * SNAP_DISTANCE and FAR_DISTANCE are the default dash and gap lengths of the path lines,
	 * through dragMin and dragMax.
	 */
	public static final float SNAP_DISTANCE = 10;

	public static final float FAR_DISTANCE = 20;

	/**
	 * 衔接判定距离
	 */
	public static final float NEAR_DISTANCE = 10;

	/**
	 * 吸附距离
	 */
	protected static final float SNAP_RADIUS = 10;

	/**
	 * 最远吸附距离
	 */
	protected static final float MAX_RADIUS = 20;

	/**
	 * 颜色
	 */
	private Color tint;

	/**
	 * Optional entities shown one after another at start. They are reached in list order as the
	 * target collides with them, and entityIndex is the next one checked.
	 */
	private List<? extends Entity> entities;

	/**
	 * 曲线
	 */
	private EntityList<BezierPathEntity> paths;

	/**
	 * 轨迹
	 */
	private EntityList<P> shapes;

	/**
	 * 图形所在曲线
	 */
	private final Map<P, BezierCurve> shapeCurves = new IdentityHashMap<>();

	/**
	 * 当前路径索引
	 */
	protected int pathIndex;

	/**
	 * 当前锚点索引
	 */
	protected int pointIndex;

	/**
	 * 当前锚段
	 */
	protected BezierCurve segment;

	/**
	 * 当前锚段长度
	 */
	protected float segmentLength;

	/**
	 * 当前锚段进度
	 */
	protected float progress;

	/**
	 * 当前图形
	 */
	protected P currentShape;

	/**
	 * 目标位置
	 */
	private Float targetX, targetY;

	/**
	 * 上一次触摸点
	 */
	private Vector2 lastTouch;

	/**
	 * 基础缩放
	 */
	private float baseScale;

	/**
	 * Entity 索引
	 */
	private int entityIndex;

	/**
	 * 曲线层级
	 */
	private Integer baseZ;

	/**
	 * 图形层级
	 */
	private Integer zIndex;

	/**
	 * 曲线偏移
	 */
	private float offsetX = 0;

	/**
	 * 曲线偏移
	 */
	private float offsetY = 0;

	/**
	 * initPaths applies scale and shear only when a scale differs from 1, so shear set with both
	 * scales at 1 has no effect.
	 */
	private float scaleX = 1, scaleY = 1;

	private float shearX = 0, shearY = 0;

	/**
	 * 曲线颜色
	 */
	private Color style = Color.BLACK;

	/**
	 * 曲线线宽
	 */
	private float lineWidth = 1;

	/**
	 * 曲线精度
	 */
	private int lineDetail = 1;

	/** 虚线段参数 */
	private float dragMin = SNAP_DISTANCE;
	private float dragMax = FAR_DISTANCE;

	/**
	 * 图形线宽
	 */
	private float shapeScale = 1;

	private float speed = 1;

	/**
	 * 是否直接衔接下一路
	 */
	private boolean looping = false;

	/**
	 * 多路
	 */
	private List<List<BezierCurve>> pathLists;

	/**
	 * The entity the user drags. It carries the touch and drag handlers and is moved by
	 * updateTarget.
	 */
	private Entity target;

	/**
	 * Only stores the inputs; nothing is built until execute calls initPaths.
	 */
	public PathTracerBase(JadeWorld world, List<List<BezierCurve>> pathLists, Entity target) {
		super(world);
		this.pathLists = pathLists;
		this.target = target;
	}

	/**
	 * 是否可以进入下一路
	 */
	private boolean canAdvanceToNextPath() {
		// Requires looping, and requires the next path's first curve to start within NEAR_DISTANCE
		// of the current segment's end. For example, an end at (100,0) and a start at (106,8) are
		// exactly 10 apart and count as joined.
		if (!this.looping) {
			return false;
		}

		if (this.pathIndex + 1 < this.paths.size()) {
			BezierPathEntity next = this.paths.get(this.pathIndex + 1);
			if (next.getCurveCount() > 0 && next.getCurve(0).startPoint.dst(this.segment.endPoint) <= NEAR_DISTANCE) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 获取路径索引
	 */
	public int getPathIndex() {
		return this.pathIndex;
	}

	public float getShapeScale() {
		return this.shapeScale;
	}

	/**
	 * 创建线条
	 */
	protected void initPaths() {
		// Both layers default to one below the target so the lines draw beneath it; values set
		// with setBaseZ or setZIndex are kept.
		if (this.baseZ == null) {
			this.baseZ = target.getZOrder() - 1;
		}

		if (this.zIndex == null) {
			this.zIndex = target.getZOrder() - 1;
		}

		this.paths = new EntityList<>();
		for (List<BezierCurve> curves : this.pathLists) {
			// Empty curve lists are skipped, so an index into paths can differ from the same index
			// into pathLists.
			if (curves.size() == 0) {
				continue;
			}

			BezierPathEntity curveEntity = new BezierPathEntity(curves);
			this.world.add(curveEntity);
			this.paths.add(curveEntity);

			curveEntity.setLineWidth(this.lineWidth);
			curveEntity.setLineType(this.lineDetail);
			curveEntity.setColor(this.style);

			curveEntity.setZOrder(this.baseZ);

			curveEntity.setDashSegmentLength(this.dragMin);
			curveEntity.setGapSegmentLength(this.dragMax);

			// Scale and shear are applied to each curve before the offset translation.
			if (this.scaleX != 1 || this.scaleY != 1) {
				for (BezierCurve curve : curves) {
					curve.scale(this.scaleX, this.scaleY, this.shearX, this.shearY);
				}
			}

			if (this.offsetX != 0 || this.offsetY != 0) {
				for (BezierCurve curve : curves) {
					curve.translate(this.offsetX, this.offsetY);
				}
			}
		}

		this.shapes = new EntityList<>();

		this.world.remove(this.target);
		this.world.add(this.target);

		// A press records the target's center, grows the target and starts the sounds; a release
		// only runs onDragEnd. Drag motion feeds onDragMove, and the end of a drag runs
		// onTouchEnd, which clears the drag point and checks for near-end completion.
		this.target.addTouchHandler(new TouchHandler() {

			@Override
			public void onPress(Entity entity, int button, float worldX, float worldY) {
				onTouchStart(entity, worldX, worldY);
			}

			@Override
			public void onRelease(Entity entity, int button, float worldX, float worldY) {
				onDragEnd(worldX, worldY);
			}

		});

		this.target.addDragHandler(new DragHandler() {
			@Override
			public void onDrag(Entity entity, float worldX, float worldY, float lastWorldX, float lastWorldY, float x, float y) {
				onDragMove(worldX, worldY, x, y);
			}

			@Override
			public void onDragEnd(Entity entity, float worldX, float worldY, float lastWorldX, float lastWorldY, float x, float y) {
				onTouchEnd(worldX, worldY);
			}
		});

		// Read once setup is done; this is the resting scale that the touch and fade tweens return
		// to.
		this.baseScale = this.target.getScale();
	}

	@Override
	public void execute() {
		this.initPaths();

		this.startAnimation();
	}

	/**
	 * 更新目标位置
	 */
	public void updateTarget() {
		// Puts the target on the curve at progress and turns it to the angle of the curve's
		// derivative there.
		this.target.setCenter(this.segment.getPoint(this.progress));
		this.target.setRotation(this.segment.getDerivative(this.progress).angle());
	}

	/**
	 * 清除目标位置
	 */
	public void clearTarget() {
		this.targetX = null;
		this.targetY = null;
	}

	/**
	 * 开启直接衔接下一路
	 */
	public S enableLooping() {
		return this.setLooping(true);
	}

	/**
	 * 重新开始
	 */
	public void restartPath() {
		// Starts the current path again at its first curve, with a new shape placed on the curve.
		this.pointIndex = 0;
		this.moveToPoint(0, true);
		this.refresh();

		this.runNow(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * 下一个锚点
	 */
	public void advancePoint() {
		// Moves to the next curve of the same path with a shape that continues from the previous
		// one; after the last curve it hands over to advanceSegment.
		if (this.pointIndex + 1 < this.paths.get(this.pathIndex).getCurveCount()) {
			this.pointIndex++;
			this.moveToPoint(0, false);
		} else {
			this.advanceSegment();
		}
	}

	/**
	 * 命中下一个片断
	 */
	public void advanceSegment() {
		// When the next path is joined and looping is on, tracing continues at once without
		// fading. Otherwise any drag is ended, the target fades out, and the callback moves to the
		// next path, calls advanceSegment again if that path has no curves, or finishes after the
		// last path.
		if (this.canAdvanceToNextPath()) {
			this.pathIndex++;
			this.restartPath();
		} else {
			// targetX and targetY are set only while dragging. Ending the drag here stops the
			// update listener from calling onDragTo during the fade.
			if (this.targetX != null && this.targetY != null) {
				this.onDragEnd(this.targetX, this.targetY);
				this.onTouchEnd(this.targetX, this.targetY);
				ServiceLocator.inputHandler.resetPointers();
			}
			this.fadeOutThen(new Runnable() {

				@Override
				public void run() {
					if (pathIndex + 1 < paths.size()) {
						pathIndex++;
						if (paths.get(pathIndex).getCurveCount() > 0) {
							resetPoint();
						} else {
							advanceSegment();
						}
					} else {
						finishWithStarBurst();
					}
				}

			});
		}

	}

	/**
	 * 结束
	 */
	protected void finishWithStarBurst() {
		// The target and the world are disabled so no input arrives before finish runs at the end
		// of the star burst.
		this.target.disable();
		this.world.disable();
		this.playStarBurst(new Runnable() {

			@Override
			public void run() {
				finish();
			}

		});
	}

	public List<? extends Entity> getEntities() {
		return this.entities;
	}

	public BezierCurve getSegment() {
		return this.segment;
	}

	public BezierPathEntity getCurrentPath() {
		return this.paths.get(this.pathIndex);
	}

	public int getPointIndex() {
		return this.pointIndex;
	}

	public EntityList<P> getShapes() {
		return this.shapes;
	}

	public Entity getTarget() {
		return this.target;
	}

	public float getSpeed() {
		return this.speed;
	}

	public EntityList<BezierPathEntity> getPaths() {
		return this.paths;
	}

	/**
	 * Setters return this cast to S. Line width, style, offset, scale and shear, detail, drag
	 * range and baseZ are read only in initPaths, so they take effect only if set before execute.
	 */
	public S setLooping(boolean looping) {
		this.looping = looping;

		return (S) this;
	}

	public S setSpeed(float speed) {
		this.speed = speed;

		return (S) this;
	}

	public S setScaleAndShear(float scaleX, float scaleY, float shearX, float shearY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;

		this.shearX = shearX;
		this.shearY = shearY;

		return (S) this;
	}

	public S setLineWidth(float lineWidth) {
		this.lineWidth = lineWidth;

		return (S) this;
	}

	public S setStyle(Color style) {
		this.style = style;

		return (S) this;
	}

	public S setOffset(float x, float y) {
		this.offsetX = x;
		this.offsetY = y;

		return (S) this;
	}

	public S setLineDetail(int lineDetail) {
		this.lineDetail = lineDetail;

		return (S) this;
	}

	public S setDragRange(float dragMin, float dragMax) {
		this.dragMin = dragMin;
		this.dragMax = dragMax;

		return (S) this;
	}

	public S setEntities(List<? extends Entity> entities) {
		this.entities = entities;

		return (S) this;
	}

	public S setBaseZ(int baseZ) {
		this.baseZ = baseZ;

		return (S) this;
	}

	public S setShapeScale(float shapeScale) {
		this.shapeScale = shapeScale;

		return (S) this;
	}

	/**
	 * 移动到指定锚点
	 */
	protected void moveToPoint(float progress, boolean autoTween) {
		// Selects the curve at pointIndex of the current path and resets progress to 0. The
		// progress argument only goes to spawnShape as the parameter the new shape starts from.
		this.segment = this.paths.get(this.pathIndex).getCurve(this.pointIndex);
		this.segmentLength = this.segment.getApproxLength();
		this.progress = 0;

		this.spawnShape(progress, autoTween);
	}

	/**
	 * 染色
	 */
	public S setTint(Color tint) {
		this.tint = tint;

		return (S) this;
	}

	/**
	 * 生成图形
	 */
	protected void spawnShape(float progress, boolean autoTween) {
		// Each shape is stored with the curve it was drawn on, keyed by identity, so switchPath
		// can remove the shapes of a curve when tracing backward. Earlier shapes stay in the
		// world.
		this.currentShape = this.createShape(this.segment, progress, autoTween);
		this.world.add(this.currentShape);

		this.shapes.add(this.currentShape);
		this.shapeCurves.put(this.currentShape, this.segment);

		this.currentShape.setLineWidth(this.shapeScale);

		this.currentShape.setZOrder(this.zIndex);
		if (this.tint != null) {
			this.currentShape.setColor(this.tint);
		}
	}

	/**
	 * 图形层级
	 */
	public S setZIndex(int zIndex) {
		this.zIndex = zIndex;

		return (S) this;
	}

	/**
	 * 立即执行的 callback
	 */
	public void runNow(Runnable runnable) {
		runnable.run();
	}

	/**
	 * 生成图形
	 */
	protected abstract P createShape(BezierCurve curve, float progress, boolean autoTween);

	/**
	 * 接触到对象
	 */
	protected void onEntityReached(Entity entity) {
		this.fadeIn(entity);
	}

	/**
	 * 图形延伸到曲线上的指定进度
	 */
	protected abstract void moveShapeTo(BezierCurve curve, float progress);

	/**
	 * 移动锚点
	 */
	protected void moveAlongPath(BezierPathEntity path, BezierCurve curve, float progress) {
		// On the same curve the step is the parameter difference. On another curve it is a signed
		// distance through the join: with progress 0.8 and a target of 0.3 on a curve starting at
		// the segment's end, step = 1 - 0.8 + 0.3 = 0.5.
		if (curve == this.segment) {
			float step = progress - this.progress;
			if (step == 0) {
				return;
			}

			step = clampStep(step, curve, progress);

			this.progress += step;
			this.moveShapeTo(this.segment, this.progress);
			this.refresh();
		} else {
			float step;
			if (curve.startPoint.dst(this.segment.endPoint) < NEAR_DISTANCE) {
				step = 1 - this.progress + progress;
			} else {
				if (curve.endPoint.dst(this.segment.startPoint) < NEAR_DISTANCE) {
					// Backward across a join at the segment's start: with progress 0.2 and a
					// target of 0.7, step = -(0.2 + 0.3) = -0.5. Curves that are not joined at
					// either end are also treated as backward.
					step = -(this.progress + (1 - progress));
				} else {
					step = -(this.progress + progress);
				}
			}

			if (step == 0) {
				return;
			}

			step = clampStep(step, curve, progress);

			// A step that crosses a curve boundary after clamping passes the leftover to
			// switchPath. Going backward through a join, step -0.5 with progress 0.2 gives -0.5 +
			// 1 + 0.2 = 0.7, which is exactly the target.
			if (step > 0 && this.progress + step >= 1) {
				this.switchPath(path, curve, step - (1 - this.progress));
			} else if (step < 0 && this.progress + step <= 0) {
				if (curve.endPoint.dst(this.segment.startPoint) < NEAR_DISTANCE) {
					this.switchPath(path, curve, step + 1 + this.progress);
				} else {
					this.switchPath(path, curve, -step - this.progress);
				}
			} else {
				this.progress += step;

				this.moveShapeTo(this.segment, this.progress);
				this.refresh();
			}
		}
	}

	/**
	 * 调整颜色
	 */
	public void applyTint(Color tint) {
		// Instead of recolouring the current shape, a new shape is spawned that continues from it,
		// so the parts already drawn keep their old colour.
		this.tint = tint;

		if (this.currentShape != null) {
			this.spawnShape(this.progress, false);
		}
	}

	/**
	 * 触碰下
	 */
	protected void onTouchStart(Entity entity, float worldX, float worldY) {
		// Remembers the target's center at press; onDragMove adds the drag offsets to this point.
		this.lastTouch = entity.getCenter();
		this.onTouchDown(worldX, worldY);
	}

	/**
	 * 淡入物体
	 */
	public void fadeIn(Entity entity) {
		entity.tweenFrom303(0, 0.25f);
	}

	/**
	 * 拖动中
	 */
	protected void onDragMove(float worldX, float worldY, float x, float y) {
		// Drag moves that arrive without a press are ignored.
		if (this.lastTouch == null) {
			return;
		}

		// The handler's x and y are added to the press center: a center of (200,150) with x = 30
		// and y = -10 gives a drag point of (230,140).
		this.targetX = this.lastTouch.x + x;
		this.targetY = this.lastTouch.y + y;

		this.onScaleChanged(worldX, worldY, x, y);
	}

	/**
	 * 拖动时回调
	 */
	public void onScaleChanged(float worldX, float worldY, float x, float y) {

	}

	/**
	 * 跟随拖动位置
	 */
	protected abstract void onDragTo(float worldX, float worldY);

	/**
	 * 限制前进量
	 */
	protected float clampStep(float step, BezierCurve targetCurve, float targetProgress) {
		// The distance to the target is approximated as curve length times parameter difference,
		// summed across a join. If it exceeds the snap radius, the step is scaled by
		// radius/distance. For example, on a 200-unit segment from 0.2 to 0.5 the distance is 60,
		// and a radius of 10 gives step 0.3 × 10 / 60 = 0.05.
		if (step == 0) {
			return step;
		}

		float distance;
		float radius = this.snapRadius(targetCurve, targetProgress);
		if (targetCurve == this.segment) { // 同一路段
			distance = this.segment.getApproxLength() * Math.abs(targetProgress - this.progress);
		} else {
			if (targetCurve.startPoint.dst(this.segment.endPoint) < NEAR_DISTANCE) { // 前进
				distance = this.segment.getApproxLength() * (1 - this.progress) + targetCurve.getApproxLength()
						* targetProgress;
			} else { // 后退
				if (targetCurve.endPoint.dst(this.segment.startPoint) < NEAR_DISTANCE) {
					distance = this.segment.getApproxLength() * this.progress
							+ targetCurve.getApproxLength() * (1 - targetProgress);
				} else {
					distance = this.segment.getApproxLength() * this.progress + targetCurve.getApproxLength()
							* targetProgress;
				}
			}
		}

		if (distance > radius) {
			step *= radius / distance;
		}
		return step;
	}

	/**
	 * 贴合半径，根据与目标向量的夹角
	 */
	protected float snapRadius(BezierCurve targetCurve, float targetProgress) {
		// Needs targetX and targetY to be set. The closer the drag point's direction from the
		// current point is to the direction of the curve target, the larger the radius: an angle
		// under 10 gives 20, under 30 gives 15, and anything else gives 10.
		Vector2 currentPoint = this.segment.getPoint(this.progress);
		Vector2 targetPoint = targetCurve.getPoint(targetProgress);

		float angle = AngleUtil.angleBetween(new Vector2(this.targetX, this.targetY).sub(currentPoint), targetPoint.sub(currentPoint));
		if (angle < 10) {
			return MAX_RADIUS;
		} else if (angle < 30) {
			return MAX_RADIUS - 5;
		} else {
			return SNAP_RADIUS;
		}
	}

	/**
	 * 切换到另一个路径
	 */
	protected void switchPath(BezierPathEntity path, BezierCurve curve, float progress) {
		// Forward: the old shape is completed at progress 1 before the jump, so the new shape,
		// created from the old shape's last point, starts exactly at the join.
		if (curve.startPoint.dst(this.segment.endPoint) < NEAR_DISTANCE) { // 前进
			this.progress = 1;
			this.moveShapeTo(this.segment, this.progress);
			this.pathIndex = this.getPaths().indexOf(path);
			this.pointIndex = this.getPaths().get(this.pathIndex).getCurves().indexOf(curve);
			this.segment = this.getPaths().get(this.pathIndex).getCurve(this.pointIndex);
			this.segmentLength = this.segment.getApproxLength();
			this.progress = progress;
			this.spawnShape(0, false);
			this.moveShapeTo(this.segment, this.progress);
			this.refresh();
		} else { // 后退
			this.pathIndex = this.getPaths().indexOf(path);
			this.pointIndex = this.getPaths().get(this.pathIndex).getCurves().indexOf(curve);
			BezierCurve oldSegment = this.segment;
			this.segment = curve;
			this.progress = progress;
			this.segmentLength = curve.getApproxLength();
			this.progress = progress;
			// Going backward, the shapes on the current curve are discarded and the previous one
			// resumes when the curves join.
			this.getShapes().remove(this.currentShape);
			this.world.remove(this.currentShape);
			this.shapeCurves.remove(this.currentShape);
			// Removes shapes from the end of the list while they belong to the curve being left,
			// and stops at the first shape drawn on another curve.
			while (this.getShapes().size() > 0) {
				P shape = this.getShapes().get(this.getShapes().size() - 1);
				if (this.shapeCurves.get(shape) != oldSegment) {
					break;
				}
				this.getShapes().remove(shape);
				this.world.remove(shape);
				this.shapeCurves.remove(shape);
			}
			// If the new curve ends where the old one started, the last remaining shape becomes
			// current again and keeps being extended; otherwise a new shape starts.
			if (curve.endPoint.dst(oldSegment.startPoint) < NEAR_DISTANCE) {
				this.currentShape = this.getShapes().get(this.getShapes().size() - 1);
			} else {
				this.spawnShape(0, false);
			}
			this.moveShapeTo(this.segment, this.progress);
			this.refresh();
		}
	}

	/**
	 * 拖动进行中
	 */
	public void onDragProgress(float worldX, float worldY) {

	}

	/**
	 * 触碰下
	 */
	public void onTouchDown(float worldX, float worldY) {
		// Relative to baseScale, the target grows by 20% when it is narrower than 100 units and by
		// 10% otherwise. The looping brush sound started here is stopped by onTouchUp.
		float scale = this.target.getWidth() < 100 ? 1.2f : 1.1f;
		this.target.tweenFrom303(this.baseScale * scale, 0.25f);
		this.world.playSound("aienglish/sfx/trace_down.mp3");
		this.world.getSound("aienglish/sfx/paint_brush.wav").loop().play();
	}

	/**
	 * 触碰上
	 */
	public void onTouchUp(float worldX, float worldY) {
		this.target.tweenFrom303(this.baseScale, 0.25f);
		this.world.getSound("aienglish/sfx/paint_brush.wav").stop();
	}

	/**
	 * 松开
	 */
	protected void onDragEnd(float worldX, float worldY) {
		this.onTouchUp(worldX, worldY);
	}

	/**
	 * 拖动结束
	 */
	protected void onTouchEnd(float worldX, float worldY) {
		// The drag state is cleared first so the update listener stops. If the target is on the
		// path's last curve and already covers that curve's end point, the shape is completed and
		// tracing advances.
		this.lastTouch = null;
		this.targetX = null;
		this.targetY = null;

		if (this.progress < 1
				&& this.pointIndex == this.paths.get(this.pathIndex).getCurveCount() - 1
				&& this.target.containsPointVector(this.segment.getPoint(1))) { // 已经差一点就到终点了，直接完成
			this.moveShapeTo(this.segment, 1);
			this.advanceSegment();
		}

		this.afterTouchEnd(worldX, worldY);
	}

	/**
	 * 拖动结束后的回调
	 */
	public void afterTouchEnd(float worldX, float worldY) {

	}

	/**
	 * 开始动画
	 */
	protected void startAnimation() {
		this.world.enable();
		this.target.enable();

		// With entities, each is made visible with a sound and a 0.5 s tween, spaced 0.15 s apart,
		// and only the last one's tween starts the trace. Without entities the trace starts
		// immediately.
		this.pathIndex = 0;
		if (this.entities != null && !this.entities.isEmpty()) {
			EntityList<Entity> list = new EntityList<>(this.entities.toArray(new Entity[] {}));

			list.forEachDelayedWithIndex(new FilterableList.IndexedConsumer<Entity>() {

				@Override
				public void accept(Entity e, int i, int s) {
					world.playSound("aienglish/sfx/button_pop_up_1.mp3");
					e.setVisible(true);
					BaseTween<?> tween = e.tweenTo303(0, 0.5f);

					if (i == s - 1) {
						tween.setCallback(new TweenCallback() {
							@Override
							public void onEvent(int type, BaseTween<?> source) {
								resetPoint();
							}
						});
					}
				}

			}, 0.15f);

		} else {
			this.resetPoint();
		}

		// Each frame, a pending drag point that differs from the target's center is passed to
		// onDragTo. PathTracer clears it there so the point is not handled again.
		this.world.addUpdateListener((stage, delta) -> {
			if (this.targetX != null && this.targetY != null && (this.target.getCenterX() != this.targetX || this.target.getCenterY() != this.targetY)) {
				this.onDragTo(this.targetX, this.targetY);
			}
		});
	}

	/**
	 * 设置锚点
	 */
	public void resetPoint() {
		// Starts the current path at its first curve and fades the target in from scale 0. The
		// target is enabled only once that tween completes.
		this.pointIndex = 0;
		this.moveToPoint(0, true);
		this.refresh();

		this.fadeInThen(new Runnable() {
			@Override
			public void run() {

			}
		});
	}

	/**
	 * 刷新
	 */
	protected void refresh() {
		// The target is placed first so that the collision check in spawnNext uses its new
		// position.
		this.updateTarget(); // 更新位置
		this.spawnNext();
	}

	/**
	 * 淡出
	 */
	public void fadeOutThen(Runnable runnable) {
		this.world.playSound("aienglish/sfx/trace_up.mp3");
		this.target.disable();
		// Running tweens of this type on the target are killed before the fade-out so they cannot
		// override it.
		this.world.getTweenManager().killTarget(this.target, 303);
		this.target.tweenFrom303(0, 0.25f).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				runnable.run();
			}
		});
	}

	/**
	 * 淡入
	 */
	public void fadeInThen(Runnable runnable) {
		this.target.setVisible(true);

		this.target.setScale(0);
		this.target.tweenFrom303(this.baseScale, 0.25f).setCallback(new TweenCallback() {
			@Override
			public void onEvent(int type, BaseTween<?> source) {
				target.enable();
				runnable.run();
			}
		});
	}

	/**
	 * 检查下一个接触对象
	 */
	protected void spawnNext() {
		if (this.entities == null) {
			return;
		}

		// Only the entity at entityIndex is tested, so entities are reached in list order, at most
		// one per refresh.
		if (this.entityIndex >= this.entities.size()) {
			return;
		}

		Entity entity = this.entities.get(this.entityIndex);
		if (this.target.collidesWith(entity)) {
			this.onEntityReached(entity);
			this.entityIndex++;
		}
	}

	/**
	 * 播放星星爆炸动画
	 */
	public void playStarBurst(final Runnable runnable) {
		new SpineAnimationBuilder("aienglish/spine/star.skel", "explode")
				.setSkinName("gold_star").createAt(this.world.getGame(), this.target.getCenter(),
						new AnimationCallback<SpineAnimationEntity>() {

							@Override
							public void onComplete(SpineAnimationEntity entity) {
								// runnable may be null, in which case the animation only plays.
								if (runnable != null) {
									runnable.run();
								}
							}
						});
	}
}
