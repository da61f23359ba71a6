/*
 * Abstract test that holds a JadeGame and decides, for a given delta, whether it matches.
 */
package app.task;

import com.obmebex.gdx.jade.JadeGame;

public abstract class GameCondition {

	private JadeGame game;
	
	public GameCondition(JadeGame game) {
		this.game = game;
	}

	public JadeGame getGame() {
		return this.game;
	}
	
	public abstract boolean matches(int delta);
}
