/*
 * Pairs a FontInfo with a FontFactory and offers helpers for generating FreeType glyphs: a cache
 * key, a generator parameter block and a deduplicated character set. The constructor and dispose
 * move the shared ResourceAllocation.freeTypeFontCount up and down by one, so each instance should
 * be disposed exactly once. isTextureLoaded asks GL whether a BitmapFont's texture still exists,
 * and collectBitmapFonts walks the popup and current games for bitmap text entities.
 */
package com.obmebex.gdx.text;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.Disposable;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameLauncher;
import com.obmebex.gdx.jade.JadeGame;

import app.profile.ResourceAllocation;
import app.scene.layout.TextNode;
import app.drawable.BitmapTextDrawable;
import com.obmebex.gdx.text.font.DefaultFontFactory;
import com.obmebex.gdx.text.font.FontFactory;
import f.g.b.locale.TextUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;

public class FreeTypeFont implements Disposable {

    static final String TAG = FreeTypeFont.class.getSimpleName();

    public static final String FALLBACK_CHAR = "?";

    /**
     * Every printable ASCII char from space through tilde, plus DEL (0x7F), in code order.
     */
    public static final String ASCII_CHARS = " !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`" +
            "abcdefghijklmnopqrstuvwxyz{|}~\u007F";

    public static final String YEN_SIGN = "\u00A5";

    /**
     * getCharacters returns this for all-ASCII text, so all such text shares one glyph set that
     * also holds the yen sign.
     */
    public static final String ASCII_AND_YEN_CHARS = ASCII_CHARS + YEN_SIGN;

    private FontInfo fontInfo;

    private FontFactory generator;

    /* 构造器 */

    /**
     * @param info      字体信息
     * @param generator 字体生成器
     */
    public FreeTypeFont(FontInfo info, FontFactory generator) {
        this.fontInfo = info;
        this.generator = generator;
        // dispose undoes this increment; an instance that is never disposed stays counted.
        ResourceAllocation.freeTypeFontCount += 1;
    }

    /**
     * 获取可用于存储字体的key
     *
     * @param text  显示的字符串
     * @param size  字体大小
     * @param color 颜色
     * @return key
     */
    public String cacheKey(String text, int size, Color color) {
        // Example: text "Hi", size 24 and opaque red give "Hi-24-ff0000ff", since libGDX
        // Color.toString prints RRGGBBAA hex.
        return text + "-" + size + "-" + color.toString();
    }

    /**
     * 创建字体生成参数
     *
     * @param text  显示的字符串
     * @param size  字体大小
     * @param color 颜色
     * @return FreeType参数对象
     */
    public FreeTypeFontGenerator.FreeTypeFontParameter createGeneratorParameter(String text, int size, Color color) {
        FreeTypeFontGenerator.FreeTypeFontParameter generatorParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // characters lists the glyphs rasterized up front, and incremental lets the generator
        // render further glyphs on demand when later text needs them.
        generatorParameter.characters = text;
        generatorParameter.size = size;
        generatorParameter.color = color;
        generatorParameter.incremental = true;
        // Mipmaps are off, so both filters use plain Linear; a mipmap min filter would need
        // genMipMaps set.
        generatorParameter.genMipMaps = false;
        generatorParameter.magFilter = generatorParameter.minFilter = Texture.TextureFilter.Linear;

        return generatorParameter;
    }

    /**
     * 收集当前游戏与弹出游戏中文本实体使用的位图字体
     */
    public void collectBitmapFonts() {
        // A HashSet holds each BitmapFont once even when several text entities share it.
        Set<BitmapFont> fonts = new HashSet<BitmapFont>();

        List<JadeGame> games = new ArrayList<JadeGame>();
        games.addAll(GameLauncher.getInstance().getPopupGames());
        games.add(GameLauncher.getInstance().getCurrentGame());
        for (JadeGame game : games) {
            // Entries that are null or have no world are skipped, so a missing current game is
            // tolerated.
            if (game == null || game.getWorld() == null) {
                continue;
            }

            // Only values of the entity map are walked; entities that are not TextEntity, or whose
            // drawable is not a BitmapTextDrawable, add nothing.
            for (Entity entity : ((java.util.Map<String, Entity>) game.getWorld().getEntities()).values()) {
                if (entity instanceof TextEntity) {
                    TextNode text = ((TextEntity) entity).getTextDrawable();
                    if (text instanceof BitmapTextDrawable) {
                        BitmapTextDrawable drawable = (BitmapTextDrawable) text;
                        fonts.add(drawable.getFont2());
                    }
                }
            }
        }
    }

    /* 析构器 */

    @Override
    public void dispose() {
        // Only the counter changes here; a second call lowers it again.
        ResourceAllocation.freeTypeFontCount -= 1;
    }

    /* 成员函数 */

    /**
     * @return FontInfo
     */
    public FontInfo getFontInfo() {
        return fontInfo;
    }

    /**
     * @return Generator
     */
    public FontFactory getGenerator() {
        return generator;
    }

    public boolean isBitmapGenerator() {
        return generator instanceof DefaultFontFactory;
    }

    /**
     * @param text 字符串
     * @return 字符串中的所有字符，全部为ASCII字符时返回ASCII与日元符号字符集
     */
    public String getCharacters(String text) {
        char[] chars = text.toCharArray();

        // ascii stays true only if every char passes TextUtil.isAsciiChar; an empty string also
        // leaves it true and so gets the full ASCII-and-yen set.
        boolean ascii = true;
        for (char c : chars) {
            if (!TextUtil.isAsciiChar(c)) {
                ascii = false;
            }
        }

        if (ascii) {
            return FreeTypeFont.ASCII_AND_YEN_CHARS;
        } else {
            // Only the text's own chars are returned here, without the ASCII set; a TreeSet drops
            // duplicates and sorts by code value, e.g. "日b日a" yields "ab日".
            SortedSet<Character> characterSet = new TreeSet<Character>();
            for (char c : chars)
                characterSet.add(c);

            StringBuilder sb = new StringBuilder();
            for (Character c : characterSet) {
                sb.append(c);
            }
            return sb.toString();
        }
    }

    /**
     * @param drawable 位图字体
     * @return boolean 字体资源是否已被加载
     */
    public boolean isTextureLoaded(BitmapFont drawable) {
        // Null font, region or texture short-circuits to false before the GL call; glIsTexture
        // then tells whether the handle still names a live texture, and it needs the render
        // thread's GL context.
        return drawable != null && drawable.getRegion() != null && drawable.getRegion().getTexture() != null &&
                Gdx.gl20.glIsTexture(drawable.getRegion().getTexture().getTextureObjectHandle());
    }

}
