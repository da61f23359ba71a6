/*
 * Describes a distance joint between two bodies in pixel units and converts it to Box2D meters
 * when build is called; PhysicsWorld.step does this for builders queued with scheduleJoint.
 * Setters return the builder so that calls can be chained.
 */
package app.physics.joint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.joints.DistanceJointDef;
import app.physics.PhysicsBody;

public class BodyJointBuilder implements JointBuilder {

	private PhysicsBody bodyA;
	
	private PhysicsBody bodyB;
	
	private float length;
	
	private Vector2 localAnchorA;
	
	private Vector2 localAnchorB;
	
	private boolean collideConnected;
	
	public BodyJointBuilder(PhysicsBody bodyA, PhysicsBody bodyB, float length) {
		this.bodyA = bodyA;
		this.bodyB = bodyB;
		this.length = length;
	}
	
	public BodyJointBuilder setLocalAnchorA(Vector2 v) {
		localAnchorA = v;
		return this;
	}
	
	public BodyJointBuilder setLocalAnchorB(Vector2 v) {
		localAnchorB = v;
		return this;
	}
	
	public BodyJointBuilder setCollideConnected(boolean b) {
		collideConnected = b;
		return this;
	}
	
	@Override
	public JointDef build() {
		// Both anchors must be set before build. Values are divided by bodyA's pixels per meter,
		// so anchor (50, 0) and length 150 become (0.5, 0) and 1.5; anchors are body-local and are
		// not Y-flipped.
		float scale = bodyA.getWorld().getPixelsPerMeter();
		DistanceJointDef def = new DistanceJointDef();
		def.bodyA = bodyA.getBody();
		def.bodyB = bodyB.getBody();
		def.localAnchorA.set(this.localAnchorA.x / scale, this.localAnchorA.y / scale);
		def.localAnchorB.set(this.localAnchorB.x / scale, this.localAnchorB.y / scale);
		def.length  = this.length / scale;
		def.collideConnected = this.collideConnected;
		return def;
	}
	
	public BodyJointBuilder setLocalAnchorA(float x, float y) {
		return setLocalAnchorA(new Vector2(x, y));
	}

	public BodyJointBuilder setLocalAnchorB(float x, float y) {
		return setLocalAnchorB(new Vector2(x, y));
	}
}
