/*
 * Sprite that shows one texture region out of an array, picked by a level number counted from a
 * start level, so the region index is the level minus the start level. setLevel swaps the
 * displayed region. nextLevel and previousLevel step the level and either wrap or clamp at the
 * ends. setStartLevel renumbers the levels without changing the region shown.
 */
package com.obmebex.gdx.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.animation.FrameAnimationDrawable;
import com.obmebex.gdx.animation.FrameSequence;

/**
 * 按级别切换显示不同纹理区域的实体
 */
public class LevelListEntity extends SpriteEntity {

    static final int DEFAULT_START_LEVEL = 1;
    private TextureRegion[] mRegions;

    private int mStartLevel = DEFAULT_START_LEVEL;
    private int mLevel = DEFAULT_START_LEVEL;

    private int mAlignX;
    private int mAlignY;

    public LevelListEntity(FrameSequence sequence) {
        this(0, 0, sequence.getFrames());
    }

    public LevelListEntity(float x, float y, FrameSequence sequence) {
        this(x, y, sequence.getFrames());
    }

    public LevelListEntity(float x, float y, float width, float height, FrameSequence sequence) {
        this(x, y, width, height, sequence.getFrames());
    }

    public LevelListEntity(FrameAnimationDrawable drawable) {
        this(0, 0, drawable.getKeyFrames());
    }

    public LevelListEntity(LevelListEntity entity) {
        this(entity.getX(), entity.getY(), entity.getRegions());

        EntityCopier.copy(entity, this);
    }

    public LevelListEntity(LevelListEntity entity, boolean replaceInParent) {
        this(entity);
        if (replaceInParent) {
            replaceInParent(entity);
        }
    }

    public LevelListEntity() {
    }

    public LevelListEntity(float x, float y, TextureRegion[] regions) {
        // Size is taken from the first region, so the array must not be empty.
        this(x, y, regions[0].getRegionWidth(), regions[0].getRegionHeight(), regions);
    }

    public LevelListEntity(float x, float y, float width, float height, TextureRegion[] regions) {
        super(x, y, width, height, regions[0]);
        this.mRegions = regions;
        this.mAlignX = 1;
        this.mAlignY = 1;
    }

    public TextureRegion[] getRegions() {
        return mRegions;
    }

    public boolean isLevelValid() {
        // Valid levels run from start to start + count - 1; for example, start 1 with 3 regions
        // allows levels 1 to 3.
        return (mLevel >= mStartLevel) && (mLevel - mStartLevel < getLevelCount());
    }

    public void setRegions(TextureRegion[] regions) {
        this.mRegions = regions;
        // Resets to the start level, which shows the first region of the new array.
        this.setLevel(mStartLevel);
    }

    public void nextLevel(boolean loop) {
        // Example with start 1 and 3 regions: from level 3 the step gives 4, which wraps to 1 when
        // looping or clamps back to 3 otherwise.
        mLevel++;
        if (!isLevelValid()) {
            if (loop) {
                mLevel = mStartLevel;
            }
            else {
                mLevel = mStartLevel + getLevelCount() - 1;
            }
        }

        setLevel(mLevel);
    }

    public void previousLevel(boolean loop) {
        // With start 1 and 3 regions, from level 1 the step gives 0, which wraps to 3 when looping
        // or stays at 1 otherwise.
        mLevel--;
        if (!isLevelValid()) {
            if (loop) {
                mLevel = mStartLevel + getLevelCount() - 1;
            }
            else {
                mLevel = mStartLevel;
            }
        }
        setLevel(mLevel);
    }

    public void setLevel(int level) {
        // A level at or beyond start + count is ignored, and the current level and region are
        // kept.
        if (level - mStartLevel < mRegions.length) {
            mLevel = level;

            // 刷新帧
            setRegion(mRegions[mLevel - mStartLevel], mAlignX, mAlignY);
        }
    }

    public void setStartLevel(int startLevel) {
        // Shifts the current level by the same amount as the start, so the index and the region
        // shown stay the same. Example: start 1, level 2, new start 0 gives level 1, still index
        // 1.
        mLevel += (startLevel - mStartLevel);
        mStartLevel = startLevel;
    }

    public int syncSprite() {
        return mLevel;    // 返回当前级别
    }

    public int getLevelCount() {
        return mRegions.length;
    }
}
