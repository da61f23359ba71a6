/*
 * A container that lines children up left to right from its own x. It advances a running x by each
 * child's bound width plus both margins, and places each child vertically by gravity within its
 * own height. A child's bound is its layout bound when one is set; otherwise it is the child's
 * left and top edges relative to its position, plus its width and height. The bound offsets are
 * subtracted so that the bound, not the entity origin, lands at the computed spot.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.math.Rectangle;
import com.obmebex.gdx.entity.ContainerEntity;

import app.scene.layout.Align;

public class HorizontalLayout extends ContainerEntity {

	@Override
	public void layoutChildren() {
        float x = this.getX();
        float y = this.getY();
        
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            
            float bx, by, bw, bh;
            if (currentChild.getLayoutBound() != null) {
                Rectangle rect = currentChild.getLayoutBound();
                bx = rect.x;
                by = rect.y;
                bw = rect.width;
                bh = rect.height;
            } else {
                // Offset of the left edge from the entity's x; a child at x 100 whose left edge is
                // at 80 gives -20.
                bx = currentChild.getXAligned(3) - currentChild.getX();
                by = currentChild.getYAligned(48) - currentChild.getY();
                bw = currentChild.getWidth();
                bh = currentChild.getHeight();
            }
            
            // vertical gravity: 16 center, 80 bottom, otherwise top
            switch (Align.verticalPart(currentChild.getLayoutGravity())) {
            // A container height of 100 with a bound height of 20, no margins and by 0 puts the
            // child at y + 40.
            case 16:
                currentChild.setY(y + this.getHeight() / 2f
                        + currentChild.getMarginTop() - currentChild.getMarginBottom() - bh
                        / 2f - by);
                break;
            case 80:
                currentChild.setY(y + this.getHeight()
                        - currentChild.getMarginBottom() - bh
                        - by);
                break;
            default:
                currentChild.setY(y + currentChild.getMarginTop() - by);
            }
            // Running x 0, left margin 5 and bx -20 give setX(25), which puts the left edge at 5.
            currentChild.setX(x + currentChild.getMarginLeft() - bx);
            
            x += bw + currentChild.getMarginLeft() + currentChild.getMarginRight();
        }
	}

	@Override
	public void measureChildren() {
        // -2: wrap content
        if (this.getLayoutHeight() == -2) {
            float maxHeight = 0f;
            for (int i = 0; i < children.size(); i++) {
                currentChild = children.get(i);
                
                float height = currentChild.getHeight()
                        + currentChild.getMarginTop() + currentChild.getMarginBottom();
                if (height > maxHeight) {
                    maxHeight = height;
                }
            }
            super.setHeight(maxHeight);
        } else {
            super.setHeight(this.getLayoutHeight());
        }
    
        // Width is always the sum of child widths and margins, whatever the layout width; it uses
        // getWidth, not the bound width.
        float sumWidth = 0f;
        for (int i = 0; i < children.size(); i++) {
            currentChild = children.get(i);
            
            sumWidth += currentChild.getWidth() + currentChild.getMarginLeft()
                    + currentChild.getMarginRight();
        }
        super.setWidth(sumWidth);
	}

}
