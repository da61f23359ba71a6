/*
 * Extends bitmap text so that its BitmapFont is generated on demand from a FreeType font source
 * for the current text, size and colour. Two flags drive this: fontDirty means the font must be
 * regenerated, and the inherited dirty flag means the layout must be rebuilt. refreshFont
 * regenerates the font when fontDirty is set or when the current font's texture is no longer
 * loaded. draw, getCharBounds and setLineSpacing call it first; getWidth and getHeight call it
 * only on the game thread. setText asks for a new font only when the new text contains characters
 * the last font was not built with. The origin follows the text centre until it is set explicitly.
 */
package app.drawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.assets.GameAssetManager;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;
import com.obmebex.gdx.util.StringUtils;
import com.obmebex.gdx.util.Stopwatch;

import app.plugin.ServiceLocator;
import app.scene.layout.TextLabel;

/**
 * 自由字体文字类
 *
 */
public class FreeTypeTextDrawable extends BitmapTextDrawable implements TextLabel {
    static final String TAG7 = "FreeTypeFontTextDrawable";

    final static int DEFAULT_SIZE = 48;
    /**
     * Passed to libGDX Color as an RGBA8888 int, so the default colour is opaque black.
     */
    final static int DEFAULT_ALPHA = 0xff;

    private transient FreeTypeFont fontSource;
    private transient boolean fontDirty;

    /**
     * Kept apart from the inherited fontSize: size changes here regenerate the font instead of
     * scaling it.
     */
    private int fontSize2;
    private Color fontColor;
    private transient boolean autoOrigin;
    /**
     * Characters covered by the last generated font; setText compares new text against them.
     */
    private String usedChars; // 文字中用到了的文字

    /**
     * @param text 文字字符串
     * @param size 尺寸
     * @param color 颜色
     * @param source 字体
     */
    public FreeTypeTextDrawable(String text, int size, Color color, FreeTypeFont source) {
        this.text = text;
        this.fontSize2 = size;
        this.fontColor = color;
        this.fontSource = source;
        this.usedChars = "";
        this.fontDirty = true;
        this.dirty = true;
        this.autoOrigin = true;
    }

    public FreeTypeTextDrawable(String text, int size, Color color, FontInfo info) {
        this(text, size, color, ServiceLocator.textFactory.loadFont(info));
    }

    public FreeTypeTextDrawable(String text, int size, int color, FontInfo info) {
        this(text, size, new Color(color), info);
    }

    public FreeTypeTextDrawable(String text, int size, FontInfo info) {
        this(text, size, DEFAULT_ALPHA, info);
    }

    public FreeTypeTextDrawable(String text, FontInfo info) {
        this(text, DEFAULT_SIZE, DEFAULT_ALPHA, info);
    }

    public FreeTypeTextDrawable(String text, int size, int color, FreeTypeFont source) {
        this(text, size, new Color(color), source);
    }

    public FreeTypeTextDrawable(String text, FreeTypeFont source) {
        this(text, 32, DEFAULT_ALPHA, source);
    }

    public FreeTypeTextDrawable(FreeTypeFont source) {
        this("", source);
    }

    @Deprecated
    public FreeTypeTextDrawable() {
        // A null source is allowed; refreshFont then logs and returns without making a font.
        this(null);
    }

    @Override
    public synchronized FontInfo getFont() {
        // Returns the source's FontInfo, not the generated BitmapFont (that is getFont2).
        return this.fontSource.getFontInfo();
    }

    /**
     * 默认font origin设为文字中心
     * @return
     */
    @Override
    public float getOriginX() {
        if (autoOrigin) {
            // Computed from the current width on every call, so the pivot moves with the text;
            // this may trigger a layout rebuild.
            return getWidth() / 2;
        }
        return super.getOriginX();
    }

    /**
     * 默认font origin设为文字中心
     * @return
     */
    @Override
    public float getOriginY() {
        if (autoOrigin) {
            return getHeight() / 2;
        }
        return super.getOriginY();
    }

    public synchronized void setFontSource(FreeTypeFont font) {
        this.fontSource = font;
        this.fontDirty = true;
        this.dirty = true;
    }

    @Override
    public void setText(String string) {
        // The same text, including null twice, changes nothing and keeps the current font.
        if (StringUtils.equalsNullSafe(this.text, string)) {
            return;
        }

        // 检查是否有未使用过的文字，如果有的话，设为脏
        char[] charArray = string == null ? new char[0] : string.toCharArray();
        boolean usedChar = false;
        for (char ch : charArray) {
            // Example: with usedChars "abc", the text "cab" keeps the font and "cat" forces a new
            // one.
            if (usedChars.indexOf(ch) == -1) {
                usedChar = true;
                break;
            }
        }

        if (usedChar) {
            fontDirty = true;
        }

        this.text = string;
        this.dirty = true;
    }

    @Override
    public String getText() {
        return super.getText();
    }

    @Override
    public void setFontSize(int size) {
        // Overrides the parent's scaling: a new size is applied by regenerating the font, and an
        // unchanged size is ignored.
        if (this.fontSize2 == size) {
            return;
        }

        this.fontSize2 = size;
        this.fontDirty = true;
        this.dirty = true;
    }

    @Override
    public int getFontSize() {
        return fontSize2;
    }

    @Override
    public synchronized float getHeight() {
        // The font is regenerated only on the game thread; from other threads the size comes from
        // whatever font and layout already exist.
        if (ServiceLocator.navigationManager.isGameThread()) {
            refreshFont();
        }
        return super.getHeight();
    }

    @Override
    public synchronized float getWidth() {
        if (ServiceLocator.navigationManager.isGameThread()) {
            refreshFont();
        }
        return super.getWidth();
    }

    @Override
    public synchronized Rectangle getCharBounds(int index) {
        refreshFont();
        return super.getCharBounds(index);
    }

    @Override
    public synchronized void setLineSpacing(float width) {
        refreshFont();
        updateLayout();

        if (layout.width * getScale() > width) {
            // Example: layout width 200 at scale 2 with a limit of 150 and size 48 gives
            // (150/200)/2*48 = 18, and the int cast truncates. The new size sets both flags, so
            // the next refresh regenerates the font.
            setFontSize((int) ((width / layout.width) / getScale() * fontSize2));
        }
    }

    @Override
    public void setOriginY(float originY) {
        super.setOriginY(originY);
        // Any explicit origin turns off the automatic centring for good.
        this.autoOrigin = false;
    }

    @Override
    public void setOriginX(float originX) {
        super.setOriginX(originX);
        this.autoOrigin = false;
    }

    /**
     * 延后刷新字体，节省字号连续变化造成的资源浪费
     */
    public synchronized void refreshFont() {
        if (fontSource == null) {
            if (GameConfig.DEBUG) Gdx.app.log(TAG7, "Font is null");
            return;
        }

        GameAssetManager assets = ServiceLocator.gameState.getAssetManager();
        // A font whose texture is no longer loaded (e.g. after the GL context was lost) is rebuilt.
        if (this.font != null && !fontSource.isTextureLoaded(this.font)) {
            fontDirty = true;
        }

        if (fontDirty) {
            if (GameConfig.PROFILE){
                Stopwatch.start();
            }
            // The font is generated only for the characters of the current text, at fontSize2 and
            // in fontColor.
            this.font = assets.generateBitmapFont(fontSource, text, fontSize2, fontColor);
            this.usedChars = fontSource.getCharacters(text);
            // Only fontDirty is cleared here; the layout is rebuilt when the dirty flag set by the
            // change that caused this is next checked.
            this.fontDirty = false;
        }
    }

    @Override
    public Color getColor() {
        return fontColor;
    }

    @Override
    public synchronized void draw(Batch batch) {
        // The font is brought up to date before the parent draws with it.
        refreshFont();
        super.draw(batch);
    }

    @Override
    public void setColor(Color color) {
        // Compares references, so an equal colour in a different Color object still triggers
        // regeneration.
        if (this.fontColor == color) {
            return;
        }

        this.fontColor = color;
        // The colour is baked into the generated font, so only the font needs regenerating, not
        // the layout.
        this.fontDirty = true;
    }
}
