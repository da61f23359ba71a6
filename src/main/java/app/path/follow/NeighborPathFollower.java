/*
 * Draws a growing Bezier curve shape that follows a drag along a set of Bezier paths and can snap
 * onto neighboring paths. initPaths links each path to the others whose endpoints lie within 10
 * units of its own, stores three lists as params on the path, and hides all paths. onDragTo uses
 * those lists near a curve's ends to gather candidate curves. It then moves along whichever
 * candidate comes closest to the touch point.
 */
package app.path.follow;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.shape.bezier.BezierCurveEntity;
import com.obmebex.gdx.shape.bezier.BezierPathEntity;
import com.obmebex.gdx.shape.bezier.BezierCurve;
import com.obmebex.gdx.tv.manager.TVSelectionControl;
import com.obmebex.gdx.tv.manager.TVAutoSelectManager;
import com.obmebex.lib.gdx.core.LaunchType;
import com.obmebex.lib.gdx.core.GameSetup;

import app.util.functional.ValueConsumer;

import java.util.ArrayList;
import java.util.List;

/**
 * 沿着 Bezier 路径显示和移动 Entity 对象
 *
 * 支持触控方式移动, 会吸附到相近的 Path 路径
 *
 */
public class NeighborPathFollower extends PathTracerBase<NeighborPathFollower, BezierCurveEntity> {

    private static final String FORWARD_PATHS = "forward_paths";
    private static final String LEADING_PATHS = "leading_paths";
    private static final String SIBLING_PATHS = "sibling_paths";

    public NeighborPathFollower(JadeWorld world, List<List<BezierCurve>> paths, Entity target) {
        super(world, paths, target);
    }

    @Override
    protected void initPaths() {
        super.initPaths();

        if (GameSetup.launchType == LaunchType.TV) {
            TVSelectionControl tvManager = new TVAutoSelectManager(world, getTarget());
            world.put(TVSelectionControl.class, tvManager);
        }

        // Every pair of paths is compared, so the work grows with the square of the path count.
        // For example, if path A ends at (100, 50) and path B starts at (105, 50), the gap is 5,
        // which is below 10. B then goes into A's forward list, and A goes into B's leading list.
        for (BezierPathEntity basePath : getPaths()) {
            // 查找前置路径
            List<BezierPathEntity> forwardPaths = new ArrayList<>();

            for (BezierPathEntity targetPath : getPaths()) {
                if (targetPath != basePath && 
                    targetPath.getFirstCurve().startPoint.dst(basePath.getLastCurve().endPoint) < 10) {
                    forwardPaths.add(targetPath);
                }
            }
            basePath.setParam(FORWARD_PATHS, forwardPaths);

            // 查找前导路径
            List<BezierPathEntity> leadingPaths = new ArrayList<>();

            for (BezierPathEntity targetPath : getPaths()) {
                if (targetPath != basePath &&
                    targetPath.getLastCurve().endPoint.dst(basePath.getFirstCurve().startPoint) < 10) {
                    leadingPaths.add(targetPath);
                }
            }
            basePath.setParam(LEADING_PATHS, leadingPaths);

            // 查找相邻路径
            List<BezierPathEntity> siblingPaths = new ArrayList<>();
            for (BezierPathEntity targetPath : getPaths()) {
                if (targetPath != basePath &&
                    targetPath.getFirstCurve().startPoint.dst(basePath.getFirstCurve().startPoint) < 10) {
                    siblingPaths.add(targetPath);
                }
            }
            basePath.setParam(SIBLING_PATHS, siblingPaths);
        }

        getPaths().forEach((ValueConsumer<BezierPathEntity>) Entity::hide);
    }

    @Override
    protected void moveShapeTo(BezierCurve curve, float progress) {
        // Only the end moves, so the shape grows or shrinks from the start value set in
        // createShape.
        this.currentShape.end = progress;
    }

    @Override
    protected void onDragTo(float x, float y) {
        BezierPathEntity path = getPaths().get(pathIndex);

        // 候选 segment 列表
        List<BezierCurve> candidateSegments = new ArrayList<>();

        // 候选 segment 的路径
        List<BezierPathEntity> candidatePaths = new ArrayList<>();

        // 添加候选 segment, 以及对应的路径
        if (progress >= 0.8f) {
            // Within the last 20% of a curve, the next curve becomes a candidate. This is the
            // following curve on this path, or the first curve of every forward path when this is
            // the path's last curve.
            if (pointIndex + 1 < path.getCurveCount()) {
                candidateSegments.add(path.getCurve(pointIndex + 1));
                candidatePaths.add(path);
            }
            else {
                // 在本路径找不到候选 segment, 则在关联路径中添加
                for (BezierPathEntity forwardPath : path.<List<BezierPathEntity>>getParam(FORWARD_PATHS)) {
                    candidateSegments.add(forwardPath.getFirstCurve());
                    candidatePaths.add(forwardPath);
                }
            }
        }

        // Within the first 20%, the previous curve becomes a candidate. At the first curve, the
        // candidates are the last curve of each leading path and the first curve of each sibling
        // path.
        if (progress <= 0.2f) {

            if (pointIndex - 1 >= 0) {
                candidateSegments.add(path.getCurve(pointIndex - 1));
                candidatePaths.add(path);
            }
            else {
                // 在本路径找不到候选 segment, 则在关联路径中添加
                for (BezierPathEntity leadingPath : path.<List<BezierPathEntity>>getParam(LEADING_PATHS)) {
                    candidateSegments.add(leadingPath.getLastCurve());
                    candidatePaths.add(leadingPath);
                }

                for (BezierPathEntity siblingPath : path.<List<BezierPathEntity>>getParam(SIBLING_PATHS)) {
                    candidateSegments.add(siblingPath.getFirstCurve());
                    candidatePaths.add(siblingPath);
                }
            }
        }

        // 在 segment 和 progress  中进一步寻找最近的移动方式
        BezierCurve segment = this.segment;
        // From here on, progress and segment are locals that shadow the fields; the 0.8 and 0.2
        // thresholds above were tested on the field values.
        float progress = segment.nearestT(new Vector2(x, y));
        float distance = segment.getPoint(progress).dst(x, y);

        for (int index = 0; index < candidateSegments.size(); ++index) {
            BezierCurve candidateSegment = candidateSegments.get(index);
            float candidateProgress = candidateSegment.nearestT(new Vector2(x, y));

            Vector2 p = candidateSegment.getPoint(candidateProgress);
            float candidateDistance = p.dst(x, y);

            // Strict less-than keeps the current curve on a tie, and the earliest of equally close
            // candidates wins. For example, if the current point is 6 units away and a candidate
            // is 4 away, the candidate and its path are taken.
            if (p.dst(x, y) < distance) {
                segment = candidateSegment;
                progress = candidateProgress;
                distance = candidateDistance;
                path = candidatePaths.get(index);
            }
        }

        moveAlongPath(path, segment, progress);

        onDragProgress(x, y);
    }

    @Override
    protected BezierCurveEntity createShape(BezierCurve segment, float progress, boolean resume) {
        // Starts as a zero-length shape at progress, which moveShapeTo later stretches.
        BezierCurveEntity shape = new BezierCurveEntity(segment);
        shape.start = progress;
        shape.end = progress;

        return shape;
    }

}
