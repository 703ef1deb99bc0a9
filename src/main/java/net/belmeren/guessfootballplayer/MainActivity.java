/*
 * Serves as the home screen. It starts the banner ad, gives 300 coins the first time the app runs,
 * and shows four fixed player pictures through the same Kuwahara filter as the quiz screen. Start
 * clears the score and finished flag in the Utility singleton before it opens GameActivity, and it
 * does not finish this activity.
 */
package net.belmeren.guessfootballplayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import jp.wasabeef.picasso.transformations.gpu.KuwaharaFilterTransformation;

public class MainActivity extends AppCompatActivity {
    private static boolean isReady = false;
    private static GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        adRequest();

        boolean isFirstTime = Utility.getInstance().getFirstTime(this);
        // The first-time flag is cleared before the coins are added, so the 300-coin gift is given
        // only once.
        if (isFirstTime) {
            Utility.getInstance().setFirstTime(this, false);
            Utility.getInstance().addCoins(this, 300);
        }

        Button _btnStart = findViewById(R.id.buttonStart);
        _btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utility.getInstance().gameFinished = false;
                Utility.getInstance().gameScore = 0;
                Intent _intent = new Intent(MainActivity.this, GameActivity.class);
                startActivity(_intent);
            }
        });

        Button _btnLeaderboard = findViewById(R.id.buttonLeaderboard);

        _btnLeaderboard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        setImage(findViewById(R.id.imageView_0), 9);
        setImage(findViewById(R.id.imageView_1), 73);
        setImage(findViewById(R.id.imageView_2), 196);
        setImage(findViewById(R.id.imageView_3), 333);

    }

    /**
     * Loads the drawable named "p_" plus the given number, the same naming that GameActivity uses
     * for player ids.
     */
    private void setImage(ImageView iv, int i) {
        String _s = "p_" + i;
        int resID = getResources().getIdentifier(_s, "drawable", getPackageName());
        Picasso.with(getApplicationContext()).load(resID).transform(new KuwaharaFilterTransformation(getApplicationContext(), 10)).into(iv);
    }

    private void adRequest() {
        // The Mobile Ads SDK is initialized with the app id before the banner's first request.
        MobileAds.initialize(getApplicationContext(), getResources().getString(R.string.ad_app_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }
}
