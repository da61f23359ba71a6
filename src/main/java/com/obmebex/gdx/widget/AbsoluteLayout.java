/*
 * A container that puts each child at an offset from its own x and y. setLayoutPosition stores the
 * offset on the child as the LAYOUT_X and LAYOUT_Y params. layoutChildren reads those params, uses
 * the container's own x or y when one is missing, and leaves children with clipping enabled where
 * they are. measureChildren sets the container size from its layout size, or, for -2, from the
 * widest and tallest child.
 */
package com.obmebex.gdx.widget;

import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;

public class AbsoluteLayout extends ContainerEntity {
    public static final String LAYOUT_X = "layout_x";
    public static final String LAYOUT_Y = "layout_y";
    
    public AbsoluteLayout(int width, int height) {
        this.setLayoutWidth(width);
        this.setLayoutHeight(height);
    }

    public AbsoluteLayout() {
        super();
    }
    
    /**
     * The values are stored autoboxed as Float, which is the type layoutChildren casts them back
     * to.
     */
    protected static void setLayoutPosition(Entity child, float x, float y) {
        child.setParam(LAYOUT_X, x);
        child.setParam(LAYOUT_Y, y);
    }

    @Override
    public void layoutChildren() {
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            
            if (currentChild.hasParam(LAYOUT_X)) {
                if (!currentChild.isClipEnabled()) {
                    // With the container at x 100 and LAYOUT_X 20, the child goes to x 120.
                    currentChild.setX(this.getX() + (Float)currentChild.getParam(LAYOUT_X));
                }
            } else {
                if (!currentChild.isClipEnabled()) {
                    currentChild.setX(this.getX());
                }
            }
            
            if (currentChild.hasParam(LAYOUT_Y)) {
                if (!currentChild.isClipEnabled()) {
                    currentChild.setY(this.getY() + (Float)currentChild.getParam(LAYOUT_Y));
                }
            } else {
                if (!currentChild.isClipEnabled()) {
                    currentChild.setY(this.getY());
                }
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
                
                // Uses child width plus left margin. For widths 50 and 80 with left margins 10 and
                // 0, the container becomes 80 wide; with no children it becomes 0.
                maxWidth = Math.max(maxWidth, currentChild.getWidth() + currentChild.getMarginLeft());
            }
            super.setWidth(maxWidth);
        } else {
            super.setWidth(this.getLayoutWidth());
        }
        
        if (this.getLayoutHeight() == -2) {
            float maxHeight = 0f;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);
                
                maxHeight = Math.max(maxHeight, currentChild.getHeight() + currentChild.getMarginTop());
            }
            super.setHeight(maxHeight);
        } else {
            super.setHeight(this.getLayoutHeight());
        }
    }

}
