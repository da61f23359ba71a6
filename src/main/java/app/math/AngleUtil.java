/*
 * Degree-based angle helpers on libGDX Vector2. Most of them flip the y axis of a copy before
 * measuring or rotating, and none of them modify their inputs.
 */
package app.math;

import com.badlogic.gdx.math.Vector2;

public class AngleUtil {

    public static float angleOf(Vector2 vector) {
        Vector2 copy = new Vector2(vector.x, -vector.y);

        // Negating cancels the flip. For example, (0,1) becomes (0,-1), whose angle is 270;
        // negated that is -270, folded to 90. Results lie in -180 up to but excluding 180.
        float degree = -copy.angle();

        if (degree > 180) {
            degree -= 360;
        } else if (degree < -180) {
            degree += 360;
        }
        return degree;
    }

    /**
     * The result stays in the flipped frame: (1,0) by 90 gives (0,-1).
     */
    public static Vector2 rotate(Vector2 vector, float degree) {
        Vector2 copy = new Vector2(vector.x, -vector.y);

        copy.rotate(-degree);
        return copy;
    }

    public static float cosDegrees(float degree) {
        return (float) Math.cos(Math.toRadians(degree));
    }

    public static float sinDegrees(float degree) {
        return (float) Math.sin(Math.toRadians(degree));
    }

    public static float angleBetween(Vector2 a, Vector2 b) {
        Vector2 copyA = new Vector2(a.x, -a.y);

        Vector2 copyB = new Vector2(b.x, -b.y);

        // Flipping both vectors reverses the sign that Vector2.angle(reference) would give for the
        // originals.
        return copyA.angle(copyB);
    }

    public static float angleDifference(Vector2 vector, float angle) {
        float degree = vector.angle();
        float diff = degree - angle;

        // Only magnitudes above 360 are reduced. Java's % keeps the sign, so -500 becomes -140.
        if (diff > 360 || diff < -360) {
            diff %= 360;
        }

        // For example, a vector at 10 and an angle of 350 give -340, which folds to 20.
        if (diff > 180) {
            diff -= 360;
        } else if (diff < -180) {
            diff += 360;
        }

        return diff;
    }

    /**
     * The net effect is a counterclockwise rotation about center: point (2,0) around (1,0) by 90
     * gives (1,1).
     */
    public static Vector2 rotateAround(Vector2 point, Vector2 center, float degree) {
        Vector2 localPoint = point.cpy().sub(center);

        Vector2 newLocalPoint = rotate(localPoint, degree);
        // rotate() flips the y axis, flip it back before moving to the center again
        newLocalPoint.y = -newLocalPoint.y;

        return newLocalPoint.add(center);
    }
}
