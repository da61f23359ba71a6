/*
 * Maps 3D coordinates to 2D screen positions using two axis directions given as angles in radians.
 * x is projected along the xAngle direction and y along the yAngle direction, and z is added as
 * pure height. The stored origin is shared by reference and never copied. getDepth gives an
 * integer ordering key for the same coordinates.
 */
package com.obmebex.gdx.isometric;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

/**
 * 等轴测投影计算器，可传入三维坐标，获取屏幕正交坐标。
 */
public class IsometricProjector {

    // 原点
    private Vector2 origin;
    // x轴方向夹角（弧度）
    private float xAngle;
    // y轴方向夹角（弧度）
    private float yAngle;

    public IsometricProjector(float x, float y, float xAngle, float yAngle) {
        this(new Vector2(x, y), xAngle, yAngle);
    }

    public IsometricProjector(Vector2 origin, float xAngle, float yAngle) {
        this.origin = origin;
        this.xAngle = xAngle;
        this.yAngle = yAngle;
    }

    public Vector2 getOrigin() {
        return origin;
    }

    /**
     * 计算渲染深度
     */
    public int getDepth(Vector3 source) {
        // Each unit of z outweighs up to 1000 units of x+y. For example, (10, 5, 1) gives 3000 −
        // 15 + 1000 = 3985.
        return (int) (3000 - source.x - source.y + source.z * 1000);
    }

    /**
     * 转换屏幕坐标，z分量向上偏移
     */
    public Vector2 toScreen(Vector3 source) {
        return this.toScreen(source.x, source.y, source.z);
    }

    /**
     * 转换屏幕坐标
     */
    public Vector2 toScreen(Vector2 source) {
        return this.toScreen(source.x, source.y, 0);
    }

    /**
     * 转换屏幕坐标，z分量向上偏移
     */
    public Vector2 toScreen(float x, float y, float z) {
        // The result is a new vector with screen y subtracted from the origin, so larger z moves
        // the point up. With xAngle 0, x = 10 and y = z = 0, it gives (origin.x + 10, origin.y).
        double sinX = Math.cos(xAngle) * x + Math.cos(yAngle) * y;
        double sinY = Math.sin(xAngle) * x + Math.sin(yAngle) * y;
        Vector2 origin = this.origin;

        return new Vector2(origin.x + (float) sinX, origin.y - ((float) sinY + z));
    }
}
