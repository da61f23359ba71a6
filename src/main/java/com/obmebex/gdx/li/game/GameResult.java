/*
 * A serializable record of one game: its type and a score where 1 means full marks and 0 all
 * wrong, matching the two constants, though nothing here clamps it.
 */
package com.obmebex.gdx.li.game;

import com.obmebex.gdx.proguard.JsonVersionable;

public class GameResult  implements JsonVersionable<GameResult> {
	
	public static final float MAX_SCORE = 1f;
	public static final float MIN_SCORE = 0f;
	
	public String gameType; // 游戏类型
	public float gameScore; // 游戏分数（1=满分，0=全错）
	
	public GameResult() {
		super();
	}

	public GameResult(String gameType, float gameScore) {
		super();
		this.gameType = gameType;
		this.gameScore = gameScore;
	}
	
	@Override
	public GameResult toVersioned() {
		return this;
	}

}
