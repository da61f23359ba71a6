/*
 * Plays a SoundChain of three AssetSounds on player 7. The middle sound is not in the assets. The
 * test steps main-looper time: the chain must still be playing at 400 ms and must have finished,
 * after calling its listener once, by 800 ms. The two sounds that exist take 600 ms in all, which
 * falls between the two checks.
 */
package app.sound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import app.context.AppContext;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.robolectric.Shadows.shadowOf;

/**
 * A chain of sounds drops the ones missing from the assets, plays the others one after another on
 * one player, and tells its listener once, after the last.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundChainTest {

    @Test
    public void playsItsSoundsInTurnThenTellsItsListener() {
        AppContext.setApplication(RuntimeEnvironment.getApplication());
        // Every source reports a 300 ms duration and a preparation delay of zero.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
        SoundChain chain = new SoundChain(new SoundSource[]{
                new AssetSound("zhstory/ui/home/book_jackbean.mp3"),
                new AssetSound("sound/voice/missing.ogg"),
                new AssetSound("zhstory/ui/home/book_nezha.mp3")});
        AtomicInteger done = new AtomicInteger();
        chain.setOnCompletionListener(player -> done.incrementAndGet());

        // 7 is the id that PlayerPool.isPlaying is later asked about.
        chain.play(7, new PlayOptions());
        assertTrue(PlayerPool.isPlaying(7));
        // At 400 ms the second sound that exists is playing, and the listener has not yet been
        // called.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertTrue(PlayerPool.isPlaying(7));
        assertEquals(0, done.get());
        // By 800 ms both 300 ms sounds are over, so the player has stopped and the listener has
        // run exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(PlayerPool.isPlaying(7));
        assertEquals(1, done.get());
    }
}
