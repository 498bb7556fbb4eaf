/*
 * Checks that loadExponents fills an empty map with currency minor-unit exponents from a bundled
 * table, and leaves a map that already has entries unchanged.
 */
package app.util2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class CurrencyLoaderTest {

    @Test
    public void fillsAnEmptyMapFromTheBundledTableAndLeavesAFilledOneAlone() {
        Map<String, Integer> exponents = new HashMap<>();
        CurrencyLoader.loadExponents(exponents);
        // USD 2, JPY 0 and BHD 3 are the ISO 4217 minor units of those currencies.
        assertEquals(Integer.valueOf(2), exponents.get("USD"));
        assertEquals(Integer.valueOf(0), exponents.get("JPY"));
        assertEquals(Integer.valueOf(3), exponents.get("BHD"));

        Map<String, Integer> filled = new HashMap<>(Map.of("USD", 5));
        CurrencyLoader.loadExponents(filled);
        // The map still holds only USD at 5, so nothing was added or overwritten once it was
        // non-empty.
        assertEquals(Map.of("USD", 5), filled);
    }
}
