/*
 * Keeps an ordered, copy-on-write list of child entities and forwards updates, pauses, alpha,
 * position, origin and rotation to them. Drawing and hit tests go through a DrawLayers layout,
 * which relayout rebuilds from the children's z-orders after a child is added, removed or
 * replaced, or after a z-order changes. prepare drives the dirty cycle in order: it links the
 * children, raises layoutDirty from the subtree, measures bottom-up, lays out top-down, and then
 * clears the flags. Subclasses supply measureChildren and layoutChildren.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.layout.DrawLayer;
import com.obmebex.gdx.entity.layout.DrawLayers;
import com.obmebex.gdx.util.ListUtils;

import app.util.functional.ComposableTest;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 这个类维护了一个子实体列表，负责它们的更新、布局和渲染
 */

public abstract class ContainerEntity extends Entity {
    static final String TAG = "EntityGroup";
    /**
     * In SINGLE_LAYER mode a nested container sits in its parent's layout as one entity at its own
     * z-order. In MULTIPLE_LAYER mode its layers are merged into the parent's layout.
     */
    public static final int SINGLE_LAYER = 1;
    public static final int MULTIPLE_LAYER = 2;

    /**
     * 子实体列表
     */
    protected CopyOnWriteArrayList<Entity> children = new CopyOnWriteArrayList<Entity>();

    /**
     * 渲染模式
     */
    protected int renderMode = SINGLE_LAYER;
    /**
     * Set when the child list changes and cleared by relayout. Together with zOrderChanged, it
     * forces a layout rebuild.
     */
    protected transient boolean childrenChanged = false;

    /**
     * 渲染 Layout
     */
    private transient DrawLayers layout = new DrawLayers(this);

    /**
     * 正在更新的Child
     */
    protected transient Entity currentChild;

    /**
     * Angle already applied to the children's origins.
     */
    private transient float appliedRotation = 0;

    public ContainerEntity() {
        isSensor = true;
    }

    /**
     * Walks depth-first, starting with this container. Each nested container appears before its
     * own descendants.
     */
    public EntityList<Entity> getAllEntities() {
        EntityList<Entity> entities = new EntityList<Entity>();
        entities.add(this);

        for (Entity entity : children){
            if (entity instanceof ContainerEntity) {
                entities.addAll(((ContainerEntity) entity).getAllEntities());
            } else {
                entities.add(entity);
            }
        }

        return entities;
    }

    public CopyOnWriteArrayList<Entity> getChildren() {
        return children;
    }

    /**
     * 渲染 Layout
     */
    public DrawLayers getLayout() {
        // The layout is rebuilt lazily, only when this container or a nested one reports a change.
        if (needsLayoutUpdate()) {
            relayout();
        }

        return layout;
    }

    public List<Entity> getEntitiesAt(float posX, float posY) {
        List<Entity> result = new ArrayList<Entity>();

        // A hidden or disabled container returns nothing, which hides its whole subtree from hit
        // tests.
        if (!isVisible() || !isEnabled())
            return result;

        if (containsPoint(posX, posY)) {
            result.add(this);
        }

        // Layers are walked in the reverse of the layout's order, over a copy of its list. Every
        // hit is collected, not just the first one.
        for (DrawLayer layer : ListUtils.reverse(new ArrayList<DrawLayer>(getLayout().getLayers()))) {
            for (Entity entity : layer) {
                // Nested containers recurse and apply their own visibility and enabled checks,
                // while leaves are checked here.
                if (entity instanceof ContainerEntity) {
                    result.addAll(((ContainerEntity)entity).getEntitiesAt(posX, posY));
                } else if (entity.isVisible() && entity.isEnabled() && entity.containsPoint(posX, posY)) {
                    result.add(entity);
                }
            }
        }

        return result;
    }

    public int getRenderMode() {
        return renderMode;
    }

    public abstract void layoutChildren();
    public abstract void measureChildren();

    public boolean needsLayoutUpdate() {
        // Returns true on this container's own changes, on any nested container that needs an
        // update, or on a leaf child whose z-order changed.
        if (zOrderChanged || childrenChanged) {
            return true;
        }

        for (Entity entity : children) {
            if (entity instanceof ContainerEntity) {
                if (((ContainerEntity)entity).needsLayoutUpdate()) {
                    return true;
                }
            } else if (entity.isZOrderChanged()) {
                return true;
            }
        }

        return false;
    }

    @Override
    public void onUpdated(float delta) {
    }

    /**
     * Children are updated before this container, so child state is settled when measureChildren
     * runs.
     */
    public void updateChildrenState() {
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);
            if (entity instanceof ContainerEntity) {
                ((ContainerEntity) entity).updateChildrenState();
            }
        }

        // Measuring runs only while layoutDirty is set. markDirty, an add, a remove, a clear, or
        // setX or setY can set it.
        if (layoutDirty) {
            measureChildren();
        }

    }

    /**
     * layoutChildren runs before children are refreshed, parent first.
     */
    protected void refreshChildren() {
        layoutChildren();
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);
            // currentChild names the child being walked and is reset to null after the loop.
            currentChild = entity;
            if (entity instanceof ContainerEntity) {
                ((ContainerEntity) entity).refreshChildren();
            }
        }
        currentChild = null;
    }

    /**
     * 添加以来的child到Scene上
     */
    public void attachChildren() {
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);
            // A child keeps its current scene when this container has none yet.
            if (getScene() != null) {
                entity.setScene(getScene());
            }
            // Parent and scene are reassigned on every call, so calling this again re-links the
            // whole subtree.
            entity.setParent(this);

            if (entity instanceof ContainerEntity) {
                ((ContainerEntity) entity).attachChildren();
            }
        }
    }

    public void relayout() {
        // Rebuilds the layout from scratch, so entries for removed children disappear with the
        // clear.
        layout.clear();

        for (Entity entity : children) {
            if (entity == null) continue;

            if (entity instanceof ContainerEntity) {
                ContainerEntity group = (ContainerEntity) entity;
                // The nested layout is rebuilt first and its flags cleared, so the getLayout call
                // below does not rebuild it a second time.
                group.relayout();

                if (group.getRenderMode() == MULTIPLE_LAYER) {
                    for (DrawLayer layer : group.getLayout().getLayers()) {
                        // Each layer's z-order is offset by the group's z-order: a group at 10
                        // with a layer at 2 lands at 12.
                        layout.addEntities(layer, group.getZOrder() + layer.getZOrder());
                    }
                } else {
                    layout.addEntity(group, group.getZOrder());
                }
            } else if (entity instanceof TiledRenderable) {
                // A tiled renderable is added once for each z-order it reports, so it can be drawn
                // in several layers.
                for (int zorder : ((TiledRenderable) entity).getZOrders()) {
                    layout.addEntity(entity, zorder);
                }
            } else {
                layout.addEntity(entity, entity.getZOrder());
            }
        }

        // reset dirty状态
        childrenChanged = false;
        // Flags are reset only after the rebuild, and only for direct children. Deeper leaves were
        // cleaned by the nested relayout calls.
        zOrderChanged = false;
        for (Entity entity : children) {
            if (entity.isZOrderChanged()) {
                entity.markZOrderClean();
            }
        }
    }

    /**
     * 标记属性Dirty
     */
    public void markDirty() {
        // Propagates layoutDirty upward: each nested container marks itself first, then any dirty
        // child sets this container's flag. This method never clears the flag.
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);
            if (entity instanceof ContainerEntity) {
                ((ContainerEntity) entity).markDirty();
            }

            if (entity.isLayoutDirty()) {
                layoutDirty = true;
            }
        }
    }

    /**
     * 添加EntityGroup
     *
     * @param group 目前要添加的Group
     */
    public synchronized boolean addGroup(EntityGroup group) {
        // The group's entities are added one by one as direct children. Returns true if at least
        // one was new.
        return addAll(group.getEntities());
    }

    /**
     * 移除EntityGroup
     *
     * @param group 目前要移除的Group
     */
    public synchronized boolean removeGroup(EntityGroup group) {
        return removeAll(group.getEntities());
    }

    /**
     *
     * @param alpha 透明度
     */
    @Override
    public void setAlpha(float alpha) {
        // Children get the same alpha value, which replaces theirs rather than scaling it.
        super.setAlpha(alpha);
        for (int i = 0; i < children.size(); i++) {
            children.get(i).setAlpha(alpha);
        }
    }

    /**
     * 相关Children的disposed状态
     */
    @Override
    public void dispose() {
        super.dispose();

        // Children are disposed before the list is cleared, and their parent reference is not
        // reset.
        for (int i = 0; i < children.size(); i++) {
            children.get(i).dispose();
        }
        children.clear();
    }


    /**
     *
     * @param entity child
     *
     * @return 有没有添加成功
     */
    public synchronized boolean addChild(Entity entity) {
        // 跳过重复添加
        if (children.contains(entity)) {
            // A duplicate add changes nothing and returns false.
            return false;
        }

        layoutDirty = true;
        childrenChanged = true;

        children.add(entity);

        // An entity has only one parent, so it is taken out of its previous container.
        if (entity.getParent() != null) {
            entity.getParent().removeChild(entity);
        }

        // This is set after the old parent's removeChild, which nulls the parent, so the new
        // parent sticks.
        entity.setParent(this);

        // The members of an EntitySet also become direct children of this container, each through
        // addChild, skipping any already present.
        if(entity instanceof EntitySet){
            List<Entity> eList = ((EntitySet) entity).getEntities();
            for(int i = 0 ; i < eList.size() ; i++){
                if(!children.contains(eList.get(i))){
                    addChild(eList.get(i));
                }
            }
        }

        // Re-links the entire subtree on every add, so adding many children costs a full walk per
        // child.
        attachChildren();

        return true;
    }

    /**
     * 字节移除一个Child
     *
     * @param entity 目前要移除的Entity
     * @return 有没有移除成功
     */
    public synchronized boolean removeChild(Entity entity) {
        if (!children.contains(entity)) {
            return false;
        }

        // Removal sets both dirty flags, so the next getLayout drops the child from the layout.
        layoutDirty = true;
        childrenChanged = true;
        entity.setParent((ContainerEntity) null);
        return children.remove(entity);
    }

    /**
     *
     * @param tag 目标Entity的Tag（特有的字符串ID）
     * @param <T>  Entity子Class
     * @return 目标Entity
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T getChild(String tag) {
        // Searches depth-first from this container, which can itself match. The cast to T is
        // unchecked, so a wrong type fails at the caller.
        return (T) find(new TagFilter(tag));
    }

    /**
     * 遍历查询所有的Child
     *
     * @param test 判断条件
     * @param <T>  Entity子Class
     * @return 所有匹配上条件的Entity
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> EntityList<T> filter(ComposableTest<? super Entity> test) {
        EntityList<Entity> entities = new EntityList<Entity>();
        // Tests every entity from getAllEntities, including this container and any nested
        // containers, in depth-first order.
        for (Entity entity : getAllEntities().filter(test)) {
            entities.add(entity);
        }

        return (EntityList<T>) entities;
    }


    /**
     * 遍历查询第一个满足条件的Entity
     *
     * @param test 判断条件
     * @param <T>  Entity子Class
     * @return 第一个匹配上条件的Entity
     */
    @SuppressWarnings("unchecked")
    public <T extends Entity> T find(ComposableTest<? super Entity> test) {
        // Pre-order search: this container is tested first, nested containers are tested through
        // their own find, and leaves are tested directly. The first match wins.
        if (test.test(this)) {
            return (T) this;
        }

        for (Entity entity : children) {
            if (entity instanceof ContainerEntity) {
                Entity e = ((ContainerEntity) entity).find(test);
                if (e != null) {
                    return (T) e;
                }
            } else if (test.test(entity)) {
                return (T) entity;
            }
        }

        return null;
    }

    /**
     * 需要更新的时候执行
     *
     * @param delta
     */
    @Override
    public void update(float delta) {
        // The container's own update runs before its children's, which run in list order.
        super.update(delta);

        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            if (currentChild == null) {
                continue;
            }

            currentChild.update(delta);
        }

        currentChild = null;
    }

    /**
     * 由Layout按层绘制所有子实体
     */
    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        // Draws in the layout's layer order, rebuilding the layout first if anything changed.
        getLayout().drawAll(batch);
    }

    /**
     * 重定向Origin坐标
     *
     * @param x
     * @param y
     */
    @Override
    public void setOrigin(float x, float y) {
        super.setOrigin(x, y);
        // The origin, given relative to this container, becomes an absolute point and is then
        // re-expressed relative to each child. A container at (100,50) with origin (10,20) gives
        // (110,70), so a child at (105,60) gets origin (5,10).
        x = getX() + x;
        y = getY() + y;

        for (int i = 0; i < children.size(); i++) {
            children.get(i).setOrigin(x - children.get(i).getX(), y - children.get(i).getY());
        }
    }

    /**
     * @param x
     */
    @Override
    public void setX(float x) {
        super.setX(x);

        for (int i = 0; i < children.size(); i++) {
            // Every child is moved to the same absolute x, not offset by the change: setX(30) puts
            // each child at x 30.
            children.get(i).setX(x);
        }
        layoutDirty = true;
    }

    /**
     * @param y
     */
    @Override
    public void setY(float y) {
        super.setY(y);

        for (int i = 0; i < children.size(); i++) {
            // As in setX, each child gets exactly this y.
            children.get(i).setY(y);
        }
        layoutDirty = true;
    }

    /**
     * 暂停自身及所有子Entity
     */
    @Override
    public void pause() {
        super.pause();

        // pause 子Entity
        for (int i = 0; i < children.size(); i++) {
            children.get(i).pause();
        }
    }

    /**
     * <p>
     * 在childen得到角度的时候这里会调整children的位置
     * @param rotation 角度
     */
    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        // Only the change since the last call is applied, so rotating from 30 to 45 degrees turns
        // the children's origins by 15.
        float rotationDelta = rotation - appliedRotation;
        appliedRotation = rotation;

        // set children rotation
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);

            // Rotates each child's origin about the container's origin by the change in angle.
            Vector2 groupOrigin = entity.getOrigin().cpy().sub(this.getOrigin().cpy());
            // Vector2.rotate takes degrees.
            groupOrigin.rotate(rotationDelta);
            // The copies leave this container's origin vector unchanged.
            entity.setOriginVector(groupOrigin.cpy().add(this.getOrigin().cpy()));
        }
    }

    /**
     * 恢复自身及所有子Entity
     */
    @Override
    public void resume() {
        super.resume();

        // 恢复 子Entity
        for (int i = 0; i < children.size(); i++) {
            children.get(i).resume();
        }
    }

    /**
     *
     * @param index 目标Index位置
     *
     * @return 目标Index的位置的Entity
     */
    public Entity getChildAt(int index) {
        // Only the upper bound is checked, so the index must not be negative. An index past the
        // end gives null.
        if (index < children.size()) {
            return children.get(index);
        }
        return null;
    }


    /**
     *
     * @param renderMode 新的渲染模式
     */
    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    /**
     * 挂载子实体，并在有Dirty时刷新状态
     */
    public void prepare() {
        // The order matters: children are linked before dirtiness is gathered, and they are
        // measured bottom-up before the top-down layout. Flags are cleared last, so the next
        // prepare skips this work unless something changes.
        attachChildren();
        markDirty();
        if (layoutDirty) {
            updateChildrenState();
            refreshChildren();
            refreshAll();
        }
    }

    public synchronized void clearChildren() {
        layoutDirty = true;
        childrenChanged = true;

        for (int i = 0; i < children.size(); i++) {
            // Children are detached but not disposed, so they stay usable elsewhere.
            children.get(i).setParent((ContainerEntity) null);
        }

        children.clear();
    }

    public void clearLayout() {
        layout.clear();
    }

    public void refreshAll() {
        // Clears layoutDirty on the whole subtree, this container included.
        markLayoutClean();
        for (int i = 0; i < children.size(); i++) {
            Entity entity = children.get(i);
            entity.markLayoutClean();

            if (entity instanceof ContainerEntity) {
                ((ContainerEntity) entity).refreshAll();
            }

        }
    }

    /**
     *
     * @param entities 要一起添加的entities
     *
     * @return 有没有添加成功
     */
    public synchronized boolean addAll(List<? extends Entity> entities) {
        // Returns true if at least one entity was newly added. Duplicates are skipped by addChild.
        boolean changed = false;

        for (Entity entity : entities) {
            if (addChild(entity)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     *
     * @param entities 需要一次性移除的entities
     *
     * @return 有没有移除成功
     */
    public synchronized boolean removeAll(List<? extends Entity> entities) {
        // Returns true if at least one listed entity was a child and was removed.
        boolean changed = false;

        for (Entity entity : entities) {
            if (removeChild(entity)) {
                changed = true;
            }
        }
        return changed;
    }

    /**
     * 子实体的替换
     *
     * @param oldEntity
     * @param newEntity
     */
    public synchronized void replaceChild(Entity oldEntity, Entity newEntity) {
        // Keeps the same index; the layout is marked for rebuild.
        if (getChildren().contains(oldEntity)) {
            // Only childrenChanged is set, which is enough for getLayout to rebuild; layoutDirty
            // is left as it was. If oldEntity is not a child, nothing happens.
            childrenChanged = true;
            int index = getChildren().indexOf(oldEntity);
            getChildren().set(index, newEntity);

            if (newEntity.getParent() != null) {
                newEntity.getParent().removeChild(newEntity);
            }

            oldEntity.setParent((ContainerEntity) null);
            newEntity.setParent(this);

            // The new child takes over the old child's scene, even a null one.
            newEntity.setScene(oldEntity.getScene());
        }
    }

    /**
     * @param entities 初始的子实体
     */
    public ContainerEntity(Entity... entities) {
        // Each entity goes through addChild, so duplicates are dropped and EntitySet members are
        // expanded.
        this();
        for (int i = 0; i < entities.length; i++) {
            addChild(entities[i]);
        }
    }
}
