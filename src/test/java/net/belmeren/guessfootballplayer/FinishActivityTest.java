/*
 * Builds FinishActivity under Robolectric after setting the shared Utility round fields, because
 * the screen takes its outcome and score from that singleton. The tests check the title colour and
 * text for a win and a loss, that the stored best only rises, and where Play Again, Main Menu and
 * Back lead.
 */
package net.belmeren.guessfootballplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityTest {
    private FinishActivity finish(boolean won, int score) {
        // These fields must be set before setup() creates the screen, which reads them.
        Utility.getInstance().gameFinished = won;
        Utility.getInstance().gameScore = score;
        return Robolectric.buildActivity(FinishActivity.class).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertOpened(Activity from, Class<?> screen) {
        // The next started intent names the target screen, and isFinishing shows that the finish
        // screen closed itself.
        assertEquals(screen.getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        assertTrue(from.isFinishing());
    }

    @Test
    public void titleTellsTheOutcome() {
        TextView title = finish(true, 800).findViewById(R.id.textViewTitle);
        assertEquals("congratulations", title.getText().toString());
        assertEquals(Color.GREEN, title.getCurrentTextColor());

        title = finish(false, 0).findViewById(R.id.textViewTitle);
        assertEquals("Game Over", title.getText().toString());
        assertEquals(Color.RED, title.getCurrentTextColor());
    }

    @Test
    public void onlyAHigherScoreReplacesTheKeptBest() {
        // The stored best starts at 0 in a fresh run, so 300 becomes the best. A later 200 leaves
        // 300 both on screen and in preferences.
        FinishActivity screen = finish(false, 300);
        assertEquals("300", text(screen, R.id.textViewNew));
        assertEquals("300", text(screen, R.id.textViewBest));

        screen = finish(false, 200);
        assertEquals("200", text(screen, R.id.textViewNew));
        assertEquals("300", text(screen, R.id.textViewBest));
        assertEquals(300, Utility.getInstance().getLeaderboard(screen));
    }

    @Test
    public void eachWayOutLeadsWhereItShould() {
        FinishActivity screen = finish(false, 100);
        screen.findViewById(R.id.buttonPlayAgain).performClick();
        // Play Again clears the round fields before opening a new game.
        assertFalse(Utility.getInstance().gameFinished);
        assertEquals(0, Utility.getInstance().gameScore);
        assertOpened(screen, GameActivity.class);

        screen = finish(true, 100);
        screen.findViewById(R.id.buttonMainMenu).performClick();
        assertOpened(screen, MainActivity.class);

        screen = finish(true, 100);
        screen.onBackPressed();
        assertOpened(screen, MainActivity.class);
    }
}
