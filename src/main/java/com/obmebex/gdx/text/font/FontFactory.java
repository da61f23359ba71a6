package com.obmebex.gdx.text.font;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

/**
 * 字体创建器
 */
public interface FontFactory {

    /** 创建字体 */
    public BitmapFont generateFont(FreeTypeFontGenerator.FreeTypeFontParameter parameter);
}
