/*
 * Holds one process-wide Utility whose public fields carry the current round's outcome and score,
 * which screens set and read directly. The first-launch flag, the coins and the best score are
 * kept in a private SharedPreferences file under fixed keys. Writes go through apply(), which
 * saves in the background. One shared Random drives the coin bonus and the ad roll, and static
 * helpers convert between pixels and dp.
 */
package net.belmeren.guessfootballplayer;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * Holds the round's state and the values kept on the device: the first-launch flag, the coins and
 * the best score.
 */
public class Utility {
    private static final String PREFS = "guessfootballplayer";
    private static final String KEY_FIRST_TIME = "firstTime";
    private static final String KEY_COINS = "coins";
    private static final String KEY_LEADERBOARD = "leaderboard";
    private static Utility instance;

    public boolean gameFinished = false;
    public int gameScore = 0;
    private final Random random = new Random();

    /**
     * It is synchronized so that two threads calling at once cannot create two instances.
     */
    public static synchronized Utility getInstance() {
        if (instance == null) {
            instance = new Utility();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public boolean getFirstTime(Context context) {
        return prefs(context).getBoolean(KEY_FIRST_TIME, true);
    }

    public void setFirstTime(Context context, boolean firstTime) {
        prefs(context).edit().putBoolean(KEY_FIRST_TIME, firstTime).apply();
    }

    public int getCoins(Context context) {
        return prefs(context).getInt(KEY_COINS, 0);
    }

    public void addCoins(Context context, int coins) {
        // This is a read-modify-write: 300 stored plus -295 from removeCoins leaves 5. No bound is
        // applied to the total.
        prefs(context).edit().putInt(KEY_COINS, getCoins(context) + coins).apply();
    }

    public void removeCoins(Context context, int coins) {
        addCoins(context, -coins);
    }

    public int getLeaderboard(Context context) {
        return prefs(context).getInt(KEY_LEADERBOARD, 0);
    }

    public void setLeaderboard(Context context, int score) {
        prefs(context).edit().putInt(KEY_LEADERBOARD, score).apply();
    }

    /**
     * Adds 1 to 10 coins.
     */
    public void randomCoins(Context context) {
        // nextInt(10) gives 0 to 9, so the bonus is 1 to 10.
        addCoins(context, random.nextInt(10) + 1);
    }

    /**
     * Returns true with a chance of percent in 100.
     */
    public boolean showAds(int percent) {
        // nextInt(100) gives 0 to 99, so percent 0 never passes, 100 always passes, and 30 passes
        // for 30 of the 100 values.
        return random.nextInt(100) < percent;
    }

    public static int getScreenWidthInDPs(Context context) {
        return getInDPs(context, context.getResources().getDisplayMetrics().widthPixels);
    }

    public static int getInDPs(Context context, int px) {
        // For example, 720 px at density 2.0 gives 360 dp. setInDPs goes the other way, so 170 dp
        // becomes 340 px.
        return Math.round(px / context.getResources().getDisplayMetrics().density);
    }

    public static int setInDPs(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
