/*
 * Creates an AsyncSprite for a PNG read from src/main/assets through AssetTestSupport. The first
 * draw must put it in STATE_LOADING. Updating the world's JadeAsset must then leave it loaded at
 * 240 by 80, its picture's size. The engine is set up before the assets and torn down after them.
 */
package app.sprite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeAsset;

import host.NoGL;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A sprite whose picture loads in the background starts loading when it is first drawn, and once
 * the asset manager has it takes the picture and its size.
 */
public class AsyncSpriteTest {

    @BeforeClass
    public static void setUpGdx() {
        EngineTestSupport.setUpGdx();
        AssetTestSupport.setUp(NoGL.gl20());
    }

    @AfterClass
    public static void tearDownGdx() {
        AssetTestSupport.tearDown();
        EngineTestSupport.tearDownGdx();
    }

    @Test
    public void firstDrawLoadsThePictureInTheBackground() {
        JadeAsset asset = EngineTestSupport.newWorld().getAsset();
        AsyncSprite sprite = new AsyncSprite(asset, "zhstory/ui/home/yuwen_leaf.png");

        sprite.draw(new SpriteBatch());
        assertEquals(AsyncSprite.STATE_LOADING, sprite.getState());
        // At most 100 updates of 16 each, stopping once the sprite reports loaded; the assertion
        // after the loop catches a picture that never arrives.
        for (int i = 0; i < 100 && !sprite.isLoaded(); i++) asset.update(16);

        assertTrue(sprite.isLoaded());
        assertEquals(240, sprite.getWidth(), 0);
        assertEquals(80, sprite.getHeight(), 0);
    }
}
