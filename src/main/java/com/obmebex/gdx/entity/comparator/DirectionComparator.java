/*
 * Orders entities along a screen direction by comparing their aligned x or y coordinates.
 * Instances use the order and align keys chosen at construction. The static helpers do the same
 * with the fixed align value 17 and need no instance. Each result is the sign of a float
 * difference, so only -1, 0 or 1 comes back. The diagonal order weights the y difference by ten
 * before adding the x difference.
 */
package com.obmebex.gdx.entity.comparator;

import app.scene.layout.Align;
import com.obmebex.gdx.entity.Entity;

import java.util.Comparator;

public class DirectionComparator implements Comparator<Entity> {

    /**
     * Shared instances built with the one-argument constructor, so they use the default align
     * value.
     */
    public static final DirectionComparator LEFT_TO_RIGHT = new DirectionComparator(DirectionOrder.LEFT_TO_RIGHT);
    public static final DirectionComparator RIGHT_TO_LEFT = new DirectionComparator(DirectionOrder.RIGHT_TO_LEFT);
    public static final DirectionComparator TOP_TO_BOTTOM = new DirectionComparator(DirectionOrder.TOP_TO_BOTTOM);
    public static final DirectionComparator BOTTOM_TO_TOP = new DirectionComparator(DirectionOrder.BOTTOM_TO_TOP);
    public static final DirectionComparator TOP_LEFT_TO_BOTTOM_RIGHT = new DirectionComparator(DirectionOrder.TOP_LEFT_TO_BOTTOM_RIGHT);

    /**
     * No setter changes these fields, so the shared constants keep their settings.
     */
    private DirectionOrder order;
    private int xKey;
    private int yKey;

    public DirectionComparator(DirectionOrder order, int xKey, int yKey) {
        this.order = order;
        this.xKey = xKey;
        this.yKey = yKey;
    }

    /**
     * Splits one Align mask into horizontal and vertical parts.
     */
    public DirectionComparator(DirectionOrder order, int key) {
        this(order, Align.horizontalPart(key), Align.verticalPart(key));
    }

    public DirectionComparator(DirectionOrder order) {
        this(order, 17);
    }

    @Override
    public int compare(Entity object1, Entity object2) {
        // Only the sign of the float difference is returned, so entities less than one unit
        // apart still compare in a consistent order.
        if (order == DirectionOrder.LEFT_TO_RIGHT){
            return (int)Math.signum(object1.getAlignedX(xKey) - object2.getAlignedX(xKey));
        }
        else if (order == DirectionOrder.RIGHT_TO_LEFT){
            // Multiplying by -1 reverses the ascending order.
            return (int)Math.signum(object1.getAlignedX(xKey) - object2.getAlignedX(xKey)) * -1;
        }
        else if (order == DirectionOrder.TOP_TO_BOTTOM){
            return (int)Math.signum(object1.getAlignedY(yKey) - object2.getAlignedY(yKey));

        }
        else if (order == DirectionOrder.BOTTOM_TO_TOP){
            return (int)Math.signum(object1.getAlignedY(yKey) - object2.getAlignedY(yKey)) * -1;

        }
        else if(order == DirectionOrder.TOP_LEFT_TO_BOTTOM_RIGHT){
            // Example: a y difference of 2 and an x difference of -15 give 20 - 15 = 5, so y
            // decides unless x differs by more than ten times the y gap.
            return (int)Math.signum((object1.getAlignedY(yKey) -
                    object2.getAlignedY(yKey)) * 10 +
                    object1.getAlignedX(xKey) -
                    object2.getAlignedX(xKey));
        }

        // An order not matched above, such as null, treats every pair as equal.
        return 0;
    }

    /**
     * 依据从左侧到右侧方向比较entity顺序
     */
    public static int compareLeftToRight(Entity object1, Entity object2){
        // Static counterpart of compare that uses the fixed align 17 on both axes.
        return (int)Math.signum(object1.getAlignedX(17) - object2.getAlignedX(17));
    }

    /**
     * 依据从右侧到左侧方向比较entity顺序
     */
    public static int compareRightToLeft(Entity object1, Entity object2){
        return (int)Math.signum(object1.getAlignedX(17) - object2.getAlignedX(17)) * -1;
    }

    /**
     * 依据从顶部到底部方向比较entity顺序
     */
    public static int compareTopToBottom(Entity object1, Entity object2){
        return (int)Math.signum(object1.getAlignedY(17) - object2.getAlignedY(17));
    }

    /**
     * 依据从底部到顶部方向比较entity顺序
     */
    public static int compareBottomToTop(Entity object1, Entity object2){
        return (int)Math.signum(object1.getAlignedY(17) - object2.getAlignedY(17)) * -1;
    }
    /**
     * 依据从左上到右下方向比较entity顺序
     */
    public static int compareTopLeftToBottomRight(Entity object1, Entity object2){
        return (int)Math.signum((object1.getAlignedY(17) -
                object2.getAlignedY(17)) * 10 +
                object1.getAlignedX(17) -
                object2.getAlignedX(17));
    }

}
