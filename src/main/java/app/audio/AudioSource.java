/*
 * Supplies a playable AudioClip for a given game, resolved through that game.
 */
package app.audio;

import com.obmebex.gdx.jade.JadeGame;

public interface AudioSource
{
	public AudioClip getAudio(JadeGame game);
}
