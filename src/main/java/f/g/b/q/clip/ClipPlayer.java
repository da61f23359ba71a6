package f.g.b.q.clip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.obmebex.gdx.config.GameConfig;
import com.obmebex.gdx.game.GameAssets;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Represents a channel on which {@link ClipSequence}s of {@link MusicClip}s are played consecutively.
 *
 *
 */
public class ClipPlayer {

    static final String TAG = "MusicChannel";

    public static final int BACKGROUND_ID = 1;
    public static final int EFFECT_ID = 2;

    private static HashMap<Integer, ClipPlayer> INSTANCES = new HashMap<Integer, ClipPlayer>();
    public static ClipPlayer BACKGROUND = forId(BACKGROUND_ID);
    public static ClipPlayer EFFECT = forId(EFFECT_ID);

    private int channelId;

    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Only the latest task is held; play cancels it before starting another.
     */
    private Future<?> currentTask;

    private ClipPlayer(int channelId) {
        this.channelId = channelId;
    }

    /** Cancel all sounds playing on this channel. */
    public void cancel() {
        if (currentTask != null && !currentTask.isCancelled() && !currentTask.isDone()) {
            currentTask.cancel(true);
        }
    }

    /**
     * Returns a ClipPlayer object associated with a unique audio channel. If the object doesn't exist, create a new one and store it with the associated ID integer
     * for access later. The ClipPlayer manages 1 channel of audio per object, and it can play clipSequences in an executor.
     * 
     * @param channelId
     * @return ClipPlayer
     */
    public static ClipPlayer forId(int channelId) {
        if (!INSTANCES.containsKey(channelId)) {
            INSTANCES.put(channelId, new ClipPlayer(channelId));
        }

        return INSTANCES.get(channelId);
    }

    /**
     * Returns the channel's ID, an int.
     * @return int
     */
    public int getChannelId() {
        return channelId;
    }

    public void prepare(ClipSequence clipSequence, GameAssets assets) {
    }

    /**
     * Plays a given ClipSequence on the channel defined by the ClipPlayer.
     *
     * @param clipSequence
     * @param assets
     */
    public void play(final ClipSequence clipSequence, final GameAssets assets) {
        // Interrupts the previous sequence; it stops before its next clip and then runs its
        // cleanup at the end of its task.
        cancel();

        final Runnable task = new Runnable() {
            @Override
            public void run() {

                // Prepare clips.
                HashMap<String, Music> pairs = new HashMap<>();
                for (MusicClip clip : clipSequence.getClips()) {
                    // Clips with the same name share one Music instance, loaded once.
                    if (!MusicClip.SILENCE_NAME.equals(clip.name)) {
                        if (pairs.containsKey(clip.name)) {
                            clip.music = pairs.get(clip.name);
                        } else {
                            clip.music = Gdx.audio.newMusic(assets.resolve(clip.name));
                            pairs.put(clip.name, clip.music);
                        }
                    } else {
                        clip.music = null;
                    }
                }

                // Play clips..
                for (MusicClip clip : clipSequence.getClips()) {
                    if (Thread.currentThread().isInterrupted()) {
                        break;
                    }
                    playClip(clip);
                }

                // Cleanup.
                for (Music music : pairs.values()) {
                    music.dispose();
                }
                for (MusicClip clip : clipSequence.getClips()) {
                    clip.music = null;
                }
            }
        };

        // Submit the task.
        this.currentTask = executor.submit(task);
        
    }

    private void playClip(MusicClip clip) {

        if (clip.music != null) {
            // Clip is not silent...
            // Set position
            clip.music.setPosition(clip.start);
            clip.music.play();
            // UNTIL_END waits for completion instead of sleeping for end - start.
            if (clip.end == MusicClip.UNTIL_END) {
                final CountDownLatch latch = new CountDownLatch(1);
                clip.music.setOnCompletionListener(new Music.OnCompletionListener() {
                    @Override
                    public void onCompletion(Music music) {
                        latch.countDown();
                    }
                });

                // Wait.
                try {
                    latch.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    if (GameConfig.DEBUG && GameConfig.VERBOSE) {
                        Gdx.app.log(TAG, "latch wait was interrupted");
                        e.printStackTrace();
                    }
                }
            } else {
                try {
                    // Example: start 0, end 0.5 sleeps 500 ms and then pauses.
                    Thread.sleep((long)((clip.end - clip.start) * 1000.0f));
                    clip.music.pause();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    if (GameConfig.DEBUG && GameConfig.VERBOSE) {
                        Gdx.app.log(TAG, "thread wait was interrupted");
                        e.printStackTrace();
                    }
                }
            }
        } else {
            try {
                // Clip is silent.
                Thread.sleep((long)((clip.end) * 1000.0f));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                if (GameConfig.DEBUG && GameConfig.VERBOSE) {
                    Gdx.app.log(TAG, "thread wait was interrupted");
                    e.printStackTrace();
                }
            }
        }
    }
}
