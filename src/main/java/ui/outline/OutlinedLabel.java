package ui.outline;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;

/**
 * Label subclass that can draw an outline by repeating the text around its position, and that
 * keeps a Rectangle mirroring its position and size.
 */
public class OutlinedLabel extends com.badlogic.gdx.scenes.scene2d.ui.Label {

    public float layoutWidth = 0f;
    public float layoutHeight = 0f;
    /**
     * Measured again by relayoutWrapped; its width and height are copied into layoutWidth and
     * layoutHeight.
     */
    public com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
    /**
     * Written by the two-float position setter and refreshed on every draw, so it can lag behind
     * position changes made elsewhere until the next frame.
     */
    public Rectangle bounds = new Rectangle();

    public interface SizeCallback {
        void onSizeChanged(float width, float height);
    }

    public OutlinedLabel(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        // The text is pushed into the style's font before the superclass stores it, because the
        // superclass constructor may lay out the text with that font.
        super(prepareText(text, style), style);
        initLayout();
    }

    public OutlinedLabel(CharSequence text, OutlineFont outlineFont) {
        // Each chained constructor calls initLayout again, so building through this one runs it
        // three times.
        this(text, outlineFont, com.badlogic.gdx.graphics.Color.WHITE);
        initLayout();
    }



    public OutlinedLabel(CharSequence text, OutlineFont outlineFont, com.badlogic.gdx.graphics.Color color) {
        this(text, new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(outlineFont, color));
        initLayout();
    }

    private static CharSequence prepareText(CharSequence text, com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle style) {
        ((OutlineFont) style.font).setText(text + "");
        return text;
    }

    public OutlinedLabel adjustWidth(float x) {
        k(x);
        return this;
    }

    protected void initLayout() {
        // Sizes the actor to its preferred size and copies the style color, so bounds starts with
        // the measured size.
        f(m(), n());
        a(l0().b);
        bounds.setSize(M(), y());
    }

    public OutlinedLabel adjustHeight(float y) {
        l(y);
        return this;
    }

    public String readText() {
        return A();
    }

    public OutlinedLabel adjustY(float y) {
        m(y);
        return this;
    }

    public OutlinedLabel pulseOnce() {
        c(1);
        return this;
    }


    public void relayoutWrapped() {
        // Measures the current text with the style font and the current text, independent of the
        // superclass's cached layout.
        glyphLayout.setText(l0().a, m0());

        // the superclass keeps its wrap flag private, so it is read by reflection
        boolean wrapEnabled = false;
        try {
            // Only looks at the direct superclass, so a further subclass of this label still finds
            // the field. Any lookup failure leaves wrapEnabled false and the label is resized.
            Field wrapField = ClassReflection.getDeclaredField(getClass().getSuperclass(), "wrap");
            wrapField.setAccessible(true);
            wrapEnabled = (boolean) wrapField.get(this);
        } catch (Exception ignored) {
        }

        // A wrapped label keeps the width it was given, because resizing it to the unwrapped text
        // width would undo the wrapping.
        if (!wrapEnabled)
            f(glyphLayout.width, glyphLayout.height);

        layoutWidth = glyphLayout.width;
        layoutHeight = glyphLayout.height;

        // The listener runs on every relayout until it is replaced. Only setTextAndNotify sets it.
        if (sizeListener != null) sizeListener.onSizeChanged(layoutWidth, layoutHeight);

    }

    SizeCallback sizeListener;

    public Vector2 getSizeVector() {
        return new Vector2(M(), y());
    }

    public OutlinedLabel enableWrap() {
        if (!X())
            e(true);
        return this;
    }

    public float getWidthValue() {
        return M();
    }

    public OutlinedLabel tintText(com.badlogic.gdx.graphics.Color color) {
        a(color);
        return this;
    }

    /**
     * Both text and relayout run later on the render thread, so this may be called from any
     * thread. The size is not updated on return.
     */
    public void setTextLater(final CharSequence text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                a(text);
                relayoutWrapped();
            }
        });
    }

    /**
     * The text is set without relayoutWrapped, so layoutWidth, layoutHeight and the size listener
     * are not updated.
     */
    public void setTextAsync(final CharSequence text) {
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                a(text);
            }
        });
    }

    public OutlinedLabel centerIn(com.badlogic.gdx.scenes.scene2d.Group group) {
        adjustY(group.getHeight() / 2f - y() / 2f);
        return this;
    }

    public OutlinedLabel alignRightOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getWidth() - M(), 0f);
        return this;
    }

    public OutlinedLabel moveBy(Vector2 offset) {
        d(offset.x, offset.y);
        return this;
    }

    public OutlinedLabel alignBelow(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        c(actor.getX(), actor.getY());
        return this;
    }

    public OutlinedLabel alignAbove(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getX(), actor.getY());
        return this;
    }

    public OutlinedLabel centerAt(float x, float y) {
        d(x - M() / 2, y - y() / 2);
        return this;
    }

    public OutlinedLabel scaleBy(float scaleX, float scaleY) {
        f(M() * scaleX, y() * scaleY);
        return this;
    }

    public OutlinedLabel alignBottomTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getX(), actor.getY() - y());
        return this;
    }

    public OutlinedLabel centerOn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(
                actor.getX() + (actor.getWidth() / 2) - (M() / 2),
                actor.getY() + (actor.getHeight() / 2) - (y() / 2));
        return this;
    }

    public OutlinedLabel centerHorizontally(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        l(actor.getX() + (actor.getWidth() / 2) - (M() / 2));
        return this;
    }

    @Override
    public void o(float alphaTarget) {
        super.act(alphaTarget);
    }

    public float getCenterX() {
        return N() + (M() / 2);
    }

    private com.badlogic.gdx.graphics.Color outlineColor;

    public OutlinedLabel alignLeftOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getX() - M(), actor.getY());
        return this;
    }

    public float getCenterY() {
        return O() + (y() / 2);
    }

    public OutlinedLabel alignLeftTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getX() - M(), actor.getTop());
        return this;
    }

    public Rectangle getBoundsCopy() {
        return new Rectangle(bounds);
    }

    public OutlinedLabel alignRightTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getRight(), actor.getY());
        return this;
    }

    public OutlinedLabel disableTouch() {
        a(Touchable.disabled);
        return this;
    }

    public OutlinedLabel moveToX(float x) {
        d(x);
        return this;
    }

    public OutlinedLabel applyStyle() {
        OutlineStyler.apply(this);
        return this;
    }

    public OutlinedLabel enableTouch() {
        a(Touchable.enabled);
        return this;
    }

    public OutlinedLabel offsetX(float offset) {
        l(N() + offset);
        return this;
    }

    public OutlinedLabel resetLayout() {
        d0();
        return this;
    }

    public OutlinedLabel offsetY(float offset) {
        m(O() + offset);
        return this;
    }

    public Vector2 getCenter() {
        return new Vector2(N() + (M() / 2), O() + (y() / 2));
    }

    /**
     * The size is scaled before the pulse, so the pulse starts from the new size.
     */
    public OutlinedLabel scaleUniform(float scale) {

        f(M() * scale, y() * scale);
        pulseOnce();
        return this;
    }

    public Vector2 getPosition() {
        return new Vector2(N(), O());
    }

    public OutlinedLabel scaleWidth(float factor) {
        k(M() * factor);
        return this;
    }

    public TextureRegion getRegion() {
        return f0().c().t();
    }

    public OutlinedLabel scaleHeight(float factor) {
        d(y() * factor);
        return this;
    }

    public float getHeightValue() {
        return y();
    }

    public void refreshText(float delta) {
        // Copies the color's value rather than keeping the label's own color object, so later
        // tints don't change the outline.
        setOutlineColor(w().b());
    }

    public OutlinedLabel toggleWrapOff() {
        if (X())
            e(false);
        return this;
    }

    @Override
    public void a(CharSequence newText) {
        // Every text change goes through prepareText, so the OutlineFont always holds the same
        // text as the label.
        super.setText(prepareText(newText, l0()));
    }

    public OutlinedLabel attachTo(com.badlogic.gdx.scenes.scene2d.Group group) {
        group.addActor(this);
        return this;
    }

    public OutlinedLabel setColorByName(String colorName) {
        a(com.badlogic.gdx.graphics.Color.valueOf(colorName));
        return this;
    }

    public OutlinedLabel setTextString(String newText) {
        a((CharSequence) newText);
        return this;
    }

    public OutlinedLabel attachListener(com.badlogic.gdx.scenes.scene2d.EventListener listener) {
        b(listener);
        return this;
    }

    public OutlinedLabel setIntText(int value) {
        c(value);
        return this;
    }

    public OutlinedLabel alignToPoint(Vector2 point) {
        d(point.x - M() / 2, point.y - y() / 2);
        return this;
    }

    public OutlinedLabel moveTo(float x, float y) {
        d(x, y);
        return this;
    }

    public OutlinedLabel copyLayoutFrom(com.badlogic.gdx.scenes.scene2d.Actor target) {
        // Each step overwrites values set by the one before it, so only the last position call
        // decides where the label ends up.
        c(target.getName());
        sizeFrom(target);
        alignAbove(target);
        alignBelow(target);
        d(target.getWidth());
        return this;
    }

    public OutlinedLabel sizeFrom(com.badlogic.gdx.scenes.scene2d.Actor target) {
        f(target.getWidth(), target.getHeight());
        return this;
    }

    public OutlinedLabel placeAt(float width, float height) {
        f(width, height);
        return this;
    }

    public OutlinedLabel copyPosition(com.badlogic.gdx.scenes.scene2d.Actor other) {
        d(other.getX(), other.getY());
        return this;
    }

    public Rectangle getBoundsAround(float scale) {
        Rectangle result = new Rectangle(bounds);
        // The scale argument is not used. For a 100×40 bounds the size becomes 50×20, with the
        // origin unchanged.
        result.setSize(result.getWidth() / 2f, result.getHeight() / 2f);
        return result;
    }

    public OutlinedLabel alignToBottomLeftOf(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(actor.getX(), actor.getTop());
        return this;
    }

    @Override
    public OutlinedLabel t() {
        super.toFront();
        return this;
    }


    /**
     * The callback is stored at once, but it only fires after the posted runnable runs on the
     * render thread.
     */
    public void setTextAndNotify(final CharSequence text, SizeCallback callback) {
        this.sizeListener = callback;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                a(text);
                relayoutWrapped();
            }
        });
    }

    public OutlinedLabel addEventListener(com.badlogic.gdx.scenes.scene2d.e_2 listener) {
        listener.c(this);
        return this;
    }

    public void setOutlineColor(com.badlogic.gdx.graphics.Color color) {
        outlineColor = color;
    }

    public OutlinedLabel centerHorizontallyIn(com.badlogic.gdx.scenes.scene2d.Group backgroundPanel) {
        adjustHeight(backgroundPanel.getWidth() / 2F - M() / 2F);
        return this;
    }

    public OutlinedLabel centerHorizontallyIn(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        l(actor.getWidth() / 2f - M() / 2f);
        return this;
    }

    public OutlinedLabel moveToOrigin(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        d(0, 0);
        return this;
    }

    public OutlinedLabel alignTopTo(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        m(actor.getHeight() - y());
        return this;
    }

    public Rectangle getCornerBounds(float size) {
        // The square of the given size starts 5 units right of the left edge, and its bottom sits
        // size below the value returned by J().
        return new Rectangle(N() + 5, J() - size, size, size);
    }

    public OutlinedLabel placeAtWithAlign(float x, float y, int align) {
        a(x, y, align);
        return this;
    }

    public OutlinedLabel centerOnActor(com.badlogic.gdx.scenes.scene2d.Group target) {
        centerAt(target.getWidth() / 2f, target.getHeight() / 2f);
        return this;
    }

    @Override
    public void d(float x, float y) {
        super.setPosition(x, y);
        // Bounds follow only this setter. Moves made through the other position calls reach bounds
        // only at the next draw.
        bounds.setX(x);
        bounds.setY(y);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.Color color) {
        super.setColor(color);
    }

    public OutlinedLabel setSizeCells(int rows, int cols) {
        c((float) rows, (float) cols);
        return this;
    }

    public OutlinedLabel addListener(com.badlogic.gdx.scenes.scene2d.e_2 listener) {
        listener.c(this);
        return this;
    }

    public interface ClickCallback {
        void onClicked(OutlinedLabel label);
    }

    @Override
    public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        // Done before drawing so that hit rectangles taken from bounds match what is on screen
        // this frame.
        bounds.set(N(), O(), M(), y());

        // draws the text eight times in the outline color, slightly shifted around its position
        if (outlineColor != null) {
            // Eight offsets of radius 0.75 at angles of 0 to 7 radians, for example i=1 gives
            // about (+0.63, +0.41). The cache is moved and tinted each pass, and super.a then
            // redraws the cache with the label's own color and position.
            for (int i = 0; i < 8; i++) {
                f0().c(outlineColor);
                f0().a((float) (N() + Math.sin(i) * 0.75), (float) (O() + Math.cos(i) * 0.75));
                f0().a(batch, w().d);
            }
        }
        super.draw(batch, parentAlpha);
    }

    public OutlinedLabel addClickHandler(final ClickCallback callback) {
        b(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean a(InputEvent event, float x, float y, int pointer, int button) {
                // Darkens the touched actor to half brightness on press. Returning true makes sure
                // the matching release event is delivered to this listener.
                event.getListenerActor().setColor(0.5F, 0.5F, 0.5F, 1);
                return true;
            }

            @Override
            public void b(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // The release resets the color to a fixed constant, not to the color the actor had
                // before the press.
                event.getListenerActor().setColor(com.badlogic.gdx.graphics.Color.WHITE);
                if (callback != null) {
                    callback.onClicked(OutlinedLabel.this);
                }
            }
        });
        return this;
    }

    public OutlinedLabel scaleKeepsRatio(float amount, int numberOfFrames) {
        // numberOfFrames is not used. The resize is immediate.
        f(M() * amount, y() * amount);
        return this;
    }

    public OutlinedLabel setTextObject(Object o) {
        a(o.toString());
        return this;
    }

    public OutlinedLabel centerVertically(com.badlogic.gdx.scenes.scene2d.Actor actor) {
        m(actor.getY() + (actor.getHeight() / 2) - (y() / 2));
        return this;
    }

    public OutlinedLabel addPulseAction(float amountX, float amountY, boolean pingpong) {
        if (pingpong)
            a(com.badlogic.gdx.scenes.scene2d.actions.Actions.forever(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(amountX, amountY)));
        else
            a(com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo(amountX, amountY));
        return this;
    }

    public OutlinedLabel alignLeftOfEdge(com.badlogic.gdx.scenes.scene2d.Actor other, int alignment) {
        a(other.getX() - M(), other.getY(), alignment);
        return this;
    }

    public OutlinedLabel addClickCallback(final ClickCallback callback) {
        // The pulse runs once when the listener is attached, before any click.
        pulseOnce();
        b(new PulseClickListener(this, callback));
        return this;
    }

}
