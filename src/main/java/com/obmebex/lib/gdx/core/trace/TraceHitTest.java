/*
 * Static distance tests between a point and a polyline within a tolerance. isNearSegment checks
 * either the first vertex or the segment ending at subIndex. isSegmentNear approximates the
 * distance to a segment by sampling evenly spaced points along it.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.math.Vector2;

/**
 * 描线工具类
 */
public class TraceHitTest {
    
    /**
     * 该点是否在路径第 subIndex 个点附近：
     * 
     * <pre>
     * 1.索引为0，只判断该点是否在第一个节点附近
     * 2.其他有效索引，判断该点是否在该节点与前一节点构成的线段附近
     * 3.索引越界时返回false
     * </pre>
     */
    public static boolean isNearSegment(Vector2[] path, int subIndex, Vector2 point, double tolerance) {
       
        // For indices from 1 to length-1, the segment from the previous vertex to this one is
        // tested.
        boolean isPreSegmentNear = (subIndex - 1 >= 0 && subIndex < path.length) && 
                isSegmentNear(path[subIndex], path[subIndex - 1], point, tolerance);
        
        // Index 0 has no previous vertex, so only the distance to the vertex itself is tested.
        boolean isCurSegmentNear = (subIndex == 0 && subIndex < path.length) &&
                isWithin(path[subIndex], point, tolerance);
        
        return isPreSegmentNear || isCurSegmentNear;
    }
    
    public static boolean isWithin(Vector2 p1, Vector2 p2, double tolerance) {
        return p1.cpy().sub(p2).len() < tolerance;
    }

    /**
     * 点是否在【线段附近】
     */
    public static boolean isSegmentNear(Vector2 point1, Vector2 point2, Vector2 testPoint, double tolerance) {

        // A segment of length 25 with tolerance 10 gives 25/10 = 2, plus 2 samples. The 4 samples
        // sit at 0, 1/3, 2/3 and 1 along the segment, about 8.3 apart, which is closer than the
        // tolerance.
        Vector2[] divided = new Vector2[(int) (point1.cpy().sub(point2)
                .len() / tolerance) + 2]; // 按容差分段取样，至少包含线段两端两个点

        for (int v = 0; v < divided.length; v++) {
            float dx = point2.x - point1.x;
            float dy = point2.y - point1.y;
            int total = divided.length - 1;
            divided[v] = new Vector2(point1.x + dx / total * v, point1.y + dy / total * v);
        }

        for (int i = 0; i < divided.length; i++) {
            // The comparison is strict, so a point at exactly the tolerance distance does not
            // count.
            if (divided[i].cpy().sub(testPoint).len() < tolerance) {
                return true;
            }
        }

        return false;
    }

}
