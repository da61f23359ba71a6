/*
 * Builds Box2D bodies from a shape file. The constructor parses the file once and keeps its
 * rigidBodies list. createBody finds a named entry and turns its polygons and circles into
 * fixtures of a new dynamic body, scaling each coordinate by the requested size.
 */
package app.content.loader;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Reads body shapes from a JSON file of named rigid bodies ("rigidBodies": name, "polygons" of
 * {x, y} points, "circles" of {cx, cy, r}), with coordinates given as fractions of the body size.
 */
public class FileBodyReader {

    private final JsonValue bodies;

    public FileBodyReader(FileHandle file) {
        // Null when the file has no rigidBodies entry; createBody then treats every name as not
        // found.
        this.bodies = new JsonReader().parse(file).get("rigidBodies");
    }

    /**
     * Creates a dynamic body in the world with the named shape scaled to width and height.
     */
    public Body createBody(String name, World world, float width, float height) {
        JsonValue model = null;
        // Linear search; the first entry whose name matches wins, and entries without a name are
        // skipped.
        for (JsonValue body = bodies == null ? null : bodies.child; body != null; body = body.next) {
            if (name.equals(body.getString("name", null))) {
                model = body;
                break;
            }
        }
        if (model == null) {
            throw new GdxRuntimeException("Body not found: " + name);
        }

        BodyDef bodyDef = new BodyDef();
        bodyDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bodyDef);

        FixtureDef fixtureDef = new FixtureDef();
        // All fixtures share this density of 1 and FixtureDef's other defaults.
        fixtureDef.density = 1;

        JsonValue polygons = model.get("polygons");
        for (JsonValue polygon = polygons == null ? null : polygons.child; polygon != null; polygon = polygon.next) {
            // Two floats per point: a triangle of three points gives six, with x scaled by width
            // and y by height.
            float[] vertices = new float[polygon.size * 2];
            int i = 0;
            for (JsonValue point = polygon.child; point != null; point = point.next) {
                vertices[i++] = point.getFloat("x") * width;
                vertices[i++] = point.getFloat("y") * height;
            }
            PolygonShape shape = new PolygonShape();
            shape.set(vertices);
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            // Box2D copies the shape into the fixture, so the native shape can be freed at once.
            shape.dispose();
        }

        JsonValue circles = model.get("circles");
        for (JsonValue circle = circles == null ? null : circles.child; circle != null; circle = circle.next) {
            CircleShape shape = new CircleShape();
            shape.setPosition(new Vector2(circle.getFloat("cx") * width, circle.getFloat("cy") * height));
            // The radius scales with width only: r 0.25 on a 4 by 2 body gives radius 1, whatever
            // the height.
            shape.setRadius(circle.getFloat("r") * width);
            fixtureDef.shape = shape;
            body.createFixture(fixtureDef);
            shape.dispose();
        }

        return body;
    }
}
