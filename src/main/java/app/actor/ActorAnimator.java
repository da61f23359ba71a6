/*
 * Contract for playing named animations and asking whether one still plays.
 */
package app.actor;

public interface ActorAnimator {

	public void play(String animation);

	public void playWithParams(String animation, String... params);

	public boolean isPlaying(String animation);

}
