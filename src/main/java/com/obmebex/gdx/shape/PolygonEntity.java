/*
 * Draws a libGDX Polygon's outline, after its own position, rotation and scale are applied by
 * getTransformedVertices, as thick segments with a round joint at each vertex, using the inherited
 * lineWidth.
 */
package com.obmebex.gdx.shape;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Polygon;

public class PolygonEntity extends ShapeEntity<Polygon> {

	public PolygonEntity(Polygon shape) {
		super(shape);
	}

	@Override
	public void drawShape(ShapeRenderer shapeRenderer) {
		float[] vertices = shape.getTransformedVertices();
		int numFloats = vertices.length;

		for (int i = 0; i < numFloats; i += 2) {
			float previousX = vertices[i];
			float previousY = vertices[i + 1];
			float nextX;
			float nextY;
			// The last vertex links back to the first; with three vertices, six floats, i of 4
			// joins to indices 0 and 1.
			if (i + 2 >= numFloats) {
				nextX = vertices[0];
				nextY = vertices[1];
			} else {
				nextX = vertices[i + 2];
				nextY = vertices[i + 3];
			}
			shapeRenderer.circle(previousX, previousY, this.lineWidth / 2);
			shapeRenderer.rectLine(previousX, previousY, nextX, nextY, this.lineWidth);
		}
	}

	public Polygon getPolygon() {
		return shape;
	}

}
