/*
 * Parses text into point arrays for tracing. Each line is a path, ';' separates points, and each
 * point is written as "x,y". Close consecutive points are merged away, and a path left with one
 * point is doubled into a zero-length segment. The parsed arrays are exposed by index, or can be
 * replaced with setPaths.
 */
package com.obmebex.lib.gdx.core.trace;

import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;
import java.util.List;

/**
 * 描线的数据类
 */
public class TracePathData {

    /**
     * Points closer than this to the point they are checked against are skipped, in the same units
     * as the parsed coordinates.
     */
    static final float mergeDistance = 10f;

    private Vector2[][] paths;

    /**
     * Leaves paths null until setPaths is called.
     */
    public TracePathData() {
    }

    public TracePathData(String points) {
        String[] pathSegments = points.split("\n");

        paths = new Vector2[pathSegments.length][];

        for (int i = 0; i < pathSegments.length; i++) {
            String pathSegment = pathSegments[i];
            // Blank lines are skipped, but their slot in paths stays null, and the count still
            // includes it.
            if (pathSegment.trim().isEmpty()) {
                continue;
            }
            String[] pointsLine = pathSegment.split(";");
            List<Vector2> path = new ArrayList<Vector2>();
            for (int j = 0; j < pointsLine.length; j++) {
                String[] xy = pointsLine[j].split(",");
                float x = Float.parseFloat(xy[0]);
                float y = Float.parseFloat(xy[1]);

                // The check uses the kept point at position j-1. While nothing has been skipped,
                // that is the previous point. The last clause only matters when j is 1 in a
                // two-point line, so such a line keeps both points however close they are.
                int checkIndex = j - 1;

                // 相同的点不加入
                // 第一个点不重复判断离第末一个点距离
                if (checkIndex >= 0 && checkIndex < path.size() &&
                        path.get(checkIndex).dst(x, y) < TracePathData.mergeDistance
                        && !(checkIndex == 0 && j == pointsLine.length - 1)) {
                    continue;
                }

                path.add(new Vector2(x, y));
            }

            paths[i] = path.toArray(new Vector2[0]);

            // 只有一个点时复制为两个点，构成长度为0的线段
            if (paths[i].length == 1) {
                Vector2 nextPoint = paths[i][0];
                paths[i] = new Vector2[] { nextPoint.cpy(), nextPoint.cpy() };
            }
        }
    }

    public void setPaths(Vector2[][] paths) {
        this.paths = paths;
    }

    public Vector2[][] getPaths() {
        return paths;
    }

    public int getPathCount() {
        return paths.length;
    }

    public Vector2[] getPath(int index) {
        return paths[index];
    }
}
