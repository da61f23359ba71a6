/*
 * Decides, for each other body, whether collision with it is allowed.
 */
package app.physics;

public interface BodyFilter {

	/**
	 * 接受与另一个物体进行碰撞检测
	 */
	boolean accept(PhysicsBody another);	
	
}
