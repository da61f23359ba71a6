/*
 * Builds multi-step squash, stretch and sway presets from scale, rotation, move, width and height
 * steps grouped in SequenceEffect and ParallelEffect. Sizes and positions are read from the entity
 * once, when a preset is built. Every step eases to an absolute value computed from them.
 * createSwing also attaches a listener that builds and starts a second squash sequence.
 */
package app.tween.preset;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.equations.Back;

import com.obmebex.gdx.entity.Entity;

import app.effect.Effect;
import app.effect.EffectGroup;
import app.effect.EffectListener;
import app.effect.ParallelEffect;
import app.effect.SequenceEffect;
import app.tween.base.HeightEffect;
import app.tween.base.MoveEffect;
import app.tween.base.RotationEffect;
import app.tween.base.ScaleEffect;
import app.tween.base.WidthEffect;

public class WobblePresets {
	
	public static Effect createWobble(Entity target){			
        	
	  EffectGroup<SequenceEffect> wobbleEffect = new SequenceEffect();  	// 序列效果

	  // Scale targets are absolute (1.1, then 0.9, then 1), not relative to the entity's current
	  // scale.
	  wobbleEffect.add(new ScaleEffect(target)//wobble伸缩
		.setStartUniform(1.1f)
		.setEasing(Back.OUT)// 平滑过渡
	    .setDuration(.7f / 3f))



	    .add(new ScaleEffect(target)
		.setStartUniform(.9f)
		.setEasing(Back.OUT)
		.setDuration(.5f / 3f))


	    .add(new ScaleEffect(target)
		.setStartUniform(1f)
		.setEasing(Back.OUT)
		.setDuration(.5f / 3f));

	// 第二个动画效果: 先延迟，再开始播放
	wobbleEffect.add(new RotationEffect(target)
		.setStartValue(-10	)
		.setDuration(.4f / 3f)
		.setDelay(0.2f / 3f))
		.add(new RotationEffect(target)
		.setStartValue(10)
		.setDuration(.4f / 3f));
	
	// 第三个动画
	wobbleEffect.add(new RotationEffect(target)
		.setStartValue(-10)
		.setDuration(.4f/3f))
		.add(new RotationEffect(target)
		.setStartValue(10)
		.setDuration(.4f /3f));
		
	// 第四个动画
	wobbleEffect.add(new RotationEffect(target)
		.setStartValue(0)
		.setDuration(.2f/3f));
	
	return wobbleEffect;
		
	
	}

	
	/**
	 * createSwingRight and createSwingLeft differ only in the lean angle they pass to createSwing,
	 * 15 or -15.
	 */
	public static Effect createSwingRight(Entity target, float dx, float dy){
		
		
		return createSwing(target,dx,dy,15);
		
	}
	
	public static Effect createSwingLeft(Entity target, float dx, float dy){
		
		return createSwing(target,dx,dy,-15);				
	}
	
	public static Effect createSwing(Entity target, float dx, float dy, float a1){
		
		float width = target.getWidth();
		float height = target.getHeight();
		
		
		 EffectGroup<SequenceEffect> effect = new SequenceEffect(); 
				 //序列效果
		 
		float dragTime = 0.7f/3;
		float poopTime = 0.6f/3;
		
		// The pull point is an offset from the position at build time. The second group has no
		// MoveEffect, so the entity stays at the pull point.
		float pullDx = target.getX() + dx;
		float pullDy = target.getY() + dy;
		
		// Over dragTime, in parallel, width halves, height doubles and the entity leans to a1.
		// With width 40 and height 60 it reaches 20 by 120.
		effect.add(new ParallelEffect()//抛出
			.add(new MoveEffect(target).setStartPosition(pullDx, pullDy)
				.setDuration(dragTime))  
			
			.add(new RotationEffect(target).setStartValue(a1).setDuration(dragTime))	
			
			.add(new WidthEffect(target).setStartValue(width*0.5f).setDuration(dragTime))
			
			.add(new HeightEffect(target).setStartValue(height*2f).setDuration(dragTime))
			);	
		
		effect.add(new ParallelEffect()//瞬移
			.add(new RotationEffect(target).setStartValue(0).setDuration(poopTime))			
			.add(new WidthEffect(target).setStartValue(width).setDuration(poopTime))			
			.add(new HeightEffect(target).setStartValue(height).setDuration(poopTime))
			);	
		
		
		// onEvent ignores type and source, so every event the group reports builds and starts a
		// fresh squash sequence with the width and height captured above.
		effect.setListener(new EffectListener() {

			@Override
			public void onEvent(int type, BaseTween<?> source) {				
								
				SequenceEffect effect2 = new SequenceEffect();
				
				effect2.add(new ParallelEffect()//右挤
						.add(new WidthEffect(target).setStartValue(width*0.8f).setDuration(.5f/3f)
								.enablePrefixFirst())
						
						.add(new HeightEffect(target).setStartValue(height*1.1f).setDuration(.5f/3f)
								.enableFallFirst())
						);	

				effect2.add(new ParallelEffect()//恢复
						.add(new WidthEffect(target).setStartValue(width).setDuration(.4f/3f)
							.enablePrefixFirst())						
						.add(new HeightEffect(target).setStartValue(height).setDuration(.4f/3f)
							.enableFallFirst())
						);			

				effect2.start();
				
			}

			
		});			
				
		return effect;		
	}
	
	/**
	 * First moves the entity to (x, baseY - 180) over 1/6. Then it runs four parallel groups: a
	 * 1/15 squash, then three 1/10 steps ending at (x, baseY) at the original size.
	 */
	public static Effect createFallIn(Entity target, float baseY){
		
		float width = target.getWidth();
		float height = target.getHeight();
		
		float x = target.getX();
		float y = target.getY();
		
		
		 EffectGroup<SequenceEffect> effect = new SequenceEffect(); 
				 //序列效果
				
		effect.add(new MoveEffect(target).setStartPosition(x, baseY-180).setDuration(1/6f));  	
		
		// Every group below keeps x + width / 2 at x + 0.5 × width and y + height at baseY +
		// height. For width 100, x becomes x - 18 at width 136, x + 8 at 84, x - 7.5 at 115, then
		// x at 100.
		effect.add(new ParallelEffect()//基础准备落
				.add(new MoveEffect(target)
					.setStartPosition(x-0.18f*width, 0.375f*height + baseY)
					.setDuration(1/15f))  
				
				.add(new WidthEffect(target).setStartValue(width*1.36f).setDuration(1/15f))	
				
				.add(new HeightEffect(target).setStartValue(height*0.625f).setDuration(1/15f))
				
			);	
		
		effect.add(new ParallelEffect()//落地
			.add(new MoveEffect(target)
				.setStartPosition(x-(-0.08000001f)*width, -0.059999943f*height + baseY)
				.setDuration(1/10f))  
			
			.add(new WidthEffect(target).setStartValue(width*0.84f).setDuration(1/10f))	
			
			.add(new HeightEffect(target).setStartValue(height*1.06f).setDuration(1/10f))
			
		);	
		
		effect.add(new ParallelEffect()//回弹
			.add(new MoveEffect(target)
				.setStartPosition(x-0.07499999f*width, 0.06999999f*height + baseY)
				.setDuration(1/10f))  
			
			.add(new WidthEffect(target).setStartValue(width*1.15f).setDuration(1/10f))	
			
			.add(new HeightEffect(target).setStartValue(height*0.93f).setDuration(1/10f))
			
		);		
		
		effect.add(new ParallelEffect()//恢复常态
			.add(new MoveEffect(target)
				.setStartPosition(x, baseY)
				.setDuration(1/10f))  
			
			.add(new WidthEffect(target).setStartValue(width).setDuration(1/10f))	
			
			.add(new HeightEffect(target).setStartValue(height).setDuration(1/10f))			
		);			
						
		return effect;		
	}
	
	
}
