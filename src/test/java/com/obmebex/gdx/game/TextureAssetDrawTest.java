/*
 * Checks what reaches GL when assets, runners and labels draw. Setup installs a GL20 proxy that
 * logs glDraw calls, bound texture handles and glClear calls, then forwards every call to NoGL.
 * The tests check that an image asset keeps its own size and draws once with its texture bound,
 * and that an overlay runner renders without clearing. Through a Batch proxy and a ClickListener,
 * they also check how OutlinedLabel colours its text, outline and tint. The logs are static and
 * shared, so a test clears the one it reads just before acting.
 */
package com.obmebex.gdx.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeGame;
import com.obmebex.gdx.jade.JadeWorld;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.NoGL;
import ui.outline.FontParameter;
import ui.outline.OutlineFont;
import ui.outline.OutlinedLabel;

public class TextureAssetDrawTest {

    /** GL calls that draw, and the textures bound, as they reach the GL stand-in. */
    private static final List<String> draws = new ArrayList<>();
    /**
     * glBindTexture's second argument is the texture handle, which is logged here.
     */
    private static final List<Integer> bound = new ArrayList<>();
    private static final List<String> clears = new ArrayList<>();

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
        GL20 noGL = NoGL.gl20();
        AssetTestSupport.setUp((GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[]{GL20.class},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("glDraw")) {
                        draws.add(method.getName());
                    } else if (method.getName().equals("glBindTexture")) {
                        bound.add((Integer) args[1]);
                    } else if (method.getName().equals("glClear")) {
                        clears.add(method.getName());
                    }
                    // Each call goes on to NoGL and its result is returned, so logging doesn't
                    // change what callers receive.
                    return method.invoke(noGL, args);
                }));
    }

    @AfterClass
    public static void tearDownGdx() {
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void imageFromTheAssetTableIsDrawnWithItsOwnSize() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        JadeAsset asset = world.getAsset();
        // a 240x80 placeholder: width and height differ, so a swap would show
        asset.loadResource(new JadeAssetInfo("leaf", JadeAsset.IMAGE, "//zhstory/ui/home/yuwen_leaf.png"));
        TextureRegion leaf = asset.getTextureRegion("leaf");

        assertEquals(240, leaf.getTexture().getWidth());
        assertEquals(80, leaf.getTexture().getHeight());
        assertEquals(240, leaf.getRegionWidth());
        assertEquals(80, leaf.getRegionHeight());

        world.addEntity(new SpriteEntity(10, 10, leaf));
        SpriteBatch batch = new SpriteBatch();
        // Loading may already have made GL calls, so the logs are emptied just before the draw.
        draws.clear();
        bound.clear();
        batch.begin();
        world.draw(batch);
        batch.end();

        // One sprite between begin and end is expected to flush as a single draw call.
        assertEquals(1, draws.size());
        assertTrue(bound.contains(leaf.getTexture().getTextureObjectHandle()));
    }

    @Test
    public void popupIsDrawnOverTheGameBelowWithoutClearingTheScreen() {
        JadeWorld<?, ?> game = builtWorld();
        JadeWorld<?, ?> popup = builtWorld();
        GameRunner gameRunner = new GameRunner(game.getGame(), game);
        GameRunner popupRunner = new GameRunner(popup.getGame(), popup);
        gameRunner.loadScreen();
        popupRunner.loadScreen();
        // as the launcher marks a popup
        popupRunner.setOverlay(true);

        clears.clear();
        // The game's render clears once; the overlay's render must leave the count at 1.
        gameRunner.render(0);
        assertEquals(1, clears.size());
        popupRunner.render(0);
        assertEquals(1, clears.size());
    }

    @Test
    public void outlinedLabelDrawsItsTextInItsOwnColourOverItsOutline() {
        OutlinedLabel label = newLabel().applyStyle();
        // lays out the text, as the first draw would before it draws
        label.validate();
        // the colour of each run of glyphs that reaches the batch
        List<Float> colours = new ArrayList<>();
        // The draw that takes a texture, a vertex array, an offset and a count is caught. Index 2
        // is the packed colour of the first vertex in libGDX's x, y, colour, u, v layout.
        Batch batch = (Batch) Proxy.newProxyInstance(Batch.class.getClassLoader(), new Class<?>[]{Batch.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("draw") && args.length == 4 && args[1] instanceof float[]) {
                        colours.add(((float[]) args[1])[2]);
                    }
                    return null;
                });
        // Drawing twice checks that the second frame gets the same colours, so nothing set while
        // drawing the outline carries into the next draw.
        for (int frame = 0; frame < 2; frame++) {
            colours.clear();
            label.draw(batch, 1);
            // eight black copies, then the white text
            assertEquals(9, colours.size());
            assertEquals(Color.BLACK.toFloatBits(), colours.get(0), 0);
            assertEquals(Color.WHITE.toFloatBits(), colours.get(8), 0);
        }
        // a half-faded label fades its outline with it
        label.getColor().a = 0.5f;
        colours.clear();
        label.draw(batch, 1);
        // The first outline copy stays black but takes the label's 0.5 alpha.
        assertEquals(new Color(0, 0, 0, 0.5f).toFloatBits(), colours.get(0), 0);
    }

    @Test
    public void outlinedLabelGetsItsTintBackAfterATap() {
        OutlinedLabel label = newLabel().tintText(Color.RED).addClickHandler(null);
        // Array.peek returns the last listener added, the one addClickHandler attached.
        ClickListener click = (ClickListener) label.getListeners().peek();
        InputEvent event = new InputEvent();
        // ClickListener's touchUp checks that the pointer is over the event's listener actor, so
        // the label is set as that actor.
        event.setListenerActor(label);

        click.touchDown(event, 1, 1, 0, 0);
        assertEquals(new Color(0.5f, 0.5f, 0.5f, 1), label.getColor());
        click.touchUp(event, 1, 1, 0, 0);
        // Release restores the red tint from tintText, not the label's white.
        assertEquals(Color.RED, label.getColor());
    }

    /** A white label whose font draws each character as an 8x16 white block. */
    private static OutlinedLabel newLabel() {
        // The generator ignores the text and parameter and returns a new 8x16 white pixmap on each
        // call.
        OutlineFont font = new OutlineFont((text, parameter) -> {
            Pixmap glyph = new Pixmap(8, 16, Pixmap.Format.RGBA8888);
            glyph.setColor(Color.WHITE);
            glyph.fill();
            return glyph;
        }, new FontParameter());
        return new OutlinedLabel("ab", font, Color.WHITE);
    }

    /** A world whose entities are built (nothing to build here), as the launcher renders it. */
    private static JadeWorld<?, ?> builtWorld() {
        // isInitialized is forced true, so the runner treats the world as built.
        return new JadeWorld<JadeGame, JadeAsset>(EngineTestSupport.newWorld().getGame(), EngineTestSupport.WIDTH,
                EngineTestSupport.HEIGHT) {
            @Override
            public boolean isInitialized() {
                return true;
            }
        };
    }
}
