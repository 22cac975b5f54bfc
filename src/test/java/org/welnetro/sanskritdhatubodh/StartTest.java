/*
 * Shared helpers for the Robolectric tests, plus one check of the launch step. start runs the
 * launcher named in the manifest and waits for its button, and next follows the intent an activity
 * started and builds that activity. With them, the tests reach each screen only the way the app
 * itself opens it.
 */
package org.welnetro.sanskritdhatubodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** Starts the launcher activity that the manifest names and waits until its button shows. */
    static SplashScreen start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The cast makes the test fail if the manifest names a launcher other than SplashScreen;
        // building from launch gives the activity the same intent a launcher would.
        SplashScreen splash = (SplashScreen) Robolectric
                .buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class), launch).setup().get();
        View button = splash.findViewById(R.id.determinate);
        // Each pass sleeps 10 ms and then runs the main looper's pending tasks; after 1000 passes,
        // about 10 seconds, it returns anyway and leaves the verdict to the caller's assertions.
        for (int i = 0; i < 1000 && button.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return splash;
    }

    /** Follows the intent that the activity started last. */
    static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> expected) {
        // The returned intent is consumed; if no activity was started it is null, and the next
        // line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from that intent passes on the extras the caller put in.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void launcherOpensDatabaseThenMainScreen() throws Exception {
        SplashScreen splash = start();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.determinate).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.prgBar).getVisibility());
        // The last question id equals NumberOfWords, and its question column reads "प्रश्न " plus
        // that number.
        assertEquals("प्रश्न " + SplashScreen.NumberOfWords, SplashScreen.myDb.getQuestion(SplashScreen.NumberOfWords)[1]);
        splash.findViewById(R.id.determinate).performClick();
        MainActivity main = next(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        System.out.println("Started " + splash.getClass().getSimpleName() + ": database open with "
                + SplashScreen.NumberOfWords + " questions; the button led to " + main.getClass().getSimpleName());
    }
}
