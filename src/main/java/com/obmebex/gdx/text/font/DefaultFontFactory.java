package com.obmebex.gdx.text.font;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.utils.Array;

/**
 * 默认字体创建类
 */
public class DefaultFontFactory extends FreeTypeFontGenerator implements FontFactory {

    public DefaultFontFactory(FileHandle fontFile) {
        super(fontFile);
    }

    /**
     * Overrides the generator's font construction hook; every font built by this factory is a
     * plain BitmapFont, its texture checked by FreeTypeTextDrawable before each use.
     */
    @Override
    protected BitmapFont newBitmapFont(BitmapFont.BitmapFontData data, Array<TextureRegion> pageRegions, boolean integer) {
        return new BitmapFont(data, pageRegions, integer);
    }
}
