/*
 * Builds a BitmapFont from a prebuilt font file looked up under the configured path, scaling it
 * when the file's own size differs from the requested size, and falls back to the library's
 * built-in font when no file is found. In fullscreen mode the config flags decide whether a resize
 * is fatal and whether the fallback is allowed; when the fallback is not allowed, null is returned
 * instead.
 */
package com.obmebex.gdx.text.font;

import app.render.util.BitmapFontUtil;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;

/**
 * 从已有图片创建字体
 *
 */
public class FileFontFactory implements FontFactory {

    private String path;

    public FileFontFactory(String path) {
        this.path = path;
    }

    @Override
    public BitmapFont generateFont(FreeTypeFontGenerator.FreeTypeFontParameter parameter) {
        FileHandle fontFile = BitmapFontUtil.findFontFile(path, parameter);
        if (fontFile != null) {
            // The second argument flips the glyphs for a y-down coordinate system.
            BitmapFont result = new BitmapFont(fontFile, true);

            // 字体文件的大小与请求的大小不同时进行缩放
            int originalSize = BitmapFontUtil.getFontSize(result);
            if (originalSize != parameter.size) {
                // Example: a file of size 32 and a requested size of 24 give a scale of 0.75. The
                // scale is applied before the config check, so when the resize is only logged, the
                // scaled font is still returned.
                result.getData().setScale(((float) parameter.size) / originalSize);
                AppRuntimeException e = new AppRuntimeException("Bitmap font is resized");
                if (DisplayConfig.fullscreen && !AppConfig.allowFontResize) {
                    throw e;
                } else {
                    ExceptionHandler.logThrowableTagged(e);
                }
            }
            result.setColor(parameter.color);
            return result;
        } else {
            if (DisplayConfig.fullscreen && !AppConfig.allowDefaultFont) {
                // Callers must handle a null font here.
                return null;
            } else {
                return new BitmapFont(true);
            }
        }
    }

    public String getPath() {
        return path;
    }

}
