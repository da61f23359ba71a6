/*
 * An entity that draws a libGDX Sprite and keeps the sprite's transform in step with the entity.
 * syncSprite runs before drawing, on every update, and when a rotated or scaled bounding shape is
 * requested. It copies position, rotation and alpha to the sprite. It then either pushes the
 * entity's size, origin and scale to the sprite, or, with adjustBound set, sizes the sprite from
 * its region times the entity scale and writes that size and a centred origin back to the entity.
 * Constructors default the size to the sprite's or region's pixel size.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Shape2D;

/**
 * 基于精灵的实体
 */
public class SpriteEntity extends Entity {
	protected transient Sprite sprite;
	
	/**
	 * When true, draw sets the batch source blend factor to GL_ONE for textures whose colours
	 * already include alpha.
	 */
	protected boolean premultiplyAlpha = false;
	/**
	 * When true, size comes from the texture region times scale instead of from the entity's own
	 * width and height.
	 */
	protected boolean adjustBound = false;
	
	public SpriteEntity() {
		this(0, 0, 0, 0, new Sprite());
	}
	
	/**
	 * The new entity keeps the same Sprite object as the source, so changes through one entity's
	 * sprite show in the other.
	 */
	public SpriteEntity(SpriteEntity entity) {
		this(entity.getX(), entity.getY(), entity.getWidth(), entity.getHeight(), entity.getSprite());
	}	
	
	public SpriteEntity(SpriteEntity entity, boolean replaceChild) {
		this(entity);
		if(replaceChild) {
			this.replaceInParent(entity);
		}
	}
	
	public SpriteEntity(Sprite sprite) {
		this(0, 0, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(Vector2 position, Sprite sprite) {
		this(position.x, position.y, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(float x, float y, Sprite sprite) {
		this(x, y, sprite.getWidth(), sprite.getHeight(), sprite);
	}
	
	public SpriteEntity(Rectangle rect, Sprite sprite) {
		this(rect.x, rect.y, rect.width, rect.height, sprite);
	}
	
	public SpriteEntity(float x, float y, float width, float height, Sprite sprite) {
		super(x, y, width, height);
		this.sprite = sprite;
		this.layoutDirty = true;
	}

	public SpriteEntity(TextureRegion region) {
		// Region constructors use the region's pixel size unless a rectangle or an explicit size
		// is given.
		this(0, 0, region);
	}
	
	public SpriteEntity(Vector2 position, TextureRegion region) {
		this(position.x, position.y, region.getRegionWidth(), region.getRegionHeight(), region);
	}
	
	public SpriteEntity(float x, float y, TextureRegion region) {
		this(x, y, region.getRegionWidth(), region.getRegionHeight(), region);
	}
	
	public SpriteEntity(Rectangle rect, TextureRegion region) {
		this(rect.x, rect.y, rect.width, rect.height, region);
	}
	
	public SpriteEntity(float x, float y, float width, float height, TextureRegion region) {
		this(x, y, width, height, new Sprite(region));
	}	
	
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
		this.layoutDirty = true;
	}
	
	public boolean isSameRegion(TextureRegion region) {
		// Textures are compared by identity, along with the region's pixel rectangle, so regions
		// from two separately loaded textures never match even if their rectangles are equal.
		return 
			getSprite().getTexture() == region.getTexture() &&
			getSprite().getRegionX() == region.getRegionX() &&
			getSprite().getRegionY() == region.getRegionY() &&
			getSprite().getRegionWidth() == region.getRegionWidth() &&
			getSprite().getRegionHeight() == region.getRegionHeight();
	}
	
	private void syncSprite() {
		// Each sprite setter runs only when the value differs, so unchanged values do not touch
		// the sprite.
		if(sprite.getX() != getX() || sprite.getY() != getY()) {
			sprite.setPosition(getX(), getY());
		}
		if(sprite.getRotation() != getRotation()) {
			sprite.setRotation(getRotation());
		}
		if(sprite.getColor().a != getAlpha()) {
			sprite.setAlpha(getAlpha());
		}
		if(!adjustBound) {
			if(sprite.getWidth() != getWidth() || sprite.getHeight() != getHeight()) {
				sprite.setSize(getWidth(), getHeight());
			}
			if(sprite.getOriginX() != getOrigin().x || sprite.getOriginY() != getOrigin().y) {
				sprite.setOrigin(getOrigin().x, getOrigin().y);
			}
			if(sprite.getScaleX() != getScaleX() || sprite.getScaleY() != getScaleY()) {
				sprite.setScale(getScaleX(), getScaleY());
			}			
		} else {
			// Example in adjust mode: a 64x32 region at entity scale 2x1 makes the sprite 128x32
			// with origin (64, 16). The entity's width, height and origin are then overwritten to
			// match.
			if(sprite.getWidth() != sprite.getRegionWidth()*getScaleX() || sprite.getHeight() != sprite.getRegionHeight()*getScaleY()) {
				sprite.setSize(sprite.getRegionWidth() * getScaleX(), sprite.getRegionHeight() * getScaleY());
			}
			if(this.getWidth() != sprite.getWidth() || this.getHeight() != sprite.getHeight()) {
				this.setWidth(sprite.getWidth());
				this.setHeight(sprite.getHeight());
			}
			// Scale is already built into the size, so the sprite itself is reset to scale 1 to
			// avoid applying it twice.
			sprite.setScale(1);
			sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
			if(this.getOrigin().x != sprite.getOriginX() || this.getOrigin().y != sprite.getOriginY()) {
				this.setOrigin(sprite.getOriginX(), sprite.getOriginY());
			}
		}
	}

	@Override
	public Shape2D getBoundingRect() {
		return super.getBoundingRect();
	}
	
	@Override
	public Shape2D getDefaultBounds() {
		// Unrotated, unscaled entities use the plain rectangle. Otherwise the sprite is synced
		// first so its bounding rectangle reflects the current rotation and scale.
		if(mScaleX == 1 && mScaleY == 1 && mRotation == 0) {
			return getBoundingRect();
		}
		syncSprite();
		return getSprite().getBoundingRectangle();
	}
	
	/**
	 * 绘制实体
	 * 
	 * @param batch
	 */
	@Override
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch) {
		// A sprite with no texture, as made by the no-argument constructor, is neither synced nor
		// drawn.
		if (sprite.getTexture() != null) {				
			syncSprite();
		
			if(!premultiplyAlpha) {
				sprite.draw(batch);
			} else {
				// support premultipled png 
				int src = batch.getBlendSrcFunc();
				int dst = batch.getBlendDstFunc();
				batch.setBlendFunction(1, dst); // GL_ONE
				sprite.draw(batch);
				batch.setBlendFunction(src, dst);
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
		// ax and ay measure how much larger the region is than the current size. Moving by all of
		// it keeps the far edge (position plus size) in place; moving by half keeps the centre in
		// place. Width 100 with a 60-wide region and dx 1 gives ax -40, so x moves right by 20.
		// Any dx or dy other than 0 or 1 acts like 2.
		float ax = region.getRegionWidth() - target.getWidth();
		float ay = region.getRegionHeight() - target.getHeight();
		
		if(dx != 0) {
			if(dx == 1) {
		        target.setX(target.getX() - ax/2);
			} else {
				target.setX(target.getX() - ax);
			}
		}
		
		if(dy != 0) {
			if(dy == 1) {
				target.setY(target.getY() - ay/2);
			} else {
		        target.setY(target.getY() - ay);
			}
		}

		// After moving, the entity takes the region's exact pixel size and the sprite shows the
		// new region.
		target.setWidth(region.getRegionWidth());
		target.setHeight(region.getRegionHeight());
		target.getSprite().setRegion(region);
		target.layoutDirty = true;
	}
	
	@Override
	public String toString() {
		// Textures loaded from files are labelled by file path, with the name in front when one is
		// set. Anything else falls back to the superclass text.
		if(sprite != null 
				&& sprite.getTexture() != null 
				&& sprite.getTexture().getTextureData() instanceof FileTextureData) {
			String name = this.getName();
			String path = ((FileTextureData)sprite.getTexture().getTextureData()).getFileHandle().path();
			if(name == null) return path;
			return name + "->" + path;
		} else {
			return super.toString();
		}
	}

	public Sprite getSprite() {
		return sprite;
	}

	public boolean isAdjustBound() {
		return adjustBound;
	}

	public void setAdjustBound(boolean adjustScale) {
		this.adjustBound = adjustScale;
	}
}
