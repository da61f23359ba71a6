/*
 * Static builders for motion effects on one entity. Most read the entity's position or scale once,
 * when the preset is built. They chain MoveEffect steps into a SequenceEffect, or configure a
 * single ShiftEffect or ScaleEffect. MoveEffect steps here are only given a start position, so
 * each one is a plain ease to a fixed point.
 */
package app.tween.preset;

import aurelienribon.tweenengine.equations.Cubic;
import aurelienribon.tweenengine.equations.Quad;

import com.obmebex.gdx.entity.Entity;

import app.effect.Effect;
import app.effect.SequenceEffect;
import app.tween.base.MoveEffect;
import app.tween.base.ScaleEffect;
import app.tween.effect.ShiftEffect;

public class MotionPresets {

	//0：右，1：上，2：左，3：下
	public static final int DIRECTION_RIGHT = 0;
	/**
	 * createDirectionalMove compares against these, and any value other than 0, 1 or 2 takes its
	 * down branch.
	 */
	public static final int DIRECTION_LEFT = 2;
	public static final int DIRECTION_UP = 1;
	public static final int DIRECTION_DOWN = 3;
	

	public static SequenceEffect createHop(Entity target, //对象
			float height, //跳跃高度 
			float duration){ //持续时间
				
		// Four quarter-length steps. With y 100, height 20 and duration 1, y goes to 80, 100, 90
		// and 100, 0.25 each. Steps ease out on the way to the offset and in on the way back.
		return new SequenceEffect()
				.add(new MoveEffect(target)//动态效果
					.setStartPosition(target.getX(), target.getY() - height).setDuration(duration / 4)
					.setEasing(Quad.OUT))
				.add(new MoveEffect(target)
					.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4)
					.setEasing(Quad.IN))
				.add(new MoveEffect(target)
					.setStartPosition(target.getX(), target.getY() - height / 2).setDuration(duration / 4)
					.setEasing(Quad.OUT))
				.add(new MoveEffect(target)
					.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4)
					.setEasing(Quad.IN));
	}
	
	public static Effect createSlide(Entity target, float distance, float duration){

		// ShiftEffect itself halves the duration and yoyos, so forward and back fill the full
		// duration.
		return new ShiftEffect(target)
				.setOffset(distance)
				.setDuration(duration)
				.setEasing(Cubic.OUT)
				.setYoyo(1, 0);
	}
	
	public static Effect createBounce(Entity target, float distance, float duration){
		
		// Two quarter-length steps, so the bounce lasts half of duration: out to y - distance with
		// Cubic.OUT, then back with Cubic.IN.
		return  new SequenceEffect()
		.add(new MoveEffect(target)
			.setStartPosition(target.getX(), target.getY() - distance)
			.setDuration(duration / 4)
			.setEasing(Cubic.OUT))
			.add(new MoveEffect(target)
				.setStartPosition(target.getX(), target.getY())
				.setDuration(duration / 4)
				.setEasing(Cubic.IN));
			
	}
	
	public static Effect createStretch(Entity target, float magnitude, float duration){
		
		// The target scale is absolute, so a getScale() of 2 with magnitude 1.1 eases to 2.2 over
		// half of duration.
		return new ScaleEffect(target)
				.setStartUniform(target.getScale() * magnitude)
				.setDuration(duration / 2)
				.setEasing(Cubic.OUT)
				.setYoyo(1, 0);
	}
	
	public static Effect createDirectionalMove(Entity target, int direction, 
			int distance, float duration){
		
		// Each branch goes to +distance, swings to -distance over half the time, then returns.
		// With x 50 and distance 10, the right branch visits 60, 40 and 50, timed at 1/4, 1/2 and
		// 1/4 of duration.
		if(DIRECTION_RIGHT == direction){
			// 右运动
			return new SequenceEffect()
					.add(new MoveEffect(target)
						.setStartPosition(target.getX() + distance, target.getY()).setDuration(duration / 4))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX() - distance, target.getY()).setDuration(duration / 2))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4));
						
		}else if(DIRECTION_LEFT == direction){
			// 左运动
			return new SequenceEffect()
					.add(new MoveEffect(target)
						.setStartPosition(target.getX() - distance, target.getY()).setDuration(duration / 4))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX() + distance, target.getY()).setDuration(duration / 2))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4));
		}
		else if(DIRECTION_UP == direction){
			// 上运动
			return new SequenceEffect()
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY() + distance).setDuration(duration / 4))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY() - distance).setDuration(duration / 2))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4));
		}else{
			// 下运动
			return new SequenceEffect()
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY() - distance).setDuration(duration / 4))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY() + distance).setDuration(duration / 2))
					.add(new MoveEffect(target)
						.setStartPosition(target.getX(), target.getY()).setDuration(duration / 4));
		}			
	}

}
