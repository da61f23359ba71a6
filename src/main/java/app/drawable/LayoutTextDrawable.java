/*
 * Draws text through one reusable OutlinedLabel built over an OutlineFont, instead of through a
 * GlyphLayout. On each draw, the current text and a top-left alignment are pushed into the label.
 * When wrapWidth is positive, wrapping is switched on in a box of that width. The label is then
 * drawn at the node position, or under a transform around the origin when the node is rotated or
 * scaled. updateLayout lays out the label, and setLineSpacing uses the label's width to shrink the
 * scale.
 */
package app.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Align;
import com.obmebex.gdx.config.GameConfig;

import app.scene.layout.TextNode;
import ui.outline.OutlineFont;
import ui.outline.OutlinedLabel;

/**
 * Layout字体，用于多行绘制
 *
 */
public class LayoutTextDrawable extends BaseTextDrawable implements TextNode {
    // TODO: 不支持多字体、多样式、多色彩？

    private OutlineFont font2;
    /**
     * Created once in the constructor and reused; draw rewrites its text, alignment and bounds
     * each time.
     */
    private OutlinedLabel layout2;

    /**
     * 传入一种font，txt涵盖的文字来自txt，段落来自font
     * @param font
     */
    public LayoutTextDrawable(OutlineFont font) {
        this.font2 = font;
        // One label is reused for every draw; it starts unwrapped, with no width limit.
        this.layout2 = new OutlinedLabel("", font, Color.BLACK);
        layout2.setWrap(false);
    }

    @Override
    public void draw(Batch batch) {
        if (layout2 == null) {
            return;
        }

        if (text == null || text.equals("")) {
            return;
        }

        try {
            // Text and top-left alignment are pushed to the label on every draw, so setText needs no dirty
            // handling here.
            layout2.setText((CharSequence) text);
            layout2.setAlignment(Align.topLeft);

            if (wrapWidth > 0) {
                layout2.setWrap(true);
                // The box is wrapWidth wide with a fixed height of 600, placed at the node
                // position.
                layout2.setBounds(getX(), getY(), wrapWidth, 600);
            }

            // TODO: 这个if else是否属于多余？
            if (getRotation() == 0 && getScale() == 1) {
                layout2.setPosition(getX(), getY());
                layout2.draw(batch, getAlpha());
            } else {
                Matrix4 prevMatrix = batch.getTransformMatrix().cpy();
                Matrix4 matrix = batch.getTransformMatrix().cpy();
                // Translate to the origin, scale, rotate, then translate back, so the origin is
                // the pivot. The label is then positioned at 0,0 inside that transform.
                matrix.translate(getX() + getOriginX(), getY() + getOriginY(), 0f);
                matrix.scale(getScaleX(), getScaleY(), 1.0f);
                matrix.rotate(new Vector3(0, 0, 1), getRotation());
                matrix.translate(-getOriginX(), -getOriginY(), 0f);
                batch.setTransformMatrix(matrix);
                layout2.setPosition(0, 0);

                try {
                    layout2.draw(batch, getAlpha());
                } finally {
                    // Restoring the copied matrix keeps the transform from reaching later draws,
                    // even if drawing throws.
                    batch.setTransformMatrix(prevMatrix);
                }
            }
        } catch (Throwable e) {
            if (GameConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void setFontSize(int size) {
        // The size is changed on the shared font object itself; no dirty flag is raised here.
        this.font2.setSize(size);
    }

    @Override
    public Rectangle getCharBounds(int index) {
        // Every index yields the node's whole bounding rectangle; there are no per-character
        // bounds.
        return getBoundingRectangle();
    }

    @Override
    public void setLineSpacing(float width) {
        updateLayout();

        // Example: label width 300 at scale 1 with a limit of 240 sets the scale to 0.8.
        if (layout2.getWidth() * getScale() > width) {
            // Shrink the scale so the text fits within the width.
            setScale(width / layout2.getWidth());
        }
    }

    @Override
    public void updateLayout() {
        // Delegates entirely to the label; the inherited dirty flag is neither read nor cleared.
        layout2.layout();
    }

}
