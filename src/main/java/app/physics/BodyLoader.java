package app.physics;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.physics.box2d.Body;
import app.content.loader.FileBodyReader;

/**
 * 物体加载器
 * 
 */
public class BodyLoader {
	
	private FileBodyReader m_loader;
	private PhysicsWorld m_world;

	/**
	 * 创建新的加载器
	 * @param fileHandle 物体定义文件
	 * @param world 物体所属世界
	 */
	public BodyLoader(FileHandle fileHandle, PhysicsWorld world) {
		m_loader = new FileBodyReader(fileHandle);
		m_world = world;
	}
	
	/**
	 * 创建物体
	 * @param name 物体名称
	 */
	synchronized public PhysicsBody createEntity(String name) {
		// The default size of 1 by 1 pixel is converted to meters in the same way as any other
		// size.
		return createEntity(name, 1, 1);
	}
	
	/**
	 * 创建物体
	 * @param name 物体名称
	 * @param width 物体宽度
	 * @param height 物体高度
	 */
	synchronized public PhysicsBody createEntity(String name, float width, float height) {
		// The loading flag stays set while the body is being built and registered, and is cleared
		// once setup has finished.
		m_world.setLoading(true);
		// Width and height are given in pixels and are converted to meters before they reach the
		// reader.
		Body body = m_loader.createBody(name, m_world.getWorld(), width * m_world.getMetersPerPixel(), height * m_world.getMetersPerPixel());
		PhysicsBody physicsBody = m_world.addObject(body);
		physicsBody.setName(name);
		
		// 执行完全部初始化之后更新状态
		m_world.setLoading(false);
		
		// 返回物体
		return physicsBody;
	}	
}
