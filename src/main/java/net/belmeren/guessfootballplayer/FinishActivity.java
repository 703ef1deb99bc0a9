/*
 * Shows the end-of-game screen from the result that GameActivity leaves in the Utility singleton:
 * a green or red title, the new score and the stored best score. When the new score beats the
 * stored best, it saves the new best locally and submits it to the Play Games leaderboard through
 * a GoogleApiClient that is built for that one submission. It may also load an interstitial ad
 * that is shown as soon as it loads. Both buttons and the Back key leave through a new activity
 * and then finish this one, so the result screen does not stay on the back stack.
 */
package net.belmeren.guessfootballplayer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;

public class FinishActivity extends AppCompatActivity {
    TextView textviewNew;
    TextView textviewBest;
    TextView textviewTitle;
    Button buttonMainMenu;
    Button buttonPlayAgain;
    /**
     * Stays null unless showAds(25) returns true in onCreate.
     */
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_finish);

        Log.d("SERCAN", "activity_finish()");

        buttonMainMenu = findViewById(R.id.buttonMainMenu);
        buttonPlayAgain = findViewById(R.id.buttonPlayAgain);
        textviewNew = findViewById(R.id.textViewNew);
        textviewBest = findViewById(R.id.textViewBest);
        textviewTitle = findViewById(R.id.textViewTitle);

        // GameActivity.goToFinish sets gameFinished to true only when the question list ran out,
        // and to false after a wrong answer.
        if (Utility.getInstance().gameFinished){
            textviewTitle.setText("congratulations");
            textviewTitle.setTextColor(Color.GREEN);
        } else {
            textviewTitle.setText("Game Over");
            textviewTitle.setTextColor(Color.RED);
        }

        int newScore = Utility.getInstance().gameScore;
        int bestScore = Utility.getInstance().getLeaderboard(this);

        Log.d("SERCAN", "scores()");

        // Only a strictly higher score counts. For new 500 and best 500 nothing is stored or
        // submitted, and both views show 500.
        if (newScore > bestScore){
            bestScore = newScore;
            Utility.getInstance().setLeaderboard(this,bestScore);
            submitScoreLeaderboard(bestScore);
        }

        // Set after the possible update, so a new record shows the same number in both views.
        textviewBest.setText(Integer.toString(bestScore));
        textviewNew.setText(Integer.toString(newScore));

        if (Utility.getInstance().showAds(25)){
            setupInterstitial();
        }


    }

    public void buttonMenu_Clicked(View view){
        Intent _intent = new Intent(this, MainActivity.class);
        startActivity(_intent);
        finish();
    }

    /**
     * Clears the score and finished flag in the singleton before the new game starts, as the Start
     * button in MainActivity does.
     */
    public void buttonPlay_Clicked(View view){
        Utility.getInstance().gameFinished = false;
        Utility.getInstance().gameScore = 0;
        Intent _intent = new Intent(this, GameActivity.class);
        startActivity(_intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        Intent _intent = new Intent(this, MainActivity.class);
        startActivity(_intent);
        finish();
    }

    public void setupInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        // The ad is shown as soon as it loads, and no new one is requested after it closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }
        });
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * The score is captured as final so that the connection callback, which runs later, can submit
     * it.
     */
    private void submitScoreLeaderboard(final int score){
        try{
            final GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Plus.API)
                    .addScope(Plus.SCOPE_PLUS_LOGIN)
                    .addApi(Games.API).addScope(Games.SCOPE_GAMES)
                    .build();

            // A new client starts disconnected, so the score is submitted once it connects.
            mGoogleApiClient.registerConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
                @Override
                public void onConnected(Bundle connectionHint) {
                    // The client is checked again here because submitScore needs a connected
                    // client.
                    if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
                        Log.d("SERCAN", "yes submit() ");
                        Games.Leaderboards.submitScore(mGoogleApiClient, getResources().getString(R.string.leaderboard), score);
                    }else{
                        Log.d("SERCAN", "no submit()");
                    }
                }

                @Override
                public void onConnectionSuspended(int cause) {
                }
            });
            mGoogleApiClient.connect();
        } catch (Exception ex){
            Log.d("SERCAN","ex=> "+ex);
        }
    }

}
