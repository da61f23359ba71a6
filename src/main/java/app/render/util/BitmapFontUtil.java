/*
 * Reads the size and glyph data of a loaded BitmapFont and searches for a .fnt file that matches a
 * FreeType generator parameter. getFontSize parses the first line of the font file itself, while
 * getGlyphRegion and getGlyphWidth read the parsed glyph table. The glyph region comes back
 * flipped in Y, the form whose source-Y arithmetic RegionDraw.drawRegion matches. findFontFile
 * tries three names, from most to least specific, through the game's asset manager.
 */
package app.render.util;

import app.plugin.ServiceLocator;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.assets.GameAssetManager;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.StreamUtils;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class BitmapFontUtil {

    static final String TAG = "BitmapFontUtil";
    
    /**
     * 读取字体文件首行中的字号
     */
    public static int getFontSize(BitmapFont fontRender) {
        FileHandle fontPath = fontRender.getData().getFontFile();
        BufferedReader reader = new BufferedReader(new InputStreamReader(fontPath.read()), 512);
        try {
            String line = reader.readLine();
            // Takes the text between "size=" and the next space, e.g. a first line of info
            // face="Arial" size=32 bold=0 gives 32; any failure, including a null line from an
            // empty file, is rethrown below.
            int a1 = line.indexOf("size=") + 5;
            int a2 = line.indexOf(" ", a1);
            int padded = Integer.parseInt(line.substring(a1, a2));
            // A negative size such as -32 comes back as 32.
            return Math.abs(padded);
        } catch (Exception e) {
            throw new GdxRuntimeException("Error reading font file: " + fontPath, e);
        } finally {
            StreamUtils.closeQuietly(reader);
        }
    }

    /**
     * 获取字体某个文字的渲染区域，注意该区域翻转过
     */
    public static TextureRegion getGlyphRegion(BitmapFont fontRender, char c) {

        // A character without a glyph yields null, and reading its page on the next line then
        // throws NullPointerException.
        BitmapFont.Glyph glyphObj = fontRender.getData().getGlyph(c);
        Texture texture = fontRender.getRegion(glyphObj.page).getTexture();

        TextureRegion region = new TextureRegion(texture, glyphObj.srcX, glyphObj.srcY, glyphObj.width, glyphObj.height);

        // After this flip getRegionY() reports the glyph's bottom edge, which drawRegion turns
        // back into the top row by subtracting the height.
        region.flip(false, true);

        return region;
    }

    /**
     * 查找字体文件
     * 
     * @param widgetConfig 字体文件路径前缀
     * @param ftParameter 生成器输入 
     * @return 数据来源文件，未找到时为null
     */
    public static FileHandle findFontFile(String widgetConfig, FreeTypeFontGenerator.FreeTypeFontParameter ftParameter) {

        int sizeValue = ftParameter.size;
        Color colorValue = ftParameter.color;
        String charsValue = ftParameter.characters;

        // 查找字体源文件，其支持如下优先级字体数据
        //  1. xxx_fontSize_colorValue_chars.fnt
        //  2. xxx_fontSize_chars.fnt
        //  3. xxx_chars.fnt
        // 使用默认字符集时文件名不含字符部分
        String[] testPathGroup = null;
        // Color.toString gives eight hex digits, so prefix fonts/ui, size 24, white and this
        // character set try fonts/ui_24_ffffffff.fnt, then fonts/ui_24.fnt, then fonts/ui.fnt.
        if (charsValue.equals(" !\"#$%&'()*+,-./0123456789:;<=>?@ABCDEFGHIJKLMNOPQRSTUVWXYZ[\\]^_`abcdefghijklmnopqrstuvwxyz{|}~\u007f\u00a5")) {
            testPathGroup = new String[] {
                    widgetConfig + "_" + sizeValue + "_" + colorValue.toString() + ".fnt", // test, 1
                    widgetConfig + "_" + sizeValue + ".fnt", // test, 2
                    widgetConfig + ".fnt" // test, 3
            };
        } else {
            testPathGroup = new String[] {
                    widgetConfig + "_" + sizeValue + "_" + colorValue.toString() + "_" + charsValue + ".fnt", // test, 1
                    widgetConfig + "_" + sizeValue + "_" + charsValue + ".fnt", // test, 2
                    widgetConfig + "_" + charsValue + ".fnt" // test, 3
            };
        }

        GameAssetManager assetManager = ServiceLocator.gameState.getAssetManager();

        FileHandle fileHandle = null;
        for (String path : testPathGroup) {

            try {
                fileHandle = assetManager.resolve(path);
                if (assetManager.exists(fileHandle)) {
                    return fileHandle;
                }
            } catch (AppRuntimeException e) {
                // A failure on one candidate is reported, and the search moves on to the next
                // name.
                ExceptionHandler.report(TAG, e);
            }
        }

        return null;
    }

    /**
     * 获取文字宽度
     */
    public static int getGlyphWidth(BitmapFont fontRender, char c) {

        BitmapFont.Glyph glyphObj = fontRender.getData().getGlyph(c);

        // xadvance is the pen advance after the glyph, not the width of its bitmap.
        return glyphObj.xadvance;
    }
}
