/*
 * Moves a focus indicator between entities with direction keys 101 to 104. It works over one
 * scroll view that scrolls either vertically or horizontally, plus extra focusables outside its
 * content. step must run first: it builds selectAction and scrollAction for the chosen axis and
 * queues a wait that enables the indicator once the world has started. onKeyPress then asks
 * findNearest for a candidate. It either tweens the indicator to the candidate, tweens the scroll
 * offset first, or runs scrollAction directly. active and moving2 are cleared while a move is
 * under way and set again by its callback, which blocks further keys and confirms.
 */
package com.obmebex.lms.zhstory.framework.tv;

import aurelienribon.tweenengine.Tween;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.manager.TVSelectManager;
import com.obmebex.gdx.tween.target.FloatObject;
import com.obmebex.gdx.widget.ScrollView;

import f.g.b.a.condition.ConditionAction;
import app.plugin.ServiceLocator;

// 方向码：101/102 为水平方向，103/104 为竖直方向
public class FocusNavigator extends TVSelectManager {

    /**
     * Both runnables are null until step has run, and onKeyPress calls them, so any move into or
     * within the scroll content needs step to have run.
     */
    private Runnable scrollAction;
    private Runnable selectAction;
    private ConditionAction focusWait;


    /**
     * Entities the indicator reaches at their raw centers, without the scroll shift that content
     * entities get. setFocusables always puts the scroll view itself first.
     */
    private EntityList<Entity> focusables;
    private Entity previous;
    private Entity candidate;
    public static final int DIRECTION_HORIZONTAL = 0;
    public static final int DIRECTION_VERTICAL = 1;
    private int direction;

    /**
     * Gates onKeyPress; false until the focus wait queued in step has fired.
     */
    private boolean active;


    ScrollView scrollView;
    private Tween scrollTween;
    private float scrollDelta;

    private float duration;
    private FloatObject scrollOffset;
    /**
     * Gates onConfirm; cleared together with active while a move animates.
     */
    private boolean moving2;

    public final static float DEFAULT_TOLERANCE = 10f;

    /**
     * Largest distance across the movement axis, in entity center units, that isInDirection and
     * isInDirectionWithOffset still treat as aligned.
     */
    private float tolerance;

    public FocusNavigator(JadeWorld world, ScrollView scrollView, int direction) {
        super(world);

        setAutoSelect(false);
        this.scrollView = scrollView;
        this.direction = direction;
        this.active = false;
        this.moving2 = false;
        this.tolerance = DEFAULT_TOLERANCE;
        this.duration = 0.25f;
        this.focusables = new EntityList<>();
    }

    public boolean isFocusLocked() {
        return world.isStarted();
    }

    @Override
    public boolean onConfirm() {
        // Confirms do nothing until the navigator is settled, but still return true.
        if (!moving2) {
            return true;
        }
        playClick();
        world.applyVectorToEntities(indicator.getPosition());
        return true;
    }

    public Entity getCandidate() {
        return candidate;
    }

    public boolean isMoving2() {
        return moving2;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public boolean onKeyPress(int i) {
        if (!active) {
            return true;
        }
        // previous keeps the entity the move starts from, for the branch choice and the scroll
        // delta below.
        previous = selectedEntity;
        candidate = findNearest(previous, i);
        if (candidate != null) {
            // Clearing both flags drops further key presses and confirms until a callback or
            // runnable sets them again.
            setActive(false);
            setMoving(false);
            // There are three cases. A focusable target gets a direct indicator tween. Leaving a
            // focusable for the scroll content runs scrollAction with no scroll tween. A move
            // inside the content scrolls first when the candidate lies outside the visible window.
            if (focusables.contains(candidate)) {
                scrollDelta = 0;
                indicator.clearModifiers();
                indicator.stopTween(202);
                // The callback also sets selectedEntity, which RepositionAction reads on every
                // apply.
                indicator.tweenTo202(candidate.getCenterX(), candidate.getCenterY(), duration).setCallback((type, source) -> {
                    Entity entity = selectedEntity = candidate;
                    indicator.addModifier(new RepositionAction(this, entity));
                    setActive(true);
                    setMoving(true);
                });
            } else if (focusables.contains(previous)) {
                scrollDelta = 0;
                scrollAction.run();
            } else if (this.direction == DIRECTION_VERTICAL) {
                // The tween animates this holder, which starts at the current scroll; its listener
                // passes each value to setScrollY.
                scrollOffset = new FloatObject(scrollView.getScrollY()).setListener(scrollView::setScrollY);
                scrollDelta = candidate.getCenterY() - previous.getCenterY();
                // Outside means the candidate's far edge passes the window's end, or its center
                // lies before the window's start. For example, y 0, height 600, scrollY 100 and a
                // candidate centered at 680 with height 80 give 720 > 700, so the view scrolls by
                // the difference between the centers.
                if (candidate.getCenterY() + candidate.getHeight() / 2 > scrollView.getY() + scrollView.getHeight() + scrollView.getScrollY() || candidate.getCenterY() < scrollView.getY() + scrollView.getScrollY()) {
                    // Key 104 scrolls forward by the delta with no upper clamp.
                    if (i == 104) {
                        scrollTween = Tween.to(scrollOffset, 2001, duration).target(scrollView.getScrollY() + scrollDelta);
                    } else {
                        // Moving back clamps the scroll at 0. For example, scrollY 30 and delta -50
                        // gives 30 + (-50) = -20 ≤ 0, so the target is 0.
                        if (scrollView.getScrollY() + scrollDelta <= 0) {
                            scrollTween = Tween.to(scrollOffset, 2001, duration).target(0);
                        } else {
                            scrollTween = Tween.to(scrollOffset, 2001, duration).target(scrollView.getScrollY() + scrollDelta);
                        }
                    }
                    scrollTween.ease(aurelienribon.tweenengine.easing.Linear.INOUT);
                    scrollTween.start(world.getTweenManager()).setCallback((type, source) -> scrollAction.run());
                } else {
                    indicator.clearModifiers();
                    indicator.stopTween(202);
                    // The target is the candidate center shifted back by scrollY, the same shift
                    // scrollAction applies.
                    indicator.tweenTo202(candidate.getCenterX(), candidate.getCenterY() - scrollView.getScrollY(), duration).setCallback((type, source) -> selectAction.run());
                }
            } else {
                scrollOffset = new FloatObject(scrollView.getScrollX()).setListener(scrollView::setScrollX);
                // Same as the vertical branch on the x axis; selectedEntity still equals previous
                // here.
                scrollDelta = candidate.getCenterX() - selectedEntity.getCenterX();
                if (candidate.getCenterX() + candidate.getWidth() / 2 > scrollView.getX() + scrollView.getWidth() + scrollView.getScrollX() || candidate.getCenterX() < scrollView.getX() + scrollView.getScrollX()) {
                    if (i == 102) {
                        scrollTween = Tween.to(scrollOffset, 2001, duration).target(scrollView.getScrollX() + scrollDelta);
                    } else {
                        if (scrollView.getScrollX() + scrollDelta <= 0) {
                            scrollTween = Tween.to(scrollOffset, 2001, duration).target(0);
                        } else {
                            scrollTween = Tween.to(scrollOffset, 2001, duration).target(scrollView.getScrollX() + scrollDelta);
                        }
                    }
                    scrollTween.ease(aurelienribon.tweenengine.easing.Linear.INOUT);
                    scrollTween.start(world.getTweenManager()).setCallback((type, source) -> scrollAction.run());
                } else {
                    indicator.clearModifiers();
                    indicator.stopTween(202);
                    indicator.tweenTo202(candidate.getCenterX() - scrollView.getScrollX(), candidate.getCenterY(), duration).setCallback((type, source) -> selectAction.run());
                }
            }
        }
        return true;
    }


    public Entity findNearest(Entity entity, int i) {
        // A null origin gives null, so onKeyPress does nothing while nothing is selected.
        if (entity == null) {
            return null;
        }
        EntityList<Entity> targets = getTargets();
        EntityList<Entity> targetsFiltered = targets.filter(new FocusablePredicate(this));
        // When moving from an entity named word_card, the first valid target is skipped if its
        // toString contains title.
        if (entity != null && entity.getName() != null && entity.getName().equals("word_card") && targetsFiltered.size() > 0 && targetsFiltered.get(0).toString().contains("title")) {
            targetsFiltered.remove(targetsFiltered.get(0));
        }
        // Origins among the focusables use the scroll-shifted alignment test; others use
        // RangeEntityFilter.
        if (focusables.contains(entity)) {
            targetsFiltered = targetsFiltered.filter(new OffsetDirectionPredicate(this, i, entity));
        } else {
            targetsFiltered = targetsFiltered.filter(new RangeEntityFilter(this, i, entity));
        }
        // With no candidate on screen, the search falls back to the focusables on that side. It
        // measures from the origin's center shifted by the scroll: added for a focusable origin,
        // subtracted otherwise.
        if (targetsFiltered.size() == 0) {
            //如果当前屏幕不存在新的focus
            if (focusables.size() != 0) {
                targetsFiltered.addAll(focusables.filter(new DirectionPredicate(i, entity)));
                Vector2 vector2 = focusables.contains(entity) ? entity.getCenter().add(scrollView.getScrollX(), scrollView.getScrollY()) : entity.getCenter().sub(scrollView.getScrollX(), scrollView.getScrollY());
                // The comparator casts the difference in distance to int, so distances less than 1
                // apart sort as equal. For example, 3.7 and 3.2 differ by 0.5, which becomes 0.
                targetsFiltered.sorted((a, b) -> (int) (directionalDistance(a.getCenter(), vector2, i) - directionalDistance(b.getCenter(), vector2, i)));
                //如果第一个target是scrollview，则改为在全部可选目标中查找
                if (targetsFiltered.first() == scrollView) {
                    targetsFiltered.clear();
                    targetsFiltered.addAll(getTargets().filter(new EntityFilter(this)));
                    targetsFiltered.sorted((a, b) -> (int) (directionalDistance(a.getCenter(), vector2, i) - directionalDistance(b.getCenter(), vector2, i)));
                }
                entity = targetsFiltered.first();
            }
        } else if (focusables.contains(entity)) {
            Vector2 vector2 = entity.getCenter().cpy().add(scrollView.getScrollX(), scrollView.getScrollY());
            targetsFiltered.sorted((a, b) -> (int) (directionalDistance(a.getCenter(), vector2, i) - directionalDistance(b.getCenter(), vector2, i)));
            entity = targetsFiltered.first();
        } else {
            Vector2 vector2 = entity.getCenter();
            targetsFiltered.sorted((a, b) -> (int) (directionalDistance(a.getCenter(), vector2, i) - directionalDistance(b.getCenter(), vector2, i)));
            entity = targetsFiltered.first();
        }
        // Returns the origin itself when nothing was found and focusables is empty.
        return entity;
    }

    @Override
    public boolean isValidTarget(Entity entity) {
        // An invisible entity never qualifies; a disabled one qualifies only while the input
        // handler reports it as touched.
        return entity != null && entity.isVisible() && (entity.isEnabled() || ServiceLocator.inputHandler.isTouchingEntity(entity));
    }

    public void setMoving(boolean b) {
        moving2 = b;
    }

    @Override
    public void step() {
        // Runs the base step first, then builds the runnables for this navigator's axis.
        super.step();
        if (direction == DIRECTION_VERTICAL) {
            // selectAction finishes an in-view move whose indicator tween has already arrived.
            // scrollAction finishes a scroll and then tweens the indicator over a fixed 0.25
            // rather than duration.
            selectAction = () -> {
                selectedEntity = candidate;
                onFocusChanged();
                indicator.addModifier(new FollowXYWithOffset(this, selectedEntity));
                setActive(true);
                setMoving(true);
            };
            scrollAction = () -> {
                selectedEntity = candidate;
                onFocusChanged();
                indicator.clearModifiers();
                indicator.stopTween(202);
                indicator.tweenTo202(candidate.getCenterX(), candidate.getCenterY() - scrollView.getScrollY(), 0.25f).setCallback((type, source) -> {
                    indicator.addModifier(new FollowXYWithOffsetAlt(this, selectedEntity));
                });
                setActive(true);
                setMoving(true);
            };
        } else {
            selectAction = () -> {
                selectedEntity = candidate;
                onFocusChanged();
                indicator.addModifier(new FollowXOnly(this, selectedEntity));
                setActive(true);
                setMoving(true);
            };
            scrollAction = () -> {
                selectedEntity = candidate;
                onFocusChanged();
                indicator.clearModifiers();
                indicator.stopTween(202);
                indicator.tweenTo202(candidate.getCenterX() - scrollView.getScrollX(), candidate.getCenterY(), 0.25f).setCallback((type, source) -> {
                    indicator.addModifier(new FollowXOnlyAlt(this, selectedEntity));
                });
                setActive(true);
                setMoving(true);
            };
        }
        // The indicator stays off until focusWait fires, which FocusCondition allows once
        // world.isStarted() is true.
        setIndicatorEnabled(false);
        focusWait = ConditionAction.create(
                new FocusCondition(this),
                () -> {
                    setIndicatorEnabled(true);
                    indicator.setVisible(true);
                    scrollView.prepare();
                    // The visible window in content coordinates: the view's position plus its
                    // scroll offset.
                    Rectangle area = new Rectangle(
                            scrollView.getX() + scrollView.getScrollX(),
                            scrollView.getY() + scrollView.getScrollY(),
                            scrollView.getWidth(),
                            scrollView.getHeight()
                    );
                    // Keeps the current selection if its center is in the window, and otherwise
                    // takes the first target centered inside it.
                    if (selectedEntity == null || !area.contains(selectedEntity.getCenter())) {
                        selectedEntity = (Entity) ((EntityList) getTargets()
                                .filter(new VisibleAreaPredicate(area))).first();
                    }
                    indicator.addModifier(new FollowXYGuarded(this, selectedEntity));
                    setMoving(true);
                    setActive(true);
                    // Detaches itself, so the setup runs once for each queued wait.
                    world.detachAction(focusWait);
                }
        );
        world.runAfter(focusWait);

        lockSelection();
        setPageSpacingX(0.25f);
        setPageSpacingY(0.5f);
    }


    public void setTolerance(float tolerance) {
        this.tolerance = tolerance;
    }

    /**
     * Uses the same window as the focus wait in step; by Rectangle.contains, points on the edges
     * count as inside.
     */
    public boolean isInView(Entity entity) {
        return new Rectangle(
                scrollView.getX() + scrollView.getScrollX(),
                scrollView.getY() + scrollView.getScrollY(),
                scrollView.getWidth(),
                scrollView.getHeight()
        ).contains(entity.getCenter());

    }

    /**
     * The scroll offset shifts only the origin's coordinate: on the other axis for 101 and 102, on
     * the moving axis for 103 and 104. For example, with tolerance 10, origin y 200 and scrollY
     * 300, an entity at y 505 is aligned for 102 because |505 - 200 - 300| = 5 < 10.
     */
    public boolean isInDirectionWithOffset(int direction, Entity origin, Entity entity) {
        switch (direction) {
            case 101:
                return entity.getCenterX() < origin.getCenterX() && Math.abs(entity.getCenterY() - origin.getCenterY() - scrollView.getScrollY()) < tolerance;
            case 102:
                return entity.getCenterX() > origin.getCenterX() && Math.abs(entity.getCenterY() - origin.getCenterY() - scrollView.getScrollY()) < tolerance;
            case 103:
                return entity.getCenterY() < origin.getCenterY() + scrollView.getScrollY() && Math.abs(entity.getCenterX() - origin.getCenterX()) < tolerance;
            case 104:
                return entity.getCenterY() > origin.getCenterY() + scrollView.getScrollY() && Math.abs(entity.getCenterX() - origin.getCenterX()) < tolerance;
            default:
                return false;
        }
    }

    public void setActive(boolean b) {
        active = b;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    /**
     * Replaces the set; the scroll view is always added first.
     */
    public void setFocusables(Entity... entities) {
        focusables.clear();
        focusables.add(scrollView);
        focusables.appendAll(entities);
    }

    /**
     * Appends to the focusables set by setFocusables.
     */
    public void addFocusables(Entity... entities) {
        focusables.appendAll(entities);
    }


    /**
     * Same as isInDirectionWithOffset without the scroll shift. For example, origin (100, 200),
     * tolerance 10 and an entity at (40, 205) pass for 101, since 40 < 100 and |205 - 200| < 10.
     */
    public boolean isInDirection(int direction, Entity origin, Entity entity) {
        switch (direction) {
            case 101:
                return entity.getCenterX() < origin.getCenterX() && Math.abs(entity.getCenterY() - origin.getCenterY()) < tolerance;
            case 102:
                return entity.getCenterX() > origin.getCenterX() && Math.abs(entity.getCenterY() - origin.getCenterY()) < tolerance;
            case 103:
                return entity.getCenterY() < origin.getCenterY() && Math.abs(entity.getCenterX() - origin.getCenterX()) < tolerance;
            case 104:
                return entity.getCenterY() > origin.getCenterY() && Math.abs(entity.getCenterX() - origin.getCenterX()) < tolerance;
            default:
                return false;
        }
    }

    /**
     * Empty hook that selectAction and scrollAction call right after selectedEntity changes.
     */
    public void onFocusChanged() {
    }
}
