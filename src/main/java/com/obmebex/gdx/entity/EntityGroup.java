/*
 * Groups child entities so that position changes, visibility, alpha, origin, rotation, z-order,
 * enabled state and touch listeners set on the group are passed on to each child. The group's
 * width and height come from a cached union of its visible children's shape bounds. Adding a child
 * registers a bounds listener that only marks that cache dirty, and updateBoundary rebuilds it
 * lazily when getBoundingRect, getWidth, getHeight or the align offsets ask for it. The group's
 * scene is taken from the first child that has one, either when the child is added or on the first
 * getScene call. setX and setY shift children by the group's own displacement, so their layout
 * relative to each other is kept.
 */
package com.obmebex.gdx.entity;

import app.scene.layout.Align;
import app.touch.game.EntityTouchListener;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.shape.ShapeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 实体组
 *
 */
public class EntityGroup extends Entity {

    // 子实体
    private List<Entity> entities = new ArrayList<>();

    // 组合图形
    private Rectangle boundary = new Rectangle();

    // 边界监听器
    private BoundsUpdater boundaryListener;

    // 是否需要更新边界
    private boolean isBoundDirty;

    /**
     * Passes the varargs on as a List to the Object constructor. A single Entity argument binds to
     * EntityGroup(Object) directly, because that overload matches without varargs expansion.
     */
    public EntityGroup(Entity... entities) {
        this(Arrays.asList(entities));
    }

    /**
     * Accepts one Entity or a List. List elements that are not entities are skipped, and any other
     * object leaves the group empty.
     */
    public EntityGroup(Object object) {
        if (object instanceof Entity) {
            this.addEntity((Entity) object);
        } else if (object instanceof List) {
            for (Object object2 : ((List<?>) object)) {
                if (object2 instanceof Entity) {
                    this.addEntity((Entity) object2);
                }
            }
        }
    }

    public EntityGroup addEntities(Entity... entities) {
        for (Entity entity : entities) {
            this.addEntity(entity);
        }
        return this;
    }

    public <T extends Entity> EntityGroup addEntities(List<T> entities) {
        return this.addEntities(entities.toArray(new Entity[0]));
    }

    public EntityGroup addEntity(Entity entity) {
        this.entities.add(entity);
        // The listener only raises the dirty flag; the boundary itself is rebuilt later, on
        // demand.
        this.boundaryListener = (source, x, y, width, height) -> {
            this.isBoundDirty = true;
        };
        entity.addBoundsListener(this.boundaryListener);

        // 更新场景
        if ((this.getScene() == null) && (entity.getScene() != null)) {
            this.setScene(entity.getScene());
        }

        // Marked dirty even if the child never fires its listener, so the next size query includes
        // the new child.
        this.isBoundDirty = true;

        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends GameWorld> T getScene() {
        // Resolves the scene lazily for children that had no scene yet when they were added.
        if (this.scene == null) {
            for (Entity entity : this.entities) {
                if (entity.getScene() != null) {
                    this.setScene(entity.getScene());
                    break;
                }
            }
        }
        return super.getScene();
    }

    /** 是否包含该实体 */
    public boolean containsEntity(Entity entity) {
        return this.getEntities().contains(entity);
    }

    public EntityGroup removeEntity(Entity entity) {
        this.entities.remove(entity);
        entity.removeBoundsListener(this.boundaryListener);
        this.isBoundDirty = true;
        return this;
    }

    public Entity getEntity(int index) {
        return this.getEntities().get(index);
    }

    public EntityGroup clearEntities() {
        this.entities.clear();
        this.isBoundDirty = true;
        return this;
    }

    public List<Entity> getEntities() {
        return this.entities;
    }

    @Override
    public Shape2D getBoundingRect() {
        // Returns the same Rectangle instance each time; later rebuilds overwrite it in place, so
        // a caller holding it sees it change.
        this.updateBoundary();
        return this.boundary;
    }

    public void updateBoundary() {
        if (!this.isBoundDirty) {
            return;
        }

        // The flag is cleared before rebuilding. If no child is visible, the loop sets nothing and
        // the boundary keeps its previous value.
        this.isBoundDirty = false;

        // 第一个可见的子实体作为边界起点
        boolean hasBounds = false;
        for (int i = 0; i < this.entities.size(); ++i) {
            Entity entity = this.entities.get(i);
            // Null and hidden children are skipped, so they never widen the group.
            if (entity == null || !entity.isVisible()) {
                continue;
            }
            Rectangle bounds = entity.getShapeBounds();
            if (!hasBounds) {
                this.boundary.set(bounds);
                hasBounds = true;
            } else {
                this.boundary.set(ShapeUtils.union(this.boundary, bounds));
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setVisibility(visibility);
        }
    }

    @Override
    public float getHeight() {
        this.updateBoundary();
        return this.boundary.height;
    }

    @Override
    public float getWidth() {
        this.updateBoundary();
        return this.boundary.width;
    }

    @Override
    public final float getAlignOffsetY(int align) {
        Rectangle bounds = ShapeUtils.getBounds(this.getBoundingRect());

        // The offset runs from the group's y to bounds.y, its middle, or bounds.y plus height,
        // depending on the vertical part. For example, bounds.y 10, height 40 and group y 0 give
        // 10, 30 or 50. Any other part gives 0.
        switch (Align.verticalPart(align)) {
            case 48:
                return (bounds.y) - this.getY();
            case 16:
                return (bounds.y + bounds.getHeight() / 2) - this.getY();
            case 80:
                return (bounds.y + bounds.getHeight()) - this.getY();
            default:
                return 0;
        }
    }

    @Override
    public final float getAlignOffsetX(int align) {
        Rectangle bounds = ShapeUtils.getBounds(this.getBoundingRect());

        // Works the same way horizontally, using bounds.x, its middle, or bounds.x plus width,
        // each measured from the group's x.
        switch (Align.horizontalPart(align)) {
            case 3:
                return (bounds.x) - this.getX();
            case 1:
                return (bounds.x + bounds.getWidth() / 2) - this.getX();
            case 5:
                return (bounds.x + bounds.getWidth()) - this.getX();
            default:
                return 0;
        }
    }

    @Override
    public final void setY(float scale) {
        // The offset must be taken before super.setY changes getY. Example: group y 10, child y
        // 15, setY(30) gives offset 20 and moves the child to y 35.
        float offset = scale - this.getY();
        for (Entity entity : this.entities) {
            if (entity != null) {
                entity.setY(entity.getY() + offset);
            }
        }

        super.setY(scale);
    }

    @Override
    public final void setX(float scaleX) {
        // Same ordering as setY: every child moves by the gap between the new and the current
        // group x.
        float offset = scaleX - this.getX();
        for (Entity entity : this.entities) {
            if (entity != null) {
                entity.setX(entity.getX() + offset);
            }
        }

        super.setX(scaleX);
    }

    @Override
    public void setAlpha(float alpha) {
        super.setAlpha(alpha);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setAlpha(alpha);
        }
    }

    @Override
    public void setOrigin(float x, float y) {
        super.setOrigin(x, y);

        // Turns the group-local origin into a world point, then into each child's local origin.
        // Example: group at (10,20) with origin (5,5) gives point (15,25), so a child at (12,20)
        // gets origin (3,5).
        float originX = this.getX() + x;
        float originY = this.getY() + y;
        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setOrigin(originX - this.entities.get(i).getX(), originY - this.entities.get(i).getY());
        }
    }

    /**
     * Unlike setX, this places every child at the same x and drops their relative offsets.
     */
    public void setAllX(float x) {
        super.setX(x);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setX(x);
        }
    }

    public void setAllY(float y) {
        super.setY(y);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setY(y);
        }
    }

    @Override
    public void setOriginAt(float originX, float originY) {
        super.setOriginAt(originX, originY);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setOriginAt(originX, originY);
        }
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setRotation(rotation);
        }
    }

    @Override
    public void addComponent(EntityTouchListener<?> entityTouchCallback) {
        // The same listener instance is attached to the group and to every child.
        super.addComponent(entityTouchCallback);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).addComponent(entityTouchCallback);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        for (Entity entity : this.entities) {
            entity.setEnabled(enabled);
        }
    }

    /** 设置实体的绘图顺序，值越大越靠上 */
    @Override
    public void setZOrder(int zOrder) {
        super.setZOrder(zOrder);

        for (int i = 0; i < this.entities.size(); ++i) {
            this.entities.get(i).setZOrder(zOrder);
        }
    }

}
