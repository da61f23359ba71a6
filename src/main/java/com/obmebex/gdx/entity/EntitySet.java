/*
 * Wraps several entities as one entity whose x, y, width and height are the union of the
 * children's shape bounds, and stores each child's offset from that union's corner.
 * recomputeBounds rebuilds both after every add, remove or clear. setX and setY then place each
 * child at the set's new position plus its stored offset. The set draws and updates nothing
 * itself, and it forwards alpha, origin, rotation, z-order, enabled state and visibility to each
 * child. A child moved directly after the last recomputeBounds keeps its old offset until the
 * method runs again.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.shape.ShapeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EntitySet extends Entity {
    // 子实体
    private List<Entity> mEntities = new ArrayList<Entity>();

    // 子实体相对于父实体的位置
    private HashMap<Entity, Vector2> mRelativePositions = new HashMap<>();


    /**
     * Passes the varargs on as a List; a single Entity argument binds to the Object constructor
     * directly instead.
     */
    public EntitySet(Entity... entities) {
        this(Arrays.asList(entities));
    }

    public EntitySet(Object object) {
        if (object instanceof Entity) {
            mEntities.add((Entity) object);
        } else if (object instanceof List) {
            for (Object object2 : ((List<?>) object)) {
                if (object2 instanceof Entity) {
                    mEntities.add((Entity) object2);
                }
            }
        }

        // Bounds and offsets are computed at once so that setX and setY have offsets to work with.
        recomputeBounds();
    }

    /**
     * Null children and children without a stored offset stay where they are.
     */
    private void updateRelativeX() {
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            if (entity != null && mRelativePositions.containsKey(entity)) {
                Vector2 pos = mRelativePositions.get(entity);
                // Children are driven through setX and setY, matching the calls
                // recomputeBounds makes on this set.
                entity.setX(getX() + pos.x);
            }
        }
    }

    private void updateRelativeY() {
        for (int i = 0; i < mEntities.size(); i++) {
            Entity entity = mEntities.get(i);
            if (entity != null && mRelativePositions.containsKey(entity)) {
                Vector2 pos = mRelativePositions.get(entity);
                entity.setY(getY() + pos.y);
            }
        }
    }

    public EntitySet addEntities(Entity... entities) {
        for (int i = 0; i < entities.length; ++i) {
            Entity entity = entities[i];
            mEntities.add(entity);

            // 更新场景
            if ((getScene() == null) && (entity.getScene() != null)) {
                setScene(entity.getScene());
            }
        }

        // Recomputes once after the whole batch rather than once per child.
        recomputeBounds();

        return this;
    }

    public <T extends Entity> EntitySet addEntities(List<T> entities) {
        return this.addEntities(entities.toArray(new Entity[0]));
    }

    public EntitySet addEntity(Entity entity) {
        mEntities.add(entity);

        // 更新场景
        if ((getScene() == null) && (entity.getScene() != null)) {
            setScene(entity.getScene());
        }

        recomputeBounds();

        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GameWorld> T getScene() {
        if (scene == null) {
            for (Entity entity : mEntities) {
                if (entity.getScene() != null) {
                    setScene(entity.getScene());
                    break;
                }
            }
        }
        return super.getScene();
    }

    /** 是否包含该实体 */
    public boolean containsEntity(Entity entity) {
        return getEntities().contains(entity);
    }

    public EntitySet removeEntity(Entity entity) {
        mEntities.remove(entity);
        // With no children left, recomputeBounds returns early, and the set keeps its last
        // position and size.
        recomputeBounds();

        return this;
    }

    public Entity getEntity(int index) {
        return getEntities().get(index);
    }

    public EntitySet clearEntities() {
        mEntities.clear();
        recomputeBounds();
        return this;
    }

    public List<Entity> getEntities() {
        return mEntities;
    }

    /**
     * Each child is added to its own scene, not to the set's, so every child must have a scene.
     */
    public void addToScene() {
        for (int i = 0; i < mEntities.size(); ++i) {
            Entity entity = mEntities.get(i);
            entity.getScene().addEntity(entity);
        }
    }

    @Override
    public void draw(Batch batch) {
        // 不绘制
    }

    @Override
    public void onUpdated(float delta) {

    }

    /**
     * 对实体数据进行重新计算，为了表示整个实体的位置、大小等。
     *
     * 1. 重新计算的实体数据：x, y, width, height
     *
     * 2. 记录每个子实体坐标相对于父实体坐标的offset；
     */
    public void recomputeBounds() {

        // 不计算设置内容为空的边界
        if (mEntities.size() == 0) {
            // Position, size and the offset map all keep their previous values in this case.
            return;
        }

        Rectangle boundary = null;
        for (int i = 0; i < mEntities.size(); ++i) {
            Entity entity = mEntities.get(i);
            if (entity == null) {
                continue;
            }
            Rectangle bounds = entity.getShapeBounds();
            if (boundary == null) {
                boundary = bounds;
            } else {
                boundary = ShapeUtils.union(boundary, bounds);
            }
        }

        // The super setters are used so that moving the set here does not run updateRelativeX and
        // updateRelativeY, which would shift children using offsets from the previous computation.
        super.setX(boundary.x);
        super.setY(boundary.y);
        super.setWidth(boundary.width);
        super.setHeight(boundary.height);

        // 重新记录所有子实体相对于父实体的offset
        mRelativePositions.clear();
        for (int i = 0; i < mEntities.size(); ++i) {
            Entity entity = mEntities.get(i);
            if (entity != null) {
                // Example: a set at (5,5) and a child at (12,9) store offset (7,4).
                Vector2 pos = new Vector2(entity.getX() - getX(), entity.getY() - getY());
                mRelativePositions.put(entity, pos);
            }
        }
    }

    @Override
    public void setOrigin(float x, float y) {
        super.setOrigin(x, y);

        // Converts the set-local origin into a world point and then into each child's local
        // origin, as EntityGroup does.
        float originX = this.getX() + x;
        float originY = this.getY() + y;
        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setOrigin(originX - mEntities.get(i).getX(), originY - mEntities.get(i).getY());
        }
    }

    /**
     * Puts every child at the same x without touching the offset map, so the next setX restores
     * the stored offsets.
     */
    public void setAllX(float x) {
        super.setX(x);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setX(x);
        }
    }

    public void setAllY(float y) {
        super.setY(y);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setY(y);
        }
    }

    @Override
    public void setX(float scaleX) {
        // The set's own x must be set first, because updateRelativeX reads getX. Example: with
        // offset (7,4), setX(100) puts the child at x 107.
        super.setX(scaleX);
        updateRelativeX();
    }

    @Override
    public void setY(float scaleY) {
        super.setY(scaleY);
        updateRelativeY();
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void setOriginAt(float originX, float originY) {
        super.setOriginAt(originX, originY);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setOriginAt(originX, originY);
        }
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setRotation(rotation);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (Entity entity : mEntities) {
            entity.setEnabled(enabled);
        }
    }

    /** 设置实体的绘图顺序，值越大越靠上 */
    @Override
    public void setZOrder(int zOrder) {
        super.setZOrder(zOrder);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setZOrder(zOrder);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        for (int i = 0; i < mEntities.size(); ++i) {
            mEntities.get(i).setVisibility(visibility);
        }
    }
}
