/*
 * Loads trace text through GameAssets and parses it into rows of Vector2 points held by one lazily
 * created shared instance; load must run before the row getters, and each load replaces the rows
 * and recounts the points.
 */
package com.obmebex.lms.zhstory.trace;

import com.badlogic.gdx.math.Vector2;
import com.obmebex.gdx.game.GameAssets;

/**
 * Trace 数据读入与处理
 */
public class TraceData {

	public static TraceData instance;
	private Vector2[][] points;
	private int pointCount;

	public static TraceData getInstance() {
		if (instance == null) {
			instance = new TraceData();
		}
		return instance;
	}

	public void load(GameAssets assets, String key) {
		parse(assets.loadString(key));
	}

	public int getPointCount() {
		return this.pointCount;
	}

	public Vector2[][] getRows() {
		return points;
	}

	// 每行一组点，点之间以 ; 分隔，坐标以 , 分隔
	private void parse(String dataStr) {
		pointCount = 0;
		// Rows are split on either CRLF or bare LF line endings.
		String[] rows = dataStr.split("\r?\n");
		// E.g. "1,2;3,4\n5,6" yields the rows [(1,2),(3,4)] and [(5,6)] with pointCount 3; a blank
		// row keeps a null slot, so getRowCount still counts it.
		points = new Vector2[rows.length][];
		for (int i = 0; i < rows.length; i++) {
			String row = rows[i];
			if (row.trim().isEmpty())
				continue;
			String[] cols = row.split(";");
			Vector2[] rowPoints = new Vector2[cols.length];
			for (int col = 0; col < cols.length; col++) {
				String[] point = cols[col].split(",");
				rowPoints[col] = new Vector2(Float.parseFloat(point[0]), Float.parseFloat(point[1]));
				pointCount++;
			}
			points[i] = rowPoints;
		}
	}

	public Vector2[] getRow(int index) {
		return points[index];
	}

	public int getRowCount() {
		return points.length;
	}
}
