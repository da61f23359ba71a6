/*
 * Keeps one TrackedPlayer per integer id in a static map shared by every sound source, creating
 * players on first request. Sources that use the same id share a player, so playing one of them
 * interrupts the other. Released players are removed so that the next request builds a new one.
 */
package app.sound;

import android.annotation.SuppressLint;
import android.media.MediaPlayer;

import java.util.HashMap;

public class PlayerPool {

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, TrackedPlayer> players = new HashMap<Integer, TrackedPlayer>();

    public static void releasePlayer(int playerId) {
        TrackedPlayer player = null;
        if (players.containsKey(playerId)) {
            player = players.get(playerId);
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                }
                // After release() the player cannot be used again, so it is removed from the map
                // as well.
                player.release();
                players.remove(playerId);
            }
        }
    }

    public static TrackedPlayer getPlayer(int playerId) {
        TrackedPlayer player = null;
        if (players.containsKey(playerId)) {
            player = players.get(playerId);
        }

        if (player == null) {
            // On the first request for an id, or after releasePlayer() on it, a fresh player is
            // created and stored.
            player = new TrackedPlayer();
            players.put(playerId, player);
        }
        return player;
    }

    public static boolean isPlaying(int playerId) {
        if (players.containsKey(playerId)) {
            MediaPlayer player = players.get(playerId);
            if (player != null && player.isPlaying()) {
                return true;
            }
        }
        return false;
    }

    public static void stopPlayer(int playerId) {
        if (players.containsKey(playerId)) {
            MediaPlayer player = players.get(playerId);
            if (player != null && player.isPlaying()) {
                player.stop();
                // TrackedPlayer.stop() has already called the listener; clearing it afterwards
                // stops later stops from calling it again.
                player.setOnCompletionListener(null);
            }
        }
    }

    public static void releaseAll() {
        // The ids are copied first because releasePlayer() removes map entries, and removing while
        // iterating the key set directly would throw ConcurrentModificationException.
        Integer[] playerIds = players.keySet().toArray(new Integer[0]);
        for (int i = 0; i < playerIds.length; i++) {
            releasePlayer(playerIds[i]);
        }
    }

}
