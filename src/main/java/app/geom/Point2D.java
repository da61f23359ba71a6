/*
 * Mutable pair of double coordinates. The only constructor sets both, and the setters change each
 * axis independently.
 */
package app.geom;

public class Point2D {
    private double x = 0;
    private double y = 0;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public void setX(double x) {
        this.x = x;
    }

    public void setY(double y) {
        this.y = y;
    }
}
