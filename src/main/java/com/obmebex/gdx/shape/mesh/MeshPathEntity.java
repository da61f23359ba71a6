/*
 * Path entity that draws straight segments with the shape renderer and rounds each vertex with a
 * per-point MeshCircleEntity of radius width / 2. mCircles is kept index-aligned with the
 * polyline's points by the constructor and addPoint. drawPathRange applies the entity's scale
 * about origin and the offset mOffset to each point. It also pushes the same transform to that
 * point's circle.
 */
package com.obmebex.gdx.shape.mesh;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.shape.PathEntity;
import com.obmebex.gdx.shape.Polyline;

import java.util.ArrayList;
import java.util.List;

public class MeshPathEntity extends PathEntity {

    private ShaderProgram mShader;
    private List<MeshCircleEntity> mCircles;

    public MeshPathEntity (Polyline polyline, ShaderProgram shader) {
        super(polyline);
        mShader = shader;

        mCircles = new ArrayList<MeshCircleEntity>();
        for (Vector2 point : polyline.getPoints()) {
            mCircles.add(new MeshCircleEntity(point.x, point.y, polyline.getWidth() / 2));
        }
    }

    public MeshPathEntity (float width, ShaderProgram shader) {
        this(new Polyline(width), shader);
    }

    @Override
    public void drawShape(ShapeRenderer shapeRenderer) {
        drawRange(shapeRenderer, 0, getShape().getPointCount());
    }
    
    @Override
    public void addPoint(Vector2 point) {
        // The circle is appended alongside the point so index i in mCircles keeps matching point
        // i.
        getShape().addPoint(point);

        // add drawer for circle
        mCircles.add(new MeshCircleEntity(point.x, point.y, getShape().getWidth() / 2));
    }

    @Override
    public void drawRange(ShapeRenderer shapeRenderer, int startPt, int endPt) {
        drawPathRange(shapeRenderer, startPt, endPt, mShader);
    }

    public void drawPathRange(ShapeRenderer shapeRenderer, int startPoint, int endPoint, ShaderProgram shader) {
        // 先以origin为中心进行缩放，再加上偏移mOffset得到最终坐标
        Vector2 lastPoint = null;
        // Indices below endPoint are read from both the polyline and mCircles. Worked example:
        // origin (0,0), scale 2 and mOffset (3,0) map point (1,1) to (5,2). The first point of a
        // range draws no segment, so the range 2 to 5 draws segments 2–3 and 3–4.
        for (int i = startPoint; i < endPoint; ++i) {
            // The point is copied so the transform does not change the polyline's stored point.
            Vector2 p = getShape().getPoint(i).cpy();
            if (getScale() != 1) {
                p.sub(origin).scl(getScale()).add(origin);
            }
            // 加上偏移
            p.add(mOffset);

            // 如果有一个上一个点，就划一条线
            if (lastPoint != null) {
                float width = getShape().getWidth();
                if (getScale() != 1) {
                    width *= getScale();
                }
                shapeRenderer.rectLine(lastPoint, p, width);
            }
            // The circle gets the same scale, with its origin moved by mOffset.
            mCircles.get(i).setScale(getScale());
            mCircles.get(i).setOrigin(origin.x + mOffset.x, origin.y + mOffset.y);
            if (shader != null) {
                mCircles.get(i).drawShape(shapeRenderer);
            } else {
                mCircles.get(i).drawShape(shapeRenderer);
            }
            lastPoint = p;
        }
    }
    
}
