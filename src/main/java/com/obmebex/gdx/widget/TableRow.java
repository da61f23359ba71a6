/*
 * Places the cells of one table row across the column widths of its parent TableLayout, and does
 * nothing without such a parent. Each cell covers the columns given by its SPAN param and is
 * aligned within their summed width; the next cell starts after them. TableLayout.measureChildren
 * must run first, since the widths array it builds is read here.
 */
package com.obmebex.gdx.widget;

import app.scene.layout.Align;

import com.obmebex.gdx.entity.Entity;

public class TableRow extends HorizontalLayout {

    /**
     * Param key for how many columns a cell covers; absent means 1.
     */
    public static final String SPAN = "tablerow.layoutparams.span";

    public TableRow() {
        super();
    }

    @Override
    public void layoutChildren() {
        if (this.getParent() == null || !(this.getParent() instanceof TableLayout)) {
            return;
        }

        // 表格布局
        TableLayout table = (TableLayout) this.getParent();

        float baseX = this.getX();
        float baseY = this.getY();

        int currentCellIndex = 0;
        // 遍历单元格
        for (int i = 0; i < this.children.size(); i++) {
            Entity cell = this.children.get(i);
            // 横向跨列数
            int columnSpan = cell.getParamOr(SPAN, 1);
            // 跨度宽度
            int spanColumnsWidth = 0;
            for (int j = 0; j < columnSpan; j++) {
                // Example: column widths 50, 80 and 60 with a first cell of span 2 give a span
                // width of 130; the next cell starts at column 2 and at baseX + 130.
                spanColumnsWidth += table.getColumnWidths()[currentCellIndex + j];
            }

            currentCellIndex += columnSpan;

            // 计算垂直位置，默认为顶部对齐
            int vAlignment = Align.verticalPart(cell.getLayoutGravity());
            // Case 16 centres the cell on the row's centre y, and case 80 puts its far edge at the
            // row's far edge less the bottom margin. Other values use the row's y plus the top
            // margin, and clip-enabled cells are not moved.
            switch (vAlignment) {
            case 16:
                if (!cell.isClipEnabled()) {
                    cell.setY(this.getCenterY() - cell.getHeight() / 2.0f + cell.getMarginTop() - cell.getMarginBottom());
                }
                break;
            case 80:
                if (!cell.isClipEnabled()) {
                    cell.setY(this.getY() + this.getHeight() - cell.getHeight() - cell.getMarginBottom());
                }
                break;
            default:
                if (!cell.isClipEnabled()) {
                    cell.setY(baseY + cell.getMarginTop());
                }
                break;
            }

            // 计算水平位置，默认为左对齐
            int hAlignment = Align.horizontalPart(cell.getLayoutGravity());
            // Horizontal placement works inside the span width: case 1 centres, case 5 aligns to
            // the span's end less the right margin, and others start at the left margin.
            switch (hAlignment) {
            case 1:
                if (!cell.isClipEnabled()) {
                    cell.setX(baseX + spanColumnsWidth / 2 - cell.getWidth() / 2.0f + cell.getMarginLeft() - cell.getMarginRight());
                }
                break;
            case 5:
                if (!cell.isClipEnabled()) {
                    cell.setX(baseX + spanColumnsWidth - cell.getWidth() - cell.getMarginRight());
                }
                break;
            default:
                if (!cell.isClipEnabled()) {
                    cell.setX(baseX + cell.getMarginLeft());
                }
                break;
            }

            baseX += spanColumnsWidth;
        }

    }

}
