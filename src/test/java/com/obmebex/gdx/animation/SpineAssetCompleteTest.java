/*
 * Loads the "threepig" Spine asset through JadeAsset, with GL calls going to NoGL, plays
 * "down_click" once and counts completion callbacks over fixed frames. A second test checks that
 * FrameAnimationDrawable's updateLoops cuts the total duration to the end of the loop being
 * played. Asset support is torn down before Gdx, the reverse of setup.
 */
package com.obmebex.gdx.animation;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.AssetTestSupport;
import com.obmebex.gdx.EngineTestSupport;
import com.obmebex.gdx.jade.JadeAsset;
import com.obmebex.gdx.jade.JadeAssetInfo;
import com.obmebex.gdx.jade.JadeWorld;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import host.NoGL;

public class SpineAssetCompleteTest {

    /**
     * One frame at 30 per second, about 0.0333 s.
     */
    private static final float FRAME = 1 / 30f;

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

    private static void play(JadeWorld<?, ?> world, int frames) {
        for (int i = 0; i < frames; i++) {
            world.update(FRAME);
        }
    }

    @Test
    public void completeListenerFiresOnceAfterTheAnimationsTime() {
        JadeWorld<?, ?> world = EngineTestSupport.newWorld();
        JadeAsset asset = world.getAsset();
        asset.loadResource(new JadeAssetInfo("threepig", JadeAsset.SPINE, "//zhstory/ui/home/yuwen_threepig"));
        SpineAnimationEntity entity = new SpineAnimationEntity(asset.getSpine("threepig"));
        world.addEntity(entity);
        AtomicInteger completions = new AtomicInteger();

        // Looping is set false, so a single completion is expected.
        entity.setAnimation("down_click", false);
        entity.setCompleteListener(source -> completions.incrementAndGet());
        entity.play();
        // the placeholder's "down_click" lasts 0.5 s
        assertEquals(0.5f, entity.findAnimation("down_click").getDuration(), 1e-6f);

        play(world, 14); // 0.467 s
        // No completion fires before the 0.5 s end; the next two frames cross it.
        assertEquals(0, completions.get());
        play(world, 2); // 0.533 s
        assertEquals(1, completions.get());
        // Another second of frames must not fire it again.
        play(world, 30);
        assertEquals(1, completions.get());
    }

    @Test
    public void frameLoopsCutToTheLoopBeingPlayed() {
        TextureRegion frame = new TextureRegion(new Texture(1, 1, Pixmap.Format.RGBA8888));
        FrameAnimationDrawable frames = new FrameAnimationDrawable(new TextureRegion[]{frame, frame});
        frames.setFrameDuration(0.5f); // one loop lasts 1 s
        frames.setLoopCount(3);
        frames.start();
        frames.advanceTime(1.2f); // in the second loop

        // Three loops would give 3 s; cut to the second loop, the total is 2 loops of 1 s, so 2 s.
        frames.updateLoops();
        assertEquals(2f, frames.getTotalDuration(), 1e-6f);
    }
}
