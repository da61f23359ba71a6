/*
 * Holds stroke traces, each an ordered list of Bézier curves, and turns them into child path
 * entities for drawing and into sampled point arrays. updateRelativeX must run before setProgress
 * or addComponent, because those cast every child to BezierPathEntity and then set the line width
 * or color on all of them.
 */
package com.obmebex.lms.zhstory.framework.entity;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntitySet;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.shape.bezier.BezierPathEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 使用贝塞尔曲线绘制笔顺。
 */
public class BezierTraceEntity extends EntitySet {

    private List<List<BezierCurve>> traceData;

    public BezierTraceEntity(List<List<BezierCurve>> traceData) {
        super();
        this.traceData = traceData;
    }

    /**
     * 为每条轨迹创建一个BezierPathEntity
     */
    public void updateRelativeX() {
        // Each call adds one more path entity per trace, and children from earlier calls stay.
        for (List<BezierCurve> trace: traceData) {
            final BezierPathEntity bezier = new BezierPathEntity(trace);
            addEntity(bezier);
        }
    }

    /**
     * 按间隔对每条轨迹采样，得到各轨迹上的点
     */
    public Vector2[][] updateRelativeY() {
        // There is one point array per trace; the points of all curves in a trace are appended in
        // order to a single list.
        Vector2[][] result = new Vector2[traceData.size()][];
        for (int i = 0; i < result.length; i++) {
            List<Vector2> list = new ArrayList<Vector2>();
            List<BezierCurve> curves = traceData.get(i);
            for (BezierCurve curve: curves) {
                List<Vector2> points = Arrays.asList(curve.getPoints(200));

                // 运算真实的点是否满足间隔条件
                list.add(points.get(0));
                // Keeps the first sample, then each later sample that is at least 60 units from
                // the last kept one. For a straight 150-unit curve this keeps about 0, 60 and 120.
                Vector2 last = points.get(0);
                for (int j = 1; j < points.size(); j++) {
                    if (points.get(j).dst(last) >= 60) {
                        last = points.get(j);
                        list.add(points.get(j));
                    }
                }

                // 确保最后一个点一直在末尾
                Vector2 vector = new Vector2();
                curve.valueAt(vector, 1.0f);
                // If the last kept point lies under 60 from the exact end at t = 1, it is dropped
                // so the end replaces it: 0, 60, 120 becomes 0, 60, 150. With only one point kept,
                // that point stays and the end is added anyway.
                if (vector.dst(list.get(list.size() - 1)) < 60 && list.size() >= 2) {
                    list.remove(list.get(list.size() - 1));
                }
                list.add(vector);
            }
            result[i] = list.toArray(new Vector2[]{});
        }
        return result;
    }

    public List<List<BezierCurve>> getTraceData() {
        return traceData;
    }

    public void setProgress(float progress) {
        // Changes the line width of every child path; the cast requires that all children are
        // BezierPathEntity.
        for (Entity entity: getEntities()) {
            ((BezierPathEntity) entity).setLineWidth(progress);
        }
    }

    public void addComponent(com.badlogic.gdx.graphics.Color color) {
        for (Entity entity: getEntities()) {
            ((BezierPathEntity) entity).setColor(color);
        }
    }
}
