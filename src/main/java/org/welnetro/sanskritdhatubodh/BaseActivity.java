package org.welnetro.sanskritdhatubodh;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

/**
 * Base of the screens with a banner: questions per chapter, and the remove-ads purchase that
 * decides whether a screen requests its banner.
 */
public class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Questions in one chapter. QuizActivity draws its options from a chapter, so it needs at least 4.
     */
    public static final int ch = 10;
    static final String REMOVE_ADS = "remove_ads";
    // The licence key is not part of this source; this placeholder is no key, so every signed
    // purchase fails verification.
    private static final String LICENSE_KEY = "licence-key-not-in-this-source";
    /**
     * True once the remove-ads product is bought. Read by each screen after super.onCreate.
     */
    protected boolean removeAds = false;
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bp = new BillingProcessor(this, LICENSE_KEY, this);
        removeAds = bp.isPurchased(REMOVE_ADS);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.remove_ads);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        bp.purchase(this, REMOVE_ADS);
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        bp.release();
        super.onDestroy();
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        removeAds = true;
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
