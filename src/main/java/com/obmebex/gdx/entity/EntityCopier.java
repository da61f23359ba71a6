/*
 * Copies selected transform and display values from one object to another, with integer flags
 * choosing which values. Each overload walks its flags in order and does one assignment per flag
 * it recognises. Flags it does not know are ignored, and a repeated flag just copies again. With
 * no flags, each overload uses its own default set. Overloads cover entity to entity, text entity
 * to text entity, entity to a libGDX Sprite, and a Spine bone's world transform combined with its
 * animation entity onto a target entity.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.esotericsoftware.spine.Bone;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.text.TextEntity;

/**
 * 对实体中的参数进行复制
 */
public class EntityCopier {

	/**
	 * Flags are separate ints matched one at a time by the switches, not bits. FLAG_X | FLAG_Y
	 * gives 3, which is FLAG_WIDTH, so pass several flags as separate arguments.
	 */
	public static final int FLAG_X = 1;
	public static final int FLAG_Y = 2;
	public static final int FLAG_WIDTH = 3;
	public static final int FLAG_HEIGHT = 4;
	public static final int FLAG_ROTATION = 5;
	public static final int FLAG_SCALE = 6;
	public static final int FLAG_ALPHA = 7;
	public static final int FLAG_DEPTH = 8;
	public static final int FLAG_VISIBLE = 9;
	public static final int FLAG_ORIGIN_X = 11;
	public static final int FLAG_ORIGIN_Y = 12;

	/**
	 * Composite flags copy a pair of values in one step.
	 */
	public static final int FLAG_POSITION = 21;
	public static final int FLAG_ANCHOR = 22;
	public static final int FLAG_SIZE = 23;

	/**
	 * 将Entity属性从from复制到to
	 * 
	 * @param from
	 * @param to
	 * @param flags
	 */
	public static void copy(Entity from, Entity to, int... flags) {
		if (flags.length == 0) {
			// An empty flag list calls this method again with seven default flags, so depth,
			// visibility and origin are not copied by default.
			copy(from, to, FLAG_X, FLAG_Y, FLAG_WIDTH, FLAG_HEIGHT, FLAG_ROTATION, FLAG_SCALE, FLAG_ALPHA);
		} else {
			// Flags are applied in the order given, so a later flag overwrites an earlier one that
			// touches the same value, e.g. FLAG_X followed by FLAG_POSITION.
			for (int i = 0; i < flags.length; ++i) {
				switch (flags[i]) {
				case FLAG_X:
					to.setX(from.getX());
					break;
				case FLAG_Y:
					to.setY(from.getY());
					break;
				case FLAG_WIDTH:
					to.setWidth(from.getWidth());
					break;
				case FLAG_HEIGHT:
					to.setHeight(from.getHeight());
					break;
				case FLAG_ROTATION:
					to.setRotation(from.getRotation());
					break;
				case FLAG_SCALE:
					to.setScale(from.getScale());
					break;
				case FLAG_ALPHA:
					to.setAlpha(from.getAlpha());
					break;
				case FLAG_DEPTH:
					to.setVisibility(from.getVisibility());
					break;
				case FLAG_VISIBLE:
					to.setVisible(from.isVisible());
					break;
				case FLAG_ORIGIN_X:
					to.setDepth(from.getCenterX());
					break;
				case FLAG_ORIGIN_Y:
					to.setCenterY(from.getCenterY());
					break;
				case FLAG_POSITION:
					to.setPosition(from.getPosition());
					break;
				case FLAG_ANCHOR:
					to.setCenter(from.getCenter());
					break;
				case FLAG_SIZE:
					to.setDimensions(from.getWidth(), from.getHeight());
					break;

				}
			}
		}
	}

	/**
	 * 将TextEntity的属性从from复制到to
	 * 
	 * @param from
	 * @param to
	 * @param flags
	 */
	public static void copy(TextEntity from, TextEntity to, int... flags) {
		// Runs the entity copy with the same flags first, then always copies text, colour and font
		// size, whatever flags were passed.
		copy((Entity) from, (Entity) to, flags);
		to.setText(from.getText());
		to.setColor(from.getColor());
		to.setFontSize(from.getFontSize());
	}
	
	/**
	 * 将Entity的属性从from复制到图片
	 * 
	 * @param from
	 * @param to
	 * @param flags
	 */
	public static void copy(Entity from, Sprite to, int... flags) {
		// The default for sprites sets position, size, rotation, scale and alpha directly.
		if (flags.length == 0) {
			to.setPosition(from.getX(), from.getY());
			to.setSize(from.getWidth(), from.getHeight());
			to.setRotation(from.getRotation());
			to.setScale(from.getScale());
			to.setAlpha(from.getAlpha());
		} else {
			for (int i = 0; i < flags.length; ++i) {
				switch (flags[i]) {
					case FLAG_X:
						to.setX(from.getX());
						break;
					case FLAG_Y:
						to.setY(from.getY());
						break;
					case FLAG_WIDTH:
						// Sprite only sets both dimensions together, so each single-dimension flag
						// keeps the sprite's other current dimension. Width 40 copied onto a 10x20
						// sprite gives 40x20.
						to.setSize(from.getWidth(), to.getHeight());
						break;
					case FLAG_HEIGHT:
						to.setSize(to.getWidth(), from.getHeight());
						break;
					case FLAG_ROTATION:
						to.setRotation(from.getRotation());
						break;
					case FLAG_SCALE:
						to.setScale(from.getScale());
						break;
					case FLAG_ALPHA:
						to.setAlpha(from.getAlpha());
						break;
					case FLAG_ORIGIN_X:
						to.setCenterX(from.getCenterX());
						break;
					case FLAG_ORIGIN_Y:
						to.setCenterY(from.getCenterY());
						break;
					case FLAG_POSITION:
						to.setPosition(from.getX(), from.getY());
						break;
					case FLAG_ANCHOR:
						to.setCenter(from.getCenterX(), from.getCenterY());
						break;
					case FLAG_SIZE:
						to.setSize(from.getWidth(), from.getHeight());
						break;
	
				}
			}
		}
	}

	/**
	 * 将SpineAnimationEntity属性复制到to
	 * 
	 * @param spineAnimationEntity
	 * @param skeleton
	 * @param to
	 * @param flags
	 */
	public static void copy(SpineAnimationEntity spineAnimationEntity, Bone skeleton, Entity to, int... flags) {
		// Target values combine the entity and the bone. Position adds the bone's world offset,
		// scale multiplies per axis, and rotation adds the bone's world X rotation. An entity at
		// (100, 50) with bone world (10, -5) puts the target at (110, 45).
		if (flags.length == 0) {
			to.setPosition(spineAnimationEntity.getX() + skeleton.getWorldX(), spineAnimationEntity.getY() + skeleton.getWorldY());
			to.setScaleX(spineAnimationEntity.getScaleX() * skeleton.getWorldScaleX());
			to.setScaleY(spineAnimationEntity.getScaleY() * skeleton.getWorldScaleY());
			to.setRotation(spineAnimationEntity.getRotation() + skeleton.getWorldRotationX());
		} else {
			for (int i = 0; i < flags.length; ++i) {
				// There are no cases here for width, height, alpha, depth, visible, position or
				// size, so those flags are silently ignored.
				switch (flags[i]) {
				case FLAG_X:
					to.setX(spineAnimationEntity.getX() + skeleton.getWorldX());
					break;
				case FLAG_Y:
					to.setY(spineAnimationEntity.getY() + skeleton.getWorldY());
					break;
				case FLAG_SCALE:
					// Entity scale 2 with bone world scale 0.5 gives a target scale of 1 on that
					// axis.
					to.setScaleX(spineAnimationEntity.getScaleX() * skeleton.getWorldScaleX());
					to.setScaleY(spineAnimationEntity.getScaleY() * skeleton.getWorldScaleY());
					break;
				case FLAG_ROTATION:
					to.setRotation(spineAnimationEntity.getRotation() + skeleton.getWorldRotationX());
					break;
				case FLAG_ORIGIN_X:
					to.setDepth(spineAnimationEntity.getX() + skeleton.getWorldX());
					break;
				case FLAG_ORIGIN_Y:
					to.setCenterY(spineAnimationEntity.getY() + skeleton.getWorldY());
					break;
				case FLAG_ANCHOR:
					to.setDepth(spineAnimationEntity.getX() + skeleton.getWorldX());
					to.setCenterY(spineAnimationEntity.getY() + skeleton.getWorldY());
					break;
				}
			}
		}
	}
}
