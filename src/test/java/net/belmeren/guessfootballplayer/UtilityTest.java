/*
 * Checks both ends of showAds' range over 1000 rolls with plain JUnit, since showAds needs no
 * Context.
 */
package net.belmeren.guessfootballplayer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilityTest {
    @Test
    public void showAdsNeverAtZeroPercentAndAlwaysAtHundred() {
        for (int i = 0; i < 1000; i++) {
            assertFalse(Utility.getInstance().showAds(0));
            assertTrue(Utility.getInstance().showAds(100));
        }
    }
}
