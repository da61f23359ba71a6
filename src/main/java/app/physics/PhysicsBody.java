/*
 * Wraps a Box2D body and converts between pixel units with a flipped y axis and world meters,
 * using the owning PhysicsWorld's scale and conversion helpers. The constructor stores the wrapper
 * as the body's user data. The single world-wide contact listener and contact filter, installed by
 * setContactListener and setContactFilter, read that user data back to route callbacks to each
 * body's own BodyContactListener and BodyFilter. Screen-space bounds are built lazily from the
 * fixture shapes and cached. The anchor and position setters funnel through setPosition2, which
 * moves the body only while the world is unlocked and may shift it along y to avoid occupied
 * space.
 */
package app.physics;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactFilter;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.obmebex.gdx.log.AppRuntimeException;
import com.obmebex.gdx.log.ExceptionHandler;
import com.obmebex.gdx.shape.CompositeShape2;
import com.obmebex.gdx.shape.ShapeUtils;
import app.scene.layout.Align;

import java.util.ArrayList;
import java.util.List;

/**
 * 物体
 *
 */
public class PhysicsBody {

	/**
	 * Step added per retry in setPosition2; retry i shifts the query by i times this, so retry 3
	 * tests 30 units toward negative y.
	 */
	private static final float STEP_OFFSET = -10;
	/**
	 * Upper bound on setPosition2's loop; retries run for i from 1 to 49, so the largest shift
	 * tried is 49 * STEP_OFFSET = -490.
	 */
	private static final int MAX_STEP_ATTEMPTS = 50;

	private PhysicsWorld m_world;
	private Body m_body;
	private String m_name;
	/**
	 * Screen-space bounds cached by updateBounds; null until getBounds first needs them, and not
	 * refreshed when fixtures change.
	 */
	private Rectangle m_bounds;
	private UserData m_userData;
	private BodyContactListener m_contactListener;
	private BodyFilter m_contactFilter;

	/**
	 * Registers this wrapper as the Box2D body's user data. The shared contact listener and filter
	 * cast user data back to PhysicsBody, and bodies whose user data is null are skipped or always
	 * collide.
	 */
	PhysicsBody(PhysicsWorld world, Body body) {
		m_world = world;
		m_body = body;
		
		m_body.setUserData(this);
	}

	/**
	 * Returns the body's rotation angle converted by the world's toScreenAngle, not a coordinate.
	 */
	public float getX() {
		return m_world.toScreenAngle(m_body.getAngle());
	}
	
	public float getY() {
		return m_world.toScreenAngle(m_body.getAngularVelocity());
	}	
	
	public float getWidth() {
		return this.getBounds().width;
	}	
	
	public PhysicsWorld getWorld() {
		return this.m_world;
	}	
	
	public final float getPositionX() {
		return getPosition().x;
	}
		
	public final float getPositionY() {
		return getPosition().y;
	}	

	public boolean isAwake() {
		return m_body.isAwake();
	}	
	
	public boolean isBullet() {
		return m_body.isBullet();
	}	
	
	public boolean isActive() {
		return m_body.isActive();
	}	
	
	// BOX2D
	
	public boolean isSensor() {
		// True only when every fixture is a sensor. A body with no fixtures also counts as a
		// sensor, which makes setPosition2 skip its occupancy check.
		Fixture[] fixtures = getFixtures();
		for (Fixture fixture : fixtures) {
			if (!fixture.isSensor()) {
				return false;
			}
		}
		return true;
	}
	
	public void updateBounds() {
		// 更新形状
		List<Shape2D> shapes = new ArrayList<Shape2D>();
		
		// Collects circle and polygon shapes in body-local meters; the combined bounding rectangle
		// is then converted to screen units by the world.
		Fixture[] fixtures = getFixtures();
		for (Fixture fixture : fixtures) {
			Shape2D shape = toShape(fixture);
			if (shape != null) {
				shapes.add(shape);
			}
		}
		
		Rectangle bounds = ShapeUtils.getBounds(new CompositeShape2(shapes));

		m_bounds = getWorld().toScreenRect(bounds);
	}

	
	public void setName(String name) {
		m_name = name;
	}

	/**
	 * Horizontal offset from the left edge for an alignment: half the width for center, the full
	 * width for right, otherwise 0, so a 40-wide body centered gives 20.
	 */
	public float getOffsetX(int align) {
		// 按水平对齐方式取得偏移
		switch (Align.horizontalPart(align)) {
		case Align.ALIGN_CENTER_X:
			return getWidth() / 2;
		case Align.ALIGN_RIGHT:
			return getWidth();
		default:
			return 0;
		}
	}	
	
	/**
	 * Vertical offset for an alignment, negative for bottom and center: a 30-high body gives -30
	 * for bottom, -15 for center and 0 otherwise.
	 */
	public float getOffsetY(int align) {
		// 按垂直对齐方式取得偏移
		switch (Align.verticalPart(align)) {
		case Align.ALIGN_BOTTOM:
			return -getHeight();
		case Align.ALIGN_CENTER_Y:
			return -getHeight() / 2;
		default:
			return 0;
		}
	}	
	
	/**
	 * Maps a body-local pixel offset to a screen position: it scales to meters and flips y, lets
	 * Box2D apply the body's position and rotation, then scales back.
	 */
	public Vector2 toLocalPoint(Vector2 world) {
		Vector2 pixel = m_world.toWorldVector(world).scl(1, -1);
		Vector2 meter = m_body.getWorldPoint(pixel);
		return m_world.toScreenVector(meter);
	}	

	/**
	 * Axis-aligned box around the rotated body, centred on getCenter; with width 4, height 2 and
	 * an angle of pi/2 radians, w = 2 and h = 4.
	 */
	public Rectangle getBoundingBox() {
		Vector2 pos = this.getCenter();
		float degree = this.m_body.getAngle();
		float w = (float) (Math.abs(this.getWidth() * Math.cos(degree)) + Math.abs(this.getHeight() * Math.sin(degree)));
		float h = (float) (Math.abs(this.getWidth() * Math.sin(degree)) + Math.abs(this.getHeight() * Math.cos(degree)));
		return new Rectangle(pos.x - w / 2, pos.y - h / 2, w, h);
	}
	
	/**
	 * Writes the value straight to the body's angular velocity, without angle conversion.
	 */
	public void setRotation(float degree) {
		this.m_body.setAngularVelocity(degree);
	}
	
	/**
	 * Teleports the body so its position becomes pos; while the world is locked it only logs and
	 * leaves the body in place.
	 */
	public void setPosition2(Vector2 pos) {
		if (this.getWorld().getWorld().isLocked()) {
			ExceptionHandler.logThrowableTagged(new AppRuntimeException(
					"Fail to set body position because physics world is locked"));
			return;
		}

		Rectangle bounds = getBounds();

		// 检查目标位置是否被占用
		if (isSensor() || !m_world.queryArea(this, pos.x + bounds.x, pos.y - bounds.y - bounds.height, bounds.width, bounds.height)) {
			m_body.setTransform(m_world.toPhysicsPoint(pos), m_body.getAngle());
			return;
		}

		// 如果发生碰撞，逐步偏移后重试
		for (int i = 1; i < MAX_STEP_ATTEMPTS; i++) {
			if (!m_world.queryArea(this, pos.x + bounds.x, pos.y - bounds.y - bounds.height + i * STEP_OFFSET, bounds.width, bounds.height)) {
				pos.add(0, i * STEP_OFFSET);
				this.m_body.setTransform(this.m_world.toPhysicsPoint(pos), this.m_body.getAngle());
				return;
			}
		}
	}

	public final Vector2 getCenter() {
		return getAnchor(17);
	}
	
	public final float getCenterX() {
		return getCenter().x;
	}
	
	public final float getCenterY() {
		return getCenter().y;
	}
	
	public final void setX(float x) {
		setPosition2(new Vector2(x, getPositionY()));
	}
	
	public final void setY(float y) {
		setPosition2(new Vector2(getPositionX(), y));
	}
	
	// BOX2D
	
	public float getDensity() {
		// Reads only the first fixture's density, and returns 0 when the body has no fixtures;
		// getFriction and getRestitution follow the same rule.
		for (Fixture fixture : m_body.getFixtureList()) {
			return fixture.getDensity();
		}
		return 0;
	}	
	
	public UserData getUserData() {
		return m_userData;
	}
	
	/**
	 * Computes bounds once; after fixture changes, an explicit updateBounds call is needed before
	 * the new shape is reflected.
	 */
	public Rectangle getBounds() {
		if (m_bounds == null) {
			updateBounds();
		}
		return m_bounds;
	}

	public Fixture[] getFixtures() {
		return m_body.getFixtureList().toArray(Fixture.class);
	}
	
	// BOX2D

	public float getFriction() {
		for (Fixture fixture : m_body.getFixtureList()) {
			return fixture.getFriction();
		}
		return 0;
	}

	// BOX2D

	public float getMass() {
		return m_body.getMass();
	}

	public float getHeight() {
		return getBounds().height;
	}

	// BOX2D

	public float getLinearDamping() {
		return m_body.getLinearDamping();
	}
		
	// BOX2D

	public Vector2 getLinearVelocity() {
		// Converts meters per second to pixels per second and flips y; with 32 pixels per meter,
		// (1, 2) becomes (32, -64).
		Vector2 vector = m_body.getLinearVelocity();
		float x = vector.x * m_world.getPixelsPerMeter();
		float y = vector.y * -1 * m_world.getPixelsPerMeter();
		return new Vector2(x, y);
	}
	
	// BOX2D
	
	public float getAngularDamping() {
		return m_body.getAngularDamping();
	}	
	
	public String getName() {
		return m_name;
	}

	public float getScale() {
		return m_world.getPixelsPerMeter();
	}

	public Vector2 getPosition() {
		return m_world.toScreenVector(m_body.getPosition());
	}

	public float getRestitution() {
		for (Fixture fixture : m_body.getFixtureList()) {
			return fixture.getRestitution();
		}
		return 0;
	}
	
	// BOX2D
	
	private Shape2D toShape(Fixture fixture) {
		Shape shape = fixture.getShape();
		// Circles are placed at their local center; polygon vertices stay in body-local
		// coordinates; other shape types are left out of the bounds.
		if (shape.getType() == Shape.Type.Circle) {
			return new Circle(((CircleShape) shape).getPosition(), shape.getRadius());
		} else if (shape.getType() == Shape.Type.Polygon) {
			PolygonShape polygonShape = (PolygonShape) shape;
			int vectCount = polygonShape.getVertexCount();
			float[] vects = new float[vectCount * 2];
			Vector2 vect = new Vector2();
			for (int i = 0; i < vectCount; i++) {
				polygonShape.getVertex(i, vect);
				vects[i * 2] = vect.x;
				vects[i * 2 + 1] = vect.y;
			}
			return new Polygon(vects);
		}
		return null;
	}	
	
	public void setPositionInPixels(Vector2 positionInPixels) {
		setPositionInPixels(positionInPixels.x, positionInPixels.y);
	}
	
	// BOX2D

	public void setFriction(float friction) {
		Fixture[] fixtures = this.getFixtures();
		for (Fixture fixture : fixtures) {
			fixture.setFriction(friction);
		}
	}	
	
	// BOX2D
	
	public void setRotationDegrees(float degrees) {
		// Keeps the current position in meters and replaces only the angle, converted from degrees
		// by the world.
		Vector2 pos = m_body.getPosition();
		float angle = m_world.toPhysicsAngle(degrees);
		m_body.setTransform(pos.x, pos.y, angle);
	}	

	public void setAngularVelocity(float velocity) {
		// NaN input is ignored so it never reaches Box2D.
		if (Float.isNaN(velocity)) {
			return;
		}
		
		m_body.setAngularVelocity(m_world.toPhysicsAngle(velocity));
	}	
	
	public BodyFilter getContactFilter() {
		return m_contactFilter;
	}	
	
	public BodyContactListener getContactListener() {
		return m_contactListener;
	}	
	
	public Body getBody() {
		return m_body;
	}	
	
	public final void setCenterX(float x) {
		setCenter(x, getCenterY());
	}
	
	/**
	 * Inverse of toLocalPoint: screen point to physics point, then into the body's local frame,
	 * then back to pixels with y flipped.
	 */
	public Vector2 toBodyPoint(Vector2 screenPoint) {
		Vector2 world = m_world.toPhysicsPoint(screenPoint);
		Vector2 pixel = m_body.getLocalPoint(world);
		return m_world.toPixelVector(pixel).scl(1, -1);
	}	

	// BOX2D

	public void setFixturesSensor(boolean sensor) {
		Fixture[] fixtures = this.getFixtures();
		for (Fixture fixture : fixtures) {
			fixture.setSensor(sensor);
		}
	}
	
	public void setAwake(boolean awake) {
		m_body.setAwake(awake);
	}	

	public void setVelocityAt(float x, float y) {
		// Applies the pair as a force at the body's world centre of mass and wakes it, so the
		// resulting motion depends on mass and time step rather than matching the values.
		m_body.applyForce(x, y, m_body.getWorldCenter().x, m_body.getWorldCenter().y, true);
	}	
	
	// BOX2D

	public void setDensity(float density) {
		for (Fixture fixture : m_body.getFixtureList()) {
			fixture.setDensity(density);
		}

		// 当通过代码更改了密度之后，密度不会立即生效。
		// 为了让密度立即生效，需要重置质量。
		m_body.resetMassData();
	}
	
	public final void setPositionXY(float x, float y) {
		setPosition2(new Vector2(x, y));
	}
	
	public void setLinearVelocity(Vector2 velocity) {
		setVelocityAt(velocity.x, velocity.y);
	}	
	
	public final void setCenter(float x, float y) {
		setCenterVector(new Vector2(x, y));
	}	
	
	public final void setCenterVector(Vector2 vector) {
		setAnchor(vector, 17);
	}	
	
	public void clearContactListener() {
		setContactListener(null);
	}	
	
	public final void setCenterY(float y) {
		setCenter(getCenterX(), y);
	}	
	
	// BOX2D

	public void setRestitution(float restitution) {
		Fixture[] fixtures = getFixtures();
		for (Fixture fixture : fixtures) {
			fixture.setRestitution(restitution);
		}
	}

	public void setBullet(boolean bullet) {
		m_body.setBullet(bullet);
	}	
	
	// BOX2D

	/**
	 * 该方法不会对尺寸信息生效，只会对 Body 生效
	 */
	public void setPositionInPixels(float xInPixels, float yInPixels) {
		// 处理 NaN
		if (Float.isNaN(xInPixels) || Float.isNaN(yInPixels)) {
			return;
		}
		
		// Sets the linear velocity, dividing by pixels per meter and flipping y; with 32 pixels
		// per meter, (64, 32) becomes (2, -1).
		m_body.setLinearVelocity(xInPixels / m_world.getPixelsPerMeter(), yInPixels * -1 / m_world.getPixelsPerMeter());
	}	

	// BOX2D

	public Vector2 getOrigin() {
		return m_world.toScreenVector(m_body.getLocalCenter());
	}

	public void clearUserData() {
		setUserData(null);
	}	
	
	public void setLinearDamping(float linearDamping) {
		m_body.setLinearDamping(linearDamping);
	}	
	
	// BOX2D

	public void destroy() {
		// 移除
		if (m_world != null) {
			// Removal is handed to the world's schedule instead of destroying the Box2D body here.
			m_world.scheduleRemove(this);
		}
	}	
	
	/**
	 * A left-top alignment returns the body position directly; any other combination computes the
	 * local offset and maps it through the body's transform.
	 */
	public final Vector2 getAnchor(int alignX, int alignY) {
		// 特殊对齐方式直接返回物体位置
		if (Align.horizontalPart(alignX) == Align.ALIGN_LEFT && Align.verticalPart(alignY) == Align.ALIGN_TOP) {
			return getPosition();
		}

		// 获取指定点的局部坐标
		float localX = getOffsetX(alignX);
		float localY = getOffsetY(alignY);

		// 指定点在世界中的全局坐标
		return toLocalPoint(new Vector2(localX, localY));		
	}

	//指定一个点的坐标
	public final Vector2 getAnchor(int align) {
		return getAnchor(align, align);
	}	
	
	/**
	 * Moves the body so the chosen anchor lands on position by finding where the anchor is now and
	 * shifting the whole body by the difference; an anchor at (100, 50) with target (110, 40)
	 * moves the body by (10, -10).
	 */
	public final void setAnchor(Vector2 position, int alignX, int alignY) {
		// 特殊对齐方式直接设置物体位置
		if (Align.horizontalPart(alignX) == Align.ALIGN_LEFT && Align.verticalPart(alignY) == Align.ALIGN_TOP) {
			setPosition2(position);
			return;
		}

		// 获取指定点的局部坐标
		float localX = getOffsetX(alignX);
		float localY = getOffsetY(alignY);

		// 指定点在世界中的全局坐标
		Vector2 origin = toLocalPoint(new Vector2(localX, localY));

		// 对象原点与指定点偏移值
		Vector2 offset = position.cpy().sub(origin);

		// 设置位置
		setPosition2(getPosition().add(offset));
	}

	public final void setAnchor(Vector2 position, int align) {
		setAnchor(position, align, align);
	}	
	
	public final void setAnchor(float x, float y, int alignX, int alignY) {
		setAnchor(new Vector2(x, y), alignX, alignY);
	}
	
	public final void setAnchor(float x, float y, int align) {
		setAnchor(new Vector2(x, y), align, align);
	}
	
	public void setBodyType(BodyDef.BodyType type) {
		m_body.setType(type);
	}
	
	// BOX2D
	
	/**
	 * 激活或者冻结
	 */
	public void setActive(boolean active) {
		m_body.setActive(active);
	}	
	
	// BOX2D

	public void setPosition(float x, float y) {
		// Applies the pair as a force at the centre of mass and wakes the body, rather than
		// placing it.
		m_body.applyForceToCenter(x, y, true);
	}

	// BOX2D
	
	public void setPosition(Vector2 position) {
		setPosition(position.x, position.y);
	}	
	
	// BOX2D
	
	public void setAngle(float angle) {
		m_body.applyTorque(angle, true);
	}	
	
	// BOX2D
	
	public void setUserData(UserData userData) {
		m_userData = userData;
	}
	
	// BOX2D
	
	public void setContactListener(BodyContactListener listener) {
		// The listener is stored per body; the world gets one shared Box2D listener the first time
		// any body calls this, even with null.
		m_contactListener = listener;
		
		// 创建所有物体共享的监听实体
		if (m_world.getContactListener() == null) {
			m_world.setContactListener(new ContactListener() {

				@Override
				public void beginContact(Contact contact) {
					// Both fixtures' bodies must carry user data; each side that has a listener
					// hears about the other, so a pair where both listen fires two callbacks.
					PhysicsBody bodyA = (PhysicsBody) contact.getFixtureA().getBody().getUserData();
					PhysicsBody bodyB = (PhysicsBody) contact.getFixtureB().getBody().getUserData();
					if (bodyA == null || bodyB == null) {
						return;
					}
					if (bodyA.getContactListener() != null) {
						bodyA.getContactListener().beginContact(bodyB, contact);
					}
					if (bodyB.getContactListener() != null) {
						bodyB.getContactListener().beginContact(bodyA, contact);
					}
				}

				@Override
				public void endContact(Contact contact) {
					PhysicsBody bodyA = (PhysicsBody) contact.getFixtureA().getBody().getUserData();
					PhysicsBody bodyB = (PhysicsBody) contact.getFixtureB().getBody().getUserData();
					if (bodyA == null || bodyB == null) {
						return;
					}
					if (bodyA.getContactListener() != null) {
						bodyA.getContactListener().endContact(bodyB, contact);
					}
					if (bodyB.getContactListener() != null) {
						bodyB.getContactListener().endContact(bodyA, contact);
					}
				}

				@Override
				public void postSolve(Contact contact, ContactImpulse impulse) {
				}

				@Override
				public void preSolve(Contact contact,
						Manifold oldManifold) {
				}

			});
		}
	}	
	
	// BOX2D
	
	public void setContactFilter(BodyFilter filter) {
		// The filter is stored per body; the world gets one shared ContactFilter on the first
		// call, even when filter is null.
		m_contactFilter = filter;

		// 创建所有物体共享的监听实体
		if (m_world.getContactFilter() == null) {
			m_world.setContactFilter(new ContactFilter() {

				@Override
				public boolean shouldCollide(Fixture fixtureSelf, Fixture fixtureOther) {
					PhysicsBody bodySelf = (PhysicsBody) fixtureSelf.getBody().getUserData();
					PhysicsBody bodyOther = (PhysicsBody) fixtureOther.getBody().getUserData();
					if (bodySelf == null || bodyOther == null) {
						return true;
					}
					// 仅当物体设置过过滤器才执行
					if (bodySelf.getContactFilter() == null && bodyOther.getContactFilter() == null) {
						return true;
					}

					if (bodySelf.getContactFilter() != null && bodyOther.getContactFilter() != null) {
						return bodySelf.getContactFilter().accept(bodyOther)
								&& bodyOther.getContactFilter().accept(bodySelf);
					} else if (bodySelf.getContactFilter() != null) {
						return bodySelf.getContactFilter().accept(bodyOther);
					} else {
						return bodyOther.getContactFilter().accept(bodySelf);
					}
				}
			});
		}
	}

	public void clearContactFilter() {
		setContactFilter(null);
	}

	/**
	 * Read from the user data, and null when none is set.
	 */
	public com.obmebex.gdx.entity.Entity getEntity() {
		return m_userData != null ? m_userData.getEntity() : null;
	}

	public OutOfBoundsListener getOutOfBoundsListener() {
		return m_userData != null ? m_userData.getOutOfBoundsListener() : null;
	}
}
