/*
 * Checks the remove-ads flow under Robolectric: the banner after a failed ad load, the purchase
 * callback, and the menu item that starts a purchase.
 */
package org.welnetro.sanskritdhatubodh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    @Test
    public void bannerCollapsesWhenTheAdFailsToLoad() {
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        assertFalse(home.removeAds);
        // AdView's loadAd reports ERROR_CODE_NO_FILL to any listener that is set, so the banner is
        // expected to collapse with nothing bought.
        assertEquals(View.GONE, home.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void purchaseSetsRemoveAdsAndHidesTheBanner() throws Exception {
        // Runs the launcher first so SplashScreen's database is open before a quiz is built;
        // Home.curr is static, so the value set here carries into the activity built next.
        StartTest.start();
        Home.curr = 1;
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class).setup().get();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.adView).getVisibility());
        // Called directly with null details, since BaseActivity's handler reads neither argument.
        quiz.onProductPurchased(BaseActivity.REMOVE_ADS, null);
        assertTrue(quiz.removeAds);
        assertEquals(View.GONE, quiz.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void menuItemStartsThePurchaseAndTheAppStaysUnpaid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RoboMenu menu = new RoboMenu(main);
        main.onCreateOptionsMenu(menu);
        assertEquals(main.getString(R.string.remove_ads), menu.getItem(0).getTitle());
        // BaseActivity starts the purchase whatever item is chosen; here no activity is started
        // and no purchase completes, so removeAds is expected to stay false.
        main.onOptionsItemSelected(menu.getItem(0));
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertFalse(main.bp.isPurchased(BaseActivity.REMOVE_ADS));
        assertFalse(main.removeAds);
    }
}
