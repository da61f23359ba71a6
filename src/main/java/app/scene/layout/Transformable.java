package app.scene.layout;

import com.badlogic.gdx.math.Vector2;

/**
 * Methods named like the library sprite's are implemented by the library sprite and
 * skeleton classes that implementors extend.
 */
public interface Transformable {

    /**
     * Implemented by the library base classes.
     */
    public void setX(float value);

    public Vector2 getPosition();

    // sets the position
    public void setPosition(float x, float y);

    public void setPosition(Vector2 position);

    public void setY(float value);

    public float getX();

    public float getY();

    /**
     * Places the horizontal centre at the value.
     */
    public void setCenterX(float value);

    public void setCenterY(float value);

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
    public float getOriginX();

    // origin y
    public float getOriginY();

    public Vector2 getOrigin();

    public void setScaleX(float scaleX);

    public void setScaleY(float scaleY);

    public float getScale();

    // sets both scales
    public void setScale(float scaleX, float scaleY);

    // sets a uniform scale
    public void setScale(float scale);

    // scale x
    public float getScaleX();

    // scale y
    public float getScaleY();

    public float getRotation();

    // sets the rotation
    public void setRotation(float rotation);

}
