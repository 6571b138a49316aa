/*
 * Holds double constants: the natural log of 2, plus roots and reciprocals of the gap between 1.0
 * and the next double.
 */
package app.math;

public abstract class MathConstants {
    public static final double LN_2 = Math.log(2);

    public static final double SQRT_EPSILON = Math.sqrt(Math.ulp(1.0));
    /**
     * ulp(1.0) is 2^-52, so SQRT_EPSILON is 2^-26 and this fourth root is 2^-13.
     */
    public static final double FOURTH_ROOT_EPSILON = Math.sqrt(SQRT_EPSILON);

    public static final double INV_SQRT_EPSILON = 1 / SQRT_EPSILON;
    public static final double INV_FOURTH_ROOT_EPSILON = 1 / FOURTH_ROOT_EPSILON;
}
