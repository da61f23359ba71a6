/*
 * Holds three fixed size constants, 400, 500 and 1000, and has no methods.
 */
package app.scene.layout;

public class Dimensions {

    public static final int SMALL_SIZE = 400;
    public static final int MEDIUM_SIZE = 500;
    public static final int LARGE_SIZE = 1000;

}
