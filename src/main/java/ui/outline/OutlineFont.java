/*
 * Starts with an empty BitmapFontData and a one-pixel first page, then grows: each setText renders
 * missing characters through the generator, packs the images and points the new glyphs at the
 * packer's page textures. The FontParameter is held by reference and its size is part of each
 * packed image's name, so images of every size used stay packed side by side.
 */
package ui.outline;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.PixmapPacker;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;

/**
 * A bitmap font whose glyphs are drawn by a FontGenerator, one image per character. setText makes
 * the glyphs of a text before a label lays it out; setSize drops them, so they are drawn again at
 * the new size by the next setText.
 */
public class OutlineFont extends BitmapFont {

    private final FontGenerator generator;
    private final FontParameter parameter;
    private final PixmapPacker packer;

    public OutlineFont(FontGenerator generator, FontParameter parameter) {
        // 1024x1024 RGBA8888 pages with 1 pixel of padding between images.
        this(generator, parameter, new PixmapPacker(1024, 1024, Pixmap.Format.RGBA8888, 1, false));
    }

    private OutlineFont(FontGenerator generator, FontParameter parameter, PixmapPacker packer) {
        // The region list must exist before super runs, so the packer is filled by the static
        // firstPage before any field is set.
        super(new BitmapFontData(), firstPage(packer), false);
        this.generator = generator;
        this.parameter = parameter;
        this.packer = packer;
        // The font disposes the page textures it was given along with itself.
        setOwnsTexture(true);
    }

    /** A font needs one page before its first glyph: the page starts with one blank pixel. */
    private static Array<TextureRegion> firstPage(PixmapPacker packer) {
        Pixmap blank = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        packer.pack(blank);
        blank.dispose();
        Array<TextureRegion> regions = new Array<TextureRegion>();
        packer.updateTextureRegions(regions, Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        return regions;
    }

    /** Makes the glyphs that the text needs and this font does not have yet. */
    public void setText(String text) {
        BitmapFontData data = getData();
        Array<Glyph> added = new Array<Glyph>();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\n' || ch == '\r' || data.getGlyph(ch) != null) continue;
            // Images of earlier sizes stay packed, so the name holds the size as well.
            String name = parameter.size + ":" + ch;
            Pixmap pixmap = generator.renderText(String.valueOf(ch), parameter);
            Rectangle rect = packer.getRect(name);
            // The image is rendered even when its name is already packed; it then serves only for
            // its size, and the packed copy keeps its first rectangle.
            if (rect == null) rect = packer.pack(name, pixmap);
            Glyph glyph = new Glyph();
            glyph.id = ch;
            glyph.srcX = (int) rect.x;
            glyph.srcY = (int) rect.y;
            glyph.width = pixmap.getWidth();
            glyph.height = pixmap.getHeight();
            // xadvance equals the image width, so characters sit edge to edge with no extra
            // spacing.
            glyph.xadvance = pixmap.getWidth();
            // Each image spans a whole line, so it hangs down from the line's top.
            glyph.yoffset = -pixmap.getHeight();
            glyph.page = packer.getPageIndex(name);
            pixmap.dispose();
            data.setGlyph(ch, glyph);
            // Line height follows the tallest glyph so far, e.g. images 20 and 24 pixels tall give
            // 24 with down -24.
            data.lineHeight = data.capHeight = Math.max(data.lineHeight, glyph.height);
            data.down = -data.lineHeight;
            added.add(glyph);
        }
        if (added.size == 0) return;
        // New images may sit on a page that had no texture yet, so the regions are refreshed
        // before the glyphs are tied to them.
        packer.updateTextureRegions(getRegions(), Texture.TextureFilter.Linear, Texture.TextureFilter.Linear, false);
        for (Glyph glyph : added) {
            data.setGlyphRegion(glyph, getRegions().get(glyph.page));
        }
    }

    /** Sets the size that glyphs are drawn at; the glyphs made so far are dropped. */
    public void setSize(int size) {
        if (parameter.size == size) return;
        parameter.size = size;
        BitmapFontData data = getData();
        // glyphs holds pages of per-character arrays; clearing each page drops every glyph, while
        // the packed images stay for a later return to this size.
        for (int i = 0; i < data.glyphs.length; i++) data.glyphs[i] = null;
        data.lineHeight = data.capHeight = 0;
    }

    @Override
    public void dispose() {
        super.dispose();
        packer.dispose();
    }
}
