/*
 * Holds the text state shared by sprite-based text nodes (text, wrap width, alignment, line limit
 * and padding) and leaves layout, drawing and per-character bounds to subclasses. Setters that
 * change the layout raise the dirty flag, and getWidth/getHeight call updateLayout first, so a
 * subclass rebuilds its layout only when a size is actually read. Most accessors are synchronized
 * on the instance, so a setter and a size read from different threads do not interleave.
 */
package app.drawable;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.math.Rectangle;

import app.scene.layout.SpriteNode;
import app.scene.layout.TextNode;

/**
 * 提供了行高、字距、缩放的文字类
 *
 */
public abstract class BaseTextDrawable extends SpriteNode implements TextNode {

    /**
     * Raised by the text, wrap width, alignment, line limit and letter spacing setters; subclasses
     * clear it in updateLayout once a layout has been built.
     */
    protected transient boolean dirty;
    /**
     * Read by subclasses in place of text when wrapping is on and maxLines is above zero.
     */
    protected String truncatedText; // 截断的文字（用于多行文字）
    /**
     * Stays null until a subclass builds it; until then getWidth and getHeight report -1.
     */
    protected transient GlyphLayout layout;
    protected transient BitmapFont font;

    protected String text;
    protected float wrapWidth;
    protected int maxLines;
    protected int align = 8;
    protected int lineSpacing = 2;

    /**
     * Subclasses offset drawing by these and add them to the reported layout size.
     */
    protected transient float padTop;
    protected transient float padLeft;
    protected transient float padBottom;
    protected transient float padRight;

    @Override
    public synchronized void setText(String text) {
        this.text = text;
        this.dirty = true;
    }

    @Override
    public synchronized String getText() {
        return this.text;
    }

    /**
     * 内边距
     */
    public void setPadding(float padTop, float padLeft, float padBottom, float padRight) {
        this.padTop = padTop;
        this.padLeft = padLeft;
        this.padBottom = padBottom;
        this.padRight = padRight;
    }

    @Override
    public synchronized void setWrapWidth(float width) {
        this.wrapWidth = width;
        this.dirty = true;
    }

    @Override
    public synchronized float getHeight() {
        // The layout is brought up to date first, so a pending text or width change is measured,
        // not the old one.
        updateLayout();

        if (this.layout != null) {
            return this.layout.height;
        } else {
            return -1f;
        }
    }

    @Override
    public synchronized float getWidth() {
        updateLayout();

        if (this.layout != null) {
            return this.layout.width;
        } else {
            return -1f;
        }
    }

    /**
     * 获取左边x坐标
     * @return
     */
    @Override
    public synchronized float getX() {
        return super.getX();
    }

    /**
     * 获取bottom y坐标
     * @return
     */
    @Override
    public synchronized float getY() {
        return super.getY();
    }

    // 以文字中心设置x坐标
    @Override
    public void setCenterX(float depth) {
        // Uses the current width. Example: width 100 and an argument of 300 put x at 250.
        setX(depth - getWidth() / 2);
    }

    // 以文字中心设置y坐标
    @Override
    public void setCenterY(float height) {
        setY(height - getHeight() / 2);
    }

    @Override
    public synchronized float getWrapWidth() {
        return this.wrapWidth;
    }

    @Override
    public void setLetterSpacing(float letterSpacing) {
        // All four paddings take the same value; like the other setters this sets the dirty flag.
        this.padTop = padBottom = padLeft = padRight = letterSpacing;
        this.dirty = true;
    }

    @Override
    public abstract void draw(Batch batch);

    /**
     * getWidth and getHeight call this on every read, so it should return at once when nothing has
     * changed.
     */
    public abstract void updateLayout();

    public abstract Rectangle getCharBounds(int index);

    @Override
    public abstract void setLineSpacing(float width);

    /**
     * 获取对齐方式
     * @return
     */
    public synchronized int getAlign() { return align; }

    /**
     * 获取最大行数
     * @return
     */
    public synchronized int getMaxLines() { return maxLines; }

    /**
     * 设置对齐方式
     * @param align
     */
    public synchronized void setAlign(int align){
        this.align = align;
        this.dirty = true;
    }

    /**
     * 设置文字最大行数，截断多余的文字
     * @param maxLines
     */
    public synchronized void setMaxLines(int maxLines) {
        // Subclasses treat 0 or a negative value as no limit.
        this.maxLines = maxLines;
        this.dirty = true;
    }
}
