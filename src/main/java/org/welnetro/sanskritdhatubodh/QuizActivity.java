/*
 * Runs a four-option quiz over one chapter's block of question indexes. onCreate reads the chapter
 * from Home.curr, derives firstIndex and lastIndex from it and ch, and calls getQuestion.
 * getQuestion loads the row at currentIndex from SplashScreen.myDb, fills the question, detail and
 * option views, and wires each option to a right or wrong listener. Next and Previous only move
 * currentIndex within that range and call getQuestion again; Next on the last question finishes
 * the activity. The static url and dhaatu fields carry the current question's page and title to
 * WebActivity.
 */
package org.welnetro.sanskritdhatubodh;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class QuizActivity extends BaseActivity {

    TextView questionView;
    TextView indexView;
    TextView answerView;
    TextView detailView1;
    TextView detailView2;
    TextView detailView3;
    FloatingActionButton fabSpeak;
    CardView feedbackCard;
    ProgressBar progressBar;
    TextView option1View;
    TextView option2View;
    TextView option3View;
    TextView option4View;
    Button nextButton;
    Button prevButton;
    Button dhatuButton;
    /**
     * Chapter number copied from Home.curr; it counts from 1 because Home's list does.
     */
    int chapter=0;
    /**
     * Database index of the question on screen; the buttons keep it between firstIndex and
     * lastIndex inclusive.
     */
    int currentIndex;
    int firstIndex=0;
    int lastIndex=0;
    MediaPlayer player;
    Context context=this;
    /**
     * Asset path of the current question's page, rebuilt on each getQuestion and sent to
     * WebActivity as the "url" extra.
     */
    public static String url = "";
    /**
     * WebActivity reads this for its action-bar title, so it holds the title of whichever question
     * was shown last.
     */
    public static String dhaatu = "";
    /**
     * Rebuilds the whole screen for currentIndex and replaces every option listener, so it is safe
     * to call repeatedly. The API annotation is there because
     * setCompoundDrawablesRelativeWithIntrinsicBounds requires API 17.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void getQuestion(){
        // Progress is zero-based within the chapter; together with setMax(lastIndex-firstIndex),
        // the last question fills the bar.
        progressBar.setProgress(currentIndex-firstIndex);
        questionView.setBackground( getResources().getDrawable(R.drawable.transperent_color) );
        // Row fields as used here: [0] is the answer text shown in the options, [1] the question,
        // [2] to [4] details, with [4] also serving as the page title, and [5] the page name.
        String[] item = SplashScreen.myDb.getQuestion(currentIndex);
        System.out.println(item);
        questionView.setText(item[1]);
        detailView1.setText(item[2]);
        detailView2.setText(item[3]);
        detailView3.setText(item[4]);
        dhaatu = item[4];
        // A row whose item[5] is X gives "d/X.html", which WebActivity.webString opens as an
        // asset.
        url = "d/"+ item[5] + ".html"  ;

        questionView.setTag(item[1]);
        // The shown number is 1-based within the chapter, so the question at firstIndex shows 1.
        indexView.setText(""+(currentIndex-firstIndex+1));

        // Feedback and Next stay hidden until the correct option is tapped, so the user can only
        // move forward after answering correctly.
        feedbackCard.setVisibility(View.GONE);
        // Previous is hidden on the first question, where its handler would do nothing anyway.
        if(currentIndex<=firstIndex)
            prevButton.setVisibility(View.INVISIBLE);
        else
            prevButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        // The correct answer plus three distinct distractors from the same chapter
        List<Integer> questionNumbers = new ArrayList<Integer>();
        questionNumbers.add(currentIndex);
        Random rand = new Random();
        int i=0;
        // Draws indexes from firstIndex to firstIndex+ch-1, which equals lastIndex, until three
        // new ones are found. contains() rejects the correct index and repeats, so all four
        // options are distinct rows from this chapter. The loop can only end if that span holds at
        // least four indexes.
        while (i<3) {
            int n = rand.nextInt(ch)+firstIndex;
            if (!questionNumbers.contains(n)) {
                i++;
                questionNumbers.add(n);
            }

        }
        // Shuffling puts the correct index at a random one of the four positions; the comparisons
        // below locate it again.
        Collections.shuffle(questionNumbers);
        // Clears the colours and tick or cross icons a previous answer left on these reused views.
        option1View.setBackground( getResources().getDrawable(R.drawable.transperent_color) );
        option2View.setBackground( getResources().getDrawable(R.drawable.transperent_color) );
        option3View.setBackground( getResources().getDrawable(R.drawable.transperent_color) );
        option4View.setBackground( getResources().getDrawable(R.drawable.transperent_color) );
        option1View.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        option2View.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        option3View.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        option4View.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,0,0);
        // Fetches the same row again for the answer text; fabSpeak's tag carries it to the speak
        // listener.
        String answer = SplashScreen.myDb.getQuestion(currentIndex)[0];
        fabSpeak.setTag(answer);
        answerView.setText(answer);
        option1View.setText(SplashScreen.myDb.getQuestion(questionNumbers.get(0))[0]);
        option2View.setText(SplashScreen.myDb.getQuestion(questionNumbers.get(1))[0]);
        option3View.setText(SplashScreen.myDb.getQuestion(questionNumbers.get(2))[0]);
        option4View.setText(SplashScreen.myDb.getQuestion(questionNumbers.get(3))[0]);
        // Correct answer: shows Next and the feedback card, turns the option green with a tick,
        // speaks its text at rate 0.7, shows a snackbar and plays the clap sound.
        View.OnClickListener correctListener = new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {

                nextButton.setVisibility(View.VISIBLE);
                feedbackCard.setVisibility(View.VISIBLE);
                v.setBackgroundColor(getResources().getColor( R.color.primary_dark_green));
                TextView textView = (TextView) v;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.tick,0);

                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(textView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                Snackbar.make(nextButton,"शुद्धमुत्तरम्",Snackbar.LENGTH_SHORT).show();
                // Releasing the previous player before creating a new one keeps a single
                // MediaPlayer alive, even when options are tapped in quick succession.
                if (player != null) player.release();
                player = MediaPlayer.create(context, R.raw.clap);
                player.start();
            }
        };

        // Wrong answer: vibrates for 600 ms, turns the option red with a cross, speaks it and
        // plays the fail sound, but leaves Next hidden so another option can be tried.
        View.OnClickListener wrongListener = new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void onClick(View v) {
                Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                vibrator.vibrate(600);

                v.setBackgroundColor(getResources().getColor( R.color.primary_red));
                TextView textView = (TextView) v;
                textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0,0,R.drawable.wrong,0);
                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(textView.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                Snackbar.make(nextButton,"अशुद्धमुत्तरम्",Snackbar.LENGTH_SHORT).show();
                if (player != null) player.release();
                player = MediaPlayer.create(context, R.raw.fail);
                player.start();

            }
        };
        // Speaks whatever the tag holds; the tag was set to the answer text above, before this
        // listener is attached.
        View.OnClickListener speak = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String answer = v.getTag().toString();
                System.out.println(answer);
                SplashScreen.sanskrit.setSpeechRate(0.7f);
                SplashScreen.sanskrit.speak(answer, TextToSpeech.QUEUE_FLUSH, null);
                }
        };
        fabSpeak.setOnClickListener(speak);
        System.out.println(currentIndex+" "+questionNumbers.get(0)+" "+questionNumbers.get(1)+" "+questionNumbers.get(2)+" "+questionNumbers.get(3) );
        // get() returns an Integer, but currentIndex is an int, so == unboxes and compares values.
        // Exactly one of the four comparisons matches.
        if(questionNumbers.get(0)==currentIndex)
            option1View.setOnClickListener(correctListener);
        else
            option1View.setOnClickListener(wrongListener);

        if(questionNumbers.get(1)==currentIndex)
            option2View.setOnClickListener(correctListener);
        else
            option2View.setOnClickListener(wrongListener);

        if(questionNumbers.get(2)==currentIndex)
            option3View.setOnClickListener(correctListener);
        else
            option3View.setOnClickListener(wrongListener);

        if(questionNumbers.get(3)==currentIndex)
            option4View.setOnClickListener(correctListener);
        else
            option4View.setOnClickListener(wrongListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        questionView=findViewById(R.id.imgQ);
        indexView=findViewById(R.id.txtIndex);
        feedbackCard=findViewById(R.id.crd2);
        answerView=findViewById(R.id.txtA);
        detailView1=findViewById(R.id.txtAA);
        detailView2=findViewById(R.id.txtAAA);
        detailView3=findViewById(R.id.txtAAAA);
        fabSpeak = findViewById(R.id.fab2);
        progressBar=findViewById(R.id.prg);
        nextButton=findViewById(R.id.Next);
        prevButton=findViewById(R.id.Previous);
        dhatuButton =findViewById(R.id.Dhatu);
        option1View=findViewById(R.id.txt1);
        option2View=findViewById(R.id.txt2);
        option3View=findViewById(R.id.txt3);
        option4View=findViewById(R.id.txt4);
        // Home.curr must already hold a chapter number, 1 or higher; ListAdapter sets it on a row
        // tap.
        chapter=Home.curr;
        if(getTitle()!=null) {
            setTitle("अध्याय-"+Home.curr);
        }
        // For chapter 2, firstIndex is ch+1 and lastIndex is 2*ch, a block of ch consecutive
        // indexes; chapter 1 starts at index 1.
        firstIndex = (chapter-1)*ch+1;
        lastIndex = chapter*ch;
        currentIndex = firstIndex;


        // The maximum is one less than the question count because progress starts at zero.
        progressBar.setMax(lastIndex-firstIndex);
        // All views must be bound above before this first call, since getQuestion writes to every
        // one of them.
        getQuestion();

        nextButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // On the last question, Next closes the quiz and
                                              // returns to the chapter list.
                                              if (currentIndex + 1 > lastIndex)
                                                  finish();
                                              else {
                                                  currentIndex += 1;
                                                  getQuestion();
                                              }
                                          }
                                      }
        );

        prevButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              // On the first question the tap is ignored.
                                              if (currentIndex - 1 < firstIndex)
                                                  ;
                                              else {
                                                  currentIndex -= 1;
                                                  getQuestion();
                                              }
                                          }
                                      }
        );

       // Opens the page for the question currently shown, because getQuestion updates url every
       // time it runs.
       dhatuButton.setOnClickListener(new View.OnClickListener() {
                                          @Override
                                          public void onClick(View v) {
                                              Intent intent = new Intent(QuizActivity.this,WebActivity.class);
                                              intent.putExtra("url", url);
                                              startActivity(intent);
                                          }
                                      }
        );
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Hides the banner on purchase before BaseActivity's own handling.
        findViewById(R.id.adView).setVisibility(View.GONE);
        super.onProductPurchased(productId, details);
    }

}
