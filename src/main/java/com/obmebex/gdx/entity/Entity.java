/*
 * Holds the state of one 2D scene object (position, size, scale, rotation, alpha, origin, z-order,
 * visibility and layout settings) and turns it into bounds, aligned points, drawing and tweens.
 * Setters for position, size, margins, gravity, visibility and parent raise layoutDirty; the size
 * and layoutOrigin setters raise originDirty; and the position and size setters call every
 * registered bounds listener with the full current bounds. Each update applies the modifiers, then
 * calls onUpdated, then runs the value updaters, while each layered draw brackets draw with the
 * renderer hooks, begun in list order and ended in reverse. Collision and touch tests use an
 * override shape when one is set, else the default bounds grown by per-side padding, and the
 * pixmap and texture are built lazily from a world capture. The tween helpers, addToScene,
 * buildTween and texture creation expect setScene to have been called first.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.entity.action.BodyAction;
import com.obmebex.gdx.entity.action.EntityAction;
import com.obmebex.gdx.game.GameWorld;
import com.obmebex.gdx.proguard.KeepMarker;
import com.obmebex.gdx.shape.ShapeOverlap;
import com.obmebex.gdx.shape.ShapeUtils;

import app.action.ManagedResource;
import app.action.Pausable;
import app.render.util.WorldCapture;
import app.effect.builder.TweenFactory;
import app.scene.layout.Align;
import app.scene.layout.Drawable2;
import app.scene.layout.Transformable;
import app.physics.PhysicsBody;
import f.g.b.render.RenderHook;
import app.touch.game.EntityTouchListener;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Ordered by z-order through compareTo, so sorting entities puts lower z-order values first.
 */
public class Entity extends ComponentEntity implements Updatable, Drawable2,
        Transformable, Pausable, ManagedResource, Comparable<Entity>, KeepMarker {

    public static final int CENTER_HORIZONTAL = 1;

    public static final int CENTER_VERTICAL = 16;

    /**
     * CENTER is CENTER_HORIZONTAL | CENTER_VERTICAL, that is 1 | 16 = 17.
     */
    public static final int CENTER = 17;

    /**
     * LEFT (3) and RIGHT (5) both carry bit 1, the same as CENTER_HORIZONTAL, and TOP (48) and
     * BOTTOM (80) both carry bit 16, the same as CENTER_VERTICAL; the switches in this class
     * compare the parts returned by Align.horizontalPart and Align.verticalPart against whole
     * constants instead of testing single bits.
     */
    public static final int LEFT = 3;

    public static final int TOP = 48;

    public static final int RIGHT = 5;

    public static final int BOTTOM = 80;

    /**
     * Default value of layoutWidth and layoutHeight.
     */
    public static final int WRAP_CONTENT = -2;

    /**
     * isVisible is true only for VISIBLE; any other visibility value, not just INVISIBLE, counts
     * as invisible.
     */
    public static final int VISIBLE = 0;

    public static final int INVISIBLE = 1;

    /**
     * Together with mY, this is the point whose alignment offsets are zero, the LEFT/TOP corner as
     * getAlignOffsetX and getAlignOffsetY measure it, and the corner getBoundingRect uses.
     */
    protected float mX;

    protected float mY;

    protected float mWidth;

    protected float mHeight;

    /**
     * getScale reports the mean of mScaleX and mScaleY; neither scale is applied to any bounds
     * computed here.
     */
    protected float mScaleX = 1;

    protected float mScaleY = 1;

    protected float mAlpha = 1;

    protected float mRotation;

    /**
     * Explicit origin. While it is null, getOrigin falls back to a default derived from
     * layoutOrigin and the size; once setOrigin creates it, nothing in this class sets it back to
     * null.
     */
    protected Vector2 origin;

    protected int zOrder;

    /**
     * Raised by setZOrder on a real change and cleared only by markZOrderClean.
     */
    protected transient boolean zOrderChanged;

    /**
     * Set when the cached default origin has to be recomputed.
     */
    protected transient boolean originDirty;

    /**
     * Cache for the layoutOrigin-based origin; rebuilt by getOrigin when null or when originDirty
     * is set.
     */
    private transient Vector2 defaultOrigin;

    protected transient boolean enabled = true;

    /**
     * Touch listeners, created on first add or on getComponents. A copy-on-write list lets a
     * listener add or remove listeners while the list is being iterated, because each iterator
     * works on a snapshot.
     */
    protected transient CopyOnWriteArrayList<EntityTouchListener<?>> components;

    // 多个更新器
    protected transient CopyOnWriteArrayList<ValueUpdater<?>> updaters;

    /**
     * Called from setX, setY, setWidth and setHeight with the entity and its four bounds values
     * after each change.
     */
    protected transient CopyOnWriteArrayList<BoundsUpdater<?>> boundsListeners;

    // 随意添加指定类型
    protected transient int tag;

    protected transient ContainerEntity parent;

    // 标识当前对象属于哪个Scene
    protected transient GameWorld scene;

    /**
     * Starts at 0, which is VISIBLE.
     */
    protected int visibility;

    /**
     * With the default CENTER, the default origin of a 100 x 40 entity is (50, 20).
     */
    protected int layoutOrigin = CENTER;

    protected transient List<RenderHook> renderers = new ArrayList<RenderHook>();

    /**
     * Applied once when added and again at the start of every update.
     */
    protected transient List<EntityAction> modifiers = new ArrayList<EntityAction>();

    // ////////////////////////////////////////
    //
    // Layout parameters
    //
    // ////////////////////////////////////////

    protected int layoutGravity = TOP | LEFT;

    /**
     * The margin setters store these values and raise layoutDirty; nothing else in this class
     * reads them.
     */
    protected float marginTop;

    protected float marginLeft;

    protected float marginBottom;

    protected float marginRight;

    protected int layoutWidth = WRAP_CONTENT;

    protected int layoutHeight = WRAP_CONTENT;

    /**
     * Free key/value store read back by getParam, getParamOr and hasParam; values are cast
     * unchecked to the caller's type.
     */
    protected HashMap<String, Object> layoutParams = new HashMap<String, Object>();

    /**
     * Raised by position, size, margin, gravity, layout size, visibility and parent changes; only
     * markLayoutClean lowers it.
     */
    protected transient boolean layoutDirty;

    protected transient boolean clipEnabled = false;

    // ////////////////////////////////////////
    //
    // Rects
    //
    // ////////////////////////////////////////

    private final transient Rectangle boundingRect = new Rectangle();

    /**
     * collisionRect, shapeRect and touchBounds are reused on every call and returned by reference,
     * so a caller that keeps one must copy it before the next bounds query overwrites it.
     */
    private final transient Rectangle collisionRect = new Rectangle();

    private final transient Rectangle shapeRect = new Rectangle();

    /**
     * Only stored and reported by isSensor.
     */
    protected boolean isSensor;

    private transient boolean paused = false;

    private transient boolean disposed = false;

    /**
     * 指定了collisionRect，否则返回自身区域。注意返回引用
     */
    protected transient Shape2D boundsOverride;

    /**
     * Per-side padding for getCollisionBounds; with all four at zero the default bounds are
     * returned unpadded. Negative values shrink the rectangle.
     */
    protected transient float boundsLeft;

    protected transient float boundsTop;

    protected transient float boundsRight;

    protected transient float boundsBottom;

    /**
     * Per-side padding for getTouchBounds, used the same way as the collision padding.
     */
    protected transient float touchLeft;

    protected transient float touchTop;

    protected transient float touchRight;

    protected transient float touchBottom;

    /**
     * Null until setLayoutBound stores a rectangle; the reference is kept, not copied.
     */
    protected Rectangle layoutBound;

    /**
     * When set, getTouchBounds returns this shape as-is and ignores the touch padding.
     */
    protected transient Shape2D touchOverride;

    /**
     * toString returns this when it is non-null.
     */
    protected String name;

    /**
     * Created by the first saveSnapshot; restoreSnapshot treats a null map as having no entries.
     */
    protected transient HashMap<String, EntitySnapshot> snapshots;

    /**
     * Physics body set by attach and cleared by removeAttachment, which also destroys it.
     */
    protected transient PhysicsBody attachment;

    protected boolean isRendered;

    /**
     * Captured from the entity on first getPixmap and replaced by createPixmap; the texture is
     * uploaded from it.
     */
    private transient Pixmap pixmap;

    private transient Texture texture;

    /**
     * Built over the texture and flipped on the y axis each time the texture is created.
     */
    private transient TextureRegion textureRegion;

    /**
     * Zero size until setSize or setWidth/setHeight is called.
     */
    public Entity(float x, float y) {
        this(x, y, 0, 0);
    }

    public Entity(float x, float y, float width, float height) {
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
    }

    /**
     * Copies only position and size; scale, rotation, alpha, origin, modifiers, renderers and
     * listeners start at their defaults.
     */
    public Entity(Entity entity) {
        this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight());
    }

    /**
     * With replace set, this copy takes the other entity's place among the top-level children of
     * that entity's scene containers.
     */
    public Entity(Entity entity, boolean replace) {
        this(entity);
        if (replace) {
            replaceInParent(entity);
        }
    }

    public Entity(Rectangle bounds) {
        this(bounds.x, bounds.y, bounds.width, bounds.height);
    }

    public Entity() {
        this(0, 0, 0, 0);
    }

    /**
     * Adds a modifier for this component and applies it once.
     */
    public void addModifier(EntityAction modifier) {
        // The contains check keeps a modifier from being registered twice; a repeated add neither
        // adds nor applies it again.
        if (modifier != null && !modifiers.contains(modifier)) {
            modifiers.add(modifier);
            modifier.apply(this);
        }
    }

    /**
     * Binds the tween to this entity and, unless auto start is off, starts it on the scene's
     * action manager. The tween is returned so that a callback can be set on it.
     */
    public f.g.b.i0.orbit.BaseTween addModifier(f.g.b.i0.orbit.BaseTween tween) {
        tween.setTarget(this);
        if (tween.isAutoStart()) {
            tween.createTween();
        }
        return tween;
    }

    /**
     * This and the next three methods pass the tween to addModifier unchanged.
     */
    public f.g.b.i0.orbit.BaseTween addTween(f.g.b.i0.orbit.BaseTween tween) {
        return addModifier(tween);
    }

    public f.g.b.i0.orbit.BaseTween applyTween(f.g.b.i0.orbit.BaseTween tween) {
        return addModifier(tween);
    }

    public f.g.b.i0.orbit.BaseTween startTween(f.g.b.i0.orbit.BaseTween tween) {
        return addModifier(tween);
    }

    public f.g.b.i0.orbit.BaseTween applyEffect(f.g.b.i0.orbit.BaseTween tween) {
        return addModifier(tween);
    }

    /**
     * Kills this entity's tweens of the given type on its scene.
     */
    public void stopTween(int tweenType) {
        if (getScene() != null) {
            getScene().killTweens(this, tweenType);
        }
    }

    /**
     * Adds a {@link RenderHook} to the entity.
     */
    public void addRenderer(RenderHook renderer) {
        // 目前只接受唯一
        if (!renderers.contains(renderer)) {
            // Reached only for a hook not already in the list, so each hook is begun and ended
            // once per layered draw.
            renderers.add(renderer);
        }
    }

    /**
     * The z-order is set before the scene adds the entity, so it is already in place at insertion;
     * the scene must not be null.
     */
    public void addToScene(int zOrder) {
        setZOrder(zOrder);
        getScene().addEntity(this);
    }

    /**
     * Aligns the origin point to the specified point.
     * 
     * @param align
     *            e.g. TOP | LEFT
     */
    public void alignTo(int align) {
        // For a 100 x 40 entity, an align whose parts are CENTER_HORIZONTAL and CENTER_VERTICAL
        // sets the explicit origin to (50, 20), while TOP | LEFT gives (0, 0).
        setOrigin(getAlignOffsetX(Align.horizontalPart(align)), getAlignOffsetY(Align.verticalPart(align)));
    }

    /**
     * Applies currently registered modifiers.
     */
    public void applyModifiers() {
        // The for-each iterator over this ArrayList is fail-fast, so a modifier must not add or
        // remove modifiers from within apply.
        for (EntityAction modifier : modifiers) {
            modifier.apply(this);
        }
    }

    public void applySnapshot(EntitySnapshot snapshot) {
        EntitySnapshot.restore(this, snapshot);
    }

    /**
     * The body is stored before the action is added; an action already in the list is neither
     * re-added nor applied again.
     */
    public void attach(PhysicsBody body, EntityAction action) {
        attachment = body;
        addModifier(action);
    }

    /**
     * Hooks begin in list order, and endRenderers ends them in reverse, so hooks nest like
     * brackets: A begins, B begins, draw runs, B ends, A ends.
     */
    public void beginRenderers(Batch batch) {
        for (int i = 0, n = renderers.size(); i < n; i++) {
            renderers.get(i).begin(batch, this);
        }
    }

    /**
     * Creates a tween for this entity with the factory and starts it on the scene's tween manager.
     */
    public BaseTween buildTween(TweenFactory<Entity> factory) {
        // getScene() is dereferenced without a check, so the entity needs a scene first.
        return (BaseTween) factory.createTween(this).start(getScene().getTweenManager());
    }

    public void clearComponents() {
        if (components != null) {
            components.clear();
        }
    }

    public void clearListeners() {
        if (boundsListeners != null) {
            boundsListeners.clear();
        }
    }

    public void clearModifiers() {
        modifiers.clear();
    }

    public void clearRenderers() {
        renderers.clear();
    }

    public void clearUpdaters() {
        if (updaters != null) {
            updaters.clear();
        }
    }

    /**
     * Tests this entity's collision bounds against the other entity's collision bounds; a null
     * entity never collides.
     */
    public boolean collidesWith(Entity entity) {
        return entity != null && intersects(entity.getCollisionBounds());
    }

    /**
     * Uses the touch bounds, so touch padding or a touch override changes the hit area, while
     * collision padding has no effect.
     */
    public boolean containsPoint(float x, float y) {
        return getTouchBounds().contains(x, y);
    }

    public final boolean containsPointVector(Vector2 point) {
        return containsPoint(point.x, point.y);
    }

    public final void disable() {
        setEnabled(false);
    }

    /**
     * Disables the entity and enables it again after the given delay.
     */
    public final void disableFor(float duration) {
        // Without a scene nothing is scheduled, and the entity stays disabled until enable is
        // called.
        disable();
        if (getScene() != null) {
            getScene().runLater(() -> enable(), duration);
        }
    }

    /**
     * Reports whether the scene holds a tween for this entity with the given value as its type.
     */
    public boolean dispatch(int message) {
        return getScene().containsTween(this, message);
    }

    @Override
    public void dispose() {
        // Only the pixmap and texture owned by this entity are released here; the flag is what
        // isDisposed reports.
        disposed = true;

        // Unlike releaseResources, these fields are not set to null here, and textureRegion is
        // left as is.
        if (pixmap != null) {
            pixmap.dispose();
        }

        if (texture != null) {
            texture.dispose();
        }
    }

    /**
     * Empty here; drawLayered calls it for entities that are not TiledRenderable.
     */
    @Override
    public void draw(Batch batch) {
    }

    public final void drawLayered(Batch batch, int zOrder) {
        beginRenderers(batch);
        // TiledRenderable entities get the z-order passed through; for the others the zOrder
        // argument is not used.
        if (this instanceof TiledRenderable) {
            ((TiledRenderable) this).draw(batch, zOrder);
        }
        else {
            draw(batch);
        }
        endRenderers(batch);
    }

    public final void drawWithHooks(Batch batch, RenderHook... hooks) {
        // These extra hooks wrap the entity's own renderers, and they end in the same order they
        // began, unlike endRenderers.
        for (RenderHook hook : hooks) {
            hook.begin(batch, this);
        }

        drawWithZOrder(batch);

        for (RenderHook hook : hooks) {
            hook.end(batch, this);
        }
    }

    public final void drawWithZOrder(Batch batch) {
        drawLayered(batch, getZOrder());
    }

    /**
     * @return the default bounds of the entity, its bounding rectangle.
     */
    public Shape2D getDefaultBounds() {
        return getBoundingRect();
    }

    public final void enable() {
        setEnabled(true);
    }

    public void endRenderers(Batch batch) {
        for (int i = renderers.size() - 1; i >= 0; i--) {
            renderers.get(i).end(batch, this);
        }
    }

    /**
     * Fits the entity to a specific size by scaling the entity preserving the original
     * aspect ratio.
     */
    public void fitToSize(float width, float height) {
        // Takes the smaller ratio so both sides fit: a 200 x 100 entity fitted into 100 x 100 gets
        // min(0.5, 1.0) = 0.5. A zero width or height makes the float division give Infinity or
        // NaN.
        setScale(Math.min(width / getWidth(), height / getHeight()));
    }

    /**
     * @return the bounds of the entity without any padding
     */
    public Shape2D getBoundingRect() {
        // Built from position and size only; scale, rotation and origin are ignored.
        boundingRect.set(getX(), getY(), getWidth(), getHeight());
        return boundingRect;
    }

    /**
     * @return bounds of the shape
     */
    public Rectangle getShapeBounds() {
        // The bounds from ShapeUtils are copied into shapeRect, so padding applied later does not
        // modify that result.
        shapeRect.set(ShapeUtils.getBounds(getDefaultBounds()));
        return shapeRect;
    }

    /**
     * @return bounds for collision purposes, use setCollisionOverride if you want to set collision bounds
     */
    public Shape2D getCollisionBounds() {
        // An override wins outright and is returned without padding.
        if (boundsOverride != null) {
            return boundsOverride;
        }

        // With no padding the default bounds object itself is returned, not a copy.
        if (boundsBottom == 0 && boundsLeft == 0 && boundsTop == 0 && boundsRight == 0) {
            return getDefaultBounds();
        }

        Rectangle contentBound = getShapeBounds();
        // Shape bounds (10, 20, 30, 40) with left 2, right 3, bottom 4, top 5 become (8, 16, 35,
        // 49): x and y move back by the left and bottom padding, and the width and height grow by
        // both paddings on their axis.
        collisionRect.set(contentBound.x - boundsLeft, contentBound.y - boundsBottom, contentBound.width + boundsLeft
                + boundsRight, contentBound.height + boundsBottom + boundsTop);

        return collisionRect;
    }

    public float getAlpha() {
        return mAlpha;
    }

    @Override
    public float getAlignOffsetX(int align) {
        // On an 80-wide entity, a horizontal part of LEFT gives 0, CENTER_HORIZONTAL gives 40 and
        // RIGHT gives 80; any other value falls through to 0.
        switch (Align.horizontalPart(align)) {
        case LEFT:
            return 0;
        case CENTER_HORIZONTAL:
            return Entity.this.getWidth() / 2f;
        case RIGHT:
            return Entity.this.getWidth();
        }
        return 0;
    }

    @Override
    public float getAlignOffsetY(int align) {
        // Mirrors getAlignOffsetX on the height: TOP gives 0, CENTER_VERTICAL gives half the
        // height and BOTTOM gives the full height.
        switch (Align.verticalPart(align)) {
        case TOP:
            return 0;
        case CENTER_VERTICAL:
            return Entity.this.getHeight() / 2f;
        case BOTTOM:
            return Entity.this.getHeight();
        }
        return 0;
    }

    public final Vector2 getAlignedPosition(int align) {
        return getAlignedPositionXY(align, align);
    }

    public final Vector2 getAlignedPositionXY(int alignX, int alignY) {
        // Each call returns a new Vector2, so the caller may modify it freely.
        return new Vector2(getAlignedX(alignX), getAlignedY(alignY));
    }

    public final float getAlignedX(int align) {
        // An entity at x = 10 with width 80 and align RIGHT gives 10 + 80 = 90.
        return getX() + getAlignOffsetX(align);
    }

    public final float getAlignedY(int align) {
        return getY() + getAlignOffsetY(align);
    }

    /**
     * @return offset of the specified alignment point relative to the entity's position.
     */
    public final Vector2 getAlignedOrigin(int align) {
        return getAnchor(align, align);
    }

    @Override
    public final Vector2 getAnchor(int alignX, int alignY) {
        // Offsets only, relative to the entity's position; add getX and getY for scene
        // coordinates.
        return new Vector2(getAlignOffsetX(alignX), getAlignOffsetY(alignY));
    }

    public Rectangle getLayoutBound() {
        return layoutBound;
    }

    /**
     * @return gravity, for those requiring relative positioning
     */
    public int getLayoutGravity() {
        return layoutGravity;
    }

    /**
     * @return layout height
     */
    public int getLayoutHeight() {
        return layoutHeight;
    }

    /**
     * @return alignment used for the default origin
     */
    public int getLayoutOrigin() {
        return layoutOrigin;
    }

    /**
     * @return layout width
     */
    public int getLayoutWidth() {
        return layoutWidth;
    }

    public float getMarginBottom() {
        return marginBottom;
    }

    public float getMarginLeft() {
        return marginLeft;
    }

    public float getMarginRight() {
        return marginRight;
    }

    public float getMarginTop() {
        return marginTop;
    }

    public final Vector2 getSize() {
        return new Vector2(getWidth(), getHeight());
    }

    @Override
    public final Vector2 getPosition() {
        return new Vector2(getX(), getY());
    }

    @SuppressWarnings("unchecked")
    public <T extends EntityAction> T getModifier(Class<T> clazz) {
        // Returns the first registered modifier that is an instance of the class, subclasses
        // included, or null when none matches.
        for (EntityAction modifier : modifiers) {
            if (clazz.isInstance(modifier)) {
                return (T) modifier;
            }
        }
        return null;
    }

    /**
     * The live list is returned; changes to it affect which modifiers applyModifiers runs.
     */
    public List<EntityAction> getModifiers() {
        return modifiers;
    }

    @SuppressWarnings("unchecked")
    public <T extends RenderHook> T getRenderer(Class<T> clazz) {
        // First instance of the class in registration order, or null.
        for (RenderHook renderer : renderers) {
            if (clazz.isInstance(renderer)) {
                return (T) renderer;
            }
        }
        return null;
    }

    public List<RenderHook> getRenderers() {
        return renderers;
    }

    @Override
    public float getHeight() {
        return mHeight;
    }

    /**
     * 获取偏移后的坐标
     */
    public Vector2 getOriginPosition() {
        // cpy is needed because getOrigin returns the stored origin or the cached default, so
        // adding to it in place would move the origin itself.
        return getOrigin().cpy().add(getX(), getY());
    }

    /**
     * @return origin for rotation and scaling calculations
     */
    @Override
    public Vector2 getOrigin() {
        // An explicit origin always wins, and the stored vector is returned, so changing it
        // changes the origin.
        if (origin != null) {
            return origin;
        }
        // The default is rebuilt on first use and after setWidth, setHeight or setLayoutOrigin set
        // originDirty; an unknown alignment part leaves that offset at 0.
        if (defaultOrigin == null || originDirty) {
            float offsetX = 0;
            switch (Align.horizontalPart(getLayoutOrigin())) {
            case LEFT:
                offsetX = 0;
                break;
            case CENTER_HORIZONTAL:
                offsetX = getWidth() / 2f;
                break;
            case RIGHT:
                offsetX = getWidth();
                break;
            }

            float offsetY = 0;
            switch (Align.verticalPart(getLayoutOrigin())) {
            case TOP:
                offsetY = 0;
                break;
            case CENTER_VERTICAL:
                offsetY = getHeight() / 2f;
                break;
            case BOTTOM:
                offsetY = getHeight();
                break;
            }

            // A new vector is made on each rebuild, so vectors handed out earlier keep their old
            // values.
            defaultOrigin = new Vector2(offsetX, offsetY);
            originDirty = false;
        }
        return defaultOrigin;
    }

    /**
     * X offset for rotation purposes
     */
    @Override
    public float getOriginX() {
        return getOrigin().x;
    }

    /**
     * Y offset for rotation purposes
     */
    @Override
    public float getOriginY() {
        return getOrigin().y;
    }

    @Override
    public float getWidth() {
        return mWidth;
    }

    @Override
    public float getX() {
        return mX;
    }

    @Override
    public float getY() {
        return mY;
    }

    /**
     * @return returns a touch listener with the specified type if it exists. otherwise it returns null.
     */
    @SuppressWarnings("unchecked")
    public <T extends EntityTouchListener> T getTouchListener(Class<T> type) {
        // Returns the first listener that is an instance of the type, or null when none matches or
        // the list was never created.
        if (components != null) {
            for (EntityTouchListener listener : components) {
                if (type.isInstance(listener)) {
                    return (T) listener;
                }
            }
        }
        return null;
    }

    /**
     * @return the internal list of components which can be modified directly 
     */
    public List<EntityTouchListener<?>> getComponents() {
        // Even a read through this getter creates the list, so the returned list is never null.
        if (components == null) {
            components = new CopyOnWriteArrayList<EntityTouchListener<?>>();
        }
        return components;
    }

    public PhysicsBody getAttachment() {
        return attachment;
    }

    // ////////////////////////////////////////
    //
    // Layout parameters
    //
    // ////////////////////////////////////////

    @Override
    public final float getCenterX() {
        // Equals getX() plus half the width.
        return getAlignedX(CENTER_HORIZONTAL);
    }

    @Override
    public final Vector2 getCenter() {
        return new Vector2(getCenterX(), getCenterY());
    }

    @Override
    public final float getCenterY() {
        return getAlignedY(CENTER_VERTICAL);
    }

    @SuppressWarnings("unchecked")
    public <T extends GameWorld> T getScene() {
        return (T) scene;
    }

    /**
     * Walks up to the root container and returns the view of the scene layer it belongs to.
     */
    public com.badlogic.gdx.graphics.OrthographicCamera getRootView() {
        Entity entity;
        // A container starts the climb from itself; any other entity starts from its parent, so an
        // entity without a parent has no view.
        if (this instanceof ContainerEntity) {
            entity = this;
        }
        else {
            entity = getParent();
        }
        if (entity == null) {
            return null;
        }
        // Climbs to the topmost container, which is then compared with the scene's two content
        // roots; any other root gives null.
        while (entity.getParent() != null) {
            entity = entity.getParent();
        }
        // Reaching this point needs a scene, because getScene() is dereferenced without a check.
        if (entity == getScene().getContent()) {
            return getScene().getContentView();
        }
        if (entity == getScene().getUiContent()) {
            return getScene().getUiView();
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T> T getParam(String key) {
        // The cast is unchecked, so a wrong type surfaces as a ClassCastException where the caller
        // uses the result.
        return (T) layoutParams.get(key);
    }

    @SuppressWarnings("unchecked")
    public <T> T getParamOr(String key, T defaultValue) {
        // containsKey is checked instead of comparing with null, so a key stored with a null value
        // returns null and not the default.
        if (layoutParams.containsKey(key)) {
            return (T) layoutParams.get(key);
        }
        return defaultValue;
    }

    /**
     * 可以返回当前对象所属的容器
     */
    public ContainerEntity getParent() {
        return parent;
    }

    public String getName() {
        return name;
    }

    public Shape2D getPixelHitArea() {
        // A new shape is made on each call, and it reads the pixmap lazily, which captures one on
        // first use.
        return new Shape2D() {

            @Override
            public boolean contains(float x, float y) {
                // The point is made relative to the LEFT/TOP aligned corner, which is getX() and
                // getY(), before the pixel is read.
                int result = getPixmap().getPixel((int) (x - getAlignedX(LEFT)),
                        (int) (y - getAlignedY(TOP)));
                // Pixmap.getPixel returns the colour as RGBA8888, so the low byte is alpha, and
                // any pixel that is not fully transparent counts as a hit.
                return (result & 0xFF) != 0;
            }

            @Override
            public boolean contains(Vector2 point) {
                return this.contains(point.x, point.y);
            }

        };
    }

    public Shape2D getTouchBounds() {
        if (touchOverride != null) {
            return touchOverride;
        }

        // Mirrors getCollisionBounds, using the touch padding and the reused touchBounds
        // rectangle.
        if (touchBottom == 0 && touchLeft == 0 && touchTop == 0 && touchRight == 0) {
            return getDefaultBounds();
        }

        Rectangle contentBound = getShapeBounds();
        touchBounds.set(contentBound.x - touchLeft, contentBound.y - touchBottom, contentBound.width + touchLeft
                + touchRight, contentBound.height + touchBottom + touchTop);

        return touchBounds;
    }

    public EntitySnapshot takeSnapshot() {
        // Each call makes a new snapshot; saveSnapshot stores one under a name.
        return EntitySnapshot.capture(this);
    }

    /**
     * 是否指定标签
     */
    public boolean hasParam(String tag) {
        return layoutParams.containsKey(tag);
    }

    public int getIntTag() {
        return tag;
    }

    public int getVisibility() {
        return visibility;
    }

    @Override
    public float getRotation() {
        return mRotation;
    }

    @Override
    public final float getScale() {
        // With scaleX 2 and scaleY 1 this reports 1.5.
        return (mScaleX + mScaleY) / 2f;
    }

    @Override
    public float getScaleX() {
        return mScaleX;
    }

    @Override
    public float getScaleY() {
        return mScaleY;
    }

    /**
     * @return if the entity is disposed or not.
     */
    @Override
    public boolean isDisposed() {
        return disposed;
    }

    public boolean hasOrigin() {
        return origin != null;
    }

    public final void hide() {
        setVisible(false);
    }

    public final boolean isDisabled() {
        return !enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isClipEnabled() {
        return clipEnabled;
    }

    public boolean isInScene() {
        // getScene() must be non-null here.
        return getScene().containsEntity(this);
    }

    public final boolean isInvisible() {
        return getVisibility() != VISIBLE;
    }

    /**
     * @return if the entity is currently paused or not
     */
    @Override
    public boolean isPaused() {
        return paused;
    }

    /**
     * @return if layout has changed
     */
    public boolean isLayoutDirty() {
        return layoutDirty;
    }

    public final boolean isVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Event method called during each update, after the modifiers and before the updaters.
     */
    public void onUpdated(float delta) {
    }

    /**
     * Makes the texture on first use, rebuilds it when the pixmap size no longer matches, and
     * otherwise re-uploads the pixels into the existing texture; nothing happens when the pixmap
     * is null.
     */
    public void refreshTexture() {
        Pixmap pixmap = getPixmap();
        if (pixmap != null) {
            if (texture == null) {
                // Creating a texture goes through the scene's texture manager, so the entity needs
                // a scene at this point.
                texture = getScene().getTextureManager().createTexture(pixmap);
                textureRegion = new TextureRegion(texture);
                textureRegion.flip(false, true);
            }
            else if (texture.getHeight() != pixmap.getHeight() || texture.getWidth() != pixmap.getWidth()) {
                // The old texture is disposed before being replaced, and the region is rebuilt
                // because it refers to the old texture.
                texture.dispose();

                texture = getScene().getTextureManager().createTexture(pixmap);
                textureRegion = new TextureRegion(texture);
                textureRegion.flip(false, true);
            }
            else {
                // Same size, so the pixels are uploaded into the existing texture and the current
                // region stays valid.
                texture.draw(pixmap, 0, 0);
            }
        }
    }

    public boolean hasTag(int tag) {
        return this.tag == tag;
    }

    public boolean intersects(Shape2D bounds) {
        // A null shape never intersects; otherwise the collision bounds, after any override or
        // padding, are tested.
        return bounds != null && ShapeOverlap.overlaps(getCollisionBounds(), bounds);
    }

    public boolean isRendered() {
        return isRendered;
    }

    /**
     * @return if entity should be affected by collisions and resolutions or not
     */
    public boolean isSensor() {
        return isSensor;
    }

    public void markLayoutClean() {
        layoutDirty = false;
    }

    @Override
    public void pause() {
        paused = true;
    }

    public Pixmap getPixmap() {
        // The pixmap is captured only once; later changes to the entity do not show until
        // createPixmap is called again.
        if (pixmap == null) {
            createPixmap();
        }
        return pixmap;
    }

    public void createPixmap() {
        // The previous pixmap is disposed before being replaced, so a caller holding it must not
        // use it afterwards.
        if (pixmap != null) {
            pixmap.dispose();
        }

        pixmap = WorldCapture.captureEntity(this);
    }

    public void removeAttachment() {
        if (attachment != null) {
            // 删除body退出
            for (Iterator<EntityAction> i = modifiers.iterator(); i.hasNext();) {
                EntityAction modifier = i.next();
                if (modifier instanceof BodyAction && ((BodyAction) modifier).getBody() == attachment) {
                    i.remove();
                }
            }
            // The body is destroyed after its actions are gone, so no remaining modifier refers to
            // it.
            attachment.destroy();
            attachment = null;
        }
    }

    public void removeFromScene() {
        // getScene() must be non-null here.
        getScene().removeEntity(this);
    }

    public void removeModifier(EntityAction modifier) {
        modifiers.remove(modifier);
    }

    public void removeRenderer(RenderHook renderer) {
        renderers.remove(renderer);
    }

    protected void replaceInParent(Entity other) {
        // Only the top-level children of the scene's content and UI containers are checked; an
        // entity nested deeper is left where it is. The new entity is added before the old one is
        // removed.
        if (other.getScene() != null) {
            ContainerEntity scene = other.getScene().getContent();
            ContainerEntity uiScene = other.getScene().getUiContent();
            if (scene.getChildren().contains(other)) {
                scene.addChild(this);
                scene.removeChild(other);
            }
            else if (uiScene.getChildren().contains(other)) {
                uiScene.addChild(this);
                uiScene.removeChild(other);
            }
        }
    }

    public void restoreSnapshot(String id) {
        // An unknown id, a missing map or a null snapshot all leave the entity unchanged.
        if (snapshots != null && snapshots.containsKey(id)) {
            EntitySnapshot snapshot = snapshots.get(id);
            if (snapshot != null) {
                applySnapshot(snapshot);
            }
        }
    }

    @Override
    public void resume() {
        paused = false;
    }

    public void saveSnapshot(String id) {
        if (snapshots == null) {
            snapshots = new HashMap<String, EntitySnapshot>();
        }
        // Saving under an existing id replaces the earlier snapshot.
        snapshots.put(id, takeSnapshot());
    }

    @Override
    public void setX(float x) {
        // Listeners are called even when the value did not change, and they receive all four
        // current bounds values.
        mX = x;

        layoutDirty = true;

        if (boundsListeners != null && boundsListeners.size() > 0) {
            for (BoundsUpdater<?> listener : boundsListeners) {
                ((BoundsUpdater) listener).onBoundsChanged(this, mX, mY, mWidth, mHeight);
            }
        }
    }

    @Override
    public void setY(float y) {
        mY = y;

        layoutDirty = true;

        if (boundsListeners != null && boundsListeners.size() > 0) {
            for (BoundsUpdater<?> listener : boundsListeners) {
                ((BoundsUpdater) listener).onBoundsChanged(this, mX, mY, mWidth, mHeight);
            }
        }
    }

    @Override
    public final void setPosition(float x, float y) {
        // setLocation sets x and then y, so bounds listeners get two calls, the first with the new
        // x and the old y.
        setLocation(x, y);
    }

    public final void setLocation(float x, float y) {
        setX(x);
        setY(y);
    }

    public final void setPositionAligned(float x, float y, int alignment) {
        // x = 100 on a 40-wide entity with a horizontal part of CENTER_HORIZONTAL sets x to 100 -
        // 20 = 80.
        setAlignedPosition(x, y, alignment, alignment);
    }

    public final void setAlignedPosition(float x, float y, int alignX, int alignY) {
        setXAligned(x, alignX);
        setYAligned(y, alignY);
    }

    public final void setAlignedPositionOne(Vector2 position, int alignment) {
        setAlignedPosition(position.x, position.y, alignment, alignment);
    }

    public final void setAlignedVector(Vector2 position, int alignX, int alignY) {
        setAlignedPosition(position.x, position.y, alignX, alignY);
    }

    public void setAlpha(float alpha) {
        mAlpha = alpha;
    }

    public void setBody(PhysicsBody body) {
        // A null body detaches the current body and destroys it through removeAttachment.
        if (body != null) {
            attach(body, new BodyAction(body));
        }
        else {
            removeAttachment();
        }
    }

    public void setClipEnabled(boolean clipEnabled) {
        this.clipEnabled = clipEnabled;
    }

    public void setCollisionOverride(Shape2D bounds) {
        // The shape is kept by reference and returned as-is by getCollisionBounds; collision
        // padding is ignored while it is set.
        boundsOverride = bounds;
    }

    @Override
    public final void setCenterX(float x) {
        setXAligned(x, CENTER_HORIZONTAL);
    }

    @Override
    public final void setCenterY(float y) {
        setYAligned(y, CENTER_VERTICAL);
    }

    public final void setCenter(float x, float y) {
        setCenterX(x);
        setCenterY(y);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setHeight(float height) {
        // originDirty makes the default origin follow the new height; an explicit origin is not
        // changed.
        mHeight = height;

        layoutDirty = true;
        originDirty = true;

        if (boundsListeners != null && boundsListeners.size() > 0) {
            for (BoundsUpdater<?> listener : boundsListeners) {
                ((BoundsUpdater) listener).onBoundsChanged(this, mX, mY, mWidth, mHeight);
            }
        }
    }

    public final void setLayoutBound(Rectangle layoutBound) {
        this.layoutBound = layoutBound;
    }

    public final void setLayoutBound(float x, float y, float width, float height) {
        setLayoutBound(new Rectangle(x, y, width, height));
    }

    public void setLayoutGravity(int layoutGravity) {
        this.layoutGravity = layoutGravity;
        layoutDirty = true;
    }

    public void setLayoutHeight(int layoutHeight) {
        this.layoutHeight = layoutHeight;
        layoutDirty = true;
    }

    public void setLayoutOrigin(int layoutOrigin) {
        // Only originDirty is raised, not layoutDirty.
        this.layoutOrigin = layoutOrigin;
        originDirty = true;
    }

    public void setLayoutWidth(int layoutWidth) {
        this.layoutWidth = layoutWidth;
        layoutDirty = true;
    }

    /**
     * Sets all four sides to the same value.
     */
    public void setMargin(float margin) {
        marginTop = margin;
        marginLeft = margin;
        marginBottom = margin;
        marginRight = margin;
        layoutDirty = true;
    }

    public void setMarginBottom(float marginBottom) {
        this.marginBottom = marginBottom;
        layoutDirty = true;
    }

    public void setMarginLeft(float marginLeft) {
        this.marginLeft = marginLeft;
        layoutDirty = true;
    }

    public void setMargins(float marginTop, float marginLeft, float marginBottom, float marginRight) {
        this.marginTop = marginTop;
        this.marginLeft = marginLeft;
        this.marginBottom = marginBottom;
        this.marginRight = marginRight;
        layoutDirty = true;
    }

    public void setMarginRight(float marginRight) {
        this.marginRight = marginRight;
        layoutDirty = true;
    }

    public void setMarginTop(float marginTop) {
        this.marginTop = marginTop;
        layoutDirty = true;
    }

    public void setModifier(EntityAction modifier) {
        // The list is cleared first, so after this call only the given modifier remains, applied
        // once; a null argument leaves the list empty.
        modifiers.clear();
        addModifier(modifier);
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrigin(float x, float y) {
        // Once created, this explicit origin replaces the layoutOrigin default, and hasOrigin
        // reports true from then on.
        if (origin == null) {
            origin = new Vector2();
        }
        origin.set(x, y);
    }

    public void setOriginAt(float x, float y) {
        // Turns a scene point into an offset: an entity at (10, 20) given (60, 40) gets the origin
        // (50, 20).
        setOrigin(x - getX(), y - getY());
    }

    public void setOriginAtVector(Vector2 position) {
        setOriginAt(position.x, position.y);
    }

    public void setOriginVector(Vector2 origin) {
        setOrigin(origin.x, origin.y);
    }

    public void setOriginX(float originX) {
        // Without an explicit origin, the other coordinate is taken from the default origin and
        // fixed as part of the new explicit one.
        setOrigin(originX, getOriginY());
    }

    public void setOriginY(float originY) {
        setOrigin(getOriginX(), originY);
    }

    public <T> void setParam(String key, T value) {
        layoutParams.put(key, value);
    }

    public void setParent(ContainerEntity entity) {
        // Only a real change raises layoutDirty.
        if (entity != parent) {
            parent = entity;
            layoutDirty = true;
        }
    }

    @Override
    public final void setPosition(Vector2 position) {
        setPosition(position.x, position.y);
    }

    public final Entity withPosition(float x, float y) {
        setLocation(x, y);
        return this;
    }

    public final Entity withPositionVector(Vector2 vector) {
        setPosition(vector);
        return this;
    }

    public final void setPositionVector(Vector2 vector) {
        // Unlike setPosition(Vector2), which sets the LEFT/TOP corner, this places the entity's
        // center at the vector.
        setCenter(vector.x, vector.y);
    }

    public void setRendered(boolean isRendered) {
        this.isRendered = isRendered;
    }

    @Override
    public void setRotation(float degrees) {
        mRotation = degrees;
    }

    @Override
    public void setScale(float scale) {
        // Goes through setScaleX and setScaleY, so a subclass overriding either sees this call
        // too.
        setScaleXY(scale, scale);
    }

    @Override
    public void setScaleX(float scaleX) {
        mScaleX = scaleX;
    }

    @Override
    public void setScaleY(float scaleY) {
        mScaleY = scaleY;
    }

    @Override
    public final void setScale(float scaleX, float scaleY) {
        setScaleX(scaleX);
        setScaleY(scaleY);
    }

    public void setScene(GameWorld scene) {
        // Only stored; the many scene-dependent methods read it back without a null check.
        this.scene = scene;
    }

    public void setSensor(boolean isSensor) {
        this.isSensor = isSensor;
    }

    public void setSize(float width, float height) {
        // Width and height are set separately, so bounds listeners are called twice.
        setWidth(width);
        setHeight(height);
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public void setTouchOverride(Shape2D touchBounds) {
        this.touchOverride = touchBounds;
    }

    public void setVisibility(int visibility) {
        // Any int is stored; only VISIBLE counts as visible.
        this.visibility = visibility;
        layoutDirty = true;
    }

    public final void setVisible(boolean visible) {
        setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public final void setXAligned(float x, int align) {
        // Inverse of getAlignedX: the given x becomes the aligned point, not the corner.
        setX(x - getAlignOffsetX(align));
    }

    public final void setYAligned(float y, int align) {
        setY(y - getAlignOffsetY(align));
    }

    public void setZOrder(int zOrder) {
        // An unchanged value returns early, so the parent's list and zOrderChanged are only
        // touched on a real change.
        if (getZOrder() != zOrder) {
            this.zOrder = zOrder;
            if (getParent() != null) {
                // 删除后重新添加，使父容器中的顺序随zOrder更新
                getParent().getChildren().remove(this);
                getParent().getChildren().add(this);
            }
            // The flag stays raised until markZOrderClean is called.
            zOrderChanged = true;
        }
    }

    public final void show() {
        setVisible(true);
    }

    public BaseTween<?> startOrbit(f.g.b.i0.orbit.BaseTween template) {
        // Unlike addModifier, the tween is always created here, whatever its auto start setting.
        template.setTarget(this);
        return template.createTween();
    }

    public Tween tweenFromAt(int type, float velocity, float originSpeed) {
        // Tween.to with targetRelative moves the value by velocity from its current value;
        // originSpeed is passed as the tween duration.
        Tween tween = Tween.to(this, type, originSpeed).targetRelative(velocity);
        tween.start(getScene().getTweenManager());
        return tween;
    }

    public Tween tweenFromPoint(int type, float velocity, float x, float y) {
        // Tween.from starts at (velocity, x) and returns to the current values, with y passed as
        // the duration.
        Tween tween = Tween.from(this, type, y).target(velocity, x);
        tween.start(getScene().getTweenManager());
        return tween;
    }

    public Tween tweenFromVector(Vector2 velocity, float duration) {
        // Passes the vector's components and the duration to tweenTo202.
        return tweenTo202(velocity.x, velocity.y, duration);
    }

    public Tween tweenFromVectorAt(Vector2 velocity, float originSpeed) {
        return tweenFrom205(velocity.x, velocity.y, originSpeed);
    }

    public Tween tweenTo(int type, float velocity, float originSpeed) {
        // Tween.from starts at velocity and returns to the current value, with originSpeed passed
        // as the duration.
        Tween tween = Tween.from(this, type, originSpeed).target(velocity);
        tween.start(getScene());
        return tween;
    }

    public Tween tweenFrom(int type, float velocity, float originSpeed) {
        // Tween.to runs from the current value to velocity, with originSpeed passed as the
        // duration.
        Tween tween = Tween.to(this, type, originSpeed).target(velocity);
        tween.start(getScene().getTweenManager());
        return tween;
    }

    public Tween tweenToAlignedPosition(float velocity, float originX, int alignX, int alignY, float originSpeed) {
        // The alignment offsets are subtracted so that the aligned point, not the corner, ends at
        // the target: target x 100 on a 40-wide entity with RIGHT moves the corner to 60.
        return tweenTo202(velocity - getAlignOffsetX(alignX), originX - getAlignOffsetY(alignY), originSpeed);
    }

    public Tween tweenToAligned(float velocity, float originX, int align, float originSpeed) {
        return tweenToAlignedPosition(velocity, originX, Align.horizontalPart(align), Align.verticalPart(align),
                originSpeed);
    }

    public Tween tweenToVectorAt(Vector2 velocity, float originSpeed) {
        return tweenTo205(velocity.x, velocity.y, originSpeed);
    }

    public Tween tweenTo205(float velocity, float originX, float originY) {
        return tweenToPoint(205, velocity, originX, originY);
    }

    public Tween tweenTo(int type, float velocity, float originX, float originY) {
        // Relative targets: the values move by velocity and originX from where they are, over
        // originY.
        Tween tween = Tween.to(this, type, originY).targetRelative(velocity, originX);
        tween.start(getScene().getTweenManager());
        return tween;
    }

    public Tween tweenToPoint(int type, float velocity, float originX, float originY) {
        // Absolute targets velocity and originX, reached over originY.
        Tween tween = Tween.to(this, type, originY).target(velocity, originX);
        tween.start(getScene().getTweenManager());
        return tween;
    }

    public Tween tweenTo202(float velocity, float originX, float originY) {
        return tweenToPoint(202, velocity, originX, originY);
    }

    public Tween tweenToAlignedX(float velocity, int align, float originSpeed) {
        // Shifts the target by the alignment offset before handing it to tweenFrom200.
        return tweenFrom200(velocity - getAlignOffsetX(align), originSpeed);
    }

    public Tween tweenToAlignedY(float velocity, int align, float originSpeed) {
        return tweenFrom201(velocity - getAlignOffsetY(align), originSpeed);
    }

    public Tween tweenToAlignedVector(Vector2 velocity, int alignX, int alignY, float originSpeed) {
        return tweenToAlignedPosition(velocity.x, velocity.y, alignX, alignY, originSpeed);
    }

    /**
     * The numbered helpers pass their number as the tween type: the two-value tweenToNNN forms go
     * through tweenTo(type, ...), built with Tween.from, and the three-value forms through
     * tweenToPoint, built with Tween.to.
     */
    public Tween tweenTo204(float velocity, float originX) {
        return tweenTo(204, velocity, originX);
    }

    public Tween tweenTo203(float velocity, float originX) {
        return tweenTo(203, velocity, originX);
    }

    public Tween tweenTo200(float velocity, float originX) {
        return tweenTo(200, velocity, originX);
    }

    public Tween tweenTo201(float velocity, float originX) {
        return tweenTo(201, velocity, originX);
    }

    public Tween tweenTo300(float velocity, float originX) {
        return tweenTo(300, velocity, originX);
    }

    public Tween tweenTo100(float velocity, float originX) {
        return tweenTo(100, velocity, originX);
    }

    public Tween tweenTo400(float velocity, float originX) {
        return tweenTo(400, velocity, originX);
    }

    public Tween tweenTo303(float velocity, float originX) {
        return tweenTo(303, velocity, originX);
    }

    public Tween tweenTo301(float velocity, float originX) {
        return tweenTo(301, velocity, originX);
    }

    public Tween tweenTo302(float velocity, float originX, float originY) {
        return tweenToPoint(302, velocity, originX, originY);
    }

    /**
     * The two-value tweenFromNNN forms go through tweenFrom(type, ...), built with Tween.to, and
     * the three-value forms through tweenFromPoint, built with Tween.from.
     */
    public Tween tweenFrom200(float velocity, float originX) {
        return tweenFrom(200, velocity, originX);
    }

    public Tween tweenFrom203(float velocity, float originX) {
        return tweenFrom(203, velocity, originX);
    }

    public Tween tweenFrom204(float velocity, float originX) {
        return tweenFrom(204, velocity, originX);
    }

    public Tween tweenFrom201(float velocity, float originX) {
        return tweenFrom(201, velocity, originX);
    }

    public Tween tweenFrom300(float velocity, float originX) {
        return tweenFrom(300, velocity, originX);
    }

    public Tween tweenFrom100(float velocity, float originX) {
        return tweenFrom(100, velocity, originX);
    }

    public Tween tweenFrom400(float velocity, float originX) {
        return tweenFrom(400, velocity, originX);
    }

    public Tween tweenFrom303(float velocity, float originX) {
        return tweenFrom(303, velocity, originX);
    }

    public Tween tweenFrom301(float velocity, float originX) {
        return tweenFrom(301, velocity, originX);
    }

    public Tween tweenFrom302(float velocity, float originX, float originY) {
        return tweenFromPoint(302, velocity, originX, originY);
    }

    public Tween tweenFrom202(float velocity, float originX, float originY) {
        return tweenFromPoint(202, velocity, originX, originY);
    }

    public Tween tweenFrom202(Vector2 velocity, float duration) {
        // Vector form of tweenFrom202, with the duration as the last argument.
        return tweenFrom202(velocity.x, velocity.y, duration);
    }

    public Tween tweenFrom205(float velocity, float originX, float originY) {
        return tweenFromPoint(205, velocity, originX, originY);
    }

    public Tween tweenToVectorAligned(Vector2 velocity, int align, float originSpeed) {
        // Splits one alignment into its horizontal and vertical parts before aligning the target.
        return tweenToAlignedPosition(velocity.x, velocity.y, Align.horizontalPart(align),
                Align.verticalPart(align), originSpeed);
    }

    @Override
    public void update(float delta) {
        // The order is fixed: modifiers first, then the onUpdated hook, then the updaters. Neither
        // paused nor enabled is read here.
        applyModifiers();
        onUpdated(delta);

        if (updaters != null && updaters.size() > 0) {
            // The copy-on-write list lets an updater remove itself or add others during this loop;
            // those changes take effect on the next update.
            for (ValueUpdater<?> updater : updaters) {
                ((ValueUpdater) updater).update(this, delta);
            }
        }
    }

    /**
     * The with methods apply the matching setter and return this, so calls can be chained.
     */
    public final Entity withAlpha(float alpha) {
        setAlpha(alpha);
        return this;
    }

    public final Entity withRotation(float rotation) {
        setRotation(rotation);
        return this;
    }

    public final Entity withScale(float scale) {
        setScale(scale);
        return this;
    }

    public final Entity withScaleX(float x) {
        setScaleX(x);
        return this;
    }

    public final Entity withScaleXY(float x, float y) {
        setScaleXY(x, y);
        return this;
    }

    public final Entity withScaleY(float y) {
        setScaleY(y);
        return this;
    }

    public final Entity withX(float x) {
        setX(x);
        return this;
    }

    public final Entity withY(float y) {
        setY(y);
        return this;
    }

    public int getZOrder() {
        return zOrder;
    }

    public void setTouchPadding(float paddingBottom, float paddingLeft, float paddingTop, float paddingRight) {
        // Arguments come in the order bottom, left, top, right; nothing is marked dirty, and the
        // next getTouchBounds reads the new values.
        touchBottom = paddingBottom;
        touchLeft = paddingLeft;
        touchTop = paddingTop;
        touchRight = paddingRight;
    }

    public void setTouchPaddingAll(float padding) {
        touchRight = touchTop = touchLeft = touchBottom = padding;
    }

    /**
     * Same argument order as setTouchPadding; the values apply on the next getCollisionBounds
     * call.
     */
    public void setBoundsPadding(float paddingBottom, float paddingLeft, float paddingTop, float paddingRight) {
        boundsBottom = paddingBottom;
        boundsLeft = paddingLeft;
        boundsTop = paddingTop;
        boundsRight = paddingRight;
    }

    public void setBoundsPaddingAll(float padding) {
        boundsRight = boundsTop = boundsLeft = boundsBottom = padding;
    }

    /**
     * Reused by getTouchBounds on each call, like collisionRect.
     */
    private transient final Rectangle touchBounds = new Rectangle();

    public boolean removeComponent(EntityTouchListener component) {
        if (components != null) {
            // Returns true only when the listener was present and removed.
            return components.remove(component);
        }
        else {
            return false;
        }
    }

    public void addComponent(EntityTouchListener<?> component) {
        if (components == null) {
            components = new CopyOnWriteArrayList<EntityTouchListener<?>>();
        }
        // Duplicates are not filtered here, unlike addModifier and addRenderer, so the same
        // listener can be added twice.
        components.add(component);
    }

    public <T extends Entity> void addUpdater(ValueUpdater<T> updater) {
        if (updaters == null) {
            updaters = new CopyOnWriteArrayList<ValueUpdater<?>>();
        }
        // Updaters run in insertion order at the end of each update.
        updaters.add(updater);
    }

    public boolean removeUpdater(ValueUpdater updater) {
        if (updaters != null) {
            return updaters.remove(updater);
        }
        else {
            return false;
        }
    }

    public <T extends Entity> void addBoundsListener(BoundsUpdater<T> listener) {
        if (boundsListeners == null) {
            boundsListeners = new CopyOnWriteArrayList<BoundsUpdater<?>>();
        }
        // Duplicates are not filtered, so a listener added twice is called twice per change.
        boundsListeners.add(listener);
    }

    public boolean removeBoundsListener(BoundsUpdater<?> updater) {
        if (boundsListeners != null) {
            return boundsListeners.remove(updater);
        }
        else {
            return false;
        }
    }

    public void setWidth(float mWidth) {
        this.mWidth = mWidth;

        layoutDirty = true;
        // Raises originDirty for the same reason as setHeight.
        originDirty = true;

        if (boundsListeners != null && boundsListeners.size() > 0) {
            for (BoundsUpdater<?> listener : boundsListeners) {
                ((BoundsUpdater) listener).onBoundsChanged(this, this.mX, this.mY, this.mWidth, this.mHeight);
            }
        }
    }

    /**
     * The texture and region getters lock on this entity, but refreshTexture itself is not
     * synchronized.
     */
    public synchronized Texture getTexture() {
        if (texture == null) {
            refreshTexture();
        }
        return texture;
    }

    public synchronized TextureRegion getTextureRegion() {
        if (textureRegion == null) {
            refreshTexture();
        }
        return textureRegion;
    }

    @Override
    public int compareTo(Entity another) {
        // The difference of the two z-orders: 3 against 7 gives -4, so the entity with z-order 3
        // sorts first.
        return getZOrder() - another.getZOrder();
    }

    @Override
    public String toString() {
        String name = getName();
        // Falls back to Object's form when no name is set.
        return name == null ? super.toString() : name;
    }

    /**
     * @return if the z-order changed since the last call to markZOrderClean
     */
    public boolean isZOrderChanged() {
        return zOrderChanged;
    }

    /**
     * Clears the z-order changed flag.
     */
    public void markZOrderClean() {
        zOrderChanged = false;
    }

    // Names the game's callers use for the members above.

    public void setSize(Vector2 size) {
        setSize(size.x, size.y);
    }

    public final void setDepth(float x) {
        // Only the horizontal center is moved to x; y is unchanged.
        setCenterX(x);
    }

    public final void setScaleXY(float scaleX, float scaleY) {
        setScale(scaleX, scaleY);
    }

    public void setCenter(Vector2 center) {
        setCenter(center.x, center.y);
    }

    public void setTagObject(Object tag) {
        setTag(tag);
    }

    /**
     * This and the next four methods each pass the listener to addComponent unchanged.
     */
    public void addTouchHandler(EntityTouchListener<?> component) {
        addComponent(component);
    }

    public void addTouchListener(EntityTouchListener<?> component) {
        addComponent(component);
    }

    public void addTapListener(EntityTouchListener<?> component) {
        addComponent(component);
    }

    public void addTapDetector(EntityTouchListener<?> component) {
        addComponent(component);
    }

    public void addDragHandler(EntityTouchListener<?> component) {
        addComponent(component);
    }

    public final void setPositionXY(float x, float y) {
        setPosition(x, y);
    }

    public void setTouchBounds(Shape2D touchBounds) {
        setTouchOverride(touchBounds);
    }

    /**
     * Adds the touch components of the given entity to this one; both then share them.
     */
    public void copyComponents(Entity entity) {
        // The same listener objects are added, not copies, so any state inside a listener is
        // shared by both entities; getComponents also creates the other entity's list if it had
        // none.
        for (EntityTouchListener<?> component : entity.getComponents()) {
            addComponent(component);
        }
    }

    /**
     * Clears the components kept by class (clearComponents clears the touch components).
     */
    public void clearAll() {
        super.clearComponents();
    }

    public final void setXY(float x, float y) {
        setPosition(x, y);
    }

    public final void setDimensions(float width, float height) {
        setSize(width, height);
    }

    public final float getXAligned(int align) {
        return getAlignedX(align);
    }

    public final float getYAligned(int align) {
        return getAlignedY(align);
    }

    public void setTouchEnabled(boolean enabled) {
        // Sets the same enabled flag as enable and disable, not a separate touch-only flag.
        setEnabled(enabled);
    }

    /**
     * Lets go of a touch held on this entity, as the touch handler does for held entities.
     */
    public void resetTouch() {
        // Does nothing while the entity has no scene.
        if (getScene() != null) {
            getScene().removeEntityManaged(this);
        }
    }

    public final void setLeft(float x) {
        setX(x);
    }

    public final void setPosY(float y) {
        setY(y);
    }

    public final void setZIndex(int zOrder) {
        setZOrder(zOrder);
    }

    public boolean overlaps(Entity entity) {
        return collidesWith(entity);
    }

    /**
     * Drops every renderer hook; nothing is ended or released first.
     */
    public void releaseRenderers() {
        clearRenderers();
    }

    /**
     * Frees the pixmap and texture made for this entity; they are made again when next asked for.
     */
    public void releaseResources() {
        if (pixmap != null) {
            // Each field is set to null after disposing, so the next getPixmap captures a new
            // pixmap and the next getTexture or getTextureRegion builds a new texture.
            pixmap.dispose();
            pixmap = null;
        }
        if (texture != null) {
            texture.dispose();
            texture = null;
            textureRegion = null;
        }
    }

}
