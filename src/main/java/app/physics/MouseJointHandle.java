/*
 * Both fields are set once at construction, so a handle always pairs the same joint with the same
 * world; the handle adds no behaviour of its own.
 */
package app.physics;

import com.badlogic.gdx.physics.box2d.joints.MouseJoint;

/**
 * A mouse joint made by a physics world, kept with the world it lives in.
 */
public class MouseJointHandle {

    private final PhysicsWorld world;

    private final MouseJoint joint;

    public MouseJointHandle(PhysicsWorld world, MouseJoint joint) {
        this.world = world;
        this.joint = joint;
    }

    public PhysicsWorld getWorld() {
        return world;
    }

    public MouseJoint getJoint() {
        return joint;
    }
}
