/*
 * smallEnough is true when the magnitude of x is strictly below the tolerance; NaN gives false.
 */
package tech.elvatix.data.quant;

public class DoubleUtils {
    public static final double SMALL_NUMBER = 1e-14;

    public static boolean smallEnough(double x, double tolerance) {
        return Math.abs(x) < tolerance;
    }
}
