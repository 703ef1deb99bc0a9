/*
 * Copies and opens the real players database under Robolectric. For every player that loadQuestion
 * returns, it checks that loadAnswer gives three distinct players other than the asked one. The
 * shipped table is expected to hold exactly eight players.
 */
package net.belmeren.guessfootballplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    @Test
    public void everyPlayerIsAskedOnceAndAnswersNeverRepeatTheAskedOne() throws IOException {
        DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
        db.createDataBase();
        db.openDataBase();
        Set<Integer> asked = new HashSet<>();
        for (ModelPlayer player : db.loadQuestion()) {
            asked.add(player.getPlayerId());
            Set<Integer> others = new HashSet<>();
            for (ModelPlayer other : db.loadAnswer(player.getPlayerId())) {
                others.add(other.getPlayerId());
            }
            // The ids are collected in a set, so a repeated answer would bring the count below 3.
            assertEquals(3, others.size());
            assertFalse(others.contains(player.getPlayerId()));
        }
        assertEquals(8, asked.size());
    }
}
