/*
 * Label that passes every text change through its LabelFont's prepareText before Label stores it,
 * and can draw an outline by drawing the font cache eight times at offsets before the normal pass.
 * Most methods are chainable helpers that size, place or attach the label and return it. A bounds
 * rectangle mirrors position and size. updateLayout measures the text, resizes unless wrapping and
 * reports to a SizeChangeListener, and the setTextAsync methods post that work to the render
 * thread. Taps arrive through addTapListener, which tints grey while pressed, or addPressFeedback,
 * which plays a ClickScaleListener squeeze first.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.reflect.ClassReflection;
import com.badlogic.gdx.utils.reflect.Field;

import kit.base.actor.ActorHelper;

/**
 * 可缩放的标签控件
 */
public class ScalableLabel extends Label {

    /**
     * Used only by pulse, as the outline thickness it sets.
     */
    private static float PRESS_SCALE = 0.75f;

    /**
     * 大小改变事件监听器
     */
    public interface SizeChangeListener {
        /**
         * Receives the text size measured by updateLayout, not the actor's current size.
         */
        void onSizeChanged(float width, float height);
    }

    /**
     * Written only by updateLayout; both stay 0 until it first runs.
     */
    public float layoutWidth = 0;
    public float layoutHeight = 0;


    /**
     * 点击事件
     */
    public interface OnTapListener {

        void onTap(ScalableLabel o);
    }

    /**
     * Set only by the two-argument setTextAsync and read by updateLayout; null means no
     * notification.
     */
    SizeChangeListener listener;

    /**
     * Reused by each updateLayout call rather than reallocated.
     */
    public GlyphLayout layout = new GlyphLayout();

    /**
     * Copy of x, y, width and height: draw resets all four each frame, setPosition updates x and
     * y, and initLayout sets only the size.
     */
    public Rectangle bounds = new Rectangle();

    /**
     * Static so it can run inside the super(...) argument, before Label's constructor gets the
     * text. The style's font must be a LabelFont or the cast throws ClassCastException. text + ""
     * passes a String, turning null into "null".
     */
    private static CharSequence applyText(CharSequence text, LabelStyle labelStyle) {
        ((LabelFont) labelStyle.font).prepareText(text + "");
        return text;
    }

    public ScalableLabel(CharSequence text, LabelStyle labelStyle) {
        super(applyText(text, labelStyle), labelStyle);
        initLayout();
    }

    /**
     * This chains through the three-argument constructor to the LabelStyle one, so initLayout runs
     * once per constructor in the chain, three times here, each time with the same result.
     */
    public ScalableLabel(CharSequence text, LabelFont bitmap) {
        this(text, bitmap, Color.WHITE);
        initLayout();
    }

    public ScalableLabel(CharSequence text, LabelFont bitmap, Color color) {
        this(text, new LabelStyle(bitmap, color));
        initLayout();
    }

    /**
     * Both sides are multiplied by size while x and y stay put, so the label grows right and up:
     * 100x40 with size 1.5 becomes 150x60.
     */
    public ScalableLabel scaleSymmetric(float size, int align) {
        setSize(getWidth() * size, getHeight() * size);

        return this;
    }

    public ScalableLabel bringToFront() {
        super.toFront();

        return this;
    }

    /**
     * Runs Label's layout at once instead of waiting for the next validate during draw.
     */
    public ScalableLabel layoutNow() {
        layout();
        return this;
    }

    /**
     * 添加由 x、y 构造的动作；alignEdge 为 true 时对该动作再包装一层
     */
    public ScalableLabel setTextAlign(float xAlign, float yAlign, boolean alignEdge) {
        // scaleTo without a duration finishes on the next act. Wrapped in forever it restarts
        // every frame, so the scale is set again on every act for as long as the action stays
        // attached.
        if (alignEdge) {
            addAction(Actions.forever(Actions.scaleTo(xAlign, yAlign)));
        } else {
            addAction(Actions.scaleTo(xAlign, yAlign));
        }

        return this;
    }

    public ScalableLabel setTextObject(Object text) {
        // A null argument throws NullPointerException here.
        setText(text.toString());
        return this;
    }

    public ScalableLabel setTextString(String text) {
        setColor(Color.valueOf(text));
        return this;
    }

    public ScalableLabel setTextPlain(String text) {
        setText((CharSequence) text);
        return this;
    }

    /**
     * 添加事件监听器
     */
    public ScalableLabel addToGroup(EventListener listener) {
        addListener(listener);
        return this;
    }

    public ScalableLabel setTextColor(Color color) {
        setColor(color);
        return this;
    }

    public String getLabelString() {
        return getName();
    }

    @Override
    public void setText(CharSequence text) {
        // Routing through applyText lets the font prepare the new characters before Label rebuilds
        // its cache.
        super.setText(applyText(text, getStyle()));
    }

    /**
     * 先绘制描边，再绘制文本
     */
    @Override
    public void draw(Batch batch, float alpha) {
        // Refreshed before drawing, so bounds matches the position and size of the frame being
        // drawn, including changes made through setX or setY.
        bounds.set(getX(), getY(), getWidth(), getHeight());

        // 描边
        if (outlineWidth > 0 && outlineColor != null) {
            // A width of 0 or a null colour skips the outline entirely. Otherwise eight copies are
            // drawn, at angles of 0 to 7 radians around the text.
            for (int i = 0; i < 8; i++) {
                // Outline alpha is outline alpha times label alpha times parent alpha: 1 × 0.5 ×
                // 0.8 gives 0.4.
                getBitmapFontCache().setColors(outlineColor.r, outlineColor.g, outlineColor.b, outlineColor.a * this.getColor().a * alpha);
                // Offset is outlineWidth·sin(i) in x and outlineWidth·cos(i) in y. With width 2,
                // pass 0 lands at (x, y+2) and pass 1 at about (x+1.68, y+1.08).
                getBitmapFontCache().setPosition((float) (getX() + (outlineWidth * Math.sin(i))), (float) (getY() + (outlineWidth * Math.cos(i))));
                getBitmapFontCache().draw(batch);
            }
            getBitmapFontCache().tint(Color.CLEAR);
        }
        // Label.draw tints the cache from the label's own colour and moves it back to the label's
        // x and y, so neither the outline colour nor the last offset carries into the text pass.
        super.draw(batch, alpha);
    }

    public ScalableLabel setPositionXY(float x, float y) {
        this.setPosition(x, y);
        return this;
    }

    public ScalableLabel moveUp(float yAmount) {
        // Adds to the current y, while offsetY replaces it. Going through setY leaves bounds to be
        // refreshed by the next draw.
        setY(getY() + yAmount);
        return this;
    }

    public ScalableLabel moveRight(float xAmount) {
        setX(getX() + xAmount);
        return this;
    }

    /**
     * 大小对齐到指定Actor
     */
    public ScalableLabel sizeTo(Actor sizeTarget) {
        setSize(sizeTarget.getWidth(), sizeTarget.getHeight());
        return this;
    }

    public ScalableLabel placeRightOf(Actor target) {
        // The left edge goes on the target's right edge, bottoms aligned.
        return setPositionXY(target.getRight(), target.getY());
    }

    public ScalableLabel placeLeftOf(Actor target) {
        // The right edge goes on the target's left edge, bottoms aligned.
        return setPositionXY(target.getX() - this.getWidth(), target.getY());
    }

    public ScalableLabel placeBottomRightOf(Actor target) {
        // Left edges aligned, with the bottom edge on the target's top edge.
        return setPositionXY(target.getX(), target.getTop());
    }

    public ScalableLabel centerAt(float x, float y) {
        // Width 40 and height 20 centred at (100, 100) gives a bottom-left corner of (80, 90).
        return setPositionXY(x - (this.getWidth() / 2), y - (this.getHeight() / 2));
    }

    public ScalableLabel alignTo(Vector2 point) {
        return centerAt(point.x, point.y);
    }

    /**
     * 设置水平方向对齐
     */
    public ScalableLabel setCenterXOn(Actor reference) {
        // Uses only the reference's width, never its x, so the result is centred in the
        // reference's own coordinate space. A reference 200 wide and a label 50 wide give x = 75.
        setX((reference.getWidth() / 2) - (getWidth() / 2));
        return this;
    }

    public ScalableLabel copyOrigin(Actor target) {
        setOrigin(target.getOriginX(), target.getOriginY());
        return this;
    }

    /**
     * 水平居中在目标方框中
     */
    public ScalableLabel centerHorizontallyOn(Actor target) {
        setX(target.getX() + (target.getWidth() / 2) - (this.getWidth() / 2));
        return this;
    }

    /**
     * 竖直居中在目标方框中
     */
    public ScalableLabel centerVerticallyOn(Actor target) {
        setY(target.getY() + (target.getHeight() / 2) - (getHeight() / 2));
        return this;
    }

    /**
     * 中心点居中于目标
     */
    public ScalableLabel centerOn(Actor target) {
        return setPositionXY(target.getX() + target.getWidth() / 2 - getWidth() / 2, target.getY() + target.getHeight() / 2 - getHeight() / 2);
    }

    public ScalableLabel centerHorizontally(Stage target) {
        // Sets only x and leaves y unchanged.
        return offsetX((target.getWidth() / 2) - (this.getWidth() / 2));
    }

    public ScalableLabel centerIn(Stage target) {
        // Sets only y and leaves x unchanged.
        return this.offsetY((target.getHeight() / 2) - (this.getHeight() / 2));
    }

    /**
     * 以舞台中心为中心点放置
     */
    public ScalableLabel centerOnStage(Stage stage) {
        return centerAt(stage.getWidth() / 2, stage.getHeight() / 2);
    }

    /**
     * 放置在目标左边
     */
    public ScalableLabel placeLeftOfTop(Actor target) {
        // The right edge goes on the target's left edge, with the bottom edge on the target's top.
        return setPositionXY(target.getX() - this.getWidth(), target.getTop());
    }

    public ScalableLabel placeRightOfAligned(Actor target, int align) {
        return setPositionAligned(target.getX() - this.getWidth(), target.getY(), align);
    }

    public ScalableLabel alignBottomLeft(Actor target) {
        return setPositionXY(target.getX(), target.getY());
    }

    public ScalableLabel moveToVector(Vector2 point) {
        return setPositionXY(point.x, point.y);
    }

    public ScalableLabel alignRightOf(Actor target) {
        // Coordinates are local to the target: the right edge goes on the target's width, with y
        // fixed at 0.
        return setPositionXY(target.getWidth() - this.getWidth(), 0);
    }

    /**
     * 移动到原点，目标参数不参与计算
     */
    public ScalableLabel moveToOrigin(Actor target) {
        return setPositionXY(0, 0);
    }

    /**
     * 纵向贴齐目标高度的顶部
     */
    public ScalableLabel alignTopInside(Actor target) {
        // Uses only the target's height, so the top lands on the target's top in the target's
        // local coordinates.
        return offsetY(target.getHeight() - getHeight());
    }

    /**
     * 在目标位置下方放置
     */
    public ScalableLabel alignBelow(Actor target) {
        // The top edge goes on the target's bottom edge, left edges aligned.
        return setPositionXY(target.getX(), target.getY() - getHeight());
    }

    public ScalableLabel attachTo(Stage group) {
        group.addActor(this);
        return this;
    }

    public ScalableLabel setPositionAt(float x, float y) {
        setSize(x, y);

        return this;
    }

    public ScalableLabel scaleSize(float x, float y) {
        // Width and height scale separately: 100x40 scaled by (2, 0.5) becomes 200x20.
        setSize(getWidth() * x, getHeight() * y);

        return this;
    }

    public ScalableLabel resizeWidth(float width) {
        setWidth(width);
        return this;
    }

    public ScalableLabel resizeHeight(float height) {
        setHeight(height);
        return this;
    }

    /**
     * 重设文本宽度
     */
    public ScalableLabel scaleWidth(float width) {
        setWidth(getWidth() * width);

        return this;
    }

    public ScalableLabel scaleHeight(float height) {
        setHeight(getHeight() * height);
        return this;
    }

    public ScalableLabel disableWrap() {
        // Label.setWrap invalidates the hierarchy, so the check avoids a relayout when nothing
        // changes.
        if (getWrap()) {
            setWrap(false);
        }

        return this;
    }

    public ScalableLabel enableWrap() {
        if (!getWrap()) {
            setWrap(true);
        }

        return this;
    }

    public ScalableLabel setAlignmentCenter() {
        // 1 is the centre alignment constant. The origin comes from the current size, so resizing
        // afterwards does not move it.
        setOrigin(1);

        return this;
    }

    public ScalableLabel setOriginAlign(int align) {
        setOrigin(align);

        return this;
    }

    public ScalableLabel offsetY(float y) {

        // Absolute, unlike moveUp; bounds catches up at the next draw.
        setY(y);

        return this;
    }

    public ScalableLabel offsetX(float x) {

        setX(x);

        return this;
    }

    protected void initLayout() {
        // Sizes the actor to Label's preferred size and takes the style's font colour as the actor
        // colour.
        setSize(getPrefWidth(), getPrefHeight());
        setColor(getStyle().fontColor);

        bounds.setSize(getWidth(), getHeight());
    }

    /**
     * 重新计算文本布局并同步尺寸，通知大小改变监听器
     */
    public void updateLayout() {
        // Measures without a wrap width, so the result is the single-run size of the text even
        // when the label wraps.
        layout.setText(getStyle().font, getText());
        boolean wrap = false;
        // Label's wrap flag is read by reflection from the runtime class's direct superclass. If
        // the lookup or read throws, wrap stays false and the label is resized.
        try {
            Field wrapField = ClassReflection.getDeclaredField(getClass().getSuperclass(), "wrap");
            wrapField.setAccessible(true);
            wrap = (Boolean) wrapField.get(this);
        } catch (Exception ex) {
        }
        GlyphLayout layout = this.layout;
        // A wrapping label keeps its width and height, but layoutWidth, layoutHeight and the
        // listener still get the measured size.
        if (!wrap)
            setSize(layout.width, layout.height);
        layoutWidth = layout.width;
        layoutHeight = layout.height;

        if (listener != null) {
            listener.onSizeChanged(layoutWidth, layoutHeight);
        }
    }

    /**
     * Returns the actor's width, which matches the text only after initLayout or a non-wrapping
     * updateLayout.
     */
    public float getTextWidth() {
        return getWidth();
    }

    public float getTextHeight() {
        return getHeight();
    }

    public Vector2 getTextSize() {
        return new Vector2(getTextWidth(), getTextHeight());
    }

    /**
     * 返回标签中心点X
     */
    public float getCenterX() {
        return getX() + (getWidth() / 2);
    }

    /**
     * 返回标签中心点Y
     */
    public float getCenterY() {
        return getY() + (getHeight() / 2);
    }

    /**
     * 返回原点位置
     */
    public Vector2 getOrigin() {
        return new Vector2(getX(), getY());
    }

    /**
     * 返回中点位置
     */
    public Vector2 getCenter() {
        return new Vector2(getCenterX(), getCenterY());
    }

    /**
     * Copy of bounds with both sides halved and the same corner: (10, 20, 100, 40) becomes (10,
     * 20, 50, 20).
     */
    public Rectangle getCenteredBounds(float angle) {
        Rectangle rect = new Rectangle(bounds);
        rect.setSize(rect.getWidth() / 2, rect.getHeight() / 2);

        return rect;
    }

    public Rectangle getBoundsCopy() {
        // Changing the returned rectangle does not touch the label's own bounds.
        return new Rectangle(this.bounds);
    }

    /**
     * 更改位置
     */
    @Override
    public void setPosition(float x, float y) {
        // Keeps bounds in step between draws for calls that go through this overload.
        super.setPosition(x, y);

        bounds.setX(x);
        bounds.setY(y);
    }

    public ScalableLabel scaleAround(float scale) {
        setSize(getWidth() * scale, getHeight() * scale);
        // The origin is centred after resizing, so it uses the new size.
        setAlignmentCenter();

        return this;
    }

    public Rectangle getCornerRect(float width) {
        // Square of side width, 5 units in from the left edge, with its top on the label's top: a
        // label at (100, 50) with height 30 and width 20 gives (105, 60, 20, 20).
        return new Rectangle(getX() + 5, getTop() - width, width, width);
    }

    public TextureRegion getRegion() {
        // BitmapFont.getRegion returns the font's first texture region.
        return getBitmapFontCache().getFont().getRegion();
    }

    public ScalableLabel disableTouch() {
        setTouchable(Touchable.disabled);

        return this;
    }

    public ScalableLabel enableTouch() {
        setTouchable(Touchable.enabled);

        return this;
    }

    public ScalableLabel addInputListener(Group group) {
        group.addActor(this);
        return this;
    }

    public ScalableLabel addTo(Group group) {
        group.addActor(this);
        return this;
    }

    public ScalableLabel addTapListener(final OnTapListener p) {
        // Pressing tints the event's target grey. Releasing restores the colour it had before and
        // then fires the tap.
        addListener(new ClickListener() {
            // One per listener, holding the colour saved at the latest press.
            private final Color previousColor = new Color();

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // getListenerActor is the actor this listener was added to, which is this label.
                previousColor.set(event.getListenerActor().getColor());
                event.getListenerActor().setColor(0.5f, 0.5f, 0.5f, 1.0f);

                // Returning true makes the stage deliver the matching touchUp to this listener.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                event.getListenerActor().setColor(previousColor);
                // Fires on every release after a press, whether or not the pointer is still over
                // the label.
                if (p != null) {
                    p.onTap(ScalableLabel.this);
                }
            }
        });
        return this;
    }

    /**
     * 添加点击动画
     */
    public ScalableLabel addPressFeedback(final OnTapListener tapListener) {
        // Centres the origin on the current size, so the squeeze played by ClickScaleListener
        // scales about the middle.
        setAlignmentCenter();

        addListener(new ClickScaleListener(this, tapListener));
        return this;
    }

    public void pulse(float duration) {
        // Copying the colour means later colour changes on the label leave the outline colour as
        // it was.
        setOutline(getColor().cpy(), PRESS_SCALE);
    }

    private Color outlineColor;
    private float outlineWidth;

    public void setOutline(Color color, float thickness) {
        // Stores the colour reference itself. A null colour or a thickness of 0 or less turns the
        // outline off in draw.
        this.outlineColor = color;
        this.outlineWidth = thickness;
    }

    public ScalableLabel fitToScreen() {
        ActorHelper.apply(this);

        return this;
    }

    /**
     * Text, size, position and origin come from the placeholder; the last call then sets the
     * height to the placeholder's height.
     */
    public ScalableLabel applyLayoutOf(Actor placeholder) {
        setTextString(placeholder.getName());

        sizeTo(placeholder);
        alignBottomLeft(placeholder);
        copyOrigin(placeholder);
        setHeight(placeholder.getHeight());

        return this;
    }

    /**
     * 按给定对齐方式设置位置
     */
    public ScalableLabel setPositionAligned(float x, float y, int align) {
        // x and y name the point picked by align: width 40 with the centre alignment at (100, 100)
        // puts x at 80.
        setPosition(x, y, align);

        return this;
    }

    @Override
    public void setColor(Color color) {
        super.setColor(color);
    }

    public ScalableLabel positionAt(Actor other) {
        return setPositionXY(other.getX(), other.getY());
    }

    public ScalableLabel sizeTo(int width, int height) {
        setOrigin((float) width, (float) height);

        return this;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * 在主线程设置文本并更新布局
     */
    public void setTextAsync(final CharSequence text) {
        // postRunnable runs the block on the render thread before the next frame, so this may be
        // called from any thread. updateLayout runs after setText so it measures the new text.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
                updateLayout();
            }
        });
    }

    /**
     * 设置大小改变监听器后，在主线程设置文本并更新布局
     */
    public void setTextAsync(final CharSequence text, SizeChangeListener listener) {
        // The listener is stored at once on the calling thread and stays set for every later
        // updateLayout.
        this.listener = listener;
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
                updateLayout();
            }
        });
    }

    /**
     * 延迟更改文本；不更新布局
     */
    public void setTextDeferred(final CharSequence text) {
        // Without updateLayout the actor's size, layoutWidth, layoutHeight and the listener stay
        // as they were.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                setText(text);
            }
        });
    }

}
