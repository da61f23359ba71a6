/*
 * Lays TableRow children out as a grid with shared column widths and draws grid lines over them.
 * measureChildren first lets VerticalLayout size and stack the rows, then finds the widest row in
 * column spans. Each column gets the largest per-column share of any cell in it, and
 * TableRow.layoutChildren reads these widths to place cells. draw paints the children, then uses a
 * ShapeBatch to draw a line at the top and under each row and at the left and after each column.
 * The list constructor splits a flat list into rows of fixed size.
 */
package com.obmebex.gdx.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.ShapeBatch;

import java.util.List;

/**
 * 表格布局
 */
public class TableLayout extends VerticalLayout {
    /**
     * Grid line thickness passed to rectLine; 0 by default.
     */
    protected int borderSize;
    protected Color borderColor = Color.BLACK;

    /**
     * Width of each column, rebuilt on every measure and null before the first one.
     */
    private float[] mColumnWidths;

    public TableLayout() {
        super();
    }

    @Override
    public void measureChildren() {
        // super.measureChildren must come first, because the column widths below read cell sizes after
        // they are measured.
        super.measureChildren();

        int columnCount = 0;
        // 找出最大列数
        for (Entity row : this.getChildren()) {
            // Children that are not TableRow are left out of column counts and widths but are
            // still stacked and get a row line.
            if (row instanceof TableRow) {
                int rowColumnCount = 0;
                for (Entity cell : ((TableRow) row).getChildren()) {
                    // Cells without a span param count as one column. Example: spans 1, 2 and 1
                    // make a row of 4 columns.
                    int span = cell.getParamOr(TableRow.SPAN, 1);
                    rowColumnCount += span;
                }
                if (columnCount < rowColumnCount) {
                    columnCount = rowColumnCount;
                }
            }
        }

        // Allocated again on each measure; sized to the widest row, counted in spans, not in
        // cells.
        this.mColumnWidths = new float[columnCount];

        // 计算每列宽度
        for (Entity row : this.getChildren()) {
            if (row instanceof TableRow) {
                TableRow tableRow = (TableRow) row;
                int rowColumnCount = tableRow.getChildren().size();
                int column = 0;
                for (int i = 0; i < rowColumnCount; i++) {
                    Entity cell = tableRow.getChildren().get(i);
                    int span = cell.getParamOr(TableRow.SPAN, 1);
                    // A spanning cell adds an equal share of its width to each column it covers,
                    // starting at the column where the cell begins.
                    float width = (cell.getWidth() + cell.getMarginLeft() + cell.getMarginRight()) / span;
                    for (int c = column; c < column + span; c++) {
                        if (this.mColumnWidths[c] < width) {
                            this.mColumnWidths[c] = width;
                        }
                    }
                    column += span;
                }
            }
        }

    }

    public Color getBorderColor() {
        return borderColor;
    }

    public int getBorderSize() {
        return borderSize;
    }

    public float[] getColumnWidths() {
        return this.mColumnWidths;
    }

    @Override
    public void draw(Batch batch) {
        super.draw(batch);

        // The cast requires the batch passed in to be a ShapeBatch.
        ShapeBatch shapeBatch = (ShapeBatch) batch;
        ShapeRenderer renderer = shapeBatch.beginShapes(ShapeRenderer.ShapeType.Filled);
        renderer.setColor(this.borderColor);
        float xPos1 = getX();
        float yPos1 = getY();
        // Horizontal lines run half a border past each side so they meet the vertical lines at the
        // corners.
        renderer.rectLine(getX() - this.borderSize / 2.0f, yPos1, getX() + getWidth() + borderSize / 2.0f, yPos1, borderSize);

        for (int n = 0; n < getChildren().size(); n++) {
            Entity child = getChildren().get(n);
            // Each row line sits at the running sum of outer row heights, which matches how
            // VerticalLayout stacks the rows.
            yPos1 += child.getHeight() + child.getMarginTop() + child.getMarginBottom();
            renderer.rectLine(getX() - this.borderSize / 2, yPos1, getX() + getWidth() + borderSize / 2.0f, yPos1, borderSize);
        }

        renderer.rectLine(xPos1, getY() - this.borderSize / 2.0f, xPos1, getY() + getHeight() + borderSize / 2.0f, borderSize);

        for (int n = 0; n < this.mColumnWidths.length; n++) {
            // Column lines follow the cumulative widths. Example: widths 50 and 80 put lines at
            // getX(), getX() + 50 and getX() + 130.
            xPos1 += this.mColumnWidths[n];
            renderer.rectLine(xPos1, getY() - this.borderSize / 2, xPos1, getY() + getHeight() + borderSize / 2.0f, borderSize);
        }

        shapeBatch.endShapes();
    }

    public void setBorderColor(Color borderColor) {
        this.borderColor = borderColor;
    }

    public void setBorderSize(int borderSize) {
        this.borderSize = borderSize;
    }

    /**
     * 创建表格布局
     * 
     * @param children
     *            子节点
     * @param columnCount
     *            列数
     * @param rowPadding
     *            行间距
     * @param columnPadding
     *            列间距
     */
    public TableLayout(List<? extends Entity> children, int columnCount, float rowPadding, float columnPadding) {
        this();
        // 行数
        int rowCount = (int) Math.ceil((double) children.size() / (double) columnCount);

        int j = 0;
        for (int i = 0; i < rowCount; i++) {
            TableRow row = new TableRow();
            this.addChild(row);

            int xCount = columnCount;

            // 最后一行的情况
            if (i == rowCount - 1) {
                xCount = children.size() % columnCount;
                xCount = xCount == 0 ? columnCount : xCount;
            } else {
                // Every row but the last gets the row padding as its bottom margin.
                row.setMarginBottom(rowPadding);
            }

            for (int k = 0; k < xCount; k++) {
                if (k != 0) {
                    // Column padding overwrites the left margin of each child except the first in
                    // its row.
                    children.get(j).setMarginLeft(columnPadding);
                }
                row.addChild(children.get(j));
                j++;
            }
        }
    }

}
