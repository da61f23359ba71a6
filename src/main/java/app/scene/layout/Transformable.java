package app.scene.layout;

import com.badlogic.gdx.math.Vector2;

/**
 * Methods with single-letter names are implemented by the library sprite and
 * skeleton classes that implementors extend, so they keep those names.
 */
public interface Transformable {

    /**
     * Implemented by the library base classes, and the meaning of the value is not shown here.
     */
    public void h(float value);

    public Vector2 getPosition();

    // sets the position
    public void b(float x, float y);

    public void setPosition(Vector2 position);

    public void i(float value);

    public float getX();

    public float getY();

    /**
     * This single-float overload is separate from the two-float position setter b(x, y).
     */
    public void b(float value);

    public void c(float value);

    public void setSize(float width, float height);

    public void setSize(Vector2 size);

    /**
     * The offset from the left edge for the horizontal part of align.
     */
    public float getAlignOffsetX(int align);

    /**
     * The offset from the bottom edge for the vertical part of align.
     */
    public float getAlignOffsetY(int align);

    public Vector2 getAnchor(int alignX, int alignY);

    public float getWidth();

    public float getHeight();

    public float getCenterX();

    public float getCenterY();

    public Vector2 getCenter();

    // origin x
    public float P();

    // origin y
    public float T();

    public Vector2 getOrigin();

    public void setScaleX(float scaleX);

    public void setScaleY(float scaleY);

    public float getScale();

    // sets both scales
    public void c(float scaleX, float scaleY);

    // sets a uniform scale
    public void l(float scale);

    // scale x
    public float M();

    // scale y
    public float i0();

    public float getRotation();

    // sets the rotation
    public void r(float rotation);

}
