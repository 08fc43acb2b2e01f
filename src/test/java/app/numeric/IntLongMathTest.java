/*
 * Spot-checks IntLongMath's max and min, and its clamp below, inside and above the range [0, 10].
 */
package app.numeric;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class IntLongMathTest {

    @Test
    public void maxMinAndClamp() {
        assertEquals(7, IntLongMath.maxInt(7, 3));
        assertEquals(-9L, IntLongMath.minLong(4L, -9L));
        // -5 is below the range, so max(-5, 0) raises it to 0 and min(0, 10) keeps 0.
        assertEquals(0L, IntLongMath.clampLong(-5L, 0L, 10L));
        assertEquals(10L, IntLongMath.clampLong(15L, 0L, 10L));
        assertEquals(5L, IntLongMath.clampLong(5L, 0L, 10L));
    }
}
