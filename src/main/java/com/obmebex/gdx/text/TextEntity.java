/*
 * Scene entity that shows text by delegating to a TextNode chosen at construction: a
 * FreeTypeTextDrawable for a FreeTypeFont, a BitmapTextDrawable for a BitmapFont, or whatever
 * ServiceLocator.textFactory builds from a FontInfo. Transform setters update the Entity state and
 * then the drawable, while getters read back from the drawable, so queries always reflect the
 * drawable. Text, size and color setters dispatch on the drawable's concrete type and set the
 * inherited layoutDirty flag when they apply a change. Initializing constructors set text, then
 * size, then color, turning int colors into Color through libGDX's RGBA8888 constructor.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.entity.Entity;

import app.scene.layout.TextLabel;
import app.scene.layout.TextNode;
import app.drawable.BitmapTextDrawable;
import app.drawable.FreeTypeTextDrawable;
import app.drawable.LayoutTextDrawable;
import app.plugin.ServiceLocator;

/**
 * 显示文字的实体，绘制与属性均交给内部的文本绘制对象。
 */
public class TextEntity extends Entity {

    static final String TAG = TextEntity.class.getSimpleName();

    // 默认字体大小
    public static final int DEFAULT_SIZE = 32;

    /**
     * Packed RGBA8888: new Color(0x000000ff) gives r=0, g=0, b=0, a=1, i.e. opaque black.
     */
    public static final int DEFAULT_COLOR = 0x000000ff;

    /**
     * Set only by constructors; the no-arg constructor leaves it null, and only draw and toString
     * check for that.
     */
    private TextNode textDrawable;

    /**************************** 创建 ****************************/

    public TextEntity() {
    }

    /**
     * 创建TextEntity
     *
     * @param drawable 文本绘制对象
     */
    public TextEntity(TextNode drawable) {
        // Every initializing constructor reaches this first, so the drawable exists before setText
        // and the other setters dereference it.
        textDrawable = drawable;
    }

    /**
     * 创建FreeTypeFont TextEntity并初始化
     *
     * @param text  文字
     * @param size  大小
     * @param color 颜色
     * @param font  freetype字体
     */
    public TextEntity(String text, int size, Color color, FreeTypeFont font) {
        // setFontSize and setColor only affect the drawable if FreeTypeTextDrawable is one of the
        // types they test for.
        this(new FreeTypeTextDrawable(font));
        setText(text);
        setFontSize(size);
        setColor(color);
    }

    /**
     * 创建FreeTypeFont TextEntity并初始化
     *
     * @param text  文字
     * @param size  大小
     * @param color 颜色
     * @param font  freetype字体
     */
    public TextEntity(String text, int size, int color, FreeTypeFont font) {
        // Converts packed RGBA8888 to Color, e.g. 0xff0000ff becomes opaque red.
        this(text, size, new Color(color), font);
    }

    /**
     * 创建FreeTypeFont TextEntity并初始化
     *
     * @param text 文字
     * @param size 大小
     * @param font freetype字体
     */
    public TextEntity(String text, int size, FreeTypeFont font) {
        this(text, size, DEFAULT_COLOR, font);
    }

    /**
     * 创建FreeTypeFont TextEntity并初始化
     *
     * @param text 文字
     * @param font freetype字体
     */
    public TextEntity(String text, FreeTypeFont font) {
        // Defaults give size 32 and opaque black.
        this(text, DEFAULT_SIZE, DEFAULT_COLOR, font);
    }

    /**
     * 根据字体信息创建TextEntity并初始化
     *
     * @param text     文字
     * @param size     大小
     * @param color    颜色
     * @param fontInfo 字体信息
     */
    public TextEntity(String text, int size, Color color, FontInfo fontInfo) {
        // The drawable type comes from ServiceLocator.textFactory, so which size and color
        // branches apply depends on what createView returns.
        this(ServiceLocator.textFactory.createView(fontInfo));
        setText(text);
        setFontSize(size);
        setColor(color);
    }

    /**
     * 根据字体信息创建TextEntity并初始化
     *
     * @param text     文字
     * @param size     大小
     * @param color    颜色
     * @param fontInfo 字体信息
     */
    public TextEntity(String text, int size, int color, FontInfo fontInfo) {
        this(text, size, new Color(color), fontInfo);
    }

    /**
     * 根据字体信息创建TextEntity并初始化
     *
     * @param text     文字
     * @param size     大小
     * @param fontInfo 字体信息
     */
    public TextEntity(String text, int size, FontInfo fontInfo) {
        this(text, size, DEFAULT_COLOR, fontInfo);
    }

    /**
     * 根据字体信息创建TextEntity并初始化
     *
     * @param text     文字
     * @param fontInfo 字体信息
     */
    public TextEntity(String text, FontInfo fontInfo) {
        this(text, DEFAULT_SIZE, DEFAULT_COLOR, fontInfo);
    }

    /**
     * 创建BitmapFont TextEntity并初始化
     *
     * @param text 文字
     * @param font 位图字体
     */
    public TextEntity(String text, BitmapFont font) {
        // Only text is set; size and color are left as the drawable has them.
        this(new BitmapTextDrawable(font));
        setText(text);
    }

    /**
     * 创建BitmapFont TextEntity并初始化
     *
     * @param text 文字
     * @param size 大小
     * @param font 位图字体
     */
    public TextEntity(String text, int size, BitmapFont font) {
        // setFontSize applies only if BitmapTextDrawable is a TextLabel or a LayoutTextDrawable.
        this(text, font);
        setFontSize(size);
    }

    /**
     * 创建BitmapFont TextEntity并初始化
     *
     * @param text  文字
     * @param size  大小
     * @param font  位图字体
     * @param color 颜色
     */
    public TextEntity(String text, int size, Color color, BitmapFont font) {
        this(text, font);
        setFontSize(size);
        setColor(color);
    }

    /**
     * 创建BitmapFont TextEntity并初始化
     *
     * @param text  文字
     * @param size  大小
     * @param font  位图字体
     * @param color 颜色
     */
    public TextEntity(String text, int size, int color, BitmapFont font) {
        this(text, size, new Color(color), font);
    }

    /**************************** 渲染 ****************************/

    @Override
    public void draw(Batch batch) {
        // Guards the no-arg constructor's case, where no drawable exists.
        if (textDrawable != null) {
            textDrawable.draw(batch);
        }
    }

    /**
     * Nothing changes per frame; all shown state lives in the drawable and changes only through
     * the setters.
     */
    @Override
    public void onUpdated(float deltaTime) {

    }

    /**************************** 属性 ****************************/

    @Override
    public void setAlpha(float a) {
        // Each transform setter first updates the Entity's own copy via super, then pushes the
        // same value into the drawable so both agree.
        super.setAlpha(a);
        textDrawable.setAlpha(a);
    }

    @Override
    public void setHeight(float height) {
        super.setHeight(height);
        textDrawable.setHeight(height);
    }

    @Override
    public void setWidth(float width) {
        super.setWidth(width);
        textDrawable.setWidth(width);
    }

    @Override
    public void setOrigin(float x, float y) {
        // The drawable takes the origin as two separate coordinates.
        super.setOrigin(x, y);
        textDrawable.setOriginX(x);
        textDrawable.setOriginY(y);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        textDrawable.setScale(scale);
    }

    @Override
    public void setScaleX(float scaleX) {
        super.setScaleX(scaleX);
        textDrawable.setScaleX(scaleX);
    }

    @Override
    public void setX(float x) {
        super.setX(x);
        textDrawable.setX(x);
    }

    @Override
    public void setY(float y) {
        super.setY(y);
        textDrawable.setY(y);
    }

    @Override
    public void setRotation(float rotation) {
        super.setRotation(rotation);
        textDrawable.setRotation(rotation);
    }

    /**************************** 获取属性 ****************************/
    @Override
    public float getAlpha() {
        // Getters read the drawable rather than the Entity's stored copy; through the setters
        // above the two hold the same values.
        return textDrawable.getAlpha();
    }

    @Override
    public float getHeight() {
        return textDrawable.getHeight();
    }

    @Override
    public float getScaleX() {
        return textDrawable.getScaleX();
    }

    @Override
    public float getScaleY() {
        return textDrawable.getScaleY();
    }

    @Override
    public float getRotation() {
        return textDrawable.getRotation();
    }

    @Override
    public Vector2 getOrigin() {
        // A new Vector2 on each call, so changing it does not move the drawable's origin.
        return new Vector2(textDrawable.getOriginX(), textDrawable.getOriginY());
    }

    @Override
    public float getWidth() {
        return textDrawable.getWidth();
    }

    @Override
    public float getX() {
        return textDrawable.getX();
    }

    @Override
    public float getY() {
        return textDrawable.getY();
    }

    /**
     * Returns the drawable's wrap width.
     */
    public float getWrapWidth() {
        return textDrawable.getWrapWidth();
    }

    /**************************** 特殊设置 ****************************/

    public void setLineSpacing(float lineHeight) {
        textDrawable.setLineSpacing(lineHeight);
    }

    public void setSpacing(float wrapWidth) {
        // The value is applied as the drawable's wrap width, and layoutDirty is set as for text,
        // size and color changes.
        textDrawable.setWrapWidth(wrapWidth);
        layoutDirty = true;
    }

    public void setBorderWidth(float charSpace) {
        // The value is applied as the drawable's letter spacing.
        textDrawable.setLetterSpacing(charSpace);
        layoutDirty = true;
    }

    /**************************** 文字 ****************************/

    /**
     * @param text 要渲染的字符串
     */
    public void setText(String text) {
        // Text is stored only in the drawable; getText reads it back from there.
        textDrawable.setText(text);
        layoutDirty = true;
    }

    /**
     * @return 当前渲染的字符串
     */
    public String getText() {
        return textDrawable.getText();
    }

    // 字体大小

    public synchronized void setFontSize(int fontSize) {
        // Only TextLabel and LayoutTextDrawable accept a size; the TextLabel branch wins for a
        // drawable that is both, and any other drawable ignores the call without touching
        // layoutDirty.
        if (textDrawable instanceof TextLabel) {
            TextLabel text = (TextLabel) textDrawable;
            text.setFontSize(fontSize);
            layoutDirty = true;
        } else if (textDrawable instanceof LayoutTextDrawable) {
            LayoutTextDrawable text = (LayoutTextDrawable) textDrawable;
            text.setFontSize(fontSize);
            layoutDirty = true;
        }
    }

    public int getFontSize() {
        // Only a TextLabel reports its size; any other drawable, including a LayoutTextDrawable
        // that is not a TextLabel, yields DEFAULT_SIZE (32).
        if (textDrawable instanceof TextLabel) {
            TextLabel text = (TextLabel) textDrawable;
            return text.getFontSize();
        }

        return DEFAULT_SIZE;
    }

    // 颜色

    public void setColor(Color color) {
        // Color reaches only a TextLabel or a BitmapTextDrawable; any other drawable ignores it
        // and layoutDirty stays as it was.
        if (textDrawable instanceof TextLabel) {
            TextLabel text = (TextLabel) textDrawable;
            text.setColor(color);
            layoutDirty = true;
        } else if (textDrawable instanceof BitmapTextDrawable) {
            BitmapTextDrawable text = (BitmapTextDrawable) textDrawable;
            text.setColor(color);
            layoutDirty = true;
        }
    }

    public Color getColor() {
        // Only a TextLabel reports its color; otherwise a fresh opaque black Color is built on
        // each call, so callers may change it freely.
        if (textDrawable instanceof TextLabel) {
            TextLabel text = (TextLabel) textDrawable;
            return text.getColor();
        }

        return new Color(DEFAULT_COLOR);
    }

    /**************************** 其它 ****************************/

    public TextNode getTextDrawable() {
        return textDrawable;
    }

    /**
     * 重新设置FreeType文本的字体贴图，其它类型的文本无法重设。
     */
    public void refreshBitmapFont() {
        // Only a FreeTypeTextDrawable can rebuild its font; for other drawables nothing is
        // refreshed, and a log line is written only when DisplayConfig.fullscreen is true.
        if (textDrawable instanceof FreeTypeTextDrawable) {
            FreeTypeTextDrawable drawable = (FreeTypeTextDrawable) textDrawable;
            drawable.refreshFont();
        } else if (DisplayConfig.fullscreen) {
            Gdx.app.log(TAG, "failed to update bitmap font");
        }
    }

    @Override
    public String toString() {
        if (textDrawable != null) {
            // Example: name "title", text "Score" and a FreeType font named "Sans" give
            // "title->Score,Sans"; with a null name it is "Score,Sans".
            String name = getName();
            String text = getText();

            String fontName = "";
            // A NullPointerException anywhere in either lookup chain leaves fontName empty, since
            // the assignment happens only after the whole chain evaluates; other drawable types
            // also give an empty font name.
            try {
                if (textDrawable instanceof FreeTypeTextDrawable) {
                    FreeTypeTextDrawable drawable = (FreeTypeTextDrawable) textDrawable;
                    fontName = drawable.getFont().getName();
                } else if (textDrawable instanceof BitmapTextDrawable) {
                    BitmapTextDrawable drawable = (BitmapTextDrawable) textDrawable;
                    fontName = drawable.getFont2().getData().getFontFile().path();
                }
            } catch (NullPointerException e) {
            }

            if (name == null) {
                return text + "," + fontName;
            }

            return name + "->" + text + "," + fontName;
        }

        // Without a drawable the Entity's own string is used.
        return super.toString();
    }

}
