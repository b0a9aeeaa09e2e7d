/*
 * Pins Util.Redondear's behaviour: round half up to the given places, drop the point at zero
 * places, and return numbers with no more places than asked unchanged, unpadded.
 */
package co.com.TelvoNex;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilTest {

    @Test
    public void roundsHalfUpAndCuts() {
        assertEquals("1.23", Util.Redondear("1.2345", 2));
        assertEquals("2.00", Util.Redondear("1.999", 2));
    }

    @Test
    public void noPlacesDropsThePoint() {
        assertEquals("3", Util.Redondear("2.5", 0));
    }

    @Test
    public void leavesShortOrWholeNumbersAlone() {
        assertEquals("30", Util.Redondear("30", 2));
        assertEquals("1.2", Util.Redondear("1.2", 2));
    }
}
