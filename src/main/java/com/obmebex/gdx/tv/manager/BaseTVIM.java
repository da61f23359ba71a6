/*
 * Moves focus between the entities of a JadeWorld in response to directional input. Targets come
 * from the pinned list when it is non-empty; otherwise they are the world entities that have
 * components and lack the "tv_ui_entity" param. isValidTarget then filters them by visibility,
 * bounds and enabled or touched state. Without a grid, movement is geometric, using a direction
 * filter plus a weighted distance, or list order or nearest center when cycling. After setGrid or
 * setColumns, movement follows grid rows and columns. Key events are forwarded to the optional
 * IndexListener, and feedback is sent as key down/up pairs through the input handler.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.entity.comparator.VectorComparator;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.TVDirection;

import app.math.AngleUtil;
import app.plugin.ServiceLocator;
import app.util.functional.ComposableTest;

import java.util.Comparator;
import java.util.List;

/**
 * Base class for the TV input managers
 * <p>
 * Use {@link #isValidTarget(Entity)} as a filter to select focusable entities from a list.
 */
public abstract class BaseTVIM implements TVSelectionControl {

    /**
     * FindTVIM builds its bounds from these margins. The rectangle starts at (MARGIN_LEFT,
     * MARGIN_BOTTOM), and its height also loses BOTTOM_RESERVED. For example, an 800x480 world
     * gives a 780x420 rectangle at (10, 10).
     */
    public static final float MARGIN_LEFT = 10;
    public static final float BOTTOM_RESERVED = 50;
    public static final float MARGIN_RIGHT = 10;
    public static final float MARGIN_BOTTOM = 10;
    public static final float DEFAULT_SPACING = 0.5f;
    public static final float DEFAULT_EDGE = 0.5f;
    /**
     * Default weight on the sideways part of the offset in directionalDistance, so off-axis
     * targets score worse than equally distant on-axis ones.
     */
    public static final float DEFAULT_FOCUS_SCALE = 1.25f;
    /**
     * Compared in isInDirectionRange against an absolute angle difference in degrees, not a
     * length.
     */
    public static final float MAX_DIRECTION_DISTANCE = 77.5f;

    protected JadeWorld world;
    /**
     * Lifecycle flags: step sets running and clears the other two, pause and resume toggle paused,
     * and dispose clears running and sets disposed.
     */
    private boolean running, paused, disposed;
    /**
     * focusLocked is what isAnimating reports and selectionLocked is what isSelectionEnabled
     * reports.
     */
    private boolean enabled = true, focusLocked, selectionLocked;
    /**
     * Read directly by getNeighborOf and findNextTarget.
     */
    private CycleMode cycleMode = CycleMode.Next;
    protected TVIMCallback hostListener;
    protected IndexListener keyHandler;
    /**
     * getMoveDuration returns pageSpacingX, getRadius returns pageSpacingY, getTimeout returns
     * edgeX and getHoverTime returns edgeY. The focus scales weight the distance along each axis.
     */
    private float pageSpacingX = DEFAULT_SPACING, pageSpacingY = DEFAULT_SPACING, edgeX = DEFAULT_SPACING,
            edgeY = DEFAULT_EDGE, focusScaleX = DEFAULT_FOCUS_SCALE, focusScaleY = DEFAULT_FOCUS_SCALE;
    /**
     * When set, findDefaultEntity returns it without searching the world, so it also wins in
     * getFocusedEntity.
     */
    protected Entity defaultEntity;
    /**
     * Stays null until setGrid or setColumns runs. While it is null, getNeighbor and getNeighborOf
     * fall back to geometric or list-based search.
     */
    private Entity[][] grid;
    private int rowCount, columnCount;
    /**
     * Created once and only cleared or appended to, never replaced, so getTargets can test its
     * size directly.
     */
    private EntityList<Entity> pinnedEntities = new EntityList<Entity>();
    /**
     * Null means every position passes isInBounds.
     */
    private Rectangle bounds;

    BaseTVIM(JadeWorld world) {
        this.world = world;
    }

    /**
     * Get focusable {@link Entity}s from {@link JadeWorld}
     */
    protected EntityList<Entity> getCandidates() {
        // Uses the same filtered list as getFocusedEntity, without the UI entities.
        return collectTargets(false);
    }

    /**
     * Override this if necessary
     */
    public CycleMode getCycleMode() {
        // getNeighborOf and findNextTarget read the field rather than this method, so overriding
        // it does not change their behavior.
        return cycleMode;
    }

    public boolean canFocus(Entity entity) {
        return isValidTarget(entity);
    }

    public boolean canSelect(Entity entity) {
        return isValidTarget(entity);
    }

    /**
     * Override this for certain cases
     * @return true if the given entity is allowed to be operated, otherwise false
     */
    public boolean isValidTarget(Entity entity) {
        // A disabled entity still qualifies while the input handler reports it being touched.
        // Because null is tested first, the later calls never see a null entity.
        return entity != null && entity.isVisible() && isInBounds(entity) && (entity.isEnabled() || ServiceLocator.inputHandler.isTouchingEntity(entity));
    }

    @Override
    public void dispose() {
        running = false;
        disposed = true;
    }

    @Override
    public boolean isDone() {
        return running;
    }

    @Override
    public boolean isAnimating() {
        return focusLocked;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isAutoLoop() {
        return false;
    }

    @Override
    public void step() {
        // Also clears disposed, so a disposed manager can be started again by stepping it.
        running = true;
        paused = false;
        disposed = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void resume() {
        paused = false;
    }

    @Override
    public boolean isSelectionEnabled() {
        return selectionLocked;
    }

    @Override
    public boolean isBusy() {
        return false;
    }

    @Override
    public boolean onBack() {
        return true;
    }

    @Override
    public boolean onConfirm() {
        return true;
    }

    @Override
    public boolean onKeyPress(int direction) {
        // The IndexListener is optional. This method, canMoveDirection and canStep each forward to
        // a different callback (onDeselect, onSelect, onFocus) and return true whether or not a
        // listener is set.
        if (keyHandler != null) {
            keyHandler.onDeselect(direction);
        }

        return true;
    }

    @Override
    public boolean canMoveDirection(int direction) {
        if (keyHandler != null) {
            keyHandler.onSelect(direction);
        }

        return true;
    }

    @Override
    public boolean canStep(int direction) {
        if (keyHandler != null) {
            keyHandler.onFocus(direction);
        }

        return true;
    }

    @Override
    public IndexListener getCursor() {
        return keyHandler;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float getRadius() {
        return pageSpacingY;
    }

    @Override
    public float getMoveDuration() {
        return pageSpacingX;
    }

    @Override
    public float getHoverTime() {
        return edgeY;
    }

    @Override
    public float getTimeout() {
        return edgeX;
    }

    /**
     * 获取横向移动时的距离权重
     *
     * @return 横向权重
     */
    public float getFocusScaleX() {
        return focusScaleX;
    }

    /**
     * 获取纵向移动时的距离权重
     *
     * @return 纵向权重
     */
    public float getFocusScaleY() {
        return focusScaleY;
    }

    /**
     * 获取可控制交互的其他组件
     * 可由具体的实现类覆写
     *
     * @return 集合组件对象
     */
    public EntityList<Entity> getUiEntities() {
        // Entities tagged "tv_ui_entity" are excluded from getTargets. They join the candidates
        // only through collectTargets(true), which getNeighbor uses.
        return world.filterEntities(new ComposableTest<Entity>() {
            @Override
            public boolean test(Entity entity) {
                return entity.hasParam("tv_ui_entity");
            }
        });
    }

    /**
     * 与 {@link #disable()} 配对使用
     */
    public void enable() {
        enabled = true;
    }

    /**
     * 禁用当前的接口监听控制器
     */
    public void disable() {
        enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置横向与纵向移动时的距离权重。缺省为 {@link BaseTVIM#DEFAULT_FOCUS_SCALE}。
     *
     * @param scaleX 横向权重
     * @param scaleY 纵向权重
     */
    public void setFocusScale(float scaleX, float scaleY) {
        focusScaleX = scaleX;
        focusScaleY = scaleY;
    }

    /**
     * 同时设置横向与纵向移动时的距离权重。缺省为 {@link BaseTVIM#DEFAULT_FOCUS_SCALE}。
     *
     * @param scale 权重
     */
    public void setFocusScaleAll(float scale) {
        setFocusScale(scale, scale);
    }

    public void setFocusLocked(boolean value) {
        focusLocked = value;
    }

    public void lockFocus() {
        setFocusLocked(true);
    }

    public void unlockFocus() {
        setFocusLocked(false);
    }

    /**
     * 设置选择锁定状态
     */
    public void setSelectionLocked(boolean value) {
        this.selectionLocked = value;
    }

    /**
     * 解锁选择
     */
    public void unlockSelection() {
        setSelectionLocked(true);
    }

    /**
     * 锁定选择
     */
    public void lockSelection() {
        setSelectionLocked(false);
    }

    /**
     * @return "感兴趣" 的 {@link Entity}
     */
    public EntityList<Entity> getTargets() {
        // The pinned list itself is returned, not a copy. The world query runs on every call when
        // nothing is pinned.
        if (pinnedEntities != null && pinnedEntities.size() > 0) {
            return pinnedEntities;
        } else {
            return world.filterEntities(new ComposableTest<Entity>() {
                @Override
                public boolean test(Entity entity) {
                    return entity.getComponents().size() > 0 && !entity.hasParam("tv_ui_entity");
                }
            });
        }
    }

    /**
     * Lays the targets out row by row in a grid with the given number of columns
     */
    public void setColumns(int columns) {
        // Expects columns greater than zero. Example: 7 targets in 3 columns gives rows =
        // ceil(7/3) = 3. The first two rows are fully marked, and the last marks 7 - 3*2 = 1 cell.
        // With 0 targets, one row with no marked cells is produced.
        int size = getTargets().size();
        int rows = Math.max(1, (int) Math.ceil(size / (float) columns));
        boolean[][] layout = new boolean[rows][columns];
        for (int row = 0; row < rows; row++) {
            int lastRow = rows - 1;
            if (row < lastRow) {
                for (int col = 0; col < columns; col++) {
                    layout[row][col] = true;
                }
            } else {
                // the last row only holds the remaining targets
                for (int col = 0; col < size - columns * lastRow; col++) {
                    layout[row][col] = true;
                }
            }
        }
        setGrid(layout);
    }

    /**
     * Fills the cells marked true with the targets, in order
     */
    public void setGrid(boolean[]... layout) {
        // The layout needs at least one row, and every row must be at least as long as the first,
        // because columnCount comes from layout[0].
        rowCount = layout.length;
        columnCount = layout[0].length;
        grid = new Entity[rowCount][columnCount];
        // Targets are captured now, so changing the pinned entities later leaves the grid as it
        // was until setGrid or setColumns runs again.
        List<Entity> targets = getTargets();
        int index = 0;
        for (int row = 0; row < rowCount; row++) {
            for (int col = 0; col < columnCount; col++) {
                if (layout[row][col]) {
                    // Marked cells take targets in row-major order, and the index stops at the
                    // last target. With a 2x2 all-true layout and targets A, B, C, the grid
                    // becomes A B / C C. A marked cell with no targets at all would make get(0)
                    // fail.
                    grid[row][col] = targets.get(index);
                    // the last target fills any remaining cells
                    if (index + 1 < targets.size()) {
                        index++;
                    }
                }
            }
        }
    }

    @Override
    public Entity getFocusedEntity() {
        // A missing or disabled world yields no focus at all.
        if (world == null || !world.isEnabled()) {
            return null;
        }

        Entity defaultEntity = findDefaultEntity();
        if (defaultEntity != null) {
            return defaultEntity;
        }

        EntityList<Entity> targets = collectTargets(false);
        // Orders the candidates with a VectorComparator anchored at the world's center and takes
        // the first as the initial focus.
        targets.sorted(new VectorComparator(new Vector2(world.getWorldWidth() / 2.0f, world.getWorldHeight() / 2.0f), 17));

        return targets.first();
    }

    /**
     * Focusable targets, with the focusable UI entities if asked for
     */
    private EntityList<Entity> collectTargets(boolean includeUi) {
        // The cast relies on filter returning an EntityList.
        EntityList<Entity> entities = (EntityList<Entity>) getTargets().filter(new FocusedEntityPredicate(this));

        if (includeUi) {
            entities.addAll(getUiEntities().filter(new BaseTVIMPredicate(this)));
        }

        return entities;
    }

    /**
     * The preset default entity, else the one tagged as default
     */
    protected Entity findDefaultEntity() {
        // A preset entity wins. Otherwise the first world entity carrying the "tv_default_entity"
        // param, as findEntity returns it, is used, which may be null.
        if (defaultEntity != null) {
            return defaultEntity;
        }

        Entity defaultEntity = world.findEntity(new ComposableTest<Entity>() {
            @Override
            public boolean test(Entity entity) {
                return entity.hasParam("tv_default_entity");
            }
        });

        return defaultEntity == null ? null : defaultEntity;
    }

    /**
     * Requires a grid. Matches by identity and returns {-1, -1} when absent. Since setGrid can
     * repeat the last target in several cells, the first cell in row-major order is reported. The
     * break only leaves the inner loop, so the outer check is needed to stop.
     */
    private int[] locateEntity(Entity entity) {
        int foundRow = -1;
        int foundCol = -1;

        for (int row = 0; row < grid.length; row++) {
            for (int col = 0; col < grid[row].length; col++) {
                if (grid[row][col] == entity) {
                    foundRow = row;
                    foundCol = col;
                    break;
                }
            }

            if (foundRow != -1) {
                break;
            }
        }

        return new int[]{foundRow, foundCol};
    }

    /**
     * 向左搜索，邻移：左一
     */
    private Entity findPrevInRow(int row, int col) {
        // Returns the nearest valid cell to the left in the same row, skipping empty or invalid
        // cells, or null when none exists.
        Entity neighbor = null;

        for (int c = col - 1; c >= 0; c--) {
            if (isValidCell(row, c)) {
                neighbor = grid[row][c];
                break;
            }
        }

        return neighbor;
    }

    /**
     * 判断当前单元是否有效且可操作
     */
    private boolean isValidCell(int row, int col) {
        // Does no range check, so callers keep row and col inside the grid.
        return grid[row][col] != null && isValidTarget(grid[row][col]);
    }

    /**
     * 向右搜索
     */
    private Entity findNextInRow(int row, int col) {
        // Returns the nearest valid cell to the right in the same row, or null.
        Entity neighbor = null;

        // 邻移：右一
        for (int c = col + 1; c < columnCount; c++) {
            if (isValidCell(row, c)) {
                neighbor = grid[row][c];
                break;
            }
        }

        return neighbor;
    }

    /**
     * 向上搜索，邻移：上一
     */
    private Entity findPrevInColumn(int row, int col) {
        // Returns the nearest valid cell at a lower row index in the same column, or null.
        Entity neighbor = null;

        for (int r = row - 1; r >= 0; r--) {
            if (isValidCell(r, col)) {
                neighbor = grid[r][col];
                break;
            }
        }

        return neighbor;
    }

    /**
     * Returns the nearest valid cell at a higher row index in the same column, or null.
     */
    private Entity findNextInColumn(int row, int col) {
        Entity neighbor = null;

        for (int r = row + 1; r < rowCount; r++) {
            if (isValidCell(r, col)) {
                neighbor = grid[r][col];
                break;
            }
        }
        return neighbor;

    }

    /**
     * 列内检测第一的项目
     */
    private Entity findInColumn(int row, int col) {
        // Used when a sideways scan found nothing. It tries the cell itself, then the row above,
        // then the row below, then the first valid cell from row 0. Example: moving left from
        // (2,1) with (2,0) invalid checks (2,0), then (1,0), then (3,0), then column 0 from the
        // top.
        Entity result = null;
        if (isValidCell(row, col)) {
            result = grid[row][col];
        } else {
            // 向上检索
            if ((row - 1) >= 0 && isValidCell(row - 1, col)) {
                result = grid[row - 1][col];
            } else if ((row + 1) < rowCount && isValidCell(row + 1, col)) {
                result = grid[row + 1][col];
            } else {
                // 则向下检测第一的项目
                for (int r = 0; r < rowCount; r++) {
                    if (isValidCell(r, col)) {
                        result = grid[r][col];
                        break;
                    }
                }
            }
        }
        return result;

    }

    /**
     * 行检测第一的项目
     */
    private Entity findInRow(int row, int col) {
        // The row counterpart of findInColumn: the cell, then col-1, then col+1, then the first
        // valid cell from column 0. It may return a cell on the far side of the start column.
        Entity result = null;
        if (isValidCell(row, col)) {
            result = grid[row][col];
        } else {
            // 若无有效的值，那么向左检测
            if ((col - 1) >= 0 && isValidCell(row, col - 1)) {
                result = grid[row][col - 1];
            } else if ((col + 1) < columnCount && isValidCell(row, col + 1)) {
                // 再向右检测
                result = grid[row][col + 1];
            } else {
                // 则向右检测第一的项目
                for (int c = 0; c < columnCount; c++) {
                    if (isValidCell(row, c)) {
                        result = grid[row][c];
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * Find next {@link Entity} based on the traversal order
     */
    @Override
    public Entity getNeighborOf(Entity entity) {
        // A null entity asks for the initial focus. With CycleMode.None the current entity is kept
        // and returned only while it is still valid. Any other mode uses the grid when one is set,
        // else findNextTarget.
        if (world == null || !world.isEnabled()) {
            return null;
        }

        Entity neighbor;
        if (entity == null) {
            neighbor = getFocusedEntity();
            return neighbor;
        } else {
            neighbor = entity;
            if (cycleMode != CycleMode.None) {
                if (grid == null) {
                    neighbor = findNextTarget(entity);
                } else {
                    neighbor = findGridNeighbor(entity);
                }
            }
        }

        return isValidTarget(neighbor) ? neighbor : null;
    }

    /**
     * Find next {@link Entity}
     */
    public Entity findNextTarget(Entity entity) {
        Entity evaluated = null;

        // Scans circularly, starting just after the entity, for size-1 slots, so the entity itself
        // is never chosen. Example: with 4 targets and the entity at index 3, indices 0, 1, 2 are
        // checked in that order.
        if (cycleMode == CycleMode.Next) {
            List<Entity> targets = getTargets();
            int index = targets.indexOf(entity);
            for (int i = 0; i < targets.size() - 1; i++) {
                int evaluatedIndex = (index + 1 + i) % targets.size();
                if (isValidTarget(targets.get(evaluatedIndex))) {
                    evaluated = targets.get(evaluatedIndex);
                    break;
                }
            }

        } else if (cycleMode == CycleMode.Closest) {
            // Closest mode drops the entity from the candidates and sorts the rest by center
            // distance to the entity's center. CycleMode.None yields null here.
            EntityList<Entity> targets = collectTargets(false).without(entity);

            final Vector2 origin = entity.getCenter();
            targets.sorted(new Comparator<Entity>() {
                @Override
                public int compare(Entity o1, Entity o2) {
                    return (int) (o1.getCenter().dst(origin) - o2.getCenter().dst(origin));
                }
            });

            evaluated = targets.first();
        }

        return evaluated;
    }

    /**
     * Cycle through both axis
     */
    public Entity findGridNeighbor(Entity entity) {
        int[] pos = locateEntity(entity);

        int row = pos[0];
        int col = pos[1];

        // Walks cells in row-major order, wrapping from the last cell to (0, 0), for at most one
        // step fewer than the cell count, or every cell when the entity is not in the grid.
        int steps = rowCount * columnCount - 1;
        if (row == -1) {
            // not in the grid: start just before the first cell
            row = 0;
            steps++;
        }
        // Example: in a 2x3 grid, from (0,2) the first step overflows col 3 to (1,0). The walk
        // continues to (1,2), then wraps to (0,0), then (0,1), with 5 steps in total. For an
        // entity outside the grid, col starts at -1, so (0,0) is checked first and all 6 cells are
        // visited.
        for (int i = 0; i < steps; i++) {
            col++;
            if (col >= columnCount) {
                row++;
                if (row >= rowCount) {
                    row = col = 0;
                } else {
                    col = 0;
                }
            }

            if (isValidCell(row, col)) {
                return grid[row][col];
            }
        }
        return null;
    }

    /**
     * Finds neighbor based on direction,
     * the search is based on the column and rows, not the absolute position
     */
    public Entity findDirectionalNeighbor(Entity entity, int direction) {
        // Requires a grid and returns null for an entity that is not in it. The scan first
        // searches the same column or row. If that finds nothing, it searches the next one and
        // then the second-next row or column, using findInRow or findInColumn, which can move
        // sideways. Any direction other than up, down or left is handled as right.
        int[] pos = locateEntity(entity);

        int row = pos[0];
        int col = pos[1];

        if (row == -1) {
            return null;
        }

        Entity neighbor;
        if (direction == TVDirection.DIRECTION_UP) {
            neighbor = findPrevInColumn(row, col);
            if (neighbor == null && row - 1 >= 0) {
                // 如果本列上分组没有，则向上一个分组查询
                neighbor = findInRow(row - 1, col);
            }

            if (neighbor == null && row - 2 >= 0) {
                neighbor = findInRow(row - 2, col);
            }
        } else if (direction == TVDirection.DIRECTION_DOWN) {
            neighbor = findNextInColumn(row, col);
            if (neighbor == null && row + 1 < rowCount) {
                // 如果本列下分组没有，则向下一个分组查询
                neighbor = findInRow(row + 1, col);
            }

            if (neighbor == null && row + 2 < rowCount) {
                neighbor = findInRow(row + 2, col);
            }
        } else if (direction == TVDirection.DIRECTION_LEFT) {
            neighbor = findPrevInRow(row, col);
            if (neighbor == null && col - 1 >= 0) {
                // 如果本行左侧有效组没有，则向左查询column
                neighbor = findInColumn(row, col - 1);
            }

            if (neighbor == null && col - 2 >= 0) {
                neighbor = findInColumn(row, col - 2);
            }
        } else {
            neighbor = findNextInRow(row, col);
            if (neighbor == null && col + 1 < columnCount) {
                // 如果本行右侧有没有，则向右查询column
                neighbor = findInColumn(row, col + 1);
            }

            if (neighbor == null && col + 2 < columnCount) {
                neighbor = findInColumn(row, col + 2);
            }
        }

        return neighbor;
    }

    @Override
    public Entity getNeighbor(Entity entity, int direction) {
        if (world == null || !world.isEnabled()) {
            return null;
        }

        if (entity == null) {
            return getFocusedEntity();
        }

        Entity found;
        if (grid == null) {
            // The geometric path adds the UI entities to the candidates. It keeps those that
            // IndexedEntityPredicate accepts for this entity and direction, then takes the lowest
            // directionalDistance.
            EntityList<Entity> targets = collectTargets(true);

            // filter entity for the given direction
            EntityList<Entity> filtered = (EntityList<Entity>) targets.filter(new IndexedEntityPredicate(this,
                    entity, direction));

            final Vector2 origin = entity.getCenter();

            // sort entities to get the closest on the given direction
            filtered.sorted(new Comparator<Entity>() {
                @Override
                public int compare(Entity o1, Entity o2) {
                    return (int) (directionalDistance(o1.getCenter(), origin, direction) - directionalDistance(o2
                            .getCenter(), origin, direction));
                }
            });

            return filtered.first();
        } else {
            // Only this grid result passes through the isValidTarget check below.
            found = findDirectionalNeighbor(entity, direction);
        }

        return isValidTarget(found) ? found : null;
    }

    /**
     * Override this or compare in {@link #getNeighbor(Entity, int)} to get better control
     */
    protected float directionalDistance(Vector2 dst, Vector2 src, int direction) {
        // Scores a target as len·cos(θ) + scale·len·sin(θ), where θ is the angle between the
        // offset and the direction's angle. Example: a target 100 away and 30° off axis, with
        // scale 1.25, scores 86.6 + 62.5 = 149.1, while one 100 away straight ahead scores 100.
        // Raising the scale penalizes off-axis targets more.
        Vector2 difference = dst.sub(src);
        float degreeDifference = Math.abs(AngleUtil.angleDifference(difference, getFeedbackDelay(direction)));

        // 夹角越小越好
        float diagonalSquared = difference.len();
        float scale = (direction == TVDirection.DIRECTION_UP || direction == TVDirection.DIRECTION_DOWN) ? focusScaleY : focusScaleX;
        return diagonalSquared * AngleUtil.cosDegrees(degreeDifference) + scale * diagonalSquared * AngleUtil
                .sinDegrees(degreeDifference);
    }

    public void playFeedbackFor(int direction) {
        playFeedbackFor(direction, 0);
    }

    /**
     * The delay is passed through unchanged to playFeedback or playKeySound.
     */
    public void playFeedbackFor(int direction, float delay) {
        // 100 presses enter; other directions press their own key.
        if (direction == TVDirection.HOLD_STATE) {
            playFeedback(delay);
        } else {
            playKeySound(direction, delay);
        }
    }

    public void playKeySound(int direction) {
        playKeySound(direction, 0);
    }

    public void playKeySound(int direction, float delay) {
        // The direction is mapped to a key code by TVDirection.directionToKeyCode through
        // toSoundId.
        final int soundId = toSoundId(direction);

        // The key goes down now and comes up after the delay, as a press of that key.
        ServiceLocator.inputHandler.keyDown(soundId);

        // With a positive delay, the release is scheduled on the world, so the key stays held for
        // that long. A zero or negative delay releases it immediately.
        if (delay > 0) {
            // play sound after delay
            world.runLater(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.inputHandler.keyUp(soundId);
                }
            }, delay);
        } else {
            ServiceLocator.inputHandler.keyUp(soundId);
        }
    }

    public void setDefaultEntity(Entity entity) {
        defaultEntity = entity;
    }

    /**
     * Angle of the given direction
     */
    public float getFeedbackDelay(int direction) {
        // Returns TVDirection.directionToAngle, which directionalDistance, isInDirectionRange and
        // FindTVIM.getTargetPosition treat as an angle in degrees.
        return TVDirection.directionToAngle(direction);
    }

    public int toSoundId(int direction) {
        return TVDirection.directionToKeyCode(direction);
    }

    public void setCycleMode(CycleMode mode) {
        cycleMode = mode;
    }

    /**
     * When not empty, {@link #pinnedEntities} replace the entities found in the world
     */
    public void setEntities(Entity... entities) {
        // Calling this with no entities empties the pinned list, so getTargets falls back to the
        // world query.
        pinnedEntities.clear();
        pinnedEntities.appendAll(entities);
    }

    /**
     * When not empty, {@link #pinnedEntities} replace the entities found in the world
     */
    public void addEntities(Entity... entities) {
        pinnedEntities.appendAll(entities);
    }

    /**
     * When not empty, {@link #pinnedEntities} replace the entities found in the world
     */
    public void setEntities(List<? extends Entity> entities) {
        pinnedEntities.clear();
        pinnedEntities.addAll(entities);
    }

    /**
     * When not empty, {@link #pinnedEntities} replace the entities found in the world
     */
    public void addEntities(List<? extends Entity> entities) {
        pinnedEntities.addAll(entities);
    }

    public void setPageSpacingX(float pageSpacingX) {
        this.pageSpacingX = pageSpacingX;
    }

    public void setPageSpacingY(float pageSpacingY) {
        this.pageSpacingY = pageSpacingY;
    }

    public void setEdgeX(float edgeX) {
        this.edgeX = edgeX;
    }

    public void setEdgeY(float edgeY) {
        this.edgeY = edgeY;
    }

    public void setBounds(Rectangle bounds) {
        // Passing null turns bounds filtering off.
        this.bounds = bounds;
    }

    public void setHostListener(TVIMCallback listener) {
        this.hostListener = listener;
    }

    @Override
    public TVIMCallback getLayout() {
        return hostListener;
    }

    public void setKeyHandler(IndexListener keyHandler) {
        this.keyHandler = keyHandler;
    }

    public void playFeedback() {
        playFeedback(0);
    }

    public void playFeedback(float delay) {
        // Same press as playKeySound, with the enter key.
        ServiceLocator.inputHandler.keyDown(66);

        // Uses the same timing rule as playKeySound: a positive delay defers the release through
        // world.runLater.
        if (delay > 0) {
            // play sound after delay
            world.runLater(new Runnable() {
                @Override
                public void run() {
                    ServiceLocator.inputHandler.keyUp(66);
                }
            }, delay);
        } else {
            ServiceLocator.inputHandler.keyUp(66);
        }
    }

    @Override
    public boolean isDisposed() {
        return disposed;
    }

    /**
     * Whether the center of the entity lies inside the bounds, if any are set
     */
    public boolean isInBounds(Entity entity) {
        // Only the center is tested, so an entity partly outside the bounds still counts.
        return bounds == null || bounds.contains(entity.getCenter());
    }

    /**
     * Whether {@link Entity} {@code b} lies in the given direction of Entity {@code a}
     */
    public boolean isInDirectionOf(Entity a, int direction, Entity b) {
        // The arguments are swapped for isInDirectionRange, so b is tested relative to a.
        return isInDirectionRange(b, a, direction);
    }

    protected boolean isInDirectionRange(Entity b, Entity a, int direction) {
        Vector2 center = a.getCenter();
        Vector2 neighborCenter = b.getCenter();

        float feedbackDelay = getFeedbackDelay(direction);
        // Each direction needs both a strict comparison on its own axis and an angle within
        // MAX_DIRECTION_DISTANCE degrees of the direction's angle. Up needs b's y below a's, down
        // needs it above, and unknown directions give false.
        switch (direction) {
            case TVDirection.DIRECTION_LEFT:
                return center.x > neighborCenter.x &&
                        Math.abs(AngleUtil.angleDifference(neighborCenter.sub(center), feedbackDelay)) <= MAX_DIRECTION_DISTANCE;
            case TVDirection.DIRECTION_RIGHT:
                return center.x < neighborCenter.x &&
                        Math.abs(AngleUtil.angleDifference(neighborCenter.sub(center), feedbackDelay)) <= MAX_DIRECTION_DISTANCE;
            case TVDirection.DIRECTION_UP:
                return center.y > neighborCenter.y &&
                        Math.abs(AngleUtil.angleDifference(neighborCenter.sub(center), feedbackDelay)) <= MAX_DIRECTION_DISTANCE;
            case TVDirection.DIRECTION_DOWN:
                return center.y < neighborCenter.y &&
                        Math.abs(AngleUtil.angleDifference(neighborCenter.sub(center), feedbackDelay)) <= MAX_DIRECTION_DISTANCE;
            default:
                return false;
        }

    }

    /**
     * None keeps the current entity in getNeighborOf. Next and Closest choose how findNextTarget
     * searches when no grid is set; with a grid, both use grid order.
     */
    public enum CycleMode {
        None, Next, Closest
    }
}
