/*
 * Wraps a libGDX Sprite as a Node. Most methods forward to Sprite. Vector2 overloads unpack their
 * argument or build a new vector. Single-axis setters rewrite the pair by reading back the other
 * current value. Align offsets use the Align axis parts to choose zero, the full size or half the
 * size.
 */
package app.scene.layout;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class SpriteNode extends Sprite implements Node {

    public SpriteNode() {
        super();
    }

    public SpriteNode(Sprite copy) {
        super(copy);
    }

    public SpriteNode(TextureRegion region) {
        super(region);
    }

    @Override
    public void setScaleX(float x) {
        // Sprite only sets scale as a pair, so the current Y scale is read back to keep it
        // unchanged.
        super.setScale(x, super.getScaleY());
    }

    @Override
    public void setScaleY(float y) {
        super.setScale(super.getScaleX(), y);
    }

    @Override
    public void setPosition(Vector2 position) {
        super.setPosition(position.x, position.y);
    }

    @Override
    public void setOrigin(Vector2 origin) {
        super.setOrigin(origin.x, origin.y);
    }

    @Override
    public Vector2 getOrigin() {
        return new Vector2(super.getOriginX(), super.getOriginY());
    }

    @Override
    public Vector2 getPosition() {
        return new Vector2(super.getX(), super.getY());
    }

    @Override
    public void setSize(float width, float height) {
        super.setSize(width, height);
    }

    @Override
    public void setSize(Vector2 size) {
        super.setSize(size.x, size.y);
    }

    @Override
    public float getAlignOffsetX(int align) {
        // Offsets are measured from the sprite's x. For example, with width 100, ALIGN_RIGHT (5 &
        // 7 = 5) gives 100 and ALIGN_CENTER_X gives 50. ALIGN_FILL_X masks to 7, matches no case
        // and returns 0.
        switch (Align.horizontalPart(align)) {
            case Align.ALIGN_LEFT:
                return 0;
            case Align.ALIGN_RIGHT:
                return super.getWidth();
            case Align.ALIGN_CENTER_X:
                return super.getWidth() / 2f;
        }
        return 0;
    }

    @Override
    public float getAlignOffsetY(int align) {
        // ALIGN_TOP gives the full height. ALIGN_CENTER masks to 16, so a height of 40 gives 20.
        switch (Align.verticalPart(align)) {
            case Align.ALIGN_BOTTOM:
                return 0;
            case Align.ALIGN_TOP:
                return super.getHeight();
            case Align.ALIGN_CENTER_Y:
                return super.getHeight() / 2;
        }
        return 0;
    }

    @Override
    public Vector2 getAnchor(int alignX, int alignY) {
        // Each axis takes its own align value. For example, getAnchor(ALIGN_RIGHT, ALIGN_TOP) on a
        // 100 by 40 sprite gives (100, 40).
        return new Vector2(this.getAlignOffsetX(alignX), this.getAlignOffsetY(alignY));
    }

    @Override
    public float getCenterX() {
        // Position plus half the width. For example, x 10 and width 100 give 60.
        return super.getX() + super.getWidth() / 2f;
    }

    @Override
    public float getCenterY() {
        return super.getY() + super.getHeight() / 2;
    }

    @Override
    public Vector2 getCenter() {
        return new Vector2(super.getX() + super.getWidth() / 2f, super.getY() + super.getHeight() / 2);
    }

    @Override
    public float getScale() {
        // Averages the two scales. For example, 1 and 3 give 2.
        return super.getScaleX() / 2f + super.getScaleY() / 2;
    }

    @Override
    public float getAlpha() {
        return super.getColor().a; // the node's own colour (text drawables override getColor with the font colour)
    }

    @Override
    public void setHeight(float height) {
        // Keeps the current width while changing the height.
        super.setSize(super.getWidth(), height);
    }

    @Override
    public void setWidth(float width) {
        super.setSize(width, super.getHeight());
    }

    @Override
    public void setOriginX(float x) {
        // Keeps the current origin Y and replaces only X.
        super.setOrigin(x, this.getOriginY());
    }

    @Override
    public void setOriginY(float y) {
        super.setOrigin(this.getOriginX(), y);
    }
}
