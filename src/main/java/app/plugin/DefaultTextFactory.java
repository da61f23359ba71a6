/*
 * Turns a FontInfo into a text label backed by a FreeTypeFont from the shared asset manager,
 * loading the font synchronously the first time it is requested. When there is no asset manager or
 * the font name is null, both methods return null.
 */
package app.plugin;

import com.obmebex.gdx.text.FontInfo;
import com.obmebex.gdx.text.FreeTypeFont;

import app.scene.layout.TextLabel;
import app.drawable.FreeTypeTextDrawable;

public class DefaultTextFactory implements TextFactory {

	@Override
	public TextLabel createView(FontInfo fontInfo) {
		FreeTypeFont font = loadFont(fontInfo);
		if (font != null) {
			return new FreeTypeTextDrawable(font);
		}
		return null;
	}

	@Override
	public FreeTypeFont loadFont(FontInfo fontInfo) {
		String name = fontInfo.getName();

		com.badlogic.gdx.assets.GameAssetManager assets = ServiceLocator.gameState.getAssetManager();
		if (assets != null && name != null) {
			if (!assets.contains(name)) {
				assets.load(fontInfo.getName(), FreeTypeFont.class);
				// finishLoading blocks until the queued font is ready, so the get on the next line
				// finds it.
				assets.finishLoading();
			}
			return (FreeTypeFont) assets.get(name);
		}
		return null;
	}
}
