/*
 * Plays the game screen under Robolectric the way a user would. Each test enters through the
 * menu's Start button, so the first-launch coins and the round reset happen first. The tests then
 * tap answers, clues and Next, and advance the main looper's fake clock to get past the timed
 * flashes. Right and wrong buttons are told apart by comparing each button's tag with the current
 * player's id. Coins start at 300, each right answer adds 100 to the score and 1 to 10 coins, and
 * clues "0", "1" and "2" cost 50, 10 and 20.
 */
package net.belmeren.guessfootballplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private static final int[] ANSWERS = {R.id.buttonAnswer_0, R.id.buttonAnswer_1, R.id.buttonAnswer_2,
            R.id.buttonAnswer_3};
    /**
     * The controller is kept so a test can send a window-focus change to the game it last started.
     */
    private ActivityController<GameActivity> controller;

    /** Launches the menu, as the app starts, and opens the game with its Start button. */
    private GameActivity startGame() {
        MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
        menu.findViewById(R.id.buttonStart).performClick();
        // The game is built from the exact intent the menu started, so any extras the menu adds
        // reach it.
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        return controller.get();
    }

    private static void wait(int millis) {
        // Runs the main looper's tasks due within millis of fake time. The answer flash and the
        // move to the finish screen happen only once this clock passes them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<Button> answers(GameActivity game, boolean right) {
        List<Button> buttons = new ArrayList<>();
        for (int id : ANSWERS) {
            Button button = game.findViewById(id);
            // The button whose tag equals the current player's id is the right answer; every other
            // button is wrong.
            if ((game.currentPlayer.getPlayerId() == (Integer) button.getTag()) == right) {
                buttons.add(button);
            }
        }
        return buttons;
    }

    private static void answerRight(GameActivity game) {
        answers(game, true).get(0).performClick();
        // 2000 ms covers the flash after a right answer, after which Next is shown.
        wait(2000);
    }

    private static int hidden(GameActivity game) {
        int count = 0;
        for (Button button : answers(game, false)) {
            // Counts the wrong answers that are no longer VISIBLE, which are the ones a clue
            // removed.
            count += button.getVisibility() == View.VISIBLE ? 0 : 1;
        }
        return count;
    }

    private static void clue(GameActivity game, String tag) {
        // Clue buttons are found by their tag string.
        game.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    private static String text(GameActivity game, int id) {
        return ((Button) game.findViewById(id)).getText().toString();
    }

    private static void assertBackground(int drawable, View view) {
        // Drawables loaded from the same resource share a constant state, so this compares which
        // resource each background uses.
        assertEquals(view.getContext().getDrawable(drawable).getConstantState(),
                view.getBackground().getConstantState());
    }

    private static Intent finishScreen(GameActivity game) {
        // Nothing must have started yet. The finish screen has to appear within the next 1000 ms.
        assertNull(shadowOf(game).getNextStartedActivity());
        wait(1000);
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(FinishActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(game.isFinishing());
        return started;
    }

    @Test
    public void questionShowsThePlayersPhotoAndFourNamesOneOfThemRight() throws InterruptedException {
        GameActivity game = startGame();
        ImageView photo = game.findViewById(R.id.imageViewPlayer);
        Photos.await(photo);
        assertNotNull(photo.getDrawable());

        Set<String> names = new HashSet<>();
        for (int id : ANSWERS) {
            names.add(text(game, id));
        }
        // The names are collected in a set, so a size of 4 means four different names.
        assertEquals(4, names.size());
        assertEquals(1, answers(game, true).size());
        assertTrue(names.contains(game.currentPlayer.getPlayerName()));
        assertEquals("0", text(game, R.id.buttonCup));
        // The 300 coins come from the first-launch grant that the menu makes before Start.
        assertEquals("300", text(game, R.id.buttonCoins));
    }

    @Test
    public void rightAnswerScoresAfterItsFlashAndNextBringsTheNextQuestion() {
        GameActivity game = startGame();
        ModelPlayer first = game.currentPlayer;
        Button right = answers(game, true).get(0);
        right.performClick();
        // A second tap during the flash decides nothing more.
        right.performClick();
        // The flashing button's frames may move Robolectric's clock a few ms on.
        wait(1500);
        // Next stays hidden while the flash runs and appears between 1500 and 2000 ms after the
        // tap.
        assertEquals(View.INVISIBLE, game.findViewById(R.id.buttonNext).getVisibility());

        wait(500);
        assertBackground(R.drawable.btn_1, right);
        assertEquals("100", text(game, R.id.buttonCup));
        int coins = Integer.parseInt(text(game, R.id.buttonCoins));
        // The starting 300 plus a bonus of 1 to 10.
        assertTrue(coins >= 301 && coins <= 310);
        assertEquals(View.VISIBLE, game.findViewById(R.id.buttonNext).getVisibility());

        game.findViewById(R.id.buttonNext).performClick();
        assertNotEquals(first.getPlayerId(), game.currentPlayer.getPlayerId());
        assertEquals(View.INVISIBLE, game.findViewById(R.id.buttonNext).getVisibility());
        // Next resets the answer background and hides Next again.
        assertBackground(R.drawable.btn_0, right);
    }

    @Test
    public void wrongAnswerTurnsRedAndOpensTheFinishScreenWithTheScore() {
        GameActivity game = startGame();
        // One right answer comes first, so the score kept at the loss is 100, not 0.
        answerRight(game);
        game.findViewById(R.id.buttonNext).performClick();
        Button wrong = answers(game, false).get(0);
        wrong.performClick();
        wait(2000);
        assertBackground(R.drawable.btn_2, wrong);

        finishScreen(game);
        // false marks a loss.
        assertFalse(Utility.getInstance().gameFinished);
        assertEquals(100, Utility.getInstance().gameScore);
    }

    @Test
    public void nextAfterTheLastQuestionEndsTheGameAsASuccess() {
        GameActivity game = startGame();
        for (int i = 0; i < game.modelPlayers.size(); i++) {
            answerRight(game);
            game.findViewById(R.id.buttonNext).performClick();
        }
        // An extra Next after the last question must not start a second finish screen, which the
        // assertNull below checks.
        game.findViewById(R.id.buttonNext).performClick();
        finishScreen(game);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(Utility.getInstance().gameFinished);
        // 800 is 100 for each of the eight players.
        assertEquals(800, Utility.getInstance().gameScore);
    }

    @Test
    public void eachClueChargesItsPriceOncePerQuestion() {
        GameActivity game = startGame();
        clue(game, "1");
        assertEquals("290", text(game, R.id.buttonCoins));
        assertEquals(1, hidden(game));
        // Once clue "1" has been used on this question, clue "2" neither charges nor hides
        // anything.
        clue(game, "2");
        assertEquals("290", text(game, R.id.buttonCoins));
        assertEquals(1, hidden(game));

        answerRight(game);
        game.findViewById(R.id.buttonNext).performClick();
        int coins = Integer.parseInt(text(game, R.id.buttonCoins));
        // On a fresh question, clue "2" costs 20 and hides two wrong answers but never the right
        // one.
        clue(game, "2");
        assertEquals(coins - 20, Integer.parseInt(text(game, R.id.buttonCoins)));
        assertEquals(2, hidden(game));
        assertEquals(View.VISIBLE, answers(game, true).get(0).getVisibility());

        answerRight(game);
        game.findViewById(R.id.buttonNext).performClick();
        coins = Integer.parseInt(text(game, R.id.buttonCoins));
        // Clue "0" costs 50 and answers for the player. After the flash the right button shows as
        // correct and the score goes from 200 to 300.
        clue(game, "0");
        assertEquals(coins - 50, Integer.parseInt(text(game, R.id.buttonCoins)));
        wait(2000);
        assertBackground(R.drawable.btn_1, answers(game, true).get(0));
        assertEquals("300", text(game, R.id.buttonCup));
    }

    @Test
    public void tooFewCoinsOpensTheVideoDialogAndChargesNothing() {
        GameActivity game = startGame();
        // This leaves 5 coins, below the 10 that clue "1" costs.
        Utility.getInstance().removeCoins(game, 295);
        clue(game, "1");
        // Instead of charging, the game offers a video in a dialog, and coins and answers stay as
        // they were.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(5, Utility.getInstance().getCoins(game));
        assertEquals(0, hidden(game));
    }

    @Test
    public void revealIsDisabledFromTheQuestionAfterTheFifthReveal() {
        GameActivity game = startGame();
        // Each pass reveals with clue "0", lets the flash end and moves on. The reveal button must
        // stay enabled through the fifth question.
        for (int i = 0; i < 5; i++) {
            assertTrue(game.findViewById(R.id.buttonClue_100).isEnabled());
            clue(game, "0");
            wait(2000);
            game.findViewById(R.id.buttonNext).performClick();
        }
        assertFalse(game.findViewById(R.id.buttonClue_100).isEnabled());
    }

    @Test
    public void videoCreditsItsRewardToTheCoinsOnScreen() {
        GameActivity game = startGame();
        ArrayList<View> video = new ArrayList<>();
        // The video offer is found by its visible text "Video". The reward arrives before
        // performClick returns, so the shown coins already include it.
        game.getWindow().getDecorView().findViewsWithText(video, "Video", View.FIND_VIEWS_WITH_TEXT);
        video.get(0).performClick();
        assertEquals(Integer.toString(300 + RewardedVideoAd.REWARD_AMOUNT), text(game, R.id.buttonCoins));
    }

    @Test
    public void backReturnsToTheMenu() {
        GameActivity game = startGame();
        game.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
    }

    @Test
    public void answerButtonsShrinkOnlyWhenTwoAreWiderThanTheScreen() {
        // setQualifiers changes the simulated screen width and density for the next activity
        // built.
        RuntimeEnvironment.setQualifiers("w360dp-xhdpi");
        GameActivity game = startGame();
        // The answer widths are set when the window gains focus, so the test sends that event
        // explicitly.
        controller.windowFocusChanged(true);
        assertEquals(340, game.findViewById(R.id.buttonAnswer_3).getLayoutParams().width);

        RuntimeEnvironment.setQualifiers("w320dp-xhdpi");
        game = startGame();
        controller.windowFocusChanged(true);
        assertEquals(280, game.findViewById(R.id.buttonAnswer_3).getLayoutParams().width);
    }
}
