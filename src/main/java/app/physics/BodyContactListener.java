/*
 * Receives the other body and the contact when touching begins and ends.
 */
package app.physics;

import com.badlogic.gdx.physics.box2d.Contact;

public interface BodyContactListener {

	void beginContact(PhysicsBody another, Contact contact);

	void endContact(PhysicsBody another, Contact contact);	
	
}
