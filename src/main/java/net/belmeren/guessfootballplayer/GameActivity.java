/*
 * Runs one quiz round: it loads every question from DataBaseHelper, shows the current player's
 * picture through a Kuwahara filter, and puts that player's name among four shuffled name buttons.
 * A tap on an answer flashes the button for two seconds and then decides the result. A right
 * answer adds 100 points and shows Next. A wrong answer, or running out of questions, stores the
 * score in the Utility singleton and opens FinishActivity after one second. Clue buttons spend
 * coins from Utility, and a rewarded video adds coins. The database must be opened in onCreate
 * before the first question is drawn, and gameState decides which handlers may act at any moment.
 */
package net.belmeren.guessfootballplayer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.appindexing.Thing;
import com.google.android.gms.common.api.GoogleApiClient;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import jp.wasabeef.picasso.transformations.gpu.KuwaharaFilterTransformation;

public class GameActivity extends AppCompatActivity {
    /**
     * Every question for the game, loaded once. currentIndex points at the next entry to show, not
     * at the one on screen.
     */
    List<ModelPlayer> modelPlayers;
    ModelPlayer currentPlayer;
    int currentIndex = 0;
    /**
     * 0 means an answer is awaited, 1 means answered correctly and Next is active, 2 means the
     * game is ending after a wrong answer or the last question, 3 means an answer is flashing
     * before its result. The answer and clue handlers act only in state 0, and Next acts only in
     * state 1.
     */
    int gameState = 0;

    /**
     * Points earned in this game, 100 for each right answer. Shown on the cup button and handed to
     * FinishActivity as the score.
     */
    int gameLeaderboard = 0;
    /**
     * Counts clues that cost 50 coins. Because getAnswers disables the clue button only when
     * used100 > maxUsed100, the button stays enabled until used100 reaches 5, and it stays
     * disabled for the rest of the game.
     */
    int used100 = 0;
    int maxUsed100 = 4;

    Button buttonAnswer_0;
    Button buttonAnswer_1;
    Button buttonAnswer_2;
    Button buttonAnswer_3;
    Button buttonNext;
    Button buttonCup;
    Button buttonCoins;
    Button buttonClue;

    DataBaseHelper myDbHelper;
    InterstitialAd mInterstitialAd;
    private GoogleApiClient client;
    private RewardedVideoAd mAd;
    /**
     * Interstitials shown in this game; correctAnswer stops showing them after three.
     */
    int interstitialCount = 0;
    /**
     * Limits each question to one clue and is reset in getQuestion.
     */
    private boolean clueUsed = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);

        // The ads are set up before the first question so that correctAnswer can always use
        // mInterstitialAd.
        setupInterstitial();
        setupVideo();

        buttonAnswer_0 = findViewById(R.id.buttonAnswer_0);
        buttonAnswer_1 = findViewById(R.id.buttonAnswer_1);
        buttonAnswer_2 = findViewById(R.id.buttonAnswer_2);
        buttonAnswer_3 = findViewById(R.id.buttonAnswer_3);
        buttonNext = findViewById(R.id.buttonNext);
        buttonCup = findViewById(R.id.buttonCup);
        buttonCoins = findViewById(R.id.buttonCoins);
        buttonClue = findViewById(R.id.buttonClue_100);




        // updateHeader needs buttonCup and buttonCoins, so it runs after the views are found, and
        // createDbConection must fill modelPlayers before getQuestion reads it.
        updateHeader();
        createDbConection();
        getQuestion();

        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        Log.d("SERCAN", "onWindowFocusChanged");

        // Shrinks the answer buttons when two of them side by side are wider than the screen. For
        // a 360 dp screen and 200 dp buttons, 400 > 360, so each button becomes (360 - 40) / 2 =
        // 160 dp wide.
        int _width = Utility.getScreenWidthInDPs(this);
        int _buttonWidth = Utility.getInDPs(this, buttonAnswer_0.getWidth());

        if ((_buttonWidth * 2) > _width) {
            int _newWidth = (_width - 40) / 2;
            Utility.getInDPs(this,_newWidth);

            Log.d("SERCAN", "_newWidth=> " + _newWidth);

            buttonReSizeHelper(buttonAnswer_0, _newWidth);
            buttonReSizeHelper(buttonAnswer_1, _newWidth);
            buttonReSizeHelper(buttonAnswer_2, _newWidth);
            buttonReSizeHelper(buttonAnswer_3, _newWidth);

        }

    }

    private void buttonReSizeHelper(Button btn, int size) {
        ViewGroup.LayoutParams params = btn.getLayoutParams();
        // The width is given in dp and converted back to the pixel units that LayoutParams
        // expects.
        params.width = Utility.setInDPs(this,size);
        btn.setLayoutParams(params);
    }

    private void createDbConection() {
        myDbHelper = new DataBaseHelper(this);

        try {
            // A failure to create the database is turned into an Error, so the activity fails at
            // once rather than running with no questions.
            myDbHelper.createDataBase();

        } catch (IOException ioe) {
            throw new Error("Unable to create database");
        }

        try {
            myDbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        getAllQuestion();
    }

    private void getAllQuestion() {
        modelPlayers = myDbHelper.loadQuestion();
        // Also resets the score, because a new question list starts a new game.
        gameLeaderboard = 0;
    }

    private void getQuestion() {
        // When every question has been used, for example when Next is pressed with currentIndex 3
        // and three questions, the game ends as finished (true).
        if (currentIndex < modelPlayers.size()) {
            //get question
            currentPlayer = modelPlayers.get(currentIndex);

            //update ui
            setCurrentPlayerImage();
            getAnswers();
            // Incremented after the question is shown, so it already points at the next question
            // while this one is answered.
            currentIndex++;

            //next button
            clueUsed = false;
            // Next stays hidden and gameState returns to 0 until a right answer is given.
            buttonNext.setVisibility(View.INVISIBLE);
            gameState = 0;
        } else {
            gameState = 2;
            finishGame(true);
        }
    }

    private void getAnswers() {
        //get list;
        List<ModelPlayer> modelPlayersAnswer = myDbHelper.loadAnswer(currentPlayer.getPlayerId());
        // The right player is added last and moved to a random position by the shuffle.
        modelPlayersAnswer.add(currentPlayer);
        Collections.shuffle(modelPlayersAnswer);
        Collections.shuffle(modelPlayersAnswer);
        Collections.shuffle(modelPlayersAnswer);

        //button 0
        buttonAnswer_0.setVisibility(View.VISIBLE);
        buttonAnswer_0.setText(modelPlayersAnswer.get(0).getPlayerName());
        buttonAnswer_0.setTag(modelPlayersAnswer.get(0).getPlayerId());
        buttonAnswer_0.setBackgroundResource(R.drawable.btn_0);

        //button 1
        buttonAnswer_1.setVisibility(View.VISIBLE);
        buttonAnswer_1.setText(modelPlayersAnswer.get(1).getPlayerName());
        buttonAnswer_1.setTag(modelPlayersAnswer.get(1).getPlayerId());
        buttonAnswer_1.setBackgroundResource(R.drawable.btn_0);

        //button 2
        buttonAnswer_2.setVisibility(View.VISIBLE);
        buttonAnswer_2.setText(modelPlayersAnswer.get(2).getPlayerName());
        buttonAnswer_2.setTag(modelPlayersAnswer.get(2).getPlayerId());
        buttonAnswer_2.setBackgroundResource(R.drawable.btn_0);

        //button 3
        buttonAnswer_3.setVisibility(View.VISIBLE);
        buttonAnswer_3.setText(modelPlayersAnswer.get(3).getPlayerName());
        buttonAnswer_3.setTag(modelPlayersAnswer.get(3).getPlayerId());
        buttonAnswer_3.setBackgroundResource(R.drawable.btn_0);

        // Runs for each question, so the clue button is enabled or disabled again from used100
        // every time.
        if (used100 > maxUsed100) {
            buttonClue.setEnabled(false);
        } else {
            buttonClue.setEnabled(true);
        }

    }

    private void setCurrentPlayerImage() {
        ImageView _imageView = findViewById(R.id.imageViewPlayer);
        // The picture is the drawable resource named "p_" plus the player id. For id 9 this is
        // p_9.
        String _s = "p_" + currentPlayer.getPlayerId();
        int resID = getResources().getIdentifier(_s, "drawable", getPackageName());

        Picasso.with(getApplicationContext()).load(resID).transform(new KuwaharaFilterTransformation(getApplicationContext(), 10)).into(_imageView);

    }

    /**
     * The clue button's tag chooses the clue. Tag 0 costs 50 coins and reveals the right answer,
     * tag 1 costs 10 and hides one wrong name, and tag 2 costs 20 and hides two.
     */
    public void buttonClue_Clicked(View view) {
        if (!clueUsed) {
            if (gameState == 0) {
                //get _tag
                int _tag = Integer.parseInt(view.getTag().toString());

                if (checkCoins(_tag)) {
                    //show correct answer
                    if (_tag == 0) {
                        used100++;
                        // This plays the same flash-and-decide path as a tap on the right button,
                        // so the question is answered right and scores 100.
                        buttonAnswerAnimation(getCorrectButton());
                    }

                    //hide Button
                    int j = 0;
                    // Picks random buttons until _tag wrong, still visible ones are hidden. Right
                    // and already hidden buttons return false and are tried again. With three
                    // wrong buttons, a count of two can always be reached.
                    while (j < _tag) {
                        int _rnd = new Random().nextInt(4);
                        if (hideButtonForClue(getButton(_rnd))) {
                            j++;
                        }
                    }

                    clueUsed = true;
                } else {
                    // With too few coins no clue is used and clueUsed stays false, so the player
                    // can try again.
                    showAlertVideo();
                }
            }
        }
    }

    private void showAlertVideo() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage("You don't have enough coins,Do you wanna watch video to earn coins?");
        builder1.setCancelable(true);

        builder1.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        builder1.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        AlertDialog alert1 = builder1.create();
        alert1.show();
    }

    /**
     * Any tag other than 0, 1 or 2 costs 0 coins and always passes. When there are enough coins
     * they are removed at once, and the header shows the new balance.
     */
    private boolean checkCoins(int _tag) {
        boolean _b = false;
        int needCoins = 0;
        //coins check

        if (_tag == 0) needCoins = 50;
        else if (_tag == 2) needCoins = 20;
        else if (_tag == 1) needCoins = 10;

        int _currentCoins = Utility.getInstance().getCoins(this);

        if (_currentCoins >= needCoins) {
            Utility.getInstance().removeCoins(this, needCoins);
            updateHeader();
            _b = true;
        }
        return _b;
    }

    private Button getButton(int index) {
        return (index == 0 ? buttonAnswer_0 : (index == 1 ? buttonAnswer_1 : (index == 2 ? buttonAnswer_2 : (index == 3 ? buttonAnswer_3 : null))));
    }

    private Button getCorrectButton() {
        // Compares each button's tag with the current player's id and returns null if none
        // matches.
        return (currentPlayer.getPlayerId() == Integer.parseInt(buttonAnswer_0.getTag().toString())) ? buttonAnswer_0 :
                (currentPlayer.getPlayerId() == Integer.parseInt(buttonAnswer_1.getTag().toString())) ? buttonAnswer_1 :
                        (currentPlayer.getPlayerId() == Integer.parseInt(buttonAnswer_2.getTag().toString())) ? buttonAnswer_2 :
                                (currentPlayer.getPlayerId() == Integer.parseInt(buttonAnswer_3.getTag().toString())) ? buttonAnswer_3 : null;
    }

    private boolean hideButtonForClue(Button selectedButton) {
        boolean _b = false;
        int _tag = Integer.parseInt(selectedButton.getTag().toString());
        // Only wrong, visible buttons are hidden. The return value tells the clue loop whether
        // this pick counted.
        if (currentPlayer.getPlayerId() != _tag) {
            if (selectedButton.getVisibility() == View.VISIBLE) {
                selectedButton.setVisibility(View.INVISIBLE);
                _b = true;
            }
        }
        return _b;
    }

    public void buttonNext_Clicked(View view) {
        if (gameState == 1) {
            getQuestion();
        }
    }

    public void buttonAnswer0_Clicked(View view) {
        buttonAnswerAnimation(buttonAnswer_0);
    }

    public void buttonAnswer1_Clicked(View view) {
        buttonAnswerAnimation(buttonAnswer_1);
    }

    public void buttonAnswer2_Clicked(View view) {
        buttonAnswerAnimation(buttonAnswer_2);
    }

    public void buttonAnswer3_Clicked(View view) {
        buttonAnswerAnimation(buttonAnswer_3);
    }

    private void buttonAnswerAnimation(final Button selectedButton) {
        // Setting state 3 at once blocks other answer taps, clue taps and Next during the
        // two-second flash.
        if (gameState == 0) {
            gameState = 3;
            // Fades from invisible to visible over 50 ms and then reverses, repeating without end,
            // so the button blinks until decideAnswer clears the animation.
            Animation animation = new AlphaAnimation(0, 1);
            animation.setDuration(50);
            animation.setStartOffset(20);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(Animation.INFINITE);

            selectedButton.startAnimation(animation);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    decideAnswer(selectedButton);
                }
            }, 2000);
        }
    }

    private void decideAnswer(Button selectedButton) {
        int _tag = Integer.parseInt(selectedButton.getTag().toString());

        // A right answer sets state 1 so that Next works. A wrong answer sets state 2, which no
        // handler acts on, so the screen stays frozen until goToFinish leaves.
        if (currentPlayer.getPlayerId() == _tag) {
            gameState = 1;
            selectedButton.setBackgroundResource(R.drawable.btn_1);
            correctAnswer();
        } else {
            gameState = 2;
            selectedButton.setBackgroundResource(R.drawable.btn_2);
            finishGame(false);
        }
        selectedButton.clearAnimation();
    }

    private void correctAnswer() {
        buttonNext.setVisibility(View.VISIBLE);
        gameLeaderboard += 100;
        // Each right answer also grants coins through randomCoins, and the header then shows both
        // the new score and the new coin balance.
        Utility.getInstance().randomCoins(this);
        updateHeader();


        // Requires showAds(85), a loaded ad and the three-per-game cap, so only shown ads count.
        if (Utility.getInstance().showAds(85)) {
            if (interstitialCount < 3 && mInterstitialAd.isLoaded()) {
                showInterstitial();
                interstitialCount++;
            }

        }
    }

    private void updateHeader() {
        buttonCup.setText(Integer.toString(gameLeaderboard));
        buttonCoins.setText(Integer.toString(Utility.getInstance().getCoins(this)));
    }

    private void finishGame(boolean success) {
        goToFinish(success);
    }

    public Action getIndexApiAction() {
        Thing object = new Thing.Builder()
                .setName("Game Page")
                .setUrl(Uri.parse("http://[ENTER-YOUR-URL-HERE]"))
                .build();
        return new Action.Builder(Action.TYPE_VIEW)
                .setObject(object)
                .setActionStatus(Action.STATUS_TYPE_COMPLETED)
                .build();
    }

    @Override
    public void onStart() {
        super.onStart();

        client.connect();
        AppIndex.AppIndexApi.start(client, getIndexApiAction());
    }

    @Override
    public void onStop() {
        super.onStop();

        AppIndex.AppIndexApi.end(client, getIndexApiAction());
        client.disconnect();
    }

    @Override
    protected void onDestroy() {
        // Releases what onCreate opened: the rewarded video's listener and the database.
        mAd.destroy(this);
        myDbHelper.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Intent _intent = new Intent(this, MainActivity.class);
        startActivity(_intent);
        finish();
    }

    public void goToFinish(boolean success) {
        // The score and result pass to FinishActivity through the Utility singleton, which
        // FinishActivity reads in onCreate.
        Utility.getInstance().gameScore = gameLeaderboard;
        Utility.getInstance().gameFinished = success;
        // The one-second delay keeps the coloured answer on screen before FinishActivity opens,
        // and finish() removes this game from the back stack.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent _intent = new Intent(GameActivity.this, FinishActivity.class);
                startActivity(_intent);
                finish();
            }
        }, 1000);
    }

    public void buttonVideo_Clicked(View view) {
        Log.d("[AD]", "show");
        // A tap while no video is loaded does nothing.
        if (mAd.isLoaded()) {
            mAd.show();
        }
    }

    public void setupVideo() {
        Log.d("[AD]", "setupVideo");
        mAd = MobileAds.getRewardedVideoAdInstance(this);
        mAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                Log.d("[AD]", "onRewardedVideoAdLoaded");

            }

            @Override
            public void onRewardedVideoAdOpened() {
                Log.d("[AD]", "onRewardedVideoAdOpened");
            }

            @Override
            public void onRewardedVideoStarted() {
                Log.d("[AD]", "onRewardedVideoStarted");
            }

            @Override
            public void onRewardedVideoAdClosed() {
                Log.d("[AD]", "onRewardedVideoAdClosed");
                loadRewardedVideoAd();
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                Log.d("[AD]", "onRewarded");
                Utility.getInstance().addCoins(GameActivity.this, rewardItem.getAmount());
                updateHeader();
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                Log.d("[AD]", "onRewardedVideoAdLeftApplication");
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int i) {
                Log.d("[AD]", "onRewardedVideoAdFailedToLoad=> " + i);
            }
        });
        // Loads at setup and after each video, so a video can be ready by the time coins run short.
        loadRewardedVideoAd();
    }

    private void loadRewardedVideoAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mAd.loadAd(getResources().getString(R.string.reward_ad_unit_id), adRequest);
    }

    public void setupInterstitial() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loads the next interstitial once the shown one is closed.
                requestNewInterstitial();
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


}
