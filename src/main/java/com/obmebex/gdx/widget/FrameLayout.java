/*
 * A container that stacks all children in its own box and places each one by its layout gravity.
 * layoutChildren uses Align to split the gravity into a horizontal and a vertical part. It works
 * out the child's left and top edges from the container's position, size and centre and from the
 * child's margins, then sets them through setXAligned and setYAligned with the left (3) and top
 * (48) anchors. Bottom gravity adds the container height to y, so y grows downward here. Children
 * with clipping enabled are not moved. measureChildren takes the layout size, or, for -2, the
 * largest child size plus both margins.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;

import app.scene.layout.Align;

public class FrameLayout extends ContainerEntity {

    public FrameLayout() {
    }

    public FrameLayout(Entity... entities) {
        super(entities);
    }
    
    @Override
    public void layoutChildren() {
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            // horizontal gravity: 1 center, 5 right, otherwise left (3)
            switch (Align.horizontalPart(currentChild.getLayoutGravity())) {
            default:
                if (!currentChild.isClipEnabled()) {
                    currentChild.setXAligned(this.getX() + currentChild.getMarginLeft(),
                            3);
                }
                break;
            case 1:
                if (!currentChild.isClipEnabled()) {
                    // With the container centred at x 100, a child 50 wide with left margin 10
                    // gets its left edge at 100 - 25 + 10 = 85; the right margin shifts it the
                    // other way.
                    currentChild.setXAligned(this.getCenterX() - currentChild.getWidth() / 2f
                            + currentChild.getMarginLeft() - currentChild.getMarginRight(),
                            3);
                }
                break;
            case 5:
                if (!currentChild.isClipEnabled()) {
                    // With container x 0 and width 200, a child of width 50 with right margin 10
                    // gets its left edge at 140; the left margin is not used.
                    currentChild.setXAligned(this.getX() + this.getWidth()
                            - currentChild.getWidth() - currentChild.getMarginRight(),
                            3);
                }
                break;
            }
            // vertical gravity: 16 center, 80 bottom, otherwise top (48)
            switch (Align.verticalPart(currentChild.getLayoutGravity())) {
            default:
                if (!currentChild.isClipEnabled()) {
                    currentChild.setYAligned(this.getY() + currentChild.getMarginTop(),
                            48);
                }
                break;
            case 16:
                if (!currentChild.isClipEnabled()) {
                    currentChild.setYAligned(this.getCenterY() - currentChild.getHeight() / 2f
                            + currentChild.getMarginTop() - currentChild.getMarginBottom(),
                            48);
                }
                break;
            case 80:
                if (!currentChild.isClipEnabled()) {
                    currentChild.setYAligned(this.getY() + this.getHeight()
                            - currentChild.getHeight() - currentChild.getMarginBottom(),
                            48);
                }
                break;
            }
        }
    }

    @Override
    public void measureChildren() {
        // -2: wrap content
        if (this.getLayoutWidth() == -2) {
            float maxWidth = 0f;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);
                
                // Children 50 wide with margins 10 and 5 give 65; with no children the width is 0.
                maxWidth = Math.max(maxWidth, currentChild.getWidth()
                        + currentChild.getMarginLeft() + currentChild.getMarginRight());
            }
            super.setWidth(maxWidth);
        } else {
            super.setWidth(this.getLayoutWidth());
        }
        
        if (this.getLayoutHeight() == -2) {
            float maxHeight = 0f;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);

                maxHeight = Math.max(maxHeight, currentChild.getHeight()
                        + currentChild.getMarginTop() + currentChild.getMarginBottom());
            }
            super.setHeight(maxHeight);
        } else {
            super.setHeight(this.getLayoutHeight());
        }
    }
    
}
