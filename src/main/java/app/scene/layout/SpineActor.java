package app.scene.layout;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.Slot;
import com.esotericsoftware.spine.q;

/**
 * A Spine skeleton exposed as a layout node. Size, alignment, centre and origin queries return 0
 * or null, and the size setters do nothing.
 */
public class SpineActor extends Skeleton implements Transformable, Drawable2 {

    private q renderer;

    public SpineActor(SkeletonData data) {
        super(data);
        // Called in both constructors so copies start with the same setting.
        this.b(true);
        // Each actor gets its own renderer, whose state includes pausing and animation.
        this.renderer = new q();
    }

    public SpineActor(Skeleton actorCopy) {
        super(actorCopy);
        this.b(true);
        this.renderer = new q();
    }

    @Override
    public void setScaleX(float val) {
        this.k().f(val);
    }

    @Override
    public void setScaleY(float val) {
        this.k().g(val);
    }

    @Override
    public float M() {
        // Reads the scale from the object returned by k(). This is the same object setScaleX
        // writes to.
        return super.k().p();
    }

    @Override
    public float i0() {
        return super.k().q();
    }

    public void setAlpha(float f) {
        // The alpha is written straight into the color from b(), so it applies to the whole
        // skeleton.
        super.b().d = f;
    }

    @Override
    public void l(float v) {
        this.c(v, v);
    }

    @Override
    public void c(float v, float v1) {
        this.setScaleX(v);
        this.setScaleY(v1);
    }

    @Override
    public void setPosition(Vector2 position) {
        super.b(position.x, position.y);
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
    public float P() {
        return 0;
    }

    @Override
    public float T() {
        return 0;
    }

    @Override
    public void i(float d) {

    }

    @Override
    public void h(float d) {

    }

    @Override
    public float getScale() {
        // The mean of both scales. For example, scales 1 and 3 give 2.
        return (this.M() + this.i0()) / 2;
    }

    @Override
    public Vector2 getPosition() {
        return new Vector2(super.getX(), super.getY());
    }

    @Override
    public float getRotation() {
        // Negated to undo the negation in r(), so a value passed to r() reads back unchanged.
        return super.k().n() * -1f;
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.a_2 batch) {
        renderer.a(batch, this);
    }

    public void drawAt(com.badlogic.gdx.graphics.g2d.a_2 batch, int x, int y) {
        // Draws at the given integer coordinates through the renderer.
        renderer.a(batch, this, x, y);
    }

    public boolean isAnimating() {
        return renderer.a();
    }

    public void setPaused(boolean isPaused) {
        renderer.a(isPaused);
    }

    @Override
    public Vector2 getOrigin() {
        return new Vector2(this.P(), this.T());
    }

    /**
     * Returns the index of the first slot whose name matches, or -1. A null name never matches.
     */
    public int indexOfSlot(String name) {
        Array<Slot> slots = this.e();
        for (int i = 0, n = slots.size; i < n; i++)
            if (slots.get(i).l().e().equals(name)) return i;
        return -1;
    }

    public float getAlpha() {
        return super.b().d;
    }

    @Override
    public void r(float v) {
        // Negated before storing, and getRotation negates it back.
        super.k().c(v * -1);
    }

}
