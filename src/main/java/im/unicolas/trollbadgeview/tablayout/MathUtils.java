/*
 * Clamps int or float values into the inclusive range from low to high.
 */
package im.unicolas.trollbadgeview.tablayout;

public class MathUtils {

    static int constrain(final int amount, final int low, final int high) {
        // For example, constrain(15, 0, 10) gives 10 and constrain(-3, 0, 10) gives 0.
        return amount < low ? low : (amount > high ? high : amount);
    }

    static float constrain(final float amount, final float low, final float high) {
        return amount < low ? low : (amount > high ? high : amount);
    }
}
