/*
 * Runs an ordered series of drag steps by remote. Each FocusEntry pairs a source entity with the
 * candidate targets it may be dropped on, and step() starts the walk at the first entry.
 * selectEntry focuses the entry's source and limits navigation to its candidates. On confirm,
 * after 0.25 s, the source is moved onto the selected candidate, or the reverse, or one of them is
 * released, as EnterKeyAction says. A check timer then judges success by whether the CheckTarget
 * entity has stopped being a valid target. Success records the pair, notifies the
 * TVTransitionListener and advances to the next entry; failure re-enables input and reselects near
 * the old target.
 */
package com.obmebex.gdx.tv.manager;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityList;
import com.obmebex.gdx.jade.JadeWorld;
import com.obmebex.gdx.tv.callback.TVTransitionListener;
import f.g.b.a.timer.Timer2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 轮拖拽
 */
public class RoundTVIM extends FocusTVIM {
    /**
     * 拖动持续时间默认值
     */
    private static final float DEFAULT_DRAG_DURATION = 0.5f;
    /**
     * 检测等待时间默认值
     */
    private static final float DEFAULT_CHECK_DELAY = 1f;

    /**
     * 拖拽项记录
     */
    public static class FocusEntry {

        /**
         * Source entity that gets focus while this entry is current.
         */
        Entity entity;

        /**
         * Preferred first selection for the entry, used when valid, and may be null; if it is not
         * among the candidates, onKeyPress disables it after each key.
         */
        Entity dragTarget;

        /**
         * The only targets navigation offers while this entry is current, through getTargets;
         * findDefaultEntity reads the first element, so this should not be empty.
         */
        List<? extends Entity> candidates;

        /**
         * Grid handed to setGrid by selectEntry; null keeps the grid already in place.
         */
        boolean[][] mask;

        /**
         * @param entity 来源
         * @param dragTarget 可选目标
         * @param candidates 目标列表
         * @param mask 有效位置
         */
        public FocusEntry(Entity entity, Entity dragTarget, List<? extends Entity> candidates, boolean[][] mask) {
            this.entity = entity;
            this.dragTarget = dragTarget;
            this.candidates = candidates;
            this.mask = mask;
        }
    }

    /**
     * 拖拽过渡回调
     */
    protected TVTransitionListener roundListener;

    /**
     * 检测定时器
     */
    private Timer2 checkTimer;

    // 回车行为
    private EnterKeyAction enterKeyAction = EnterKeyAction.DragToSelect;

    // 判定目标
    private CheckTarget checkTarget = CheckTarget.DragSource;

    // 拖动持续时间
    private float dragDuration = DEFAULT_DRAG_DURATION;

    // 检测等待时间默认值
    private float checkDelay = DEFAULT_CHECK_DELAY;

    // 多选配置
    private List<FocusEntry> entries = new ArrayList<>();

    // 当前索引
    private int currentIndex = -1;

    // 已拖入目标集合
    private EntityList<Entity> selectedEntities = new EntityList<>();

    // 已选择目标集合
    private EntityList<Entity> focusedEntities = new EntityList<>();

    public RoundTVIM(JadeWorld world) {
        super(world);
        setAutoSelect(false);
    }

    @Override
    public boolean onBack() {
        // Back is consumed without effect while nothing is focused or selected, or while a drop is
        // being judged.
        if (focusEntity == null || selectedEntity == null) {
            return true;
        }
        if (checkTimer != null && checkTimer.isRunning()) {
            // 判断阶段
            return true;
        }
        return super.onBack();
    }

    // 查找可拖拽目标
    @Override
    public Entity getFocusTarget() {
        // Returns the current entry's source, or null before step or selectEntry has set an index.
        if (currentIndex >= 0 && currentIndex < entries.size()) {
            return entries.get(currentIndex).entity;
        }
        return null;
    }

    // 获取默认聚焦目标
    @Override
    protected Entity findDefaultEntity() {
        if (entries == null || currentIndex < 0 || currentIndex >= entries.size()) {
            // 兜底
            return super.findDefaultEntity();
        }

        // Order of preference: the entry's explicit dragTarget, then the target chosen in the
        // previous entry when both entries have equal candidate lists, then the first candidate,
        // then the superclass default. Example: entries 0 and 1 both list [A, B, C]; after the
        // drop onto B in entry 0, entry 1 opens on B if B is still valid.
        FocusEntry current = entries.get(currentIndex);
        if (current.dragTarget != null && isValidTarget(current.dragTarget)) {
            // 指定的拖拽目标
            return entries.get(currentIndex).dragTarget;
        }

        if (currentIndex > 0) {
            FocusEntry prev = entries.get(currentIndex - 1);
            if (prev.candidates.equals(current.candidates) && isValidTarget(selectedEntities.get(selectedEntities.size() - 1))) {
                // 相邻相同组
                return selectedEntities.get(selectedEntities.size() - 1);
            }
        }

        if (isValidTarget(current.candidates.get(0))) {
            // 第一个候选目标
            return current.candidates.get(0);
        }

        // 兜底
        return super.findDefaultEntity();
    }

    /**
     * 回车
     */
    @Override
    public boolean onConfirm() {
        if (focusEntity == null || selectedEntity == null) {
            return true;
        }

        // UI entities get the superclass confirm as a plain click rather than a drag.
        if (getUiEntities().contains(selectedEntity)) {
            // UI目标时，回车为点击
            return super.onConfirm();
        }

        playClick();

        // Input stays disabled until the check timer fires, or until the delayed task finds focus
        // or selection gone.
        disable();

        // Focus and selection are read again after 0.25 s; if either was cleared in the meantime,
        // input is re-enabled and nothing else happens.
        world.schedule(() -> {
            Entity focus = focusEntity;
            Entity selected = selectedEntity;
            if (focus == null || selected == null) {
                enable();
                return;
            }

            Entity dragSource;
            Entity dragDestination;
            Entity checkTarget;

            // Drag modes move one entity onto the other: DragToSelect moves the focused source
            // onto the selected target, and DragToFocus does the reverse. The check target is the
            // moved entity for CheckTarget.DragSource and the destination otherwise.
            if (enterKeyAction == EnterKeyAction.DragToSelect || enterKeyAction == EnterKeyAction.DragToFocus) {
                dragSource = enterKeyAction == EnterKeyAction.DragToSelect ? focusEntity : selectedEntity;
                dragDestination = enterKeyAction == EnterKeyAction.DragToSelect ? selectedEntity : focusEntity;
                checkTarget = this.checkTarget == CheckTarget.DragSource ? dragSource : dragDestination;

                clearSelection();

                // Before the move of dragDuration seconds, the moving entity's collision area is
                // overridden with a 1×1 rectangle at the destination's centre.
                dragSource.setCollisionOverride(new Rectangle(dragDestination.getCenterX(), dragDestination.getCenterY(), 1, 1));
                world.moveEntityToEntity(dragSource, dragDestination, dragDuration);
            } else {
                // Click modes move nothing: the focused entity (ClickFocus) or the selected one
                // (ClickSelect) is released from world management and becomes the check target.
                checkTarget = enterKeyAction == EnterKeyAction.ClickFocus ? focusEntity : selectedEntity;

                clearSelection();

                world.releaseEntityManaged(checkTarget);
            }

            // Only one check may be pending, so an earlier running one is cancelled.
            if (checkTimer != null && checkTimer.isRunning()) {
                // 取消之前的检测
                checkTimer.cancel();
            }

            // 检测定时器
            checkTimer = world.schedule(() -> {
                // Runs checkDelay seconds after the 0.25 s delay, so with the defaults the verdict
                // comes 1.25 s after confirm. Inside this task checkTarget is the local entity;
                // the CheckTarget setting is this.checkTarget.
                enable();
                // A check target that is still valid means the drop did not take: in CUSTOM mode
                // the focus effect is reapplied, and selection moves to a neighbour of the old
                // selection, or the select trigger restarts when there is none.
                if (isValidTarget(checkTarget)) {
                    if (focusMode == FocusMode.CUSTOM && focusListener != null) {
                        // 重新聚焦高能效果
                        focusListener.apply(focusEntity, true);
                    }

                    Entity neighbor = getNeighborOf(selected);
                    if (neighbor != null) {
                        selectEntity(neighbor);
                    } else {
                        scheduleSelectTrigger();
                    }
                } else {
                    // 拖拽成功
                    clearFocus();
                    // The two lists grow together, so index i in each holds the source and the
                    // target of the same successful drop.
                    focusedEntities.add(focus);
                    selectedEntities.add(selected);

                    // The listener gets the entry just completed, before currentIndex advances.
                    if (roundListener != null) {
                        roundListener.onTransition(entries.get(currentIndex), focus, selected);
                    }
                    // The next entry is selected 0.25 s later, 1.5 s after confirm with the
                    // defaults; after the last entry currentIndex stays where it is and no further
                    // entry is selected.
                    if (currentIndex + 1 < entries.size()) {
                        // 切换下一项
                        world.schedule(() -> {
                            selectEntry(++currentIndex);
                        }, 0.25f);
                    }
                }
            }, checkDelay).setName("checkTimer");
        }, 0.25f);

        return true;
    }

    // 解绑轮拖拽回调
    public void clearRoundListener() {
        roundListener = null;
    }

    //获取检查等待时间
    public float getCheckDelay() {
        return checkDelay;
    }

    // 获取判定目标
    public CheckTarget getCheckTarget() {
        return checkTarget;
    }

    // 获取拖拽持续时间
    public float getDragDuration() {
        return dragDuration;
    }

    // 获取当前拖拽行为
    public EnterKeyAction getEnterKeyAction() {
        return enterKeyAction;
    }

    // 获取聚焦的实体
    public EntityList<Entity> getFocusedEntities() {
        return focusedEntities;
    }

    // 获取轮拖动回调
    public TVTransitionListener getRoundListener() {
        return roundListener;
    }

    // 获取可选目标
    public EntityList<Entity> getSelectedEntities() {
        return selectedEntities;
    }

    // 设置回车行为
    public void setEnterKeyAction(EnterKeyAction enterKeyAction) {
        this.enterKeyAction = enterKeyAction;
    }

    // 按键事件
    @Override
    public boolean onKeyPress(int keycode) {
        // Keys are consumed without effect while nothing is focused or selected, or while a check
        // is pending; otherwise the superclass handles the key first.
        if (focusEntity == null || selectedEntity == null) {
            return true;
        }
        if (checkTimer != null && checkTimer.isRunning()) {
            // 判断阶段
            return true;
        }

        super.onKeyPress(keycode);

        // Needs currentIndex to point at an entry, since get throws for -1; a dragTarget outside
        // the candidates is disabled after every handled key.
        FocusEntry currentPair = entries.get(currentIndex);
        if (currentPair != null && currentPair.dragTarget != null && !currentPair.candidates.contains(currentPair.dragTarget)) {
            // 禁用不在候选列表中的拖拽目标
            currentPair.dragTarget.disable();
        }

        return true;
    }

    @Override
    public void dispose() {
        super.dispose();
        roundListener = null;
        world.removeTimer(checkTimer);
    }

    // 设置检查等待时间
    public void setCheckDelay(float checkDelay) {
        this.checkDelay = checkDelay;
    }

    // 设置拖拽持续时间
    public void setDragDuration(float dragDuration) {
        this.dragDuration = dragDuration;
    }

    public void selectEntry(int index) {
        // The index is set before focusing because getFocusTarget reads it. A source that is not
        // yet valid is left to scheduleFocus, which focuses it once the focus condition holds; an
        // out-of-range index throws.
        currentIndex = index;
        Entity focusEntity = entries.get(index).entity;
        if (isValidTarget(focusEntity)) {
            setFocusEntity(focusEntity);
        } else {
            scheduleFocus();
        }
        if (entries.get(currentIndex).mask != null) {
            setGrid(entries.get(currentIndex).mask);
        }
    }

    // 无选中目标时，启动选定触发器
    @Override
    public void setFocusEntity(Entity entity) {
        super.setFocusEntity(entity);
        // When nothing is selected yet, the select trigger is started so that a target gets chosen
        // for the new focus.
        if (selectedEntity == null) {
            // 重新聚焦定时器
            scheduleSelectTrigger();
        }
    }

    // 获取可跳转目标
    @Override
    public EntityList<Entity> getTargets() {
        // Builds a fresh list on each call from the current entry's candidates, and an empty one
        // when no entry is current.
        if (entries == null || currentIndex < 0 || currentIndex >= entries.size()) {
            // 兜底
            return new EntityList<>();
        }

        return new EntityList<>(entries.get(currentIndex).candidates);
    }

    // 清除聚焦效果
    @Override
    public void clearFocus() {
        super.clearFocus();
        // Also drops the selection, so after a successful drop there is neither focus nor
        // selection until the next entry is selected.
        clearSelection();
    }

    public void setCheckTarget(CheckTarget checkTarget) {
        this.checkTarget = checkTarget;
    }

    @Override
    public void step() {
        super.step();
        // Every call restarts the walk at entry 0, provided any entries exist.
        if (entries.size() > 0) {
            selectEntry(0);
        }
    }

    // 添加拖拽选项（数组）
    public void addEntry(Entity entity, Entity[] candidates) {
        // All overloads end in addEntryRecord with a null mask; arrays are wrapped by
        // Arrays.asList, a fixed-size view over the given array.
        addEntry(entity, null, candidates);
    }

    // 添加拖拽选项（数组）
    public void addEntry(Entity entity, Entity dragTarget, Entity[] candidates) {
        addEntry(entity, dragTarget, Arrays.asList(candidates));
    }

    // 添加拖拽选项
    public void addEntry(Entity entity, List<? extends Entity> candidates) {
        addEntry(entity, null, candidates);
    }

    // 添加拖拽选项
    public void addEntry(Entity entity, Entity dragTarget, List<? extends Entity> candidates) {
        addEntryRecord(new FocusEntry(entity, dragTarget, candidates, null));
    }

    // 添加拖拽选项
    public void addEntryRecord(FocusEntry entry) {
        // Entries are only appended, and the order of addition is the order in which step and
        // successful drops walk them.
        entries.add(entry);
    }

    // 绑定轮拖拽回调
    public void setRoundListener(TVTransitionListener listener) {
        this.roundListener = listener;
    }

    /**
     * Success is decided by isValidTarget returning false for the chosen entity once checkDelay
     * has passed.
     */
    public enum CheckTarget {
        // 检查拖动源是否有效确认拖动成功
        DragSource,
        // 检查拖动目标是否有效确认拖动成功
        DragDestination,
    }

    /**
     * 回车行为
     */
    public enum EnterKeyAction {

        // 拖到选定位置
        DragToSelect,
        // 拖到聚焦位置
        DragToFocus,
        // 点击选定位置
        ClickSelect,
        // 点击聚焦位置
        ClickFocus,

    }

    /**
     * 配置
     */
    public static class RoundSettings extends FocusSettings {

    }

}
