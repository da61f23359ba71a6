/*
 * A sprite the user drags along the strokes of a TracePathData, where each stroke is an array of
 * mark points. Drag movement is cut into short steps, and each step moves the sprite, extends the
 * path in TraceDrawEntity and checks progress toward the next mark: it advances, cancels back to
 * the last reached point, or records the closest approach. Finishing a stroke starts the next or
 * ends the trace, with TraceCallback told along the way. startStroke must run before any drag,
 * since the drag checks read mStrokeMarks.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.ThickLine;
import com.obmebex.gdx.touch.drag.DragHandler;
import com.obmebex.gdx.touch.handler.TouchHandler;

/**
 * 描摹法的控制点
 */
public class TraceControlEntity extends SpriteEntity {
	/** 触摸边缘 */
	public static final float TOUCH_PADDING = 15f;

	/** 匹配点误差范围 */
	public static final float MATCH_DISTANCE_MARGIN_OF_ERROR = 3f;

	/** 回溯误差范围 */
	public static final float BACKTRACK_DISTANCE_MARGIN_OF_ERROR = 20f;

	/**
	 * Radius within which the target mark counts as reached; defaults to three quarters of the
	 * normal region width.
	 */
	protected float mMatchDistance;

	/** 偏离范围 */
	protected float mBoundaryDistance;

	protected TraceDrawEntity mTraceDrawEntity;

	protected TraceCallback mTraceCallback;

	/**
	 * Sprite centre at the last press; drag deltas are added to it to get the drag target.
	 */
	protected Vector2 mDragStartPosition = new Vector2();

	protected Vector2 mDragPreviousPosition = new Vector2();

	/**
	 * 每笔开始前的位置信息
	 */
	protected Vector2 mTraceStartPosition;

	/**
	 * 当前笔画索引
	 */
	protected int mStrokeIndex;

	/**
	 * 当前笔画匹配点的索引
	 */
	protected int mMarkIndex;

	/**
	 * 每个匹配点的坐标集合
	 */
	protected Vector2[] mStrokeMarks;

	/**
	 * 是否正在绘制笔画
	 */
	protected boolean mIsTracing;

	/**
	 * 当前笔画中离匹配点的最小距离
	 */
	protected float mMinDistanceToTargetMark;

	/**
	 * 轨迹边界线
	 */
	protected ThickLine mTraceBoundaryLine = new ThickLine();

	/**
	 * draw shows mRegionHot while tracing and mRegionNormal otherwise, but only when the two
	 * differ.
	 */
	protected TextureRegion mRegionNormal;

	protected TextureRegion mRegionHot;

	/**
	 * 轨迹数据
	 */
	protected TracePathData mTraceData;

	/**
	 * Uses one region for both states, so draw never swaps regions.
	 */
	public TraceControlEntity(TextureRegion region, TraceDrawEntity traceDrawEntity, TracePathData traceData) {
		this(region, region, traceDrawEntity, traceData);
	}

	public TraceControlEntity(TextureRegion normal, TextureRegion hot, TraceDrawEntity traceDrawEntity, TracePathData traceData) {
		super(normal);

		mRegionNormal = normal;
		mRegionHot = hot;
		mTraceDrawEntity = traceDrawEntity;
		mTraceData = traceData;

		// 设置值
		mStrokeIndex = 0;
		// Example: a region 80 wide gives a match distance of 60 and a boundary distance of 120.
		mMatchDistance = normal.getRegionWidth() * 0.75f;
		mBoundaryDistance = mMatchDistance * 2;

		addTouchHandler(new TouchHandler() {
			@Override
			public void onPress(Entity entity, int pointer, float x, float y) {
				mIsTracing = true;
				mDragStartPosition.set(getCenterX(), getCenterY());

				mDragPreviousPosition.set(mDragStartPosition.x, mDragStartPosition.y);

				// A copy is stored because mDragStartPosition is overwritten on the next press.
				mTraceDrawEntity.getCurrentPath().addPoint(mDragStartPosition.cpy());
			}

			@Override
			public void onRelease(Entity entity, int pointer, float x, float y) {
			}
		});

		addComponent(new DragHandler() {
			@Override
			public void onDrag(Entity entity, float x, float y, float deltaX, float deltaY, float previousDeltaX, float previousDeltaY) {
				Vector2 vector = new Vector2(mDragStartPosition.x + deltaX, mDragStartPosition.y + deltaY);
				float length = vector.dst(mDragPreviousPosition); // 长度

				// 移动过远时按固定步长逐段处理
				if (length > 10f) {
					// Example: a 25-unit jump gives 3 steps of about 8.3 units, so every
					// intermediate point is checked against the marks.
					int ceil = (int) Math.ceil(length / 10f);

					// 计算每次需要增加的位移
					float startX = mDragPreviousPosition.x;
					float startY = mDragPreviousPosition.y;
					float xInterval = (vector.x - startX) / ceil;
					float yInterval = (vector.y - startY) / ceil;

					for (int i = 0; i < ceil; i++) {
						onDragTo(startX + xInterval * (i + 1), startY + yInterval * (i + 1));
					}
				} else {
					onDragTo(vector.x, vector.y);
				}

			}

			@Override
			public void onDragEnd(Entity entity, float x, float y, float deltaX, float deltaY, float previousDeltaX, float previousDeltaY) {
				if (mIsTracing) {
					moveTraceTo(mDragStartPosition.x + deltaX, mDragStartPosition.y + deltaY);

					// 离当前匹配点足够近就走到下一步
					if (mMarkIndex < mStrokeMarks.length && isNearMark(mMarkIndex)) {
						advanceMark();
					}
				}
			}
		});
	}

	@Override
	public void draw(Batch batch) {
		if (mRegionNormal != mRegionHot) {
			if (mIsTracing) {
				setRegion(mRegionHot);
			} else {
				setRegion(mRegionNormal);
			}
		}
		super.draw(batch);
	}

	private void onDragTo(float x, float y) {
		if (mIsTracing) {
			mDragPreviousPosition.set(x, y);

			Gdx.app.log("dragTo", x + ", " + y);

			moveTraceTo(x, y);

			if (mMarkIndex < mStrokeMarks.length) {
				// mMarkIndex is at least 1 while a stroke is open, since startStroke sets it to 1,
				// so the previous mark exists.
				float previousDistance = getCenter().cpy().sub(mStrokeMarks[mMarkIndex - 1]).len();
				float distance = getCenter().cpy().sub(mStrokeMarks[mMarkIndex]).len();

				// Advances either when inside the match radius, no farther than from the previous
				// mark and at least 3 units past the closest approach, or when outside the radius
				// after the closest approach was already within it. Example: match 60, closest 10,
				// now 14 gives 14 >= 13, so the mark is reached.
				if (distance <= mMatchDistance && distance <= previousDistance && distance >= mMinDistanceToTargetMark + MATCH_DISTANCE_MARGIN_OF_ERROR
						|| distance > mMatchDistance && distance <= previousDistance && mMinDistanceToTargetMark <= mMatchDistance) {
					// 距离目标点最近时走到下一步
					advanceMark();
				} else if (!isNearBoundary()) {
					// Leaving the band around the current segment fails the stroke.
					cancelTrace();
				} else if (distance > mMinDistanceToTargetMark + BACKTRACK_DISTANCE_MARGIN_OF_ERROR) {
					// 错误笔画-后退过多
					cancelTrace();
				} else if (distance < mMinDistanceToTargetMark) {
					// Records a new closest approach; only reached when the drag has not moved
					// more than 20 units back from it, e.g. closest 30 and now 51 fails instead.
					mMinDistanceToTargetMark = distance;
				}
			}
		}
	}

	// 到达到的索引
	public int getMarkIndex() {
		return mMarkIndex;
	}

	public int getStrokeIndex() {
		return mStrokeIndex;
	}

	public Vector2[] getStrokeMarks() {
		return mStrokeMarks;
	}

	public void moveTraceTo(float x, float y) {
		// Centres the control on the trace point, as the drag and the drawn path are centre-based.
		setCenter(x, y);
		mTraceDrawEntity.addPoint(x, y);
	}

	public TraceCallback getTraceCallback() {
		return mTraceCallback;
	}

	public void setTraceCallback(TraceCallback traceCallback) {
		mTraceCallback = traceCallback;
	}

	/**
	 * 设置匹配点误差范围以及偏离中心点误差范围
	 * 
	 * @param mRegionMarginOfError
	 * @param deviationMarginOfError
	 */
	public void setDistances(float mRegionMarginOfError, float deviationMarginOfError) {
		mMatchDistance = mRegionMarginOfError;
		mBoundaryDistance = deviationMarginOfError;
	}

	private TraceTweenController tracer;

	public TraceTweenController getTracer() {
		if (tracer == null) {
			// Created on first use with the scene as a JadeWorld; onStrokeCompleted cancels it
			// only if it exists.
			tracer = new TraceTweenController((JadeWorld) getScene());
		}
		return tracer;
	}

	/**
	 * @return 是否在轨迹范围内
	 */
	public boolean isNearBoundary() {
		// Tests distance to the segment from the last reached mark to the target; with no previous
		// mark the segment collapses to the target point itself.
		if (mMarkIndex - 1 >= 0) {
			mTraceBoundaryLine.start = mStrokeMarks[mMarkIndex - 1];
			mTraceBoundaryLine.end = mStrokeMarks[mMarkIndex];
		} else {
			mTraceBoundaryLine.start = mStrokeMarks[mMarkIndex];
			mTraceBoundaryLine.end = mStrokeMarks[mMarkIndex];
		}

		return mTraceBoundaryLine.distanceTo(getCenter()) < mBoundaryDistance;
	}

	public void advanceMark() {
		if (mTraceCallback != null) {
			// Reports the mark just reached, before the index moves on.
			mTraceCallback.onMarkReached(mTraceData, mStrokeIndex, mMarkIndex);
		}

		// cancelTrace returns the sprite here, so a failed drag resumes from the last reached mark
		// rather than the stroke start.
		mTraceStartPosition = getCenter();
		mTraceDrawEntity.archiveCurrentPath();
		mMarkIndex = mMarkIndex + 1;
		mMinDistanceToTargetMark = Float.MAX_VALUE;

		if (syncSprite()) {
			// 判断直接接着笔画是否相同
			boolean isSame = mIsTracing && mStrokeIndex + 1 < mTraceData.getPathCount()
					&& mTraceData.getPath(mStrokeIndex + 1)[0].equals(mStrokeMarks[mStrokeMarks.length - 1]);
			// isSame is true when tracing is active and the next stroke starts exactly where this
			// one ended, letting the drag continue without a new press.
			onStrokeCompleted(isSame);
		} else {
			mTraceDrawEntity.getCurrentPath().addPoint(getCenter());
		}
	}

	// 当前划线失败
	public void cancelTrace() {
		// 清除当前路径
		mTraceDrawEntity.resetCurrentPath();

		mIsTracing = false;
		mMinDistanceToTargetMark = Float.MAX_VALUE;

		// 回到笔画起点
		setPosition(mTraceStartPosition);

		if (mTraceCallback != null) {
			mTraceCallback.onMarkMissed(mTraceData, mStrokeIndex, mMarkIndex);
		}
	}

	public void startStroke() {
		mStrokeMarks = mTraceData.getPath(mStrokeIndex);
		// Mark 0 is the start point the sprite is placed on, so the first target is mark 1.
		mMarkIndex = 1;

		// 空数组时不设置起点
        if (mStrokeMarks.length > 0) {
            // 新起点
            mTraceStartPosition = mStrokeMarks[0];

            // 设置位置
            setPosition(mTraceStartPosition);
        }

        // Float.MAX_VALUE means no approach is recorded yet, so the first measured distance
        // becomes the closest.
        mMinDistanceToTargetMark = Float.MAX_VALUE;

		if (mTraceCallback != null) {
			mTraceCallback.onStrokeStart(mTraceData, mStrokeIndex);
		}
	}

	public boolean isNearMark(int markIndex) {
		Vector2 source = getCenter();
		Vector2 sourceToMark = source.cpy().sub(mStrokeMarks[markIndex]);

		float distance = sourceToMark.len();
		// 离下一个最近
		float distanceToPre = Float.MAX_VALUE;// 计算到前一个点的距离
		if (markIndex > 0) {
			distanceToPre = source.cpy().sub(mStrokeMarks[markIndex - 1]).len();
		}
		return distance < mMatchDistance && distance < distanceToPre;
	}

	public boolean syncSprite() {
		return mMarkIndex >= mStrokeMarks.length;
	}

	public void completeTrace() {
		mIsTracing = false;

		if (mTraceCallback != null) {
			mTraceCallback.onTraceComplete(mTraceData);
		}
	}

	/**
	 * Example: an 80 by 60 sprite gets a touch circle of radius 40 + 15 = 55 around its centre.
	 */
	@Override
	public Shape2D getTouchBounds() {
		// 使用圆形的区域
		return new Circle(getCenter(), Math.max(getWidth(), getHeight()) / 2 + TOUCH_PADDING);
	}

	/**
	 * 执行笔画完成的信息
	 * 
	 * @param isSameStroke
	 *            两笔画是否接着
	 */
	public void onStrokeCompleted(boolean isSameStroke) {
		if (mTraceCallback != null) {
			mTraceCallback.onStrokeEnd(mTraceData, mStrokeIndex, isSameStroke);
		}
		if (tracer != null) {
			tracer.cancel();
		}
		// The last stroke ends the trace; otherwise the next stroke starts, and tracing stays on
		// only when the strokes join.
		if (mStrokeIndex + 1 >= mTraceData.getPathCount()) {
			completeTrace();
		} else {
			if (!isSameStroke) {
				mIsTracing = false;
			}
			++mStrokeIndex;
			startStroke();
		}
	}

	/**
	 * startStroke calls onStrokeStart, advanceMark calls onMarkReached, cancelTrace calls
	 * onMarkMissed, onStrokeCompleted calls onStrokeEnd, and completeTrace calls onTraceComplete
	 * after the last stroke.
	 */
	public interface TraceCallback {
		/**
		 * 笔画开始
		 * 
		 * @param traceData
		 * @param strokeIndex
		 */
		public void onStrokeStart(TracePathData traceData, int strokeIndex);

		/**
		 * 笔画结束
		 * 
		 * @param traceData
		 * @param strokeIndex
		 * @param isSameStroke
		 *            是同一笔画
		 */
		public void onStrokeEnd(TracePathData traceData, int strokeIndex, boolean isSameStroke);

		/**
		 * 一个匹配点完成
		 * 
		 * @param traceData
		 * @param strokeIndex
		 * @param markIndex
		 */
		public void onMarkReached(TracePathData traceData, int strokeIndex, int markIndex);

		/**
		 * 当前笔画失败
		 * 
		 * @param traceData
		 * @param strokeIndex
		 * @param markIndex
		 */
		public void onMarkMissed(TracePathData traceData, int strokeIndex, int markIndex);

		/**
		 * 笔画全部完成
		 * 
		 * @param traceData
		 */
		public void onTraceComplete(TracePathData traceData);
	}
}
