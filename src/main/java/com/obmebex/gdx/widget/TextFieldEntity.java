/*
 * An input field drawn as a text entity over either a sprite or a filled rectangle with an
 * outline, which look different while focused. A tap opens the input method through the shared
 * ImeController and marks the field focused. onKeyDown handles deletion and closing, and
 * appendChar adds typed characters. setText keeps the full text in rawText and, when maxLength is
 * set, passes a copy cut short with an ellipsis to the base class, so editing works on the full
 * text.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;
import app.touch.game.gesture.TapDetector;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.EntityCopier;
import com.obmebex.gdx.ime.ImeController;
import com.obmebex.gdx.shape.RectangleEntity;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.TextEntity;

public class TextFieldEntity extends TextEntity {

    /**
     * Padding on each side, set by the main constructor through setBorderWidth.
     */
    public static final float DEFAULT_PADDING = 5;

    /**
     * Gap between the field's right edge and the default input method position.
     */
    public static final float IME_PADDING = 10;

    /**
     * Optional background sprites from setFonts; while sprite is null, draw uses the rectangle
     * entities instead.
     */
    private transient Sprite sprite;

    private transient Sprite focusedSprite;

    /**
     * Explicit input method position, or null to place it beside the field.
     */
    private transient Vector2 imePosition;

    /**
     * Full text before truncation; null until setText runs.
     */
    private transient String rawText;

    private transient float paddingTop;

    private transient float paddingLeft;

    private transient float paddingBottom;

    private transient float paddingRight;

    private transient int cursorIndex = 0;

    private transient boolean focused = false;

    private transient RectangleEntity background;

    private transient RectangleEntity border;

    /**
     * textEntity is what draw renders; hintEntity holds the hint text and sets the field height.
     */
    private transient TextEntity textEntity;

    private transient TextEntity hintEntity;

    /**
     * Values of 3 or less turn truncation off.
     */
    private int maxLength;

    @Deprecated
    public TextFieldEntity() {
        this("", null);
    }

    public TextFieldEntity(String text, FontInfo fontInfo) {
        this(text, 32, 0xFF, fontInfo);
    }

    public TextFieldEntity(String text, int textLength, int color, FontInfo fontInfo) {
        this(text, textLength, new Color(color), fontInfo);
    }

    public TextFieldEntity(String text, int textLength, Color color, FontInfo fontInfo) {
        super(text, textLength, color, fontInfo);

        // Sets all four paddings to DEFAULT_PADDING through the override below.
        this.setBorderWidth(DEFAULT_PADDING);

        background = new RectangleEntity();
        background.setColor(Color.WHITE);
        background.setShapeType(ShapeRenderer.ShapeType.Filled);

        border = new RectangleEntity();
        border.setShapeType(ShapeRenderer.ShapeType.Line);

        textEntity = new TextEntity(text, textLength, color, fontInfo);
        // The hint starts as one space, the same text setHintText stores for an empty string.
        hintEntity = new TextEntity(" ", textLength, color, fontInfo);
        this.addTouchHandler(new TapDetector() {

            @Override
            public void onTap(Entity entity) {
                showIme();
            }
        });

    }

    public String getRawText() {
        return rawText;
    }

    public String getDisplayText() {
        return hintEntity.getText();
    }

    public Vector2 getImePosition() {
        if (imePosition != null) {
            return imePosition;
        }
        // Default position is IME_PADDING to the right of the field, level with its y, and each
        // call returns a new vector.
        return new Vector2(this.getX() + this.getWidth() + IME_PADDING, this.getY());
    }

    public int getCursorIndex() {
        return cursorIndex;
    }

    public int getMaxLength() {
        return maxLength;
    }

    public void setImePosition(float x, float y) {
        imePosition = new Vector2(x, y);
    }

    /**
     * 显示输入法
     */
    public void showIme() {
        // draw reads focused to pick the focused look.
        ImeController.getInstance().show(this, this.getImePosition());
        focused = true;
    }

    public void setFont(TextureRegion texture) {
        this.setFonts(texture, texture);
    }

    @Override
    public void setText(String text) {
        rawText = text;
        // Example: maxLength 5 and text "abcdefg" keep the first 4 characters and show "abcd...",
        // while rawText keeps the whole string.
        if (maxLength > 0 && text.length() > maxLength && maxLength > 3) {
            text = text.substring(0, maxLength - 1) + "...";
        }

        super.setText(text);
    }

    public void setPaddings(float ptop, float pleft, float pbottom, float pright) {
        paddingTop = ptop;
        paddingLeft = pleft;
        paddingBottom = pbottom;
        paddingRight = pright;
    }

    public void setImePosition(Vector2 imePosition) {
        this.imePosition = new Vector2(imePosition);
    }

    @Override
    public synchronized float getHeight() {
        // Height follows the hint text, not the entered text, plus top and bottom padding.
        return hintEntity.getHeight() + paddingTop + paddingBottom;
    }

    @Override
    public synchronized float getWidth() {
        // -2 表示宽度随内容
        if (this.getLayoutWidth() == -2) {
            return super.getWidth() + paddingLeft + paddingRight;
        } else {
            return this.getLayoutWidth();
        }
    }

    @Override
    public void setBorderWidth(float borderWidth) {
        this.setPaddings(borderWidth, borderWidth, borderWidth, borderWidth);
    }

    /**
     * 响应用户键盘输入
     * 
     * @param keycode
     *            键盘按键对应值
     * @return 是否处理过
     */
    public boolean onKeyDown(int keycode) {
        switch (keycode) {
        // 退格键
        case 67:
            // Deletes from the full text when it is set, so one backspace removes one character of
            // the untruncated string. Empty text is left as is, but the key still counts as
            // handled.
            String text = rawText != null ? rawText : this.getText();
            if (text.length() > 0) {
                this.setText(text.substring(0, text.length() - 1));
            }
            return true;
        // 返回键、ESC键
        case 4:
        case 131:
            hideIme();
            return true;
        default:
            break;
        }
        return false;

    }

    /**
     * 响应用户键盘输入
     * 
     * @param keycode
     *            键盘按键对应值
     * @return 是否处理过
     */
    public boolean onKeyUp(int keycode) {
        return false;
    }

    public void setCursorIndex(int cursorIndex) {
        this.cursorIndex = cursorIndex;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    /**
     * 隐藏输入法
     */
    public void hideIme() {
        ImeController.getInstance().hide();
        focused = false;
    }

    public Sprite getFont() {
        return sprite;
    }

    public void setFonts(TextureRegion font, TextureRegion fontFocused) {
        sprite = new Sprite(font);
        focusedSprite = new Sprite(fontFocused);
    }

    public void setHintText(String text) {
        if (text.equals("")) {
            text = " "; // 空串用" "替代
        }
        hintEntity.setText(text);
    }

    public boolean appendChar(char c) {
        // Appends to the full raw text, then truncates again through setText.
        String base = rawText != null ? rawText : this.getText();
        this.setText(base + c);
        return true;
    }

    @Override
    public void setSpacing(float spacing) {
        super.setSpacing(spacing);
        textEntity.setSpacing(spacing);
    }

    @Override
    public void draw(Batch batch) {
        // With fonts set, the focused sprite replaces the normal one while focused. Otherwise a
        // white filled rectangle is drawn, with a black border of width 1, or a blue border of
        // width 3 when focused.
        Sprite s = sprite;
        if (s != null) {
            // background
            if (focused) {
                s = focusedSprite;
            }
            EntityCopier.copy(this, s);
            s.draw(batch);
        } else {
            // background
            EntityCopier.copy(this, background);
            background.draw(batch);

            // border
            EntityCopier.copy(this, border);
            if (!focused) {
                border.setColor(Color.BLACK);
                border.setLineWidth(1);
            } else {
                border.setColor(Color.BLUE);
                border.setLineWidth(3);
            }

            border.draw(batch);
        }

        EntityCopier.copy(this, textEntity, new int[0]);
        // Text is inset by the left and top padding.
        textEntity.setPosition(this.getX() + paddingLeft, this.getY() + paddingTop);
        textEntity.draw(batch);
    }

    /**
     * A fixed field width; getWidth then reports it instead of wrapping the text.
     */
    public void setFieldWidth(int width) {
        setLayoutWidth(width);
    }
}
