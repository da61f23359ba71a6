/*
 * Handles one tile of a 16-tile grid on which the player draws a path across tiles, through state
 * shared in the game world: selectedIndices, characters, scratchPath and anchorPoint. The three
 * touch callbacks pass their index and coordinates unchanged to onPointer, which acts on index
 * values 1, 2 and 3. Value 1 starts a selection at this tile, 2 grows or trims it as the pointer
 * crosses tiles, and 3 judges it. A pair judged right is settled, recorded in correctIndices and
 * passed to the world's checkWin; otherwise tile images are restored, and the selection is cleared
 * in both cases.
 */
package com.obmebex.lms.zhstory.popup.scratch.entity;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.entity.SpriteEntity;
import com.obmebex.gdx.touch.handler.TouchHandler;
import com.obmebex.lms.zhstory.popup.scratch.PopupScratchGame;
import com.obmebex.lms.zhstory.popup.scratch.PopupScratchWorld;

import app.touch.game.PointerListener;

public class PopupScratchCharacterEntity extends SpriteEntity implements
        PointerListener {
    /**
     * World fetched from the game singleton at construction; every selection change goes through
     * its shared lists, not through fields of this tile.
     */
    private PopupScratchWorld mWorld;

    private TextureRegion mHotRegion;
    private TextureRegion mNormalRegion;
    /**
     * onPointer also applies this tile's three regions to other tiles in the selection, not each
     * tile's own regions.
     */
    private TextureRegion mRightRegion;

    /**
     * mId is the tile's position in the world's characters array, read by the adjacency test as
     * four tiles per row; mStatus is compared with 1 and 2 when a pair is judged.
     */
    private int mId;
    private int mStatus;
    /**
     * FLAG_NOT_SETTLE until the tile is part of a pair judged right, then FLAG_SETTLE; it decides
     * whether a deselected tile returns to the normal or the right image.
     */
    private int mSettle;

    public final static int FLAG_NOT_SETTLE = 1;
    public final static int FLAG_SETTLE = 2;

    public PopupScratchCharacterEntity(TextureRegion iHotRegion,
                                       TextureRegion iNormalRegion, int iId, int iStatus,
                                       TextureRegion iRightRegion) {
        // The tile registers itself with the world before its fields are assigned, so the
        // PopupScratchGame world must already exist when a tile is built.
        super(new SpriteEntity(iNormalRegion));
        mWorld = PopupScratchGame.getInstance().getWorld();
        mWorld.addEntity(this);
        mHotRegion = iHotRegion;
        mNormalRegion = iNormalRegion;
        mRightRegion = iRightRegion;
        mId = iId;
        mStatus = iStatus;
        mSettle = FLAG_NOT_SETTLE;

        this.addTouchHandler(new TouchHandler<Entity>() {
            @Override
            public void onPress(Entity iEntity, int iIndex, float iX, float iY) {
                super.onPress(iEntity, iIndex, iX, iY);
                onPointer(iIndex, iX, iY);
            }

            @Override
            public void onMove(Entity iEntity, int iIndex, float iX, float iY) {
                super.onMove(iEntity, iIndex, iX, iY);
                onPointer(iIndex, iX, iY);
            };

            @Override
            public void onRelease(Entity iEntity, int iIndex, float iX, float iY) {
                super.onRelease(iEntity, iIndex, iX, iY);
                onPointer(iIndex, iX, iY);
            };

        });
    }

    @Override
    public void onPointer(int iIndex, float iX, float iY) {
        // Selects this tile, anchors the path at a copy of the tile's centre vector and records
        // the first path point.
        if (iIndex == 1) {
            mWorld.playVoiceWithVolume("game_click", 1);
            this.setRegion(mHotRegion);
            mWorld.selectedIndices.add(mId);
            mWorld.anchorPoint = this.getCenter().cpy();
            mWorld.scratchPath.addPoint(iX, iY);
        }
        // The path always gets the point; the tile under the pointer is then looked up.
        if (iIndex == 2) {
            mWorld.scratchPath.addPoint(iX, iY);
            this.setRegion(mHotRegion);
            int id = -1;
            // Scans all 16 tiles without stopping early, so where tiles overlap the highest index
            // containing the point wins; over empty space id stays -1 and nothing else changes.
            for (int i = 0; i < 16; i++) {
                if (mWorld.characters[i].containsPoint(iX, iY)) {
                    id = i;
                }
            }
            int removeIndex = -1;
            if (id != -1) {
                // Finds where the tile under the pointer sits in the selection; a repeated id
                // resolves to its last position.
                for (int i = 0; i < mWorld.selectedIndices.size(); i++) {
                    if (mWorld.selectedIndices.get(i) == id) {
                        removeIndex = i;
                    }
                }
                // Backtracking drops every entry after that position, newest first so the removals
                // don't shift the positions still to visit. Each dropped tile returns to its
                // normal or right image by its settle flag. Example: selection [3, 7, 11] with the
                // pointer back on 7 gives removeIndex 1, so 11 goes and [3, 7] remains.
                if (removeIndex != -1) {
                    for (int i = mWorld.selectedIndices.size() - 1; i > removeIndex; i--) {
                        if (mWorld.characters[mWorld.selectedIndices.get(i)]
                                .getSettle() == FLAG_NOT_SETTLE) {
                            mWorld.characters[mWorld.selectedIndices.get(i)]
                                    .setRegion(mNormalRegion);
                        } else {
                            mWorld.characters[mWorld.selectedIndices.get(i)]
                                    .setRegion(mRightRegion);
                        }

                        mWorld.selectedIndices.remove(i);
                    }
                } else {
                    // A tile not yet selected is appended and highlighted whether or not it
                    // borders the previous tile; adjacency is only tested on index 3.
                    mWorld.selectedIndices.add(id);
                    mWorld.characters[id].setRegion(mHotRegion);
                }

            }
        }
        // Clears the anchor and the current path stroke before judging.
        if (iIndex == 3) {
            mWorld.anchorPoint.setZero();
            mWorld.scratchPath.resetCurrentPath();
            boolean isRight = false;

            // A selection is right only with exactly two tiles, the first of status 1 and the
            // second of status 2, that touch.
            if (mWorld.selectedIndices.size() != 2) {
                isRight = false;
            } else {
                isRight = true;
                for (int i = 0; i < 2; i++) {
                    if (mWorld.characters[mWorld.selectedIndices.get(i)]
                            .getStatus() != i + 1) {
                        isRight = false;
                    }
                }

                if (isRight) {
                    // Runs once, comparing row (id / 4) and column (id % 4), each allowed to
                    // differ by at most one, so diagonals count. Example: 5 (row 1, column 1) and
                    // 10 (row 2, column 2) touch; 5 and 7 (column 3) don't.
                    for (int i = 0; i < 1; i++) {
                        int now = mWorld.selectedIndices.get(i);
                        int nextRight = mWorld.selectedIndices.get(i + 1);
                        // 检查是否与上一个格子相邻
                        if (Math.abs(nextRight / 4 - now / 4) <= 1
                                && Math.abs(nextRight % 4 - now % 4) <= 1
                                && nextRight != now) {
                            isRight = true;
                        } else {
                            isRight = false;
                        }
                    }
                }

            }


            if (isRight) {
                for (int i = 0; i < mWorld.selectedIndices.size(); i++) {
                    mWorld.characters[mWorld.selectedIndices.get(i)]
                            .setSettle(FLAG_SETTLE);
                    mWorld.correctIndices.add(mWorld.selectedIndices.get(i));
                    mWorld.characters[mWorld.selectedIndices.get(i)].setRegion(mRightRegion);

                }
                mWorld.playVoiceWithVolume("correct", 1);
                mWorld.checkWin();
            } else {
                // Restores every selected tile, keeping earlier settled tiles on the right image.
                for (int i = 0; i < mWorld.selectedIndices.size(); i++) {
                    if (mWorld.characters[mWorld.selectedIndices.get(i)].getSettle() == FLAG_NOT_SETTLE) {
                        mWorld.characters[mWorld.selectedIndices.get(i)]
                                .setRegion(mNormalRegion);
                    } else {
                        mWorld.characters[mWorld.selectedIndices.get(i)]
                                .setRegion(mRightRegion);
                    }
                }
                mWorld.getSound("wrong_effect").play();
            }
            // The selection is emptied in both outcomes so the next index-1 call starts fresh.
            mWorld.selectedIndices.clear();

        }
    }

    public int getStatus() {
        return mStatus;
    }

    public void setSettle(int iSettle) {
        mSettle = iSettle;
    }

    public int getSettle() {
        return mSettle;
    }

    public TextureRegion getNormalRegion() {
        return mNormalRegion;
    }


}
