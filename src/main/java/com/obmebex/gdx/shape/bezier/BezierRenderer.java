/*
 * Draws Bézier curves with a ShapeRenderer as chains of thick rectLine segments, with circles of
 * radius width / 2 at the joints and ends to round them. drawBezier turns the curve's approximate
 * length over a parameter range into a segment count and samples the curve with valueAt. The
 * deprecated range methods and the dashed variant treat the curve's four points as cubic control
 * points and step along it by forward differencing, adding differences instead of evaluating the
 * polynomial. The dashed variant returns the length it walked.
 */
package com.obmebex.gdx.shape.bezier;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

/**
 * 贝塞尔曲线的辅助渲染类
 * 
 */
public class BezierRenderer {

	// 近似长度换算为拟合步数的比例
	public static final float STEP_SCALE = 0.1f;

	public static final int LINEAR_DEGREE = 1;
	public static final int QUADRATIC_DEGREE = 2;

	/**
	 * 使用shapeRenderer来绘制曲线轨迹
	 * 
	 * @param shapeRenderer
	 * @param bezier
	 *            曲线
	 * @param width
	 *            粗细
	 */
	public static void drawBezier(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, float start, float end) {
		drawBezier(shapeRenderer, bezier, width, start, end, 1);
	}

	/**
	 * 使用shapeRenderer来绘制曲线轨迹
	 * 
	 * @param shapeRenderer
	 * @param bezier
	 *            曲线
	 * @param width
	 *            粗细
	 * @param stepScale
	 *            拟合时的平滑参数，越大越平滑
	 */
	public static void drawBezier(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, float start, float end, float stepScale) {
		// Worked example: an approximate length of 200 over the range 0 to 0.5 with stepScale 1
		// gives ceil(200 × 0.5 × 0.1 × 1) = 10 segments.
		int steps = (int) Math.ceil(bezier.getApproxLength() * (end - start) * STEP_SCALE * stepScale);
		drawBezierSegments(shapeRenderer, bezier, width, start, end, steps);
	}

	private static void drawBezierSegments(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, float start, float end, int steps) {
		if (start >= end) return;

		// A curve with two points is a straight segment, so one rectLine between the two parameter
		// positions is exact and the step count is ignored.
		if ((bezier.points.size == LINEAR_DEGREE + 1)) {
			// 优化特殊情况，线性线段
			Vector2 startPoint = bezier.getPoint(start);
			Vector2 endPoint = bezier.getPoint(end);

			shapeRenderer.rectLine(startPoint, endPoint, width);

			shapeRenderer.circle(startPoint.x, startPoint.y, width / 2);
			shapeRenderer.circle(endPoint.x, endPoint.y, width / 2);
		} else {
			Vector2 f1 = new Vector2();
			Vector2 f2 = new Vector2();

			float stepSize = (end - start) / steps;
			for (int i = 0; i < steps; ++i) {
				bezier.valueAt(f1, i * stepSize + start);
				bezier.valueAt(f2, (i + 1) * stepSize + start);

				shapeRenderer.circle(f1.x, f1.y, width / 2);
				shapeRenderer.rectLine(f1, f2, width);
			}
			// After the loop f2 holds the point at end, so this adds the final round cap.
			shapeRenderer.circle(f2.x, f2.y, width / 2);
		}
	}

	/**
	 * 用shpaeRender绘制曲线的一部分
	 * 
	 * @param shapeRenderer
	 * @param bezier
	 * @param width
	 * @param steps
	 * @param pts
	 */
	@Deprecated
	public static void drawBezierRange(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, int steps, int pts) {
		drawBezierRangeSteps(shapeRenderer, bezier, width, steps, 0, pts);
	}

	@Deprecated
	public static void drawBezierRangeSteps(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, int steps, int startPt, int endPt) {
		float ax = bezier.startPoint.x, ay = bezier.startPoint.y;
		float bx = bezier.controlPoint1.x, by = bezier.controlPoint1.y;
		float cx = bezier.controlPoint2.x, cy = bezier.controlPoint2.y;
		float dx = bezier.endPoint.x, dy = bezier.endPoint.y;

		drawCubicSegments(shapeRenderer, ax, ay, bx, by, cx, cy, dx, dy, width, steps, startPt, endPt);
	}

	@Deprecated
	private static void drawCubicSegments(ShapeRenderer shapeRenderer, float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy, float width, int steps, int startPt, int endPt) {
		if (startPt >= endPt) return;

		// 首先计算3次集合的3个常量
		float inv_steps = 1.0f / steps;
		float inv_steps_2 = inv_steps * inv_steps;
		float inv_steps_3 = inv_steps * inv_steps * inv_steps;

		float pre_1 = 3.0f * inv_steps;
		float pre_2 = 3.0f * inv_steps_2;
		float pre_4 = 6.0f * inv_steps_2;
		float pre_5 = 6.0f * inv_steps_3;

		float tmp_1x = ax - bx * 2.0f + cx;
		float tmp_1y = ay - by * 2.0f + cy;

		float tmp_2x = (bx - cx) * 3.0f - ax + dx;
		float tmp_2y = (by - cy) * 3.0f - ay + dy;

		float xx = ax;
		float yy = ay;

		// With h = 1 / steps, tmp_1 = A − 2B + C and tmp_2 = D − A + 3(B − C), the cubic's first
		// forward difference at t = 0 is 3h(B − A) + 3h²·tmp_1 + h³·tmp_2. The second is 6h²·tmp_1
		// + 6h³·tmp_2, and the third is 6h³·tmp_2, which is constant for a cubic.
		float dfx = (bx - ax) * pre_1 + tmp_1x * pre_2 + tmp_2x * inv_steps_3;
		float dfy = (by - ay) * pre_1 + tmp_1y * pre_2 + tmp_2y * inv_steps_3;

		float ddfx = tmp_2x * pre_5 + tmp_1x * pre_4;
		float ddfy = tmp_2y * pre_5 + tmp_1y * pre_4;

		float dddfx = tmp_2x * pre_5;
		float dddfy = tmp_2y * pre_5;

		// 退化多直线情况
		if (bx == ax && cx == dx && by == ay && cy == dy) {
			float ux = (dx - ax) / steps * endPt + ax;
			float uy = ay + (dy - ay) / steps * endPt;

			shapeRenderer.rectLine(ax, ay, ux, uy, width);

			shapeRenderer.circle(ax, ay, width / 2);
			shapeRenderer.circle(ux, uy, width / 2);
		} else {
			// The walk always starts at step 0 so the differences stay correct, but segments are
			// drawn only from startPt on; after the loop xx, yy is the point at step endPt.
			for (int i = 0; i < endPt; i++) {
				if (i >= startPt) {
					shapeRenderer.circle(xx, yy, width / 2);
					shapeRenderer.rectLine(xx, yy, xx + dfx, yy + dfy, width);
				}

				// Order matters: the position moves by the old first difference before that
				// difference absorbs the second, and the second absorbs the third after that.
				xx += dfx;
				yy += dfy;

				dfx += ddfx;
				dfy += ddfy;

				ddfx += dddfx;
				ddfy += dddfy;
			}
			shapeRenderer.circle(xx, yy, width / 2);
		}
	}

	/**
	 * 用shpaeRender绘制虚线状的曲线
	 * 
	 * @param shapeRenderer
	 * @param bezier
	 *            曲线
	 * @param width
	 *            线宽
	 * @param stepScale
	 *            用来估算曲线长度，所以要提升平滑度时，尽量增加这个参数值
	 * @param dashRatio
	 *            要显示比例
	 * @param dashLength
	 *            虚线段长度
	 * @param spaceLength
	 *            虚线段间隔
	 * @param offset
	 *            虚线线段偏移值，可用来达到虚线动态化
	 * @return 返回虚线绘制过的几何长度进度
	 */
	public static float drawDashedBezier(ShapeRenderer shapeRenderer, BezierCurve bezier, float width, float stepScale, float dashRatio, float dashLength, float spaceLength, float offset) {
		// 确保每一步的长度不大于虚线段长度和间隔中较小的一个
		float minStepScale = 1f / Math.min(dashLength, spaceLength);
		// Worked example: with dash 10, space 5 and stepScale 1 this is max(0.1, 0.2) = 0.2, so an
		// approximate length of 100 gives 20 steps of about 5 units each.
		stepScale = stepScale * STEP_SCALE < minStepScale ? minStepScale : stepScale * STEP_SCALE;

		int steps = (int) Math.ceil(bezier.getApproxLength() * stepScale);
		int dashSteps = (int) Math.ceil(steps * dashRatio);

		float ax = bezier.startPoint.x, ay = bezier.startPoint.y;
		float bx = bezier.controlPoint1.x, by = bezier.controlPoint1.y;
		float cx = bezier.controlPoint2.x, cy = bezier.controlPoint2.y;
		float dx = bezier.endPoint.x, dy = bezier.endPoint.y;

		return drawDashedCurve(shapeRenderer, ax, ay, bx, by, cx, cy, dx, dy, width, steps, dashSteps, dashLength, spaceLength, offset);
	}

	private static float drawDashedCurve(ShapeRenderer shapeRenderer, float ax, float ay, float bx, float by, float cx, float cy, float dx, float dy, float width, int steps, int dashSteps, float dashLength, float spaceLength, float offset) {
		// This also covers a zero step count, since ceil(0 × dashRatio) is 0.
		if (dashSteps == 0) return 0f;

		// 首先计算3次集合的3个常量
		float inv_steps = 1.0f / steps;
		float inv_steps_2 = inv_steps * inv_steps;
		float inv_steps_3 = inv_steps * inv_steps * inv_steps;

		float pre_1 = 3.0f * inv_steps;
		float pre_2 = 3.0f * inv_steps_2;
		float pre_4 = 6.0f * inv_steps_2;
		float pre_5 = 6.0f * inv_steps_3;

		float tmp_1x = ax - bx * 2.0f + cx;
		float tmp_1y = ay - by * 2.0f + cy;

		float tmp_2x = (bx - cx) * 3.0f - ax + dx;
		float tmp_2y = (by - cy) * 3.0f - ay + dy;

		float xx = ax;
		float yy = ay;

		float dfx = (bx - ax) * pre_1 + tmp_1x * pre_2 + tmp_2x * inv_steps_3;
		float dfy = (by - ay) * pre_1 + tmp_1y * pre_2 + tmp_2y * inv_steps_3;

		float ddfx = tmp_2x * pre_5 + tmp_1x * pre_4;
		float ddfy = tmp_2y * pre_5 + tmp_1y * pre_4;

		float dddfx = tmp_2x * pre_5;
		float dddfy = tmp_2y * pre_5;

		// With dash 10, space 5 and offset 27, the offset folds to 12, which lies past the dash.
		// Drawing therefore starts in a gap with 2 units of it already covered.
		offset = offset % (dashLength + spaceLength);
		boolean solid = true;
		if (offset < dashLength) {
			solid = true;
		} else {
			offset -= dashLength;
			solid = false;
		}

		float stepSum = 0;

		for (int i = 0; i < dashSteps; i++) {
			float stepLength = (float) Math.sqrt(dfx * dfx + dfy * dfy);
			offset += stepLength;
			stepSum += stepLength;

			if (solid) {
				shapeRenderer.circle(xx, yy, width / 2);
				if (offset < dashLength) {
					shapeRenderer.rectLine(xx, yy, xx + dfx, yy + dfy, width);
				} else {
					// The dash ends inside this step. If offset was 8 before a step of length 4
					// with dash 10, ratio is (10 − 8) / 4 = 0.5, and the leftover 2 carries into
					// the gap.
					float ratio = (dashLength - (offset - stepLength)) / stepLength;
					float nx = xx + dfx * ratio;
					float ny = yy + dfy * ratio;
					shapeRenderer.rectLine(xx, yy, nx, ny, width);
					shapeRenderer.circle(nx, ny, width / 2);
					solid = false;
					offset -= dashLength;
				}
			} else {
				// At most one switch between dash and gap is handled per step. The step count is
				// sized so that steps are about no longer than the shorter of the two.
				if (offset >= spaceLength) {
					float ratio = (spaceLength - (offset - stepLength)) / stepLength;
					float nx = xx + dfx * ratio;
					float ny = yy + dfy * ratio;
					shapeRenderer.circle(nx, ny, width / 2);
					shapeRenderer.rectLine(nx, ny, xx + dfx, yy + dfy, width);

					solid = true;
					offset -= spaceLength;
				}
			}

			xx += dfx;
			yy += dfy;

			dfx += ddfx;
			dfy += ddfy;

			ddfx += dddfx;
			ddfy += dddfy;
		}
		if (solid) shapeRenderer.circle(xx, yy, width / 2);
		// The result is the summed chord length of every walked step, gaps included.
		return stepSum;
	}
}
