/*
 * Keeps one instance per integer id and runs each submitted AudioTrack as a task on that
 * instance's single-threaded executor, so tracks on one channel play one after another. submit
 * wraps a track in a task, queues it and records its Future under the track. A MusicSequence
 * becomes a task that runs each component's task in turn on the same thread. stop, replace and
 * cancelAll cancel recorded futures, and hasActive prunes finished ones. The actual play call is
 * posted to the libGDX application thread while the worker thread waits on a latch.
 */
package f.g.b.q.channel;

import com.badlogic.gdx.Gdx;
import com.obmebex.gdx.config.GameConfig;

import app.audio.AudioListener;
import app.audio.AudioTrack;
import app.audio.ListenerHelper;
import app.audio.MusicSequence;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Represents a channel to which sequences of audio are played consecutively.
 * Atomic audio units are of type {@link AudioTrack} and can represent multiple
 * audio sources. Sequences of audio {@link AudioTrack}s are launched using
 * {@link MusicSequence}.
 *
 *
 */
public class PlaybackChannel {
    
    static final String TAG = "MusicChannel";

    public static final int BACKGROUND_ID = 1;
    public static final int EFFECT_ID = 2;

    /**
     * Registry used by forId; BACKGROUND and EFFECT come from it, so forId(1) returns BACKGROUND.
     */
    private static HashMap<Integer, PlaybackChannel> INSTANCES = new HashMap<Integer, PlaybackChannel>();
    /**
     * Static initialisers run in order, so INSTANCES has to be declared above these two or forId
     * would find a null map.
     */
    public static PlaybackChannel BACKGROUND = forId(BACKGROUND_ID);
    public static PlaybackChannel EFFECT = forId(EFFECT_ID);

    private int channelId;

    /**
     * There is one worker thread per channel, so queued tasks run one at a time in submission
     * order.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Holds the latest Future for each track; submitting the same track again overwrites its
     * entry, so only the newest task can then be stopped by track.
     */
    private HashMap<AudioTrack, Future> futures = new HashMap<AudioTrack, Future>();

    private PlaybackChannel(int channelId) {
        this.channelId = channelId;
    }

    /**
     * The task holds the worker thread until the latch is counted down, so the next queued task
     * cannot start before then. Cancelling with interruption stops the track and rethrows as a
     * RuntimeException, which ends the task.
     */
    private Runnable createPlayTask(final AudioTrack music) {
        Runnable playTask = new Runnable() {

            @Override
            public void run() {

                // Released by the listener below.
                final CountDownLatch latch = new CountDownLatch(1);
                music.removeCompletionListener(new AudioListener() {
                    @Override
                    public void onStop(AudioTrack music) {
                        ListenerHelper.dispatch(this, music);
                    }

                    @Override
                    public void onComplete(AudioTrack music) {
                        ListenerHelper.skip(this, music);
                    }

                    @Override
                    public void onStart(AudioTrack music) {
                        latch.countDown();
                    }
                });

                // play runs on the libGDX application thread through postRunnable, not on this
                // worker thread.
                Gdx.app.postRunnable(new Runnable() {
                    @Override
                    public void run() {
                        music.play();
                    }
                });

                try {
                    latch.await();
                } catch (InterruptedException e) {
                    music.stop();
                    if (GameConfig.DEBUG) Gdx.app.log(TAG, "music playback was interrupted");
                    // Rethrowing as a RuntimeException lets an enclosing group task catch it and
                    // notify its primary track.
                    throw new RuntimeException(e);
                }
            }
        };

        return playTask;
    }

    private Runnable createTask(AudioTrack music) {
        if (music instanceof MusicSequence) {
            return createGroupTask((MusicSequence)music);
        }

        return createPlayTask(music);
    }

    public int getChannelId() {
        return channelId;
    }

    /** Discard all tasks in queue and play given music. */
    public void replace(AudioTrack music) {
        // cancelAll clears the map first, so only the new track's future stays recorded; queued
        // tasks are cancelled and a running one is interrupted.
        cancelAll();
        submit(music);
    }

    /** Cancel music playback and remove from queue. */
    public void stop(AudioTrack music) {
        Future oldTask = futures.get(music);
        // Only a pending or running task is cancelled, but the entry is removed in every case.
        if (oldTask != null && !oldTask.isCancelled() && !oldTask.isDone()) {
            oldTask.cancel(true);
        }

        futures.remove(music);
    }

    public static PlaybackChannel forId(int channelId) {
        if (!INSTANCES.containsKey(channelId)) {
            INSTANCES.put(channelId, new PlaybackChannel(channelId));
        }

        return INSTANCES.get(channelId);
    }

    public boolean isPlaying(AudioTrack music) {
        Future oldTask = futures.get(music);
        return oldTask != null && !oldTask.isDone() && !oldTask.isCancelled();
    }

    public boolean hasActive() {
        // Finished and cancelled entries are dropped first, so the count covers only pending or
        // running tasks.
        pruneFinished();

        return (futures.size() > 0);
    }

    private void pruneFinished() {
        for (Iterator<Map.Entry<AudioTrack,Future>> iter = futures.entrySet().iterator(); iter.hasNext(); ) {
            Map.Entry<AudioTrack,Future> item = iter.next();
            if (item.getValue().isDone() || item.getValue().isCancelled()) {
                iter.remove();
            }
        }
    }

    /**
     * Play given audio.
     * 
     * @param music
     */
    public void submit(AudioTrack music) {
        Runnable task = createTask(music);
        Future future = executor.submit(task);
        futures.put(music, future);
    }

    /** Cancel all sounds playing on this channel. */
    public void cancelAll() {
        for (Future oldTask : futures.values()) {
            if (oldTask != null && !oldTask.isCancelled() && !oldTask.isDone()) {
                oldTask.cancel(true);
            }
        }

        futures.clear();
    }

    /**
     * Runs each component's task directly on the current worker thread, so a sequence occupies the
     * channel until its last component finishes, and nested sequences recurse through createTask.
     * A RuntimeException from any component notifies the primary track's onStop with null and is
     * rethrown, which skips the remaining components.
     */
    private Runnable createGroupTask(final MusicSequence group) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                try {
                    for (AudioTrack m : group.getComponents()) {
                        createTask(m).run();
                    }
                } catch (RuntimeException e) {
                    // If there is an error...
                    if (group.getPrimary() != null) {
                        group.getPrimary().onStop(null);
                    }

                    throw e;
                }
            }
        };

        return run;
    }

}
