/*
 * Checks the int, float, long and double clamp overloads: an out-of-range value moves to the
 * nearer bound, and a range whose min is above its max throws.
 */
package app.math;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class MathUtilsTest {

    @Test
    public void clampsIntoTheRangeAndRejectsAnEmptyOne() {
        assertEquals(10, MathUtils.clamp(42, 0, 10));
        assertEquals(-1.5f, MathUtils.clamp(-7f, -1.5f, 3f), 0f);
        assertEquals(5L, MathUtils.clamp(5L, 0L, 10L));
        assertThrows(IllegalArgumentException.class, () -> MathUtils.clamp(1.0, 2.0, 1.0));
    }
}
