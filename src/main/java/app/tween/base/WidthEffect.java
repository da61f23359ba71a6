/*
 * Tweens the target with type 500 toward startValue over duration. When enablePrefixFirst is set,
 * a type-200 tween runs in parallel with it. reset restores the width recorded by the last create.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class WidthEffect extends Effect<WidthEffect> {
	private float startValue = 1f;
	private float endValue;
	private boolean enablePrefixFirst = false;
	
	private float savedWidth;

	protected WidthEffect() {
		super();
	}

	@Override
	protected BaseTween create() {
		savedWidth = target.getWidth();
		float x = target.getX();
		
		BaseTween t = Tween.to(target, 500, duration).target(startValue);
				
		if(enablePrefixFirst){
			// The type-200 target is x + (savedWidth - startValue) / 2. For x 0, savedWidth 100
			// and startValue 80 it is 10, and 10 + 80 / 2 equals 0 + 100 / 2.
			t = Timeline.createParallel().push(Tween.to(target, 200, duration).target(x + savedWidth/2*(1-startValue/savedWidth)))
					.push((Tween) t);
		}
		
		return t;
	}	

	public WidthEffect setEndValue(float end) {
		active = true;
		this.endValue = end;
		return this;
	}
	
	public WidthEffect setStartValue(float start) {
		this.startValue = start;
		return this;
	}
	
	public WidthEffect enablePrefixFirst() {
		enablePrefixFirst = true;
		return this;
	}

	

	@Override
	protected void reset() {
		target.setWidth(savedWidth);
	}

	public WidthEffect(Entity target) {
		super(target);
		savedWidth = target.getWidth();
	}

}
