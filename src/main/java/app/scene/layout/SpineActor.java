/*
 * Adapts a Spine Skeleton to the Transformable and Drawable2 interfaces. Scale and rotation are
 * stored on the root bone, alpha on the skeleton colour, and position on the skeleton's own x and
 * y. Each instance draws through its own SkeletonRenderer. Bone changes show on screen only after
 * updateWorldTransform, which drawAt calls itself. The ranged draw overload temporarily swaps the
 * skeleton's draw order and then restores it.
 */
package app.scene.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.SkeletonRenderer;

public class SpineActor extends Skeleton implements Transformable, Drawable2 {

    private SkeletonRenderer renderer;

    public SpineActor(SkeletonData data) {
        super(data);
        // Both constructors flip the skeleton on Y, so fresh actors and copies start with the same
        // orientation.
        this.setFlipY(true);
        // Each actor gets its own renderer, whose state includes premultiplied alpha.
        this.renderer = new SkeletonRenderer();
    }

    /**
     * Copies the skeleton through the Spine copy constructor, then creates a new renderer instead
     * of taking one from the source.
     */
    public SpineActor(Skeleton actorCopy) {
        super(actorCopy);
        this.setFlipY(true);
        this.renderer = new SkeletonRenderer();
    }

    @Override
    public void setScaleX(float val) {
        // Scale is written to the root bone, not to the skeleton, so it shows only after the world
        // transform is updated.
        this.getRootBone().setScaleX(val);
    }

    @Override
    public void setScaleY(float val) {
        this.getRootBone().setScaleY(val);
    }

    @Override
    public float getScaleX() {
        // Reads the scale from the root bone. This is the same object setScaleX
        // writes to.
        return super.getRootBone().getScaleX();
    }

    @Override
    public float getScaleY() {
        return super.getRootBone().getScaleY();
    }

    public void setAlpha(float f) {
        // The alpha is written straight into the skeleton color, so it applies to the whole
        // skeleton.
        super.getColor().a = f;
    }

    @Override
    public void setScale(float v) {
        // Uses the same value for both axes, so both root bone scales change together.
        this.setScale(v, v);
    }

    @Override
    public void setScale(float v, float v1) {
        this.setScaleX(v);
        this.setScaleY(v1);
    }

    @Override
    public void setPosition(Vector2 position) {
        // Unpacks the vector into the skeleton's own x and y.
        super.setPosition(position.x, position.y);
    }

    @Override
    public void setSize(float f, float g) {

    }

    @Override
    public void setSize(Vector2 vector) {

    }

    @Override
    public float getAlignOffsetX(int align) {
        return 0;
    }

    @Override
    public float getAlignOffsetY(int align) {
        return 0;
    }

    @Override
    public Vector2 getAnchor(int align, int align2) {
        return null;
    }

    @Override
    public float getWidth() {
        return 0;
    }

    @Override
    public float getHeight() {
        return 0;
    }

    @Override
    public float getCenterX() {
        return 0;
    }

    @Override
    public float getCenterY() {
        return 0;
    }

    @Override
    public Vector2 getCenter() {
        return null;
    }

    @Override
    public float getOriginX() {
        return 0;
    }

    @Override
    public float getOriginY() {
        return 0;
    }

    @Override
    public void setY(float d) {
        super.setY(d);

    }

    @Override
    public void setX(float d) {
        super.setX(d);

    }

    @Override
    public float getScale() {
        // Averages the two root bone scales. For example, scaleX 1 and scaleY 2 give 1.5.
        return (this.getScaleX() + this.getScaleY()) / 2;
    }

    @Override
    public Vector2 getPosition() {
        // Builds a new vector on each call, so changing the returned vector does not move the
        // actor.
        return new Vector2(super.getX(), super.getY());
    }

    @Override
    public float getRotation() {
        // Negated to undo the negation in setRotation(), so a value passed to setRotation() reads back unchanged.
        return super.getRootBone().getRotation() * -1f;
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
        renderer.draw(batch, this);
    }

    public void drawAt(com.badlogic.gdx.graphics.g2d.Batch batch, int x, int y) {
        // Saves the current position so it can be restored after drawing.
        float oldX = getX(), oldY = getY();
        setPosition(x, y);
        // Bones follow the new position only after the world transform is recomputed, so the draw
        // needs this update first.
        updateWorldTransform();
        renderer.draw(batch, this);
        // Restores the old position and recomputes the transform again, so later draws and bone
        // reads use the original placement.
        setPosition(oldX, oldY);
        updateWorldTransform();
    }

    /** Draws the slots from start (inclusive) to end (exclusive) of the draw order. */
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, int start, int end) {
        // An empty or reversed range draws nothing and leaves the draw order untouched.
        if (start >= end) {
            return;
        }
        Array<Slot> drawOrder = getDrawOrder();
        // Copies the draw order first, because the live array is cleared next and its contents are
        // needed for the restore.
        Array<Slot> all = new Array<Slot>(drawOrder);
        drawOrder.clear();
        // Keeps end - start slots starting at start. For example, start 1 and end 3 keep the slots
        // at indexes 1 and 2.
        drawOrder.addAll(all, start, end - start);
        renderer.draw(batch, this);
        // Puts the full draw order back so later draws see every slot.
        drawOrder.clear();
        drawOrder.addAll(all);
    }

    public boolean isAnimating() {
        return renderer.getPremultipliedAlpha();
    }

    public void setPremultipliedAlpha(boolean premultipliedAlpha) {
        // Affects only this actor's renderer, since each instance has its own.
        renderer.setPremultipliedAlpha(premultipliedAlpha);
    }

    @Override
    public Vector2 getOrigin() {
        return new Vector2(this.getOriginX(), this.getOriginY());
    }

    /**
     * Scans the slots list (not the draw order) and compares slot data names. It returns the first
     * matching index, or -1 when no slot has that name.
     */
    public int indexOfSlot(String name) {
        Array<Slot> slots = this.getSlots();
        for (int i = 0, n = slots.size; i < n; i++)
            if (slots.get(i).getData().getName().equals(name)) return i;
        return -1;
    }

    public float getAlpha() {
        // Reads the same colour alpha that setAlpha writes.
        return super.getColor().a;
    }

    @Override
    public void setCenterX(float x) {
        // The node has no size, so its centre is its position.
        super.setX(x);
    }

    @Override
    public void setCenterY(float y) {
        // Like setCenterX, this sets the skeleton's y directly.
        super.setY(y);
    }

    @Override
    public void setRotation(float v) {
        // Stores the negated value on the root bone. For example, setRotation(30) stores -30, and
        // getRotation reads back 30.
        super.getRootBone().setRotation(v * -1);
    }

}
