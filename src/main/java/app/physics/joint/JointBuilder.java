/*
 * Produces the Box2D joint definition that PhysicsWorld.step turns into a joint.
 */
package app.physics.joint;

import com.badlogic.gdx.physics.box2d.JointDef;

public interface JointBuilder {

	public JointDef build();
}
