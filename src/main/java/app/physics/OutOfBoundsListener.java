/*
 * Held per body in UserData and receives that body when called.
 */
package app.physics;

/**
 * Told when the entity of a body has left the physics world's bounds.
 */
public interface OutOfBoundsListener {

    void onOutOfBounds(PhysicsBody body);
}
