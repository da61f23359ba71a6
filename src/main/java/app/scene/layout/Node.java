package app.scene.layout;

import com.badlogic.gdx.math.Vector2;

public interface Node extends Transformable, Drawable2 {

	public void setHeight(float height);

	public void setWidth(float width);

	public void setOriginX(float x);

	public void setOriginY(float y);

	public void setOrigin(Vector2 origin);

	public float getAlpha();

	// implemented by the library sprite method of the same name
	public void setAlpha(float f);

}
