/*
 * Averages over every element of a jagged 2D array, and a power-of-two test by repeated halving.
 */
package app.math;

public class MathUtil {

    public static int averageInt(int[][] array) {
        int sum = 0;
        int count = 0;

        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                sum += array[i][j];
                ++count;
            }
        }

        // Integer division truncates: {{1,2}} averages to 1. With no elements, count is 0 and this
        // throws ArithmeticException.
        return sum / count;
    }

    public static float averageFloat(float[][] array) {
        float sum = 0;
        int count = 0;

        for (int i = 0; i < array.length; i++) {
            for (int j = 0; j < array[i].length; j++) {
                sum += array[i][j];
                ++count;
            }
        }

        // With no elements this is 0f/0, which gives NaN.
        return sum / count;
    }

    public static boolean isPowerOfTwo(int number) {
        // For example, 12→6→3 fails on 3, while 8→4→2→1 passes. Inputs 1, 0 and negatives skip the
        // loop and return true.
        while (number > 1) {
            if (number % 2 != 0) {
                return false;
            }
            number /= 2;
        }

        return true;
    }
}
