/*
 * Runs a multiple-choice vocabulary quiz over words loaded in the background. initState reads the
 * intent extras and runs a DataLoadTask on a single-thread executor; onDataLoaded appends the
 * words to the inherited wordList and shows the first question. Words are asked in list order:
 * each question shows the correct translation plus up to three distinct random distractors, spread
 * over four answer views. Tapping an answer enables Check, Check scores it and shows the feedback
 * panel, Continue moves on only after a correct answer, and Skip moves on without scoring. After
 * the last word, a dialog records the high score under the category title and offers a restart.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.language.learngerman.R;
import com.learn.language.model.BaseModel;
import com.learn.language.model.Word;
import com.learn.language.util.AppUtils;
import com.learn.language.util.DataLoadTask;
import com.learn.language.util.ResultListener;
import com.learn.language.util.ScreenType;

import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WordTestActivity extends PronunciationActivity implements View.OnClickListener, ResultListener {


    /**
     * Holds 1 to 4 for the answer view tapped last, or 0 before any tap, in which case Check does
     * nothing. It is not cleared between questions, but resetAnswers disables Check until a new
     * tap.
     */
    private int selectedAnswer;
    private TextView englishView, pinyinView, answerView1, answerView2, answerView3, answerView4
            , scoreView, highScoreView, plusView, titleView
            , checkButton, skipButton, correctText, feedbackText, continueButton;
    private ImageView playButton;
    /**
     * score never drops below 0. lastDelta holds the +5 or -3 last applied, shown in plusView.
     */
    private int  score = 0, lastDelta = 0;

    private RelativeLayout checkLayout, checkParentLayout;
    private ProgressBar progressBar;
    private String correctAnswer;
    /**
     * Decides whether Continue advances to the next word or keeps the same question for another
     * try.
     */
    private boolean answeredCorrectly;
    private ArrayList<String> choices;
    private Word currentWord;
    /**
     * Index of the next word to ask. playNext increments it after reading, so after the nth
     * question it equals n, and the quiz is over when it equals wordList.size().
     */
    private int questionIndex =0;
    private LinearLayout contentLayout;
    private ImageView flagView;
    /**
     * Word indexes already taken for the current question, its own word and its distractors.
     * Rebuilt on every question so no word repeats among its choices.
     */
    private ArrayList<Integer> usedIndexes;

    /**
     * Saves the score only when it strictly beats the stored high score for this title. The dialog
     * can't be cancelled, so the user must choose Again or Cancel.
     */
    private void showResultDialog(Context ctx){
        if(appSettings.getHighScore(title) < score){
            appSettings.setHighScore(title, score);
            highScoreView.setText(""+score);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, R.style.MyDialogTheme);
        builder.setTitle("Congratulations!!!");
        builder.setIcon(AppUtils.getDrawable(WordTestActivity.this, R.drawable.ic_launcher));
        builder.setMessage("You have completed the quiz with " + score + " score! ");
        builder.setCancelable(false);
        builder.setPositiveButton("Again", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                // Restarts from the first word in the same order, with score and delta shown as 0.
                questionIndex = 0;
                score = 0;
                lastDelta = 0;
                scoreView.setText("0");
                plusView.setText("0");
                playNext();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener(){
            @Override
            public void onClick(final DialogInterface dialogInterface, final int i) {
                finish();
            }
        });
        builder.create().show();
    }

    private void checkAnswer(String answer, TextView view){
        try{
            feedbackText.setText(answer);
            checkParentLayout.setVisibility(View.VISIBLE);
            // Both strings come from getWordText in the same language, and playNext never adds a
            // duplicate text, so only one answer view can match.
            if(correctAnswer.equals(answer)){
                int resId = getRawResourceId(currentWord.audio);
                if (resId != 0) {
                    playResource(resId, this);
                }
                // A correct answer adds 5, e.g. 10 becomes 15, and plays the word's audio when a
                // raw resource exists for it.
                lastDelta = 5;
                score += lastDelta;
                answeredCorrectly = true;
                view.setBackgroundResource(R.drawable.bg_phrase_answer_true);
                showFeedback(true);
            }else{
                answeredCorrectly = false;
                lastDelta = -3;
                // A wrong answer takes 3 but never goes below zero: 10 becomes 7, while 2 becomes
                // 0 rather than -1. Each wrong try on the same question costs again.
                if(score>=3){
                    score += lastDelta;
                }else{
                    score = 0;
                }
                view.setBackgroundResource(R.drawable.bg_phrase_answer_false);
                showFeedback(false);
            }
            scoreView.setText("" + score);
            plusView.setText("" + lastDelta);
            // Moves plusView up by scoreView's Y minus its height over 500 ms. For Y 400 and
            // height 50 it rises 350 pixels, visible only while the animation runs.
            TranslateAnimation anim = new TranslateAnimation(0,
                    0,
                    0,
                    -scoreView.getY()+scoreView.getHeight());
            anim.setDuration(500);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation arg0) {
                    plusView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {     }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    plusView.setVisibility(View.GONE);
                }
            });
            plusView.startAnimation(anim);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void enableCheck(boolean disabled, TextView textView) {
        // Enables Check, clears all four highlights, then marks the tapped view, so only one
        // answer looks selected at a time.
        checkButton.setEnabled(true);
        checkButton.setTextColor(AppUtils.getColor(this, R.color.white));
        checkButton.setBackgroundResource(R.drawable.bg_check_enable);
        answerView1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView4.setBackgroundResource(R.drawable.bg_phrase_answer);
        textView.setBackgroundResource(R.drawable.bg_phrase_answer_true);
    }

    private void showFeedback(boolean correct){
        ((GradientDrawable) flagView.getBackground()).setColor(AppUtils.getColor(this,correct?R.color.you_are_corect:R.color.you_are_wrong));
        checkLayout.setBackgroundColor(AppUtils.getColor(this,correct?R.color.green_check_layout:R.color.green_check_layout_false));
        continueButton.setTextColor(AppUtils.getColor(this,correct?R.color.green_check_text:R.color.green_check_layout_false));
        continueButton.setBackgroundResource(correct?R.drawable.bg_continue_true:R.drawable.bg_continue_false);
        correctText.setTextColor(AppUtils.getColor(this,correct?R.color.you_are_corect:R.color.you_are_wrong));
        correctText.setText(correct?"You are correct!":"You are wrong!");
        continueButton.setText(correct?"Continue":"Try Again");
    }

    private void playNext() {
        try{
            // Empties the four answer texts first. The filling loop below finds free views by
            // their empty text.
            resetAnswers();
            if(usedIndexes == null) {
                usedIndexes = new ArrayList<>();
            }else{
                usedIndexes.clear();
            }
            if(choices == null) {
                choices = new ArrayList<>();
            }else{
                choices.clear();
            }
            Random random = new Random();
            // Callers check questionIndex against wordList.size() first, so this reads the next
            // unasked word.
            currentWord = wordList.get(questionIndex);
            usedIndexes.add(questionIndex);
            questionIndex++;

            // With 20 words, the first question reads "Question 1/20", because the index was
            // already incremented.
            titleView.setText("Question "+questionIndex+"/"+wordList.size());

            // The prompt uses the language from settings, while the answers use the app's lang
            // string resource.
            englishView.setText(AppUtils.getWordText(appSettings.getLanguageList(), currentWord, true));
            pinyinView.setText(currentWord.pinyin);
            correctAnswer = AppUtils.getWordText(getString(R.string.lang), currentWord, true);
            choices.add(correctAnswer);
            // Pick up to three other distinct answers from random words
            while (choices.size()<4 && usedIndexes.size()<wordList.size()){
                // Stops once every word has been tried, so a short list leaves buttons empty. A word
                // whose text equals a choice already taken is marked used and skipped.
                int pos = random.nextInt(wordList.size());
                // Rolls on an index already used change nothing, and the loop simply draws again.
                if(!usedIndexes.contains(pos)){
                    usedIndexes.add(pos);
                    Word word = wordList.get(pos);
                    String otherAnswer = AppUtils.getWordText(getString(R.string.lang), word, true);
                    if(!choices.contains(otherAnswer))
                        choices.add(otherAnswer);
                }
            }
            // Fill the empty answer buttons in random order
            while (choices.size()>0){
                // Each pass removes one choice, so each choice fills one button, each with a
                // different choice, in random order.
                int pos = random.nextInt(choices.size());
                // With four choices, the first pass fills answerView1 with one of four at random,
                // the next fills answerView2 from the remaining three, and so on until every
                // choice is placed.
                if(AppUtils.isEmpty(answerView1.getText().toString())){
                    answerView1.setText(choices.get(pos));
                }else if(AppUtils.isEmpty(answerView2.getText().toString())){
                    answerView2.setText(choices.get(pos));
                }else if(AppUtils.isEmpty(answerView3.getText().toString())){
                    answerView3.setText(choices.get(pos));
                }else if(AppUtils.isEmpty(answerView4.getText().toString())){
                    answerView4.setText(choices.get(pos));
                }
                choices.remove(pos);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetAnswers() {
        // Also returns Check to its disabled look, so each new question needs a fresh answer tap.
        answerView1.setText("");
        answerView2.setText("");
        answerView3.setText("");
        answerView4.setText("");
        answerView1.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView2.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView3.setBackgroundResource(R.drawable.bg_phrase_answer);
        answerView4.setBackgroundResource(R.drawable.bg_phrase_answer);
        checkButton.setBackgroundResource(R.drawable.bg_check_disable);
        checkButton.setEnabled(false);
        checkButton.setTextColor(AppUtils.getColor(this,R.color.blue_background));
    }

    @Override
    public void onDataLoaded(ArrayList<? extends BaseModel> data) {
        if (data != null) {
            wordList.addAll((ArrayList<Word>) data);
            playNext();
            contentLayout.setVisibility(View.VISIBLE);
            checkButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.VISIBLE);
        }
        progressBar.setVisibility(View.GONE);
    }

    public void setupViews() {
        setupToolbar("Quiz");

        initAdContainer();

        contentLayout = (LinearLayout) findViewById(R.id.view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        englishView = (TextView) findViewById(R.id.tvEnglish);
        // The prompt is hidden only when both the app language and the selected language list are
        // "english".
        if("english".equals(getString(R.string.lang)) &&
                "english".equals(appSettings.getLanguageList())){
            englishView.setVisibility(View.GONE);
        }
        pinyinView = (TextView) findViewById(R.id.tvPinyin);
        if(!appSettings.isShowRomanization()){
            pinyinView.setVisibility(View.GONE);
        }

        answerView1 = (TextView) findViewById(R.id.btnAns1);
        answerView2 = (TextView) findViewById(R.id.btnAns2);
        answerView3 = (TextView) findViewById(R.id.btnAns3);
        answerView4 = (TextView) findViewById(R.id.btnAns4);

        playButton = (ImageView) findViewById(R.id.btnPlay);
        scoreView = (TextView) findViewById(R.id.tvScore);
        highScoreView = (TextView) findViewById(R.id.tvHigh);
        plusView = (TextView) findViewById(R.id.tvPlus);
        titleView = (TextView) findViewById(R.id.tvTitle);

        checkLayout = (RelativeLayout) findViewById(R.id.llCheck);
        checkParentLayout = (RelativeLayout) findViewById(R.id.llCheckParent);
        checkButton = (TextView) findViewById(R.id.tvCheck);
        // Check and Skip stay hidden until onDataLoaded shows them along with the content.
        checkButton.setVisibility(View.GONE);
        skipButton = (TextView) findViewById(R.id.tvSkip);
        skipButton.setVisibility(View.GONE);

        flagView = (ImageView) findViewById(R.id.imgFlag);

        continueButton = (TextView) findViewById(R.id.tvContinue);
        correctText = (TextView) findViewById(R.id.tvCorrect);
        feedbackText = (TextView) findViewById(R.id.tvKoreanTest);

        checkButton.setEnabled(false);

        answerView1.setOnClickListener(this);
        answerView2.setOnClickListener(this);
        answerView3.setOnClickListener(this);
        answerView4.setOnClickListener(this);
        checkButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);
        checkParentLayout.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        playButton.setOnClickListener(this);

        handler = new Handler();
        int width = AppUtils.getScreenWidth(this);
        // Sizes the feedback panel from screen width. On a 1080-pixel screen it is 327 pixels
        // tall, and the flag's bottom margin is 327 - 38 = 289 pixels, since 1080 / 28 is 38 in
        // integer division.
        int height = (int) (width / 3.3);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT
                , height);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        checkLayout.setLayoutParams(lp);

        RelativeLayout.LayoutParams flagParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        flagParams.bottomMargin = height - width / 28;
        flagParams.rightMargin = 0;
        flagParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        flagParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        flagView.setLayoutParams(flagParams);
    }

    /**
     * Picks the query from the extras: "ids" gives a LESSON_MORE query, otherwise a "favId" gives
     * FAV by subId, otherwise LESSON by subId, which getInt returns as 0 when absent. Results come
     * back through onDataLoaded. Without extras nothing loads, and the progress bar stays.
     */
    public void initState() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String queryString = bundle.getString("ids");
            int itemId = bundle.getInt("subId");
            String favId = bundle.getString("favId");
            ExecutorService threadPool = Executors.newSingleThreadExecutor();
            DataLoadTask task = new DataLoadTask(this, threadPool);
            ScreenType type = null;
            if(queryString != null){
                task.setQuery(queryString);
                type = ScreenType.LESSON_MORE;
            }else if(favId != null){
                task.setItemId(itemId);
                type = ScreenType.FAV;
            }else{
                task.setItemId(itemId);
                type = ScreenType.LESSON;
            }
            task.setScreenType(type);
            task.setResultListener(this);
            threadPool.execute(task);
            // The category name keys both the stored high score and the screen title.
            title = bundle.getString("cateName");
            highScoreView.setText(""+appSettings.getHighScore(title));
            setTitle("Quiz "+title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAns1:
                enableCheck(false, answerView1);
                selectedAnswer = 1;
                break;
            case R.id.btnAns2:
                enableCheck(false, answerView2);
                selectedAnswer = 2;
                break;
            case R.id.btnAns3:
                enableCheck(false, answerView3);
                selectedAnswer = 3;
                break;
            case R.id.btnAns4:
                enableCheck(false, answerView4);
                selectedAnswer = 4;
                break;
            case R.id.btnPlay:
                int resId = getRawResourceId(currentWord.audio);
                if (resId != 0) {
                    playResource(resId, this);
                }
                break;
            case R.id.llCheckParent:
                // Listening on the feedback panel makes it clickable, so taps on it are taken here
                // and do nothing.
                break;
            case R.id.tvCheck:
                String text;
                TextView answer;
                switch (selectedAnswer){
                    case 1:
                        text = answerView1.getText().toString();
                        answer = answerView1;
                        break;
                    case 2:
                        text = answerView2.getText().toString();
                        answer = answerView2;
                        break;
                    case 3:
                        text = answerView3.getText().toString();
                        answer = answerView3;
                        break;
                    case 4:
                        text = answerView4.getText().toString();
                        answer = answerView4;
                        break;
                    // With no answer selected yet, Check returns without scoring.
                    default:return;
                }
                checkAnswer(text, answer);
                break;
            case R.id.tvContinue:
                checkParentLayout.setVisibility(View.GONE);
                // After a correct answer, the last question opens the result dialog and any other
                // moves on. After a wrong one, the panel closes, Check is disabled and the
                // highlights are cleared, leaving the same choices for another try.
                if(answeredCorrectly){
                    if(questionIndex == wordList.size()){
                        showResultDialog(this);
                    }else{
                        playNext();
                    }
                }else{
                    checkButton.setBackgroundResource(R.drawable.bg_check_disable);
                    checkButton.setEnabled(false);
                    checkButton.setTextColor(AppUtils.getColor(this, R.color.blue_background));
                    answerView1.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerView2.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerView3.setBackgroundResource(R.drawable.bg_phrase_answer);
                    answerView4.setBackgroundResource(R.drawable.bg_phrase_answer);
                }
                break;
            case R.id.tvSkip:
                // Skipping leaves the score unchanged and moves on whether or not the question was
                // answered.
                checkParentLayout.setVisibility(View.GONE);
                if(questionIndex == wordList.size()){
                    showResultDialog(this);
                }else{
                    playNext();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try{
            // Order matters. The layout must be set before views are looked up, and
            // setupViews must run before initState, which writes highScoreView.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.word_test_screen);
            setupViews();
            initState();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
