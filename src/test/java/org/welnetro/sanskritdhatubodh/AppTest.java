/*
 * Walks the app the way a user does, from the launcher's button to MainActivity and then into a
 * chapter's quiz or the dhatu list, checking the text, sounds, speech, vibration and pages each
 * step produces. Each test starts fresh from startApp and reaches every later screen through the
 * intent the previous one started.
 */
package org.welnetro.sanskritdhatubodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private MainActivity main;

    @Before
    public void startApp() throws Exception {
        // Gives every media source a 10,000 ms duration and no preparation delay, so the quiz's
        // sound players can be prepared and report isPlaying.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(10_000, 0));
        SplashScreen splash = StartTest.start();
        splash.findViewById(R.id.determinate).performClick();
        main = StartTest.next(splash, MainActivity.class);
    }

    private QuizActivity openChapter(int chapter) {
        main.findViewById(R.id.crd1).performClick();
        Home home = StartTest.next(main, Home.class);
        ListView list = home.findViewById(R.id.listView);
        // The list is expected to hold NumberOfWords / ch rows by integer division, so with ch =
        // 10, 35 questions would give 3 chapters.
        assertEquals(SplashScreen.NumberOfWords / BaseActivity.ch, list.getAdapter().getCount());
        // Positions are zero-based, so chapter n is row n - 1; the row label spaces its dash,
        // unlike the quiz title checked later.
        View row = list.getAdapter().getView(chapter - 1, null, list);
        assertEquals("अध्याय - " + chapter, ((TextView) row.findViewById(R.id.txtRow)).getText());
        row.performClick();
        return StartTest.next(home, QuizActivity.class);
    }

    /**
     * Returns the first option whose text equals answerView's text when right is true, or the
     * first that differs when it is false; fails the test if none matches.
     */
    private TextView option(QuizActivity quiz, boolean right) {
        String answer = quiz.answerView.getText().toString();
        for (TextView v : new TextView[]{quiz.option1View, quiz.option2View, quiz.option3View, quiz.option4View})
            if (v.getText().toString().equals(answer) == right)
                return v;
        throw new AssertionError();
    }

    @Test
    public void chapterOpensItsQuizWithFourOptions() {
        QuizActivity quiz = openChapter(2);
        assertEquals("अध्याय-2", quiz.getTitle().toString());
        // Chapter 2 starts at question (2 - 1) * 10 + 1 = 11, while indexView counts from 1 within
        // the chapter.
        assertEquals("प्रश्न 11", quiz.questionView.getText().toString());
        assertEquals("1", quiz.indexView.getText().toString());
        Set<String> options = new HashSet<>();
        for (TextView v : new TextView[]{quiz.option1View, quiz.option2View, quiz.option3View, quiz.option4View}) {
            // Strips the answer prefix and parses the number, which must lie in chapter 2's range
            // of 11 to 20; the set then shows the four options differ and include the right one.
            int n = Integer.parseInt(v.getText().toString().substring("उत्तर ".length()));
            assertTrue(n >= 11 && n <= 20);
            options.add(v.getText().toString());
        }
        assertEquals(4, options.size());
        assertTrue(options.contains("उत्तर 11"));
    }

    @Test
    public void rightOptionRevealsNextWrongOneDoesNot() {
        QuizActivity quiz = openChapter(1);
        TextView wrong = option(quiz, false);
        // A wrong pick leaves next hidden and the feedback collapsed, marks the option with an end
        // drawable, vibrates for 600 ms, speaks the picked text and plays a sound.
        wrong.performClick();
        assertEquals(View.INVISIBLE, quiz.nextButton.getVisibility());
        assertEquals(View.GONE, quiz.feedbackCard.getVisibility());
        assertNotNull(wrong.getCompoundDrawablesRelative()[2]);
        assertEquals(600, shadowOf((Vibrator) quiz.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertEquals(wrong.getText().toString(), shadowOf(SplashScreen.sanskrit).getLastSpokenText());
        assertTrue(quiz.player.isPlaying());
        MediaPlayer failSound = quiz.player;

        TextView right = option(quiz, true);
        right.performClick();
        assertEquals(View.VISIBLE, quiz.nextButton.getVisibility());
        assertEquals(View.VISIBLE, quiz.feedbackCard.getVisibility());
        assertEquals(quiz.getColor(R.color.primary_dark_green),
                ((android.graphics.drawable.ColorDrawable) right.getBackground()).getColor());
        assertEquals("उत्तर 1", shadowOf(SplashScreen.sanskrit).getLastSpokenText());
        assertTrue(quiz.player.isPlaying());
        // failSound, the player started by the wrong pick, must have reached END once the right
        // pick starts a new player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(failSound).getState());
    }

    @Test
    public void speakButtonSpeaksTheAnswer() {
        QuizActivity quiz = openChapter(3);
        quiz.fabSpeak.performClick();
        // Chapter 3 starts at question 21, and the button speaks that question's answer.
        assertEquals("उत्तर 21", shadowOf(SplashScreen.sanskrit).getLastSpokenText());
    }

    @Test
    public void nextAndPreviousMoveWithinTheChapter() {
        QuizActivity quiz = openChapter(1);
        assertEquals(View.INVISIBLE, quiz.prevButton.getVisibility());
        // performClick runs the listener even while the button is invisible, so the test moves on
        // without answering.
        quiz.nextButton.performClick();
        assertEquals("प्रश्न 2", quiz.questionView.getText().toString());
        assertEquals(View.VISIBLE, quiz.prevButton.getVisibility());
        quiz.prevButton.performClick();
        // The second press, on question 1, keeps the quiz there instead of going below the chapter
        // start.
        quiz.prevButton.performClick();
        assertEquals("प्रश्न 1", quiz.questionView.getText().toString());
        assertEquals(View.INVISIBLE, quiz.prevButton.getVisibility());
        // ch - 1 presses from position 1 reach position 10, the chapter's last; one press more
        // finishes the quiz.
        for (int i = 1; i < BaseActivity.ch; i++)
            quiz.nextButton.performClick();
        assertEquals("10", quiz.indexView.getText().toString());
        assertFalse(quiz.isFinishing());
        quiz.nextButton.performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void dhatuButtonShowsThePageOfTheQuestion() {
        QuizActivity quiz = openChapter(1);
        quiz.nextButton.performClick();
        // Question 2 belongs to the dhatu गम्, so the button is expected to open WebActivity
        // titled with it.
        quiz.dhatuButton.performClick();
        WebActivity web = StartTest.next(quiz, WebActivity.class);
        assertEquals("गम्", web.getSupportActionBar().getTitle());
        // The page arrives through loadDataWithBaseURL as text/html in UTF-8; the checks cover the
        // bolded dhatu, two of its forms and the closing tags.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadDataWithBaseURL();
        assertEquals("text/html", page.mimeType);
        assertEquals("UTF-8", page.encoding);
        String html = page.data;
        assertTrue(html.contains("<b>गम्</b>"));
        assertTrue(html.contains(">गच्छति</font>") && html.contains(">गच्छामः</font>"));
        assertTrue(html.endsWith("</center></table></tr></table></body></html>"));
    }

    @Test
    public void dhatuListOpensEachDhatusPage() {
        main.findViewById(R.id.crd2).performClick();
        DhatuActivity list = StartTest.next(main, DhatuActivity.class);
        // DhatuActivity sets a bare ListView as its content view, so the list is the content
        // frame's first child.
        ListView view = (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
        String[] dhatus = {"भू", "गम्", "पठ्"};
        // getDhatus orders the dhatus by their first question id, so the rows come as भू, गम्,
        // पठ्.
        assertEquals(dhatus.length, view.getAdapter().getCount());
        for (int i = 0; i < dhatus.length; i++)
            assertEquals(dhatus[i], ((TextView) view.getAdapter().getView(i, null, view)).getText());
        view.getAdapter().getView(2, null, view).performClick();
        // The tapped row stores its dhatu's first question id, and पठ् first appears at question
        // 3.
        assertEquals(3, DhatuActivity.curr);
        DhatuShowActivity show = StartTest.next(list, DhatuShowActivity.class);
        assertEquals("पठ्", show.getSupportActionBar().getTitle());
        assertTrue(shadowOf((WebView) show.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains(">पठामि</font>"));
    }
}
