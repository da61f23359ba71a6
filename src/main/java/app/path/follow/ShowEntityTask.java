/*
 * Callback for the TV input manager that adds itself to TVIMListeners on end and removes itself on
 * reset; on begin it makes the scene switch its target to the stored entity.
 */
package app.path.follow;

import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.tv.manager.TVIMCallback;
import com.obmebex.gdx.tv.manager.TVIMListeners;

public final class ShowEntityTask implements TVIMCallback {

	private final TvPathFollower scene;
	private final Entity entity;

	public ShowEntityTask(TvPathFollower scene, Entity entity) {
		this.scene = scene;
		this.entity = entity;
	}

	@Override
	public void onReset() {
		TVIMListeners.removeListener(this);
	}

	@Override
	public void onEnd() {
		TVIMListeners.addListener(this);
	}

	@Override
	public final void onBegin() {
		this.scene.switchTarget(this.entity);
	}
}
