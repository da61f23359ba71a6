package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.glutils.d_2;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.r;

/**
 * 基于精灵的实体
 */
public class SpriteEntity extends Entity {
	protected transient q sprite;
	
	protected boolean premultiplyAlpha = false;
	protected boolean adjustBound = false;
	
	public SpriteEntity() {
		this(0, 0, 0, 0, new q());
	}
	
	public SpriteEntity(SpriteEntity entity) {
		this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), entity.getSprite());
	}	
	
	public SpriteEntity(SpriteEntity entity, boolean replaceChild) {
		this(entity);
		if(replaceChild) {
			this.replaceInParent(entity);
		}
	}
	
	public SpriteEntity(q sprite) {
		this(0, 0, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(Vector2 position, q sprite) {
		this(position.x, position.y, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(float x, float y, q sprite) {
		this(x, y, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(Rectangle rect, q sprite) {
		this(rect.x, rect.y, rect.width, rect.height, sprite);
	}
	
	public SpriteEntity(float x, float y, float width, float height, q sprite) {
		super(x, y, width, height);
		this.sprite = sprite;
		// Marks layout for recomputation because the sprite may differ in size from the given
		// bounds.
		this.layoutDirty = true;
	}

	public SpriteEntity(TextureRegion region) {
		this(0, 0, region);
	}
	
	public SpriteEntity(Vector2 position, TextureRegion region) {
		// Size comes from the region, so the entity starts at the region's own pixel size.
		this(position.x, position.y, region.b(), region.a(), region);
	}
	
	public SpriteEntity(float x, float y, TextureRegion region) {
		this(x, y, region.b(), region.a(), region);
	}
	
	public SpriteEntity(Rectangle rect, TextureRegion region) {
		this(rect.x, rect.y, rect.width, rect.height, region);
	}
	
	public SpriteEntity(float x, float y, float width, float height, TextureRegion region) {
		this(x, y, width, height, new q(region));
	}	
	
	public void setSprite(q sprite) {
		this.sprite = sprite;
		this.layoutDirty = true;
	}
	
	public boolean isSameRegion(TextureRegion region) {
		// Compares by texture identity and region coordinates, not by object equality.
		return 
			getSprite().f() == region.f() &&
			getSprite().d() == region.d() &&
			getSprite().e() == region.e() &&
			getSprite().b() == region.b() &&
			getSprite().a() == region.a();
	}
	
	private void syncSprite() {
		// Each property is pushed only when it differs, avoiding redundant sprite updates every
		// frame.
		if(sprite.getX() != getX() || sprite.getY() != getY()) {
			sprite.b(getX(), getY());
		}
		if(sprite.getRotation() != getRotation()) {
			sprite.r(getRotation());
		}
		if(sprite.p().d != getAlpha()) {
			sprite.d(getAlpha());
		}
		// Normally the entity drives the sprite's size, origin and scale.
		if(!adjustBound) {
			if(sprite.getWidth() != getWidth() || sprite.getHeight() != getHeight()) {
				sprite.h(getWidth(), getHeight());
			}
			if(sprite.P() != getOrigin().x || sprite.T() != getOrigin().y) {
				sprite.f(getOrigin().x, getOrigin().y);
			}
			if(sprite.M() != getScaleX() || sprite.i0() != getScaleY()) {
				sprite.c(getScaleX(), getScaleY());
			}			
		} else {
			// With adjustBound the sprite's scaled region size wins: the entity's size is pulled
			// from the sprite, sprite scale is reset to 1, and the origin is centred. Example: a
			// 100x50 region at scale 2 gives a 200x100 entity with origin (100, 50).
			if(sprite.getWidth() != sprite.b()*getScaleX() || sprite.getHeight() != sprite.a()*getScaleY()) {
				sprite.h(sprite.b() * getScaleX(), sprite.a() * getScaleY());
			}
			if(this.getWidth() != sprite.getWidth() || this.getHeight() != sprite.getHeight()) {
				this.setWidth(sprite.getWidth());
				this.setHeight(sprite.getHeight());
			}
			sprite.l(1);
			sprite.f(sprite.getWidth()/2, sprite.getHeight()/2);
			if(this.getOrigin().x != sprite.P() || this.getOrigin().y != sprite.T()) {
				this.setOrigin(sprite.P(), sprite.T());
			}
		}
	}

	@Override
	public r getBoundingRect() {
		return super.getBoundingRect();
	}
	
	@Override
	public r getDefaultBounds() {
		// Unscaled, unrotated entities use the plain rectangle and skip the sprite sync.
		if(mScaleX == 1 && mScaleY == 1 && mRotation == 0) {
			return getBoundingRect();
		}
		syncSprite();
		return getSprite().o();
	}
	
	/**
	 * 绘制实体
	 * 
	 * @param batch
	 */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.a_2 batch) {
		// Nothing is drawn while the sprite has no texture.
		if (sprite.f() != null) {				
			syncSprite();
		
			if(!premultiplyAlpha) {
				sprite.a(batch);
			} else {
				// support premultipled png 
				int src = batch.f0();
				int dst = batch.a0();
				batch.b(1, dst); // GL_ONE
				sprite.a(batch);
				batch.b(src, dst);
			}
		}
	}
	
	/**
	 * hook更新方法
	 * 
	 * @param delta
	 */
	@Override
	public void onUpdated(float delta) {
		syncSprite();
	}
	
	public void setRegion(TextureRegion region) {
		setRegion(region, 1, 1);
	}
	
	public void setRegion(TextureRegion region, int xAlign, int yAlign) {
		alignRegion(this, region, xAlign, yAlign);
	}
	
	// dx 0=left, 1 = center, 2 = right, dy 0=top 1=center, 2=bottom
	public static void alignRegion(SpriteEntity target, TextureRegion region, int dx, int dy) {
		// Differences between the new region size and the current size decide the shift that keeps
		// the chosen edge or centre in place. Example: width 100 to 140 with centre alignment
		// shifts by 20.
		float ax = region.b() - target.getWidth();
		float ay = region.a() - target.getHeight();
		
		if(dx != 0) {
			if(dx == 1) {
		        target.setScaleX(target.getX() - ax/2);
			} else {
				target.setScaleX(target.getX() - ax);
			}
		}
		
		if(dy != 0) {
			if(dy == 1) {
				target.setScale(target.getY() - ay/2);
			} else {
		        target.setScale(target.getY() - ay);
			}
		}

		target.setWidth(region.b());
		target.setHeight(region.a());
		target.getSprite().a(region);
		// Size and region changed, so layout must be recomputed.
		target.layoutDirty = true;
	}
	
	@Override
	public String toString() {
		if(sprite != null 
				&& sprite.f() != null 
				&& sprite.f().O() instanceof d_2) {
			String name = this.getName();
			String path = ((d_2)sprite.f().O()).d().path();
			if(name == null) return path;
			return name + "->" + path;
		} else {
			return super.toString();
		}
	}

	public q getSprite() {
		return sprite;
	}

	public boolean isAdjustBound() {
		return adjustBound;
	}

	public void setAdjustBound(boolean adjustScale) {
		this.adjustBound = adjustScale;
	}
}
