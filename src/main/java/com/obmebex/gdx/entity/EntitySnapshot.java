/*
 * Captures an entity's transform, state, attachments and the contents of its component, renderer,
 * modifier and attribute collections into public fields, and restore writes them back. Collections
 * are copied into new containers on capture, so later additions or removals on the entity do not
 * change the snapshot, though the elements themselves are shared. Single objects such as the
 * origin, the override shapes, the body and the tag are stored by reference. restore replaces each
 * of the entity's collections with the snapshot's contents and leaves the snapshot's own lists
 * untouched, so one snapshot can be restored more than once.
 */
package com.obmebex.gdx.entity;

import app.physics.PhysicsBody;
import f.g.b.render.RenderHook;
import app.touch.game.EntityTouchListener;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.action.EntityAction;
import com.obmebex.gdx.entity.component.Component;
import com.obmebex.gdx.proguard.KeepMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EntitySnapshot implements KeepMarker {
    public int status;              //状态值
    public int visibility;          //可视
    public boolean isEnabled;       //是否开启
    public float x;                 //x
    public float y;                 //y
    public float scaleX;            //缩放x
    public float scaleY;            //缩放y
    public float width;             //宽
    public float height;            //高
    public float rotation;          //旋转角度
    public float alpha;             //透明度

    public float touchPaddingLeft;
    public float touchPaddingRight;
    public float touchPaddingTop;
    public float touchPaddingBottom;
    public float cllisionPaddingBottom;
    public float collisionPaddingLeft;
    public float collisionPaddingRight;
    public float collisionPaddingTop;

    public PhysicsBody body;

    public Object tag;
    public String name;
    public int layoutOrigin;
    public int zOrder;

    public Vector2 origin;

    public Shape2D touchBound;
    public Shape2D collisionBound;

    public List<EntityTouchListener<?>> touchListeners;
    public List<RenderHook> transforms;
    public List<Component> components;
    public List<EntityAction> links;
    public HashMap<Object, Object> viewState;

    public static EntitySnapshot capture(Entity entity) {
        EntitySnapshot snapshot = new EntitySnapshot();

        snapshot.name = entity.getName();
        snapshot.x = entity.getX();
        snapshot.y = entity.getY();
        snapshot.width = entity.getWidth();
        snapshot.height = entity.getHeight();
        snapshot.scaleX = entity.getScaleX();
        snapshot.scaleY = entity.getScaleY();
        snapshot.rotation = entity.getRotation();
        snapshot.alpha = entity.getAlpha();
        snapshot.visibility = entity.getVisibility();
        snapshot.isEnabled = entity.isEnabled();

        snapshot.layoutOrigin = entity.getLayoutOrigin();

        snapshot.tag = entity.getTag();
        // The int tag is kept in status and written back through the int overload of setTag in
        // restore.
        snapshot.status = entity.getIntTag();
        snapshot.body = entity.getAttachment();

        snapshot.zOrder = entity.getZOrder();

        // Stored by reference, not copied, so the entity and the snapshot hold the same Vector2
        // both after capture and after restore.
        snapshot.origin = entity.origin;

        snapshot.touchBound = entity.touchOverride;
        snapshot.collisionBound = entity.boundsOverride;

        // Each pairing here must match the one in restore: getComponents with touchListeners,
        // getRenderers with transforms, getAll with components, getModifiers with links, and
        // getAttributeMap with viewState.
        snapshot.touchListeners = new ArrayList<>(entity.getComponents());
        snapshot.transforms = new ArrayList<>(entity.getRenderers());
        snapshot.components = new ArrayList<>(entity.getAll());
        snapshot.links = new ArrayList<>(entity.getModifiers());
        snapshot.viewState = new HashMap<>(entity.getAttributeMap());
        return snapshot;
    }

    public static void restore(Entity entity, EntitySnapshot snapshot) {
        entity.setName(snapshot.name);
        // x and y are applied through setX/setY, and scaleX/scaleY through setScaleX/setScaleY; the
        // pairs stay consistent only if capture and restore are changed together.
        entity.setX(snapshot.x);
        entity.setY(snapshot.y);
        entity.setWidth(snapshot.width);
        entity.setHeight(snapshot.height);
        entity.setScaleX(snapshot.scaleX);
        entity.setScaleY(snapshot.scaleY);
        entity.setRotation(snapshot.rotation);
        entity.setAlpha(snapshot.alpha);

        entity.setVisibility(snapshot.visibility);
        entity.setEnabled(snapshot.isEnabled);

        entity.setLayoutOrigin(snapshot.layoutOrigin);

        entity.setTag(snapshot.tag);
        // This int overload restores the value captured from getIntTag, while the call above
        // restores the Object tag.
        entity.setTag(snapshot.status);
        entity.setBody(snapshot.body);

        if (entity.getZOrder() != snapshot.zOrder) {
            entity.setZOrder(snapshot.zOrder);
        }

        entity.origin = snapshot.origin;

        entity.touchOverride = snapshot.touchBound;
        entity.boundsOverride = snapshot.collisionBound;

        // Each collection is cleared and then refilled from the snapshot's copy, so entries added
        // since capture are dropped.
        entity.clearComponents();
        entity.getComponents().addAll(snapshot.touchListeners);

        entity.clearRenderers();
        entity.getRenderers().addAll(snapshot.transforms);

        entity.clearAll();
        entity.getAll().addAll(snapshot.components);

        entity.clearModifiers();
        entity.getModifiers().addAll(snapshot.links);

        entity.clearProperties();
        entity.getAttributeMap().putAll(snapshot.viewState);
    }
}
