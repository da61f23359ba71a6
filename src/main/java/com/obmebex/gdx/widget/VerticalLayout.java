/*
 * Stacks children one after another along y, each taking its height plus top and bottom margins.
 * measureChildren sets this container's size from the children, and layoutChildren then positions
 * them from this container's x and y. Measure must run before layout, because centred and right
 * alignment read the measured width.
 */
package com.obmebex.gdx.widget;

import app.scene.layout.Align;

import com.obmebex.gdx.entity.ContainerEntity;
import com.obmebex.gdx.entity.Entity;

/**
 * 垂直布局
 */
public class VerticalLayout extends ContainerEntity {

    public VerticalLayout() {
        super();
    }

    @Override
    public void measureChildren() {
        // 若宽度是WRAP_CONTENT(-2)，找出最大宽度
        if (this.getLayoutWidth() == -2) {
            // Example: children with outer widths 100 and 120 give a width of 120.
            float maxWidth = 0;
            for (int i = 0; i < this.children.size(); i++) {
                Entity child = this.children.get(i);
                this.currentChild = child;
                float childWidth = child.getWidth() + child.getMarginLeft() + child.getMarginRight();
                if (childWidth > maxWidth) {
                    maxWidth = childWidth;
                }
            }
            super.setWidth(maxWidth);
        } else {
            super.setWidth(this.getLayoutWidth());
        }

        // 计算总高度
        float totalHeight = 0;
        for (int i = 0; i < this.children.size(); i++) {
            Entity child = this.children.get(i);
            this.currentChild = child;
            totalHeight += child.getHeight() + child.getMarginTop() + child.getMarginBottom();
        }
        super.setHeight(totalHeight);

    }

    @Override
    public void layoutChildren() {
        float baseX = this.getX();
        float baseY = this.getY();

        for (int i = 0; i < this.children.size(); i++) {
            Entity child = this.children.get(i);
            this.currentChild = child;

            // baseY advances by this outer height even for clip-enabled children that are not
            // moved, so later children keep their places.
            float paddingY = child.getHeight() + child.getMarginTop() + child.getMarginBottom();
            // 计算水平位置，默认为左对齐
            int hAlignment = Align.horizontalPart(child.getLayoutGravity());
            // Case 1 centres on this container's centre x, case 5 aligns the right edge less the
            // right margin, and others sit at x plus the left margin.
            switch (hAlignment) {
            case 1:
                if (!child.isClipEnabled()) {
                    child.setX(this.getCenterX() - child.getWidth() / 2.0f + child.getMarginLeft() - child.getMarginRight());
                }
                break;
            case 5:
                if (!child.isClipEnabled()) {
                    child.setX(this.getX() + this.getWidth() - child.getWidth() - child.getMarginRight());
                }
                break;
            default:
                if (!child.isClipEnabled()) {
                    child.setX(baseX + child.getMarginLeft());
                }
                break;
            }

            // Example: outer heights 30 and 40 at a layout y of 0 put the children at y 0 and 30,
            // each plus its own top margin.
            if (!child.isClipEnabled()) {
                child.setY(baseY + child.getMarginTop());
            }

            // 垂直布局，y坐标顺序递增
            baseY += paddingY;
        }

    }

}
