package app.scene.layout;

public interface Drawable2 {

	/**
	 * Draw whatever this drawable wants onto the batch.
	 * Keeps the name of the library draw method that sprites inherit.
	 */
	public void draw(com.badlogic.gdx.graphics.g2d.Batch batch);
}
