/*
 * Extends the scene2d Label with an optional outline: when an outline color is set, draw paints
 * the text eight times at small offsets in that color before the normal pass. Every text change
 * goes through prepareText, which hands the text to the style's font, so the style's font must be
 * an OutlineFont. A bounds rectangle mirrors the label's position and size, and initLayout,
 * setPosition and each draw refresh it. Deferred setters post work to the render thread, where
 * relayoutWrapped measures the text, resizes a non-wrapping label and reports the size to a stored
 * callback. Most other members are chainable placement, sizing and listener helpers.
 */
package ui.outline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;

public class OutlinedLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {

    /**
     * Text size measured by the last relayoutWrapped call; it is updated even when wrapping leaves
     * the label's own size alone, and stays 0 until that method first runs.
     */
    public float layoutWidth = 0f;
    public float layoutHeight = 0f;
    /**
     * Reused by relayoutWrapped for each measurement, so no layout object is allocated per call.
     */
    public com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
    /**
     * Mirrors the label's position and size: initLayout, the two-argument setPosition and every
     * draw write it, so other moves and resizes show up here only after one of those runs.
     */
    public Rectangle bounds = new Rectangle();

    /**
     * Receives the measured text width and height after relayoutWrapped; it is registered through
     * setTextAndNotify.
     */
    public interface SizeCallback {
        void onSizeChanged(float width, float height);
    }

    /**
     * The text goes through prepareText inside the super call, before Label stores it, and
     * initLayout then sizes the label to its preferred size.
     */
    public OutlinedLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        super(prepareText(text, style), style);
        initLayout();
    }

    public OutlinedLabel(CharSequence text, OutlineFont outlineFont) {
        this(text, outlineFont, com.badlogic.gdx.graphics.Color.WHITE);
        initLayout();
    }



    public OutlinedLabel(CharSequence text, OutlineFont outlineFont, com.badlogic.gdx.graphics.Color color) {
        this(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(outlineFont, color));
        initLayout();
    }

    /**
     * Static because it runs inside the super(...) argument, before the instance exists. The cast
     * throws ClassCastException if the style's font is not an OutlineFont, and text + "" turns a
     * null text into the string "null" for the font.
     */
    private static CharSequence prepareText(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        ((OutlineFont) style.font).setText(text + "");
        return text;
    }

    public OutlinedLabel adjustWidth(float x) {
        setWidth(x);
        return this;
    }

    /**
     * Sizes the label to its preferred text size, takes the style's font color as the actor color
     * and copies the size into bounds; the corner of bounds stays at 0,0 until setPosition or draw
     * runs.
     */
    protected void initLayout() {
        setSize(getPrefWidth(), getPrefHeight());
        setColor(getStyle().fontColor);
        bounds.setSize(getWidth(), getHeight());
    }

    public OutlinedLabel adjustX(float x) {
        setX(x);
        return this;
    }

    public String readText() {
        return getText().toString();
    }

    public OutlinedLabel adjustY(float y) {
        setY(y);
        return this;
    }

    public OutlinedLabel centerOrigin() {
        setOrigin(Align.center);
        return this;
    }


    public void relayoutWrapped() {
        // Measures the whole text with the style's font and no width limit, so the result is the
        // unwrapped size, with one line per newline.
        glyphLayout.setText(getStyle().font, getText());

        // the superclass keeps its wrap flag private, so it is read by reflection
        boolean wrapEnabled = false;
        try {
            // getClass().getSuperclass() is Label only when the runtime class is exactly
            // OutlinedLabel; for a subclass the lookup fails, the exception is swallowed and
            // wrapping counts as off.
            Field wrapField = ClassReflection.getDeclaredField(getClass().getSuperclass(), "wrap");
            wrapField.setAccessible(true);
            wrapEnabled = (boolean) wrapField.get(this);
        } catch (Exception ignored) {
        }

        // A wrapping label keeps the width it was given, which holds its wrap width; otherwise it
        // takes the measured size, so a 120x18 measurement gives a 120x18 label.
        if (!wrapEnabled)
            setSize(glyphLayout.width, glyphLayout.height);

        layoutWidth = glyphLayout.width;
        layoutHeight = glyphLayout.height;

        // This is called on each run, including later setTextLater calls, because sizeListener is
        // never cleared.
        if (sizeListener != null) sizeListener.onSizeChanged(layoutWidth, layoutHeight);

    }

    /**
     * Null until setTextAndNotify stores one; only relayoutWrapped reads it.
     */
    SizeCallback sizeListener;

    public Vector2 getSizeVector() {
        return new Vector2(getWidth(), getHeight());
    }

    /**
     * Sets wrap only when it is off, so an already wrapping label is not invalidated again.
     */
    public OutlinedLabel enableWrap() {
        if (!getWrap())
            setWrap(true);
        return this;
    }

    public float getWidthValue() {
        return getWidth();
    }

    public OutlinedLabel tintText(com.badlogic.gdx.graphics.Color color) {
        setColor(color);
        return this;
    }

    /**
     * Postpones the change to the render thread through Gdx.app.postRunnable, where it runs before
     * a later frame; the label is then re-measured, so it resizes and notifies the size listener.
     */
    public void setTextLater(final CharSequence text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
                relayoutWrapped();
            }
        });
    }

    /**
     * Like setTextLater but without relayoutWrapped, so the label's size and
     * layoutWidth/layoutHeight stay as they were.
     */
    public void setTextAsync(final CharSequence text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
            }
        });
    }

    /**
     * Only y changes: the label is centred in the stage's height, so a stage height of 480 and a
     * label height of 20 give y = 230; x is kept.
     */
    public OutlinedLabel centerIn(com.badlogic.gdx.scenes.scene2d.Stage group) {
        adjustY(group.getHeight() / 2f - getHeight() / 2f);
        return this;
    }

    /**
     * Puts the right edge at the actor's width and the bottom at 0, which lines up with the
     * actor's right side when the label is a child of that actor.
     */
    public OutlinedLabel alignRightOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getWidth() - getWidth(), 0f);
        return this;
    }

    public OutlinedLabel moveBy(Vector2 offset) {
        setPosition(getX() + offset.x, getY() + offset.y);
        return this;
    }

    public OutlinedLabel copyOrigin(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setOrigin(actor.getOriginX(), actor.getOriginY());
        return this;
    }

    /**
     * Treats (x, y) as the centre: a 100x20 label centred at (400, 300) is placed at (350, 290).
     */
    public OutlinedLabel centerAt(float x, float y) {
        setPosition(x - getWidth() / 2, y - getHeight() / 2);
        return this;
    }

    public OutlinedLabel scaleSizeBy(float scaleX, float scaleY) {
        setSize(getWidth() * scaleX, getHeight() * scaleY);
        return this;
    }

    /**
     * Left edges are aligned, with this label's top touching the actor's bottom.
     */
    public OutlinedLabel alignBottomTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getX(), actor.getY() - getHeight());
        return this;
    }

    /**
     * Uses the actor's own position, so the result is in the coordinate space of the actor's
     * parent.
     */
    public OutlinedLabel centerOn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(
                actor.getX() + (actor.getWidth() / 2) - (getWidth() / 2),
                actor.getY() + (actor.getHeight() / 2) - (getHeight() / 2));
        return this;
    }

    public OutlinedLabel centerHorizontally(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setX(actor.getX() + (actor.getWidth() / 2) - (getWidth() / 2));
        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    public float getCenterX() {
        return getX() + (getWidth() / 2);
    }

    /**
     * Null makes draw skip the outline; the reference is stored as given, so later changes to that
     * Color object show in the outline.
     */
    private com.badlogic.gdx.graphics.Color outlineColor;

    /**
     * The right edge goes on the actor's left edge, with the bottoms aligned.
     */
    public OutlinedLabel alignLeftOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getX() - getWidth(), actor.getY());
        return this;
    }

    public float getCenterY() {
        return getY() + (getHeight() / 2);
    }

    /**
     * The right edge goes on the actor's left edge, with the bottom on the actor's top.
     */
    public OutlinedLabel alignLeftTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getX() - getWidth(), actor.getTop());
        return this;
    }

    /**
     * A new Rectangle on each call, so callers can change it without moving bounds.
     */
    public Rectangle getBoundsCopy() {
        return new Rectangle(bounds);
    }

    /**
     * The left edge goes on the actor's right edge, with the bottoms aligned.
     */
    public OutlinedLabel alignRightTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getRight(), actor.getY());
        return this;
    }

    public OutlinedLabel disableTouch() {
        setTouchable(Touchable.disabled);
        return this;
    }

    public OutlinedLabel moveToX(float x) {
        setX(x);
        return this;
    }

    public OutlinedLabel applyStyle() {
        OutlineStyler.apply(this);
        return this;
    }

    public OutlinedLabel enableTouch() {
        setTouchable(Touchable.enabled);
        return this;
    }

    public OutlinedLabel offsetX(float offset) {
        setX(getX() + offset);
        return this;
    }

    /**
     * Runs Label.layout directly, rebuilding the font cache from the current text and size without
     * waiting for validation.
     */
    public OutlinedLabel resetLayout() {
        layout();
        return this;
    }

    public OutlinedLabel offsetY(float offset) {
        setY(getY() + offset);
        return this;
    }

    public Vector2 getCenter() {
        return new Vector2(getX() + (getWidth() / 2), getY() + (getHeight() / 2));
    }

    /**
     * The size is scaled, then centerOrigin moves the origin to the new centre.
     */
    public OutlinedLabel scaleUniform(float scale) {

        setSize(getWidth() * scale, getHeight() * scale);
        centerOrigin();
        return this;
    }

    public Vector2 getPosition() {
        return new Vector2(getX(), getY());
    }

    public OutlinedLabel scaleWidth(float factor) {
        setWidth(getWidth() * factor);
        return this;
    }

    /**
     * The texture region of the font behind the label's glyph cache.
     */
    public TextureRegion getRegion() {
        return getBitmapFontCache().getFont().getRegion();
    }

    public OutlinedLabel scaleHeight(float factor) {
        setHeight(getHeight() * factor);
        return this;
    }

    public float getHeightValue() {
        return getHeight();
    }

    /**
     * Copies the current actor color into the outline color, so the outline takes the label's tint
     * at the time of the call; because it is a copy, later setColor calls leave the outline
     * unchanged.
     */
    public void refreshText(float delta) {
        setOutlineColor(getColor().cpy());
    }

    public OutlinedLabel toggleWrapOff() {
        if (getWrap())
            setWrap(false);
        return this;
    }

    @Override
    public void setText(CharSequence newText) {
        // Every text change, including setTextString, setIntText, setTextObject and the deferred
        // setters, passes through prepareText here, so the font sees each new text before Label
        // does.
        super.setText(prepareText(newText, getStyle()));
    }

    public OutlinedLabel attachTo(com.badlogic.gdx.scenes.scene2d.Stage group) {
        group.addActor(this);
        return this;
    }

    public OutlinedLabel setColorByName(String colorName) {
        // Color.valueOf parses a hex string such as "ff0000", or "ff0000ff" with alpha.
        setColor(com.badlogic.gdx.graphics.Color.valueOf(colorName));
        return this;
    }

    public OutlinedLabel setTextString(String newText) {
        setText((CharSequence) newText);
        return this;
    }

    public OutlinedLabel attachListener(com.badlogic.gdx.scenes.scene2d.EventListener listener) {
        addListener(listener);
        return this;
    }

    public OutlinedLabel setIntText(int value) {
        setText(String.valueOf(value));
        return this;
    }

    public OutlinedLabel alignToPoint(Vector2 point) {
        setPosition(point.x - getWidth() / 2, point.y - getHeight() / 2);
        return this;
    }

    public OutlinedLabel moveTo(float x, float y) {
        setPosition(x, y);
        return this;
    }

    public OutlinedLabel copyLayoutFrom(com.badlogic.gdx.scenes.scene2d.Actor target) {
        // Name, size, position and origin come from the target; the last call then sets the
        // height to the target's height.
        setName(target.getName());
        sizeFrom(target);
        copyPosition(target);
        copyOrigin(target);
        setHeight(target.getHeight());
        return this;
    }

    public OutlinedLabel sizeFrom(com.badlogic.gdx.scenes.scene2d.Actor target) {
        setSize(target.getWidth(), target.getHeight());
        return this;
    }

    public OutlinedLabel sizeTo(float width, float height) {
        setSize(width, height);
        return this;
    }

    public OutlinedLabel copyPosition(com.badlogic.gdx.scenes.scene2d.Actor other) {
        setPosition(other.getX(), other.getY());
        return this;
    }

    public Rectangle getBoundsAround(float scale) {
        Rectangle result = new Rectangle(bounds);
        result.setSize(result.getWidth() / 2f, result.getHeight() / 2f);
        return result;
    }

    /**
     * The left edges are aligned, with the bottom on the actor's top.
     */
    public OutlinedLabel alignToBottomLeftOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(actor.getX(), actor.getTop());
        return this;
    }

    public OutlinedLabel bringToFront() {
        super.toFront();
        return this;
    }


    /**
     * Stores the callback at once but applies the text on the render thread, so the callback
     * receives the newly measured size after that later run.
     */
    public void setTextAndNotify(final CharSequence text, SizeCallback callback) {
        this.sizeListener = callback;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
                relayoutWrapped();
            }
        });
    }

    public OutlinedLabel addEventListener(com.badlogic.gdx.scenes.scene2d.Group listener) {
        listener.addActor(this);
        return this;
    }

    public void setOutlineColor(com.badlogic.gdx.graphics.Color color) {
        outlineColor = color;
    }

    public OutlinedLabel centerHorizontallyIn(com.badlogic.gdx.scenes.scene2d.Stage backgroundPanel) {
        // Only x changes, relative to the stage's width: a stage width of 800 and a label width of
        // 100 give x = 350.
        adjustX(backgroundPanel.getWidth() / 2F - getWidth() / 2F);
        return this;
    }

    public OutlinedLabel centerHorizontallyIn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Uses only the actor's width, so x is in the actor's local space: a 200 wide actor and a
        // 50 wide label give x = 75.
        setX(actor.getWidth() / 2f - getWidth() / 2f);
        return this;
    }

    public OutlinedLabel moveToOrigin(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setPosition(0, 0);
        return this;
    }

    public OutlinedLabel alignTopTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        // Uses only the actor's height, which puts the label's top at the actor's top when the
        // label is that actor's child.
        setY(actor.getHeight() - getHeight());
        return this;
    }

    public Rectangle getCornerBounds(float size) {
        // A size-by-size square hanging from the label's top edge, inset 5 from its left: a label
        // at (10, 0) with height 30 and a size of 20 give (15, 10, 20, 20).
        return new Rectangle(getX() + 5, getTop() - size, size, size);
    }

    public OutlinedLabel placeAtWithAlign(float x, float y, int align) {
        // The align flags say which point of the label (x, y) names; for example, Align.center
        // centres the label there.
        setPosition(x, y, align);
        return this;
    }

    public OutlinedLabel centerOnActor(com.badlogic.gdx.scenes.scene2d.Stage target) {
        // Centres the label on the stage's middle: an 800x480 stage and a 100x20 label give (350,
        // 230).
        centerAt(target.getWidth() / 2f, target.getHeight() / 2f);
        return this;
    }

    @Override
    public void setPosition(float x, float y) {
        // Keeps the corner of bounds in step with a two-argument move; its width and height still
        // come from initLayout or draw.
        super.setPosition(x, y);
        bounds.setX(x);
        bounds.setY(y);
    }

    @Override
    public void setColor(com.badlogic.gdx.graphics.Color color) {
        super.setColor(color);
    }

    public OutlinedLabel setSizeCells(int rows, int cols) {
        setOrigin((float) rows, (float) cols);
        return this;
    }

    public OutlinedLabel addListener(com.badlogic.gdx.scenes.scene2d.Group listener) {
        listener.addActor(this);
        return this;
    }

    public interface ClickCallback {
        void onClicked(OutlinedLabel label);
    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Refreshed before drawing, so bounds reflect any size or position change made since the
        // last frame.
        bounds.set(getX(), getY(), getWidth(), getHeight());

        // draws the text eight times in the outline color, slightly shifted around its position
        if (outlineColor != null) {
            // Eight offsets of radius 0.75 at angles of 0 to 7 radians, for example i=1 gives
            // about (+0.63, +0.41). The cache is moved and tinted each pass, and super.draw then
            // redraws the cache with the label's own color and position.
            for (int i = 0; i < 8; i++) {
                // The outline's alpha is scaled by the label's alpha and the parent's alpha, so
                // fading the label fades the outline with it.
                getBitmapFontCache().setColors(outlineColor.r, outlineColor.g, outlineColor.b, outlineColor.a * getColor().a * parentAlpha);
                getBitmapFontCache().setPosition((float) (getX() + Math.sin(i) * 0.75), (float) (getY() + Math.cos(i) * 0.75));
                getBitmapFontCache().draw(batch);
            }
            // the cache skips a tint equal to its last one, so this makes super.draw tint it again
            getBitmapFontCache().tint(com.badlogic.gdx.graphics.Color.CLEAR);
        }
        super.draw(batch, parentAlpha);
    }

    public OutlinedLabel addClickHandler(final ClickCallback callback) {
        // A press-tint listener, separate from the pulse listener that addClickCallback attaches.
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            private final com.badlogic.gdx.graphics.Color previousColor = new com.badlogic.gdx.graphics.Color();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Remembers the actor's color before greying it to half brightness; returning true
                // makes the stage send this pointer's touchUp here.
                previousColor.set(event.getListenerActor().getColor());
                event.getListenerActor().setColor(0.5F, 0.5F, 0.5F, 1);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The release gives the actor back the color it had before the press.
                event.getListenerActor().setColor(previousColor);
                // The callback runs on every release of a press that started on the label,
                // wherever the pointer is let go.
                if (callback != null) {
                    callback.onClicked(OutlinedLabel.this);
                }
            }
        });
        return this;
    }

    public OutlinedLabel scaleKeepsRatio(float amount, int numberOfFrames) {
        setSize(getWidth() * amount, getHeight() * amount);
        return this;
    }

    public OutlinedLabel setTextObject(Object o) {
        setText(o.toString());
        return this;
    }

    public OutlinedLabel centerVertically(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        setY(actor.getY() + (actor.getHeight() / 2) - (getHeight() / 2));
        return this;
    }

    public OutlinedLabel addPulseAction(float amountX, float amountY, boolean pingpong) {
        // With pingpong the scaleTo repeats forever, reapplying the scale on each act; otherwise
        // it is applied once.
        if (pingpong)
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(amountX, amountY)));
        else
            addAction(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(amountX, amountY));
        return this;
    }

    public OutlinedLabel alignLeftOfEdge(com.badlogic.gdx.scenes.scene2d.Actor other, int alignment) {
        // The align flags say which point of the label is placed at the other actor's x minus this
        // width and at its y.
        setPosition(other.getX() - getWidth(), other.getY(), alignment);
        return this;
    }

    public OutlinedLabel addClickCallback(final ClickCallback callback) {
        // centerOrigin puts the origin at the centre when the listener is attached, so the pulse scales about it.
        centerOrigin();
        // The callback runs only after the 0.2 s shrink and restore finish, through PulseRunnable.
        addListener(new PulseClickListener(this, callback));
        return this;
    }

}
