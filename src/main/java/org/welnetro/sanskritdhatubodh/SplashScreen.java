/*
 * Startup screen. It creates the shared TextToSpeech and, on a background thread, the DBHelper the
 * quiz reads from, then reveals a button that opens MainActivity. The static sanskrit and myDb
 * fields are app-wide handles used by other screens, so this activity must run before them. The
 * button does nothing until extract becomes true, which happens once the database object exists.
 */
package org.welnetro.sanskritdhatubodh;

import android.content.Intent;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {
    private FloatingActionButton fabButton;
    private ProgressBar prgBar;
    /**
     * Set by the worker thread after myDb is assigned; the button checks it so MainActivity cannot
     * open before the database is ready.
     */
    private boolean extract=false;
    /**
     * Shared speech engine used by QuizActivity; it is built on the application context so it is
     * not tied to this activity's lifetime.
     */
    public static TextToSpeech sanskrit;
    /**
     * Total word count; Home divides it by ch to size the chapter list.
     */
    public static final int NumberOfWords = 594;
    public static DBHelper myDb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        fabButton = findViewById(R.id.determinate);
        prgBar = findViewById(R.id.prgBar);
        fabButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before extract is set are ignored.
                if(extract) {
                    Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                    startActivity(intent);
                    // finish keeps the splash screen off the back stack, so Back from the menu
                    // does not return here.
                    finish();
                }
            }
        });
        sanskrit = new TextToSpeech(getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                // Any status other than ERROR sets the hi-IN locale; on error the engine keeps its
                // default language.
                if(status != TextToSpeech.ERROR) {
                    Locale locale = new Locale("hi","IN");
                    sanskrit.setLanguage(locale);
                }
            }
        });
        // DBHelper is built off the UI thread, and the view changes are posted back with
        // runOnUiThread because views may only be touched on the main thread.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    readWords();
                    extract = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            prgBar.setVisibility(View.INVISIBLE);
                            fabButton.setVisibility(View.VISIBLE);
                        }
                    });
                } catch (Exception e) {
                    // On failure extract stays false and the progress bar stays up, so the button
                    // never opens MainActivity.
                    e.printStackTrace();
                }
            }
        };
        thread.start();

    }

    public void readWords(){
        myDb = new DBHelper(SplashScreen.this);

    }
}
