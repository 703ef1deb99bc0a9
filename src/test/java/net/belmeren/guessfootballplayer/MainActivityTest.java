/*
 * Builds the menu under Robolectric and checks three things: the one-time grant of 300 coins at
 * first launch, that Start clears the shared round state and opens the game, and that the four
 * sample photos load.
 */
package net.belmeren.guessfootballplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void firstLaunchGrantsThreeHundredCoinsOnce() {
        // A second launch must not grant again, so the balance is 300, not 600.
        launch();
        MainActivity menu = launch();
        assertEquals(300, Utility.getInstance().getCoins(menu));
    }

    @Test
    public void startResetsTheRoundAndOpensAGame() {
        MainActivity menu = launch();
        // Leftover values from an earlier round, which Start must clear.
        Utility.getInstance().gameFinished = true;
        Utility.getInstance().gameScore = 500;

        menu.findViewById(R.id.buttonStart).performClick();

        assertFalse(Utility.getInstance().gameFinished);
        assertEquals(0, Utility.getInstance().gameScore);
        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void menuShowsTheFourSamplePhotos() throws InterruptedException {
        MainActivity menu = launch();
        int[] ids = {R.id.imageView_0, R.id.imageView_1, R.id.imageView_2, R.id.imageView_3};
        for (int id : ids) {
            ImageView photo = menu.findViewById(id);
            // The photos load on other threads, so the test waits before checking.
            Photos.await(photo);
            assertNotNull(photo.getDrawable());
        }
    }
}
