/*
 * Runs a quiz over the words of a lesson, a set of ids or favourites, loaded in the background and
 * shown one page at a time in a pager the user cannot swipe. Each loaded word is added three times
 * and the list shuffled, so every word appears on three pages. The adapter reports a picked answer
 * through onAnswerReady or a spoken question through onSpeakRequested. Check then scores it in
 * showAnswer, and Continue or Skip moves the pager on until the last page opens a result dialog.
 * The fields currentWord, currentAnswer and correct carry the pending answer from those callbacks
 * to the click handler.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.language.learngerman.R;
import com.learn.language.adapter.QuizPagerAdapter;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Word;
import com.learn.language.customview.CustomViewPager;
import com.learn.language.customview.PageView;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuizActivity extends PronunciationActivity implements View.OnClickListener, QuizPagerAdapter.ScoreListener, ResultListener {

    /**
     * Paging is turned off in setupViews, so the page changes only through setCurrentItem in
     * onClick and in the result dialog.
     */
    private CustomViewPager pager;
    private TextView scoreText, plusText, titleText, highScoreText, checkButton, skipButton;
    private RelativeLayout checkLayout, checkParentLayout;
    private ImageView flagImage;
    private TextView continueButton, correctText, questionText, answerText;
    private QuizPagerAdapter adapter;
    /**
     * Whether the pending answer is right; set by the adapter callbacks and read by Check and
     * Continue.
     */
    private boolean correct;
    /**
     * score is the running total shown in scoreText, scoreChange the last change shown in
     * plusText, and position the zero-based index of the current question used in the "n/total"
     * title.
     */
    private int score = 0, scoreChange = 0, position = 0;
    private Word currentWord;
    private LinearLayout rootLayout;
    private ProgressBar progressBar;
    private String currentAnswer;

    /**
     * The score replaces the saved high score for this quiz title only when it is higher. The
     * dialog cannot be cancelled, so the user must pick a button. "Again" resets the counters and
     * returns to the first page without reshuffling, and "Cancel" closes the activity.
     */
    private void showResultDialog(Context context) {
        if (appSettings.getHighScore(title) < score) {
            appSettings.setHighScore(title, score);
            highScoreText.setText("" + score);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(AppUtils.getDrawable(this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Position is reset too so the title reads "1/total" again.
                position = 0;
                score = 0;
                scoreChange = 0;
                scoreText.setText("0");
                plusText.setText("0");
                pager.setCurrentItem(0, true);
                titleText.setText((position + 1) + "/" + wordList.size());

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.create().show();
    }

    /**
     * Called from Check. It opens the overlay with the answer text and scores it. A right answer
     * adds 5 and plays the word's audio. A wrong answer subtracts 3, floored at zero: 7 becomes 4,
     * but 2 becomes 0. It then animates the change label. Any exception is caught and printed.
     */
    private void showAnswer(String text, boolean correct) {
        try {
            questionText.setText(text);
            checkParentLayout.setVisibility(View.VISIBLE);
            if (correct) {
                // A resource id of 0 means no audio file matched the word, so nothing is played.
                int id = getRawResourceId(currentWord.audio);
                if (id != 0) {
                    playResource(id, this);
                }
                scoreChange = 5;
                score += scoreChange;
                this.correct = true;
                updateAnswerColors(true);
            } else {
                this.correct = false;
                scoreChange = -3;
                // With fewer than 3 points the score is set to 0, while plusText still shows -3.
                if (score >= 3) {
                    score += scoreChange;
                } else {
                    score = 0;
                }
                updateAnswerColors(false);
            }
            scoreText.setText("" + score);
            plusText.setText("" + scoreChange);
            // Slides plusText by the score view's height minus its Y position, moving it up toward
            // the score row. The listener keeps the label visible only while the animation runs.
            TranslateAnimation anim = new TranslateAnimation(0, 0, 0, -scoreText.getY() + scoreText.getHeight());
            anim.setDuration(500);
            anim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                    plusText.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    plusText.setVisibility(View.GONE);
                }
            });
            plusText.startAnimation(anim);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches the flag, check panel, Continue button and result text between the right and wrong
     * styles. The flag's background must be a GradientDrawable, or the cast throws. On a wrong
     * answer the "Try Again" label matches the replay branch in onClick.
     */
    private void updateAnswerColors(boolean correct) {
        ((GradientDrawable) flagImage.getBackground()).setColor(AppUtils.getColor(this, correct ? R.color.you_are_corect : R.color.you_are_wrong));
        checkLayout.setBackgroundColor(AppUtils.getColor(this, correct ? R.color.green_check_layout : R.color.green_check_layout_false));
        continueButton.setTextColor(AppUtils.getColor(this, correct ? R.color.green_check_text : R.color.green_check_layout_false));
        continueButton.setBackgroundResource(correct ? R.drawable.bg_continue_true : R.drawable.bg_continue_false);
        correctText.setTextColor(AppUtils.getColor(this, correct ? R.color.you_are_corect : R.color.you_are_wrong));
        correctText.setText(correct ? "You are correct!" : "You are wrong!");
        continueButton.setText(correct ? "Continue" : "Try Again");
    }

    /**
     * Returns the pager index plus offset, with no bounds check. Callers compare the result
     * against wordList.size().
     */
    private int getPositionOffset(int offset) {
        return pager.getCurrentItem() + offset;
    }

    /**
     * Matches speech results in onActivityResult. As a compile-time constant it can serve as a
     * switch case label.
     */
    private final int speechRequestCode = 100;

    /**
     * Opens the system speech recognizer in free-form mode for German, with a prompt built from
     * the word's text. If no app handles the intent, a toast is shown instead. The recognized text
     * comes back in onActivityResult.
     */
    private void startSpeechRecognition() {
        String wordText = AppUtils.getWordText(getString(R.string.lang), currentWord, true);
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "de-DE");
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, String.format(getString(R.string.speech_prompt), wordText));
        try {
            startActivityForResult(intent, speechRequestCode);
        } catch (android.content.ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onWordLoaded(Word word) {
        int id = getRawResourceId(word.audio);
        if (id != 0) {
            playResource(id, this);
        }
    }

    @Override
    public void onAnswerReady(Word word, String answerText, boolean correct) {
        this.currentWord = word;
        this.correct = correct;
        this.currentAnswer = answerText;
        checkButton.setEnabled(true);
        checkButton.setTextColor(AppUtils.getColor(this, R.color.white));
        checkButton.setBackgroundResource(R.drawable.bg_check_enable);
    }

    @Override
    public void onSpeakRequested(Word word, boolean correct) {
        this.currentWord = word;
        currentAnswer = AppUtils.getWordText(getString(R.string.lang), word, true);
        this.correct = true;
        checkButton.setEnabled(true);
        checkButton.setTextColor(AppUtils.getColor(this, R.color.white));
        checkButton.setBackgroundResource(R.drawable.bg_check_enable);
        startSpeechRecognition();
    }

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> items) {
        if (items != null) {
            // The items are cast to Word, so any other model type would throw here.
            for (Word w : (ArrayList<Word>) items) {
                //Add questions
                wordList.add(w);
                wordList.add(w);
                wordList.add(w);
            }

            Collections.shuffle(wordList, new Random(System.nanoTime()));
            adapter.setWords(wordList);
            adapter.refresh();
            rootLayout.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
            titleText.setText((position + 1) + "/" + wordList.size());
        }

        progressBar.setVisibility(View.GONE);
    }


    /**
     * Binds the views and sizes the bottom check panel. Check and Skip start hidden until data
     * loads, and Check also starts disabled. With a font scale of 1.1 or more, or a screen 860 px
     * wide or less, the question and answer use the small text appearance. Below Android M the
     * older overload that takes a context is used. The colour is set to white afterwards because
     * applying an appearance also sets the text colour.
     */
    public void setupViews() {
        setupToolbar("Quiz");
        initAdContainer();
        rootLayout = (LinearLayout) findViewById(R.id.view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        pager = (CustomViewPager) findViewById(R.id.pager);
        pager.setPagingEnabled(false);
        adapter = new QuizPagerAdapter(this, wordList);
        pager.setAdapter(adapter);
        pager.setOffscreenPageLimit(1);
        scoreText = (TextView) findViewById(R.id.tvScore);
        highScoreText = (TextView) findViewById(R.id.tvHigh);
        plusText = (TextView) findViewById(R.id.tvPlus);
        titleText = (TextView) findViewById(R.id.tvTitle);

        checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
        checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
        checkParentLayout.setOnClickListener(this);

        checkButton = (TextView) findViewById(R.id.tvCheck);
        checkButton.setVisibility(View.GONE);
        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(AppUtils.getColor(this, R.color.blue_background));
        skipButton = (TextView) findViewById(R.id.tvSkip);
        skipButton.setVisibility(View.GONE);
        flagImage = (ImageView) findViewById(R.id.imgFlag);
        continueButton = (TextView) findViewById(R.id.tvContinue);
        correctText = (TextView) findViewById(R.id.tvCorrect);
        questionText = (TextView) findViewById(R.id.tvKoreanTest);
        answerText = (TextView) findViewById(R.id.tvEnglishTest);
        int screenWidth = AppUtils.getScreenWidth(this);
        if (getResources().getConfiguration().fontScale >= 1.1 || screenWidth <= 860) {
            if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
                questionText.setTextAppearance(this, android.R.style.TextAppearance_Small);
                answerText.setTextAppearance(this, android.R.style.TextAppearance_Small);
            } else {
                questionText.setTextAppearance(android.R.style.TextAppearance_Small);
                answerText.setTextAppearance(android.R.style.TextAppearance_Small);
            }
        }
        questionText.setTextColor(Color.WHITE);
        answerText.setTextColor(Color.WHITE);
        // For a 1080 px wide screen the panel is 337 px high. The flag's bottom margin is 337 - 38
        // = 299, so the flag's lower edge sits 38 px inside the panel's top.
        int checkHeight = (int) (screenWidth / 3.2);
        RelativeLayout.LayoutParams checkParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, checkHeight);
        checkParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(checkParams);
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        imgParam.bottomMargin = (checkHeight - (screenWidth / 28));
        imgParam.rightMargin = 0;
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagImage.setLayoutParams(imgParam);
    }

    /**
     * Must run after setupViews, since it attaches listeners to the views found there. The data
     * source comes from the extras. "ids" sets a query with LESSON_MORE; otherwise "favId" selects
     * FAV; otherwise "subId" is used with LESSON. Loading runs on a new single-thread executor and
     * reports back through onDataLoaded. Without extras nothing loads and the quiz controls stay
     * hidden.
     */
    public void initState() {
        checkButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String ids = bundle.getString("ids");
            int itemId = bundle.getInt("subId");
            String favIds = bundle.getString("favId");
            ExecutorService executor = Executors.newSingleThreadExecutor();
            DataLoadTask dataTask = new DataLoadTask(this, executor);
            ScreenType screenType;
            if (ids != null) {
                dataTask.setQuery(ids);
                screenType = ScreenType.LESSON_MORE;
            } else if (favIds != null) {
                screenType = ScreenType.FAV;
            } else {
                dataTask.setItemId(itemId);
                screenType = ScreenType.LESSON;
            }
            dataTask.setScreenType(screenType);
            dataTask.setResultListener(this);
            executor.execute(dataTask);
            // The category name is the key for the high score, both here and in showResultDialog.
            title = bundle.getString("cateName");
            setTitle("Quiz " + title);
            highScoreText.setText("" + appSettings.getHighScore(title));
        }
    }

    @Override
    public void onListenAgain() {
        score--;
        scoreText.setText("" + score);
        plusText.setText("1");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case speechRequestCode: {
                if (resultCode == RESULT_OK && null != data) {
                    try {
                        ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                        String resultStr = result.get(0);
                        answerText.setText("Your answer : " + resultStr);
                        answerText.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCheck:
                showAnswer(currentAnswer, correct);
                return;
            case R.id.tvContinue:
                if (correct) {
                    // Reaching wordList.size() means the last page is done: with 30 pages, leaving
                    // page index 29 gives 30 and opens the dialog.
                    position = getPositionOffset(1);
                    if (position != wordList.size()) {
                        pager.setCurrentItem(getPositionOffset(1), true);
                        titleText.setText((position + 1) + "/" + wordList.size());
                    } else {
                        showResultDialog(this);
                    }
                } else {
                    // The page view is found by the tag "myview" plus its index. If it is missing
                    // or is not a PageView, nothing is replayed.
                    View view = pager.findViewWithTag("myview" + pager.getCurrentItem());
                    if (view != null && view instanceof PageView) {
                        ((PageView) view).speak();
                    }
                }
                break;
            case R.id.tvSkip:
                position = getPositionOffset(1);
                if (position != wordList.size()) {
                    pager.setCurrentItem(getPositionOffset(1), true);
                    titleText.setText((position + 1) + "/" + wordList.size());
                } else {
                    showResultDialog(this);
                }
                break;
            default:
                return;
        }
        checkParentLayout.setVisibility(View.GONE);
        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(AppUtils.getColor(this, R.color.blue_background));
        answerText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.quiz_activity);
            setupViews();
            initState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
