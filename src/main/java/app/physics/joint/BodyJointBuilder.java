package app.physics.joint;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.JointDef;
import com.badlogic.gdx.physics.box2d.joints.i_2;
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
		// Anchors and length are given in pixels and converted to meters at build time.
		float scale = bodyA.getWorld().getPixelsPerMeter();
		i_2 def = new i_2();
		def.b = bodyA.getBody();
		def.c = bodyB.getBody();
		// Both anchors must be set before build; an unset anchor is null and build throws a
		// NullPointerException.
		def.e.i(this.localAnchorA.x / scale, this.localAnchorA.y / scale);
		def.f.i(this.localAnchorB.x / scale, this.localAnchorB.y / scale);
		def.g  = this.length / scale;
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
