/*
 * Renders a string into a libGDX Pixmap by way of Android text drawing. It sizes a bitmap from the
 * measured text width and the font metrics, draws an optional outline pass and then the fill pass,
 * and passes the bitmap through PNG bytes into the decoder. Fonts are loaded from the app assets,
 * and each loaded typeface is put in a map keyed by the given path.
 */
package com.obmebex.lib.gdx.android.font;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.GdxAndroidApplication;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;

import app.render.util.PixmapDecoder;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import ui.outline.FontGenerator;
import ui.outline.FontParameter;

public class TypefacePixmapFactory implements FontGenerator {

    private HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();
    private Activity activity;

    /**
     * Must be created after Gdx.app holds the Android application, since it casts it to reach the
     * activity.
     */
    public TypefacePixmapFactory() {
        activity = ((GdxAndroidApplication) Gdx.app).getActivity();
    }

    @Override
    public Pixmap renderText(String text, FontParameter parameter) {
        Paint paint = new Paint();
        // An empty font path keeps Paint's default typeface. The ".ttf" suffix is added when
        // missing, so "fonts/a" and "fonts/a.ttf" load the same asset.
        if (!parameter.getFontPath().equals("")) {

            String fullPath = parameter.getFontPath() + (parameter.getFontPath().endsWith(".ttf") ? "" : ".ttf");
            Gdx.app.log("app", Gdx.files.internal(fullPath).file().getPath());

            Typeface tf = Typeface.createFromAsset(activity.getAssets(),
                    parameter.getFontPath() + (parameter.getFontPath().endsWith(".ttf") ? "" : ".ttf"));
            // A new typeface is created on every call, and the map entry for the path is
            // overwritten.
            typefaceCache.put(parameter.getFontPath(), tf);
            paint.setTypeface(tf);
        }

        paint.setAntiAlias(true);
        paint.setTextSize(parameter.getSize());

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int width = (int) paint.measureText(text);
        // Height spans ascent to descent: for example, an ascent of -28 and a descent of 7 give 35
        // pixels. The width is truncated to an int.
        int height = (int) (fontMetrics.descent - fontMetrics.ascent);

        // 空白字符串调整
        if (width == 0) {
            // With nothing to measure, a square of the font size is used, such as 24x24 for size
            // 24, because createBitmap rejects a zero width.
            width = parameter.getSize();
            height = parameter.getSize();
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);

        // 绘制描边
        if (parameter.getBorderColor() != null) {
            // The outline is filled and stroked at the border width in the border color, and the
            // text is then drawn on top, so the stroke shows as a rim. Underline, strikethrough
            // and bold are not applied in this branch.
            paint.setColor(toArgb(parameter.getBorderColor()));
            paint.setStrokeWidth(parameter.getBorderWidth());
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setFakeBoldText(true);
            // A baseline at -ascent puts the top of the tallest glyphs at y 0.
            canvas.drawText(text, 0, -fontMetrics.ascent, paint);
            paint.setFakeBoldText(false);
        } else {
            // 绘制粗体, 下划线, 删除线
            paint.setUnderlineText(parameter.isUnderline());
            paint.setStrikeThruText(parameter.isStrikethrough());
            paint.setFakeBoldText(parameter.isBold());
        }

        // 绘制正文
        paint.setStrokeWidth(0);
        paint.setColor(toArgb(parameter.getColor()));
        canvas.drawText(text, 0, -fontMetrics.ascent, paint);

        // 生成PNG并转换成Pixmap
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] bytes = stream.toByteArray();
        return new PixmapDecoder().decode(bytes, 0, bytes.length);
    }

    /**
     * 转换成Argb8888格式数值
     */
    private int toArgb(Color color) {
        // Packs each channel from 0 to 1 into 8 bits, truncating rather than rounding: a=1, r=1,
        // g=0.5, b=0 gives 0xFFFF7F00.
        return ((int) (color.a * 255) << 24) | ((int) (color.r * 255) << 16) | ((int) (color.g * 255) << 8)
                | ((int) (color.b * 255));
    }

}
