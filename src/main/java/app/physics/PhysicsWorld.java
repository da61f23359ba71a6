/*
 * Wraps a Box2D World in the game's pixel coordinates, where Y points down and one meter is 100
 * pixels, and converts points, lengths and angles both ways. createObject and addObject register
 * bodies in objects. step advances the simulation, then applies work queued since the last step in
 * a fixed order: removals, disables, joint creation, and finally an out-of-bounds check of
 * registered bodies that have a listener. Going through scheduleRemove, scheduleDisable and
 * scheduleJoint keeps those changes out of the Box2D step itself. queryArea and hasOverlap test
 * rectangles against fixtures using the stored contact filter, and dispose tears down joints,
 * bodies and the world.
 */
package app.physics;

import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.Joint;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.QueryCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.MouseJoint;
import com.badlogic.gdx.physics.box2d.joints.MouseJointDef;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.obmebex.gdx.animation.SpineAnimationEntity;
import com.obmebex.gdx.config.AppConfig;
import com.obmebex.gdx.config.DisplayConfig;
import com.obmebex.gdx.config.RuntimeConfig;
import com.obmebex.gdx.entity.Entity;
import com.obmebex.gdx.game.GameWorld;
import app.physics.joint.JointBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 独立于Game场景的物理世界
 * 
 */
public class PhysicsWorld {

	/**
	 * Box2D world; set to null by dispose, after which stepping, querying or creating bodies would
	 * fail on it.
	 */
	private World world;

	/**
	 * Supplies the world width and height in pixels and the camera that debugRender draws with.
	 */
	private GameWorld game;

	/**
	 * Bodies registered through addObject, which step checks against the bounds; the copy-on-write
	 * list lets listeners add or schedule bodies while step iterates, because each loop walks a
	 * snapshot.
	 */
	private List<PhysicsBody> objects;

	private List<PhysicsBody> objectsToRemove;

	private List<PhysicsBody> objectsToDisable;

	private List<JointBuilder> jointsToCreate;

	/** 像素/米 */
	private float pixelsPerMeter;

	/**
	 * Multiplies each step's delta before the 0.1 second cap; 1 is real time and 0 makes
	 * world.step advance by zero.
	 */
	private float timeScale;

	/**
	 * In pixels, from (0, 0) to the game's world size, and compared against each entity rather
	 * than its Box2D body.
	 */
	private Rectangle worldBounds;

	/** 中断的时候是不是要等World的step结束才中断 */
	private boolean stepping;

	private com.badlogic.gdx.physics.box2d.ContactListener contactListener;

	/** 碰撞过滤 */
	private ContactFilter contactFilter;

	/**
	 * Created only when fullscreen and physics debugging are both on; otherwise debugRender draws
	 * nothing.
	 */
	private com.badlogic.gdx.physics.box2d.Box2DDebugRenderer debugRenderer;

	/** 暂停, 反应逻辑上的暂停状态 */
	private boolean paused;

	/** Set while a loader builds and registers a body. */
	private boolean loading;

	/**
	 * 初始化物理空间
	 * 
	 * @param game 游戏
	 * @param gravity 重力
	 */
	public PhysicsWorld(GameWorld game, Vector2 gravity) {
		this.objects = new CopyOnWriteArrayList<PhysicsBody>();
		this.objectsToRemove = new CopyOnWriteArrayList<PhysicsBody>();
		this.objectsToDisable = new CopyOnWriteArrayList<PhysicsBody>();
		this.jointsToCreate = new CopyOnWriteArrayList<JointBuilder>();

		this.game = game;

		this.stepping = false;

		// Y轴朝下, 重力向下是正
		this.world = new World(new Vector2(gravity.x, gravity.y * -1), true);

		// 默认缩放
		this.pixelsPerMeter = 100;

		this.timeScale = 1;

		// 世界物理边界
		this.worldBounds = new Rectangle(0, 0, game.getWorldWidth(), game.getWorldHeight());

		// 默认情况下, 不需要特别渲染物理界面
		// 如果要看到数据在物理空间的真实位置请添加代码, 或将debug强制打开
		if (DisplayConfig.fullscreen && AppConfig.debugPhysics) {
			debugRenderer = new com.badlogic.gdx.physics.box2d.Box2DDebugRenderer();
		}
	}

	/**
	 * 同setTimeScale
	 */
	public void applyTimeScale(float timeScale) {
		setTimeScale(timeScale);
	}

	/**
	 * 设置时间缩放
	 * 
	 * @param timeScale
	 */
	public void setTimeScale(float timeScale) {
		this.timeScale = timeScale;
	}

	public World getWorld() {
		return world;
	}

	/**
	 * @param vector
	 * @return 除以像素/米后的向量
	 */
	public Vector2 toWorldVector(Vector2 vector) {
		return new Vector2(vector.x / pixelsPerMeter, vector.y / pixelsPerMeter);
	}

	/**
	 * Re-entry guard: a call made while stepping is true, including one from a listener fired
	 * below on the same thread, returns at once without advancing, while callers on other threads
	 * wait on the lock.
	 */
	public synchronized void step(float delta) {
		if (stepping) {
			return;
		}

		stepping = true;

		if (DisplayConfig.fullscreen && RuntimeConfig.frameRate > 1) {
			// A 0.2 s frame at time scale 1 advances only 0.1 s, and 0.016 s at scale 2 advances
			// 0.032 s. With a frame-rate setting of 2, the velocity and position iterations become
			// 12 and 4 instead of 6 and 2.
			world.step(Math.min(delta * timeScale, 0.1f), RuntimeConfig.frameRate * 6, RuntimeConfig.frameRate * 2);
		} else {
			world.step(Math.min(delta * timeScale, 0.1f), 6, 2);
		}

		// 移除Body
		if (objectsToRemove.size() > 0) {
			// Box2D does not allow destroying bodies while the world is locked inside a step or
			// its callbacks, so removals wait until world.step has returned; the wrapper leaves
			// objects before its body is destroyed.
			for (PhysicsBody body : objectsToRemove) {
				objects.remove(body);
				world.destroyBody(body.getBody());
			}
			objectsToRemove.clear();
		}

		// 强制Body关闭
		if (objectsToDisable.size() > 0) {
			// Disabled bodies leave objects, so they get no further bounds checks, but their Box2D
			// bodies stay in the world.
			for (PhysicsBody body : objectsToDisable) {
				objects.remove(body);
				body.setActive(false);
			}
			objectsToDisable.clear();
		}

		// 创建关节
		if (jointsToCreate.size() > 0) {
			for (JointBuilder joint : jointsToCreate) {
				// Each builder is built only now, so the bodies it names must still exist at this
				// point; the queued removals above have already run.
				world.createJoint(joint.build());
			}
			jointsToCreate.clear();
		}

		// 检查越界
		for (PhysicsBody body : objects) {
			if (body.getOutOfBoundsListener() != null) {
				Entity entity = body.getEntity();
				// The listener fires on every step for as long as the entity stays outside the
				// bounds, not just once on leaving.
				if (!entity.intersects(worldBounds)) {
					body.getOutOfBoundsListener().onOutOfBounds(body);
				}
			}
		}

		stepping = false;
	}

	public float getScale() {
		return getTimeScale();
	}

	/**
	 * @return 重力加速度
	 */
	public Vector2 getGravity() {
		return world.getGravity();
	}

	public float getTimeScale() {
		return timeScale;
	}

	/**
	 * @return 米/像素
	 */
	public float getMetersPerPixel() {
		// With the fixed 100 pixels per meter this is 0.01.
		return 1 / getPixelsPerMeter();
	}

	/**
	 * @return 像素/米
	 */
	public float getPixelsPerMeter() {
		return pixelsPerMeter;
	}

	public synchronized boolean isStepping() {
		return stepping;
	}

	public boolean isPaused() {
		return paused;
	}

	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
	}

	/**
	 * 设置物理世界的步进状态
	 */
	public synchronized void setStepping(boolean stepping) {
		// Setting this to true from outside makes every step call return at once until it is set
		// false again.
		this.stepping = stepping;
	}

	public void debugRender() {
		if (debugRenderer != null) {
			// The camera's combined matrix is shared with other drawing, so it is copied here and
			// restored after rendering.
			Matrix4 matrix = game.getWorldCamera().combined.cpy();

			// The three transforms map a physics point (x, y) to pixels (100x, worldHeight -
			// 100y), the same as toScreenVector: with world height 720, physics (2, 6.2) lands on
			// pixel (200, 100).
			game.getWorldCamera().combined.scale(pixelsPerMeter, pixelsPerMeter, 0);

			game.getWorldCamera().combined.scale(1.0f, -1.0f, 0.0f);
			game.getWorldCamera().combined.translate(0, ((game.getWorldHeight() / pixelsPerMeter) * -1), 0);

			debugRenderer.render(world, game.getWorldCamera().combined);
			game.getWorldCamera().combined.set(matrix);
		}
	}

	/**
	 * 重力
	 * 
	 * @param gravity
	 */
	public void setGravity(Vector2 gravity) {
		world.setGravity(new Vector2(gravity.x, gravity.y * -1));
	}

	/**
	 * 游戏服标准坐标转物理坐标
	 * 
	 * @param vector
	 * @return
	 */
	public Vector2 toPhysicsPoint(Vector2 vector) {
		// Scales to meters and flips Y about the world height. Example: with world height 720,
		// pixel (200, 100) becomes (2, 6.2).
		return new Vector2(vector.x / pixelsPerMeter, (game.getWorldHeight() - vector.y) / pixelsPerMeter);
	}
	
	public float toPhysicsLength(float value) {
		return value / pixelsPerMeter;
	}
	
	public List<PhysicsBody> getObjects() {
		return objects;
	}
	
	public float toPhysicsAngle(float angle) {
		// Game angles are degrees with Y down and Box2D angles are radians with Y up, so the sign
		// flips: 90 becomes about -1.5708.
		return (float)Math.toRadians(angle) * -1;
	}
	
	public ContactFilter getContactFilter() {
		return contactFilter;
	}
	
	public void dispose() {
		if (world != null) {
			// Joints are destroyed before the bodies they connect; the world and debug renderer
			// are then disposed and set to null.
			Array<Joint> joints = new Array<>();
			world.getJoints(joints);
			for (Joint joint : joints) {
				world.destroyJoint(joint);
			}
			Array<Body> bodies = new Array<>();
			world.getBodies(bodies);
			for (Body body : bodies) {
				world.destroyBody(body);
			}
		}
		if (world != null) {
			world.dispose();
			world = null;
		}
		
		if (debugRenderer != null) {
			debugRenderer.dispose();
			debugRenderer = null;
		}
	}
	
	public boolean hasOverlap(PhysicsBody body) {
		Rectangle rect = body.getBounds();
		// Turns the bounds, stored as offsets from the body position, into the corner queryArea
		// expects: position (300, 400) with bounds (-50, -20, 100, 40) gives x 250 and y 380.
		return queryArea(body, body.getPositionX() + rect.x, body.getPositionY() - rect.y - rect.height, rect.width, rect.height);
	}
	
	public void scheduleRemove(PhysicsBody body) {
		if (body != null) {
			// Null is ignored; the body is destroyed at the end of the next step.
			objectsToRemove.add(body);
		}
	}
	
	/**
	 * 物理坐标转游戏服坐标
	 * @param vector
	 * @return
	 */
	public Vector2 toPixelVector(Vector2 vector) {
		// Scales only, without the Y flip of toScreenVector, so it suits sizes and offsets.
		return new Vector2(vector.x * pixelsPerMeter, vector.y * pixelsPerMeter);
	}
	
	/**
	 * 直接添加
	 * @param body
	 */
	public PhysicsBody addObject(Body body) {
		// Wraps an existing Box2D body without adding fixtures; adding the same body again puts a
		// second wrapper in objects.
		PhysicsBody physicsBody = new PhysicsBody(this, body);
		objects.add(physicsBody);
		return physicsBody;
	}

	/**
	 * 将一个实体的外接矩形视为刚体
	 */
	public synchronized PhysicsBody createObject(Entity entity) {
		BodyDef bodyDef = new BodyDef();
		// Each entity becomes a dynamic body, and every fixture below gets density 1, friction 0.4
		// and restitution 0.1.
		bodyDef.type = BodyDef.BodyType.DynamicBody;

		// 以实体的对齐点作为刚体位置
		bodyDef.position.set(toPhysicsPoint(entity.getAlignedPositionXY(3, 80)));

		Body body = getWorld().createBody(bodyDef);
		
		// 对于Spine动画, 直接获取其身体框架
		float scale = getMetersPerPixel();
		if ((entity instanceof SpineAnimationEntity) && ((SpineAnimationEntity)entity).hasBounds()) {
		
			for (FloatArray polygon : ((SpineAnimationEntity)entity).getSkeletonBounds().getPolygons()) {
				
				// 直接修改值, 省空间
				for (int i = 0; i < polygon.size; ++i) {
					// Overwrites the entity's own polygon vertices with meter values, e.g. 150 px
					// becomes 1.5 m; polygon.size counts floats, two per vertex.
					polygon.items[i] = polygon.items[i] * scale;
				}
				
				PolygonShape shape = new PolygonShape();
				shape.set(polygon.items, 0, polygon.size);
				FixtureDef fixtureDef = new FixtureDef();
				fixtureDef.shape = shape;
				fixtureDef.density = 1;
				fixtureDef.friction = 0.4f;
				fixtureDef.restitution = 0.1f;
				body.createFixture(fixtureDef);
				// Box2D copies the shape into the fixture, so the native shape can be freed at
				// once.
				shape.dispose();
			}
		
		} else {
		
			Rectangle box = entity.getShapeBounds();
			
			// Half extents in meters: a 200 by 100 pixel shape gives 1.0 and 0.5.
			float hx = box.getWidth() / 2.0f * scale;
			float hy = box.getHeight() / 2.0f * scale;
	
			// 与游戏服y是镜像
			float ox = entity.getAlignOffsetX(3) * -1 * scale;
			// The x alignment offset is negated while the two negations on y cancel, so offsets of
			// (20, 10) px put the box centre at (-0.2, 0.1) m from the body position.
			float oy = entity.getAlignOffsetY(80) * -1 * -1 * scale;
	
			PolygonShape shape = new PolygonShape();
			shape.setAsBox(hx, hy, new Vector2(ox, oy), toPhysicsAngle(entity.getRotation()));
			FixtureDef fixtureDef = new FixtureDef();
			fixtureDef.shape = shape;
			fixtureDef.density = 1;
			fixtureDef.friction = 0.4f;
			fixtureDef.restitution = 0.1f;
			body.createFixture(fixtureDef);
			shape.dispose();
		
		}

		// 存储引擎
		PhysicsBody physicsBody = addObject(body);
		if (entity.getName() != null) {
			physicsBody.setName(entity.getName());
		}

		return physicsBody;
	}

	public com.badlogic.gdx.physics.box2d.ContactListener getContactListener() {
		return contactListener;
	}

	public synchronized MouseJointHandle createMouseJoint(PhysicsBody body, Vector2 point) {
		BodyDef bodyDef = new BodyDef();
		bodyDef.type = BodyDef.BodyType.StaticBody;

		// Each call creates a new static body that serves as the joint's fixed anchor, with the
		// dragged body as bodyB.
		com.badlogic.gdx.physics.box2d.Body defaultBody = getWorld().createBody(bodyDef);

		MouseJointDef mouseJointDef = new MouseJointDef();

		mouseJointDef.bodyA = defaultBody;
		mouseJointDef.bodyB = body.getBody();
		mouseJointDef.collideConnected = true;

		// A stiff 30 Hz spring with 0.7 damping; a body of mass 2 gets a maxForce of 1000.
		mouseJointDef.frequencyHz = 30;
		mouseJointDef.dampingRatio = 0.7f;
		// The joint force scales with body mass, at 500 times the value returned by getMass().
		mouseJointDef.maxForce = body.getBody().getMass() * 500;

		// The point is used unchanged, so it must already be in physics coordinates, for example
		// from toPhysicsPoint.
		mouseJointDef.target.set(point);

		MouseJoint mouseJoint = (MouseJoint) getWorld().createJoint(mouseJointDef);

		return new MouseJointHandle(this, mouseJoint);
	}

	/**
	 * 停用
	 * @param body
	 */
	public void scheduleDisable(PhysicsBody body) {
		// Applied in the next step, after queued removals.
		objectsToDisable.add(body);
	}

	/**
	 * 在下一次step中创建关节
	 * @param joint
	 */
	public void scheduleJoint(JointBuilder joint) {
		// The builder's build method runs during the next step, after queued removals and
		// disables.
		this.jointsToCreate.add(joint);
	}

	/**
	 * 物理坐标转游戏服坐标
	 * @param vector
	 * @return
	 */
	public Vector2 toScreenVector(Vector2 vector) {
		// Inverse of toPhysicsPoint: (2, 6.2) m becomes pixel (200, 100) with world height 720.
		return new Vector2(vector.x * pixelsPerMeter, game.getWorldHeight() - (vector.y * pixelsPerMeter));
	}

	public float toScreenAngle(float angle) {
		return (float)Math.toDegrees(angle) * -1;
	}
	
	/**
	 * 物理矩形转游戏服矩形
	 * @param rect
	 * @return
	 */
	public Rectangle toScreenRect(Rectangle rect) {
		// Every field is scaled with no Y flip, so y keeps the physics orientation.
		return new Rectangle(rect.x * getPixelsPerMeter(), rect.y * getPixelsPerMeter(), rect.width * getPixelsPerMeter(), rect.height * getPixelsPerMeter());
	}

	/**
	 * 框选判断
	 * 
	 * @param x, y矩形左下角(0, 0坐标), 游戏屏幕坐标
	 * @param width, height
	 * @return true有碰撞
	 */
	public boolean queryArea(final PhysicsBody excluded, float x, float y, float width, float height) {
		// 物理世界真实坐标, 不考虑放大
		Vector2 nx = toPhysicsPoint(new Vector2(x, y));
		// Width and height are only scaled; the box then extends downward in physics space from
		// nx.y.
		Vector2 ny = toWorldVector(new Vector2(width, height));

		final boolean[] retuned = new boolean[] { false };
		QueryCallback callback = new QueryCallback() {

			// called for each fixture found in the query AABB.
			// return false to terminate the query.
			@Override
			public boolean reportFixture(com.badlogic.gdx.physics.box2d.Fixture fixture) {
				// Sensors and fixtures of the excluded body never count. With a contact filter, a
				// fixture counts only if the filter lets it collide with at least one of
				// excluded's fixtures; without one, any other fixture counts. Returning false on
				// the first hit ends the query with the flag left true. excluded must not be null
				// once a non-sensor fixture is reported.
				if (fixture.isSensor()) {
					// 传感器碰撞
					retuned[0] = false;
				} else if (fixture.getBody() == excluded.getBody()) {
					// 自己排除
					retuned[0] = false;
				} else if (contactFilter != null) {
					// 判断可碰撞fixtrue
					retuned[0] = false;
					for (com.badlogic.gdx.physics.box2d.Fixture fixture1 : excluded.getFixtures()) {
						if (contactFilter.shouldCollide(fixture1, fixture)) {
							retuned[0] = true;
							break;
						}
					}
				} else {
					retuned[0] = true;
				}

				return !retuned[0];
			}

		};

		// 判断包含边(ox, y), (x+width, y - height)的距形
		getWorld().QueryAABB(callback, nx.x, nx.y - ny.y, nx.x + ny.x, nx.y);

		// Box2D reports fixtures whose AABB overlaps the box, not exact shape overlaps. Example: x
		// 100, y 200, width 50, height 30 query from (1, 4.9) to (1.5, 5.2), covering screen rows
		// 200 to 230 when the world height is 720.
		return retuned[0];
	}

	public void setContactListener(com.badlogic.gdx.physics.box2d.ContactListener contactListener) {
		this.contactListener = contactListener;
		world.setContactListener(contactListener);
	}

	/**
	 * 设置碰撞过滤
	 * 
	 * @param contactFilter
	 */
	public void setContactFilter(ContactFilter contactFilter) {
		this.contactFilter = contactFilter;
		// Kept for queryArea as well as installed on the world for contacts.
		world.setContactFilter(contactFilter);
	}

	public void setLoading(boolean loading) {
		// Only stored here; nothing in this class reads it.
		this.loading = loading;
	}

	public boolean isLoading() {
		return loading;
	}
}
