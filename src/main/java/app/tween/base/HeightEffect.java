/*
 * Tweens the target with type 501 toward startValue over duration. When fallFirst is on, a
 * type-201 tween runs in parallel with it. reset restores the height recorded by the last create.
 */
package app.tween.base;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

import app.effect.Effect;

import com.obmebex.gdx.entity.Entity;

public class HeightEffect extends Effect<HeightEffect> {
	private float startValue = 1f;
	private float endValue;
	private boolean fallFirst = false;
	
	private float savedHeight;

	protected HeightEffect() {
		super();
	}

	@Override
	protected BaseTween create() {
		savedHeight = target.getHeight();
		float y = target.getY();
		
		BaseTween t = Tween.to(target, 501, duration).target(startValue);
				
		if(fallFirst){
			// The type-201 target works out to y + (savedHeight - startValue) / 2. For y 50,
			// savedHeight 100 and startValue 110 it is 45, shifting by half the height change.
			t = Timeline.createParallel().push(Tween.to(target, 201, duration).target(y + savedHeight/2*(1-startValue/savedHeight)))
					.push((Tween) t);
		}
		return t;
	}	
	

	public HeightEffect setEndValue(float end) {
		active = true;
		this.endValue = end;
		return this;
	}
	
	public HeightEffect setStartValue(float start) {
		this.startValue = start;
		return this;
	}
	
	public HeightEffect enableFallFirst() {
		fallFirst = true;
		return this;
	}

	

	@Override
	protected void reset() {
		target.setHeight(savedHeight);
	}

	public HeightEffect(Entity target) {
		super(target);
		savedHeight = target.getHeight();
	}

}
