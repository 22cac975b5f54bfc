/*
 * Main menu with two cards. The first opens the chapter list in Home and the second opens
 * DhatuActivity; each records its choice in the static curr (0 or 1) before starting the activity.
 * Banner ads follow the same rule as the other screens: requested only when removeAds is false,
 * and shown only once loaded.
 */
package org.welnetro.sanskritdhatubodh;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainActivity extends BaseActivity {
    /**
     * Holds the last card chosen, 0 for Home and 1 for DhatuActivity; within this class only the
     * log line reads it.
     */
    public static int curr=0;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //ADs
        mAdView = findViewById(R.id.adView);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                mAdView.setVisibility(View.GONE);
            }
        });
        if (removeAds)
            mAdView.setVisibility(View.GONE);
        else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        // crd1 leads to the chapter quiz list and crd2 to the dhatu list.
        CardView crd1 = findViewById(R.id.crd1);

        crd1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, Home.class);
                curr=0;
                startActivity(intent);
            }
        });
        CardView crd2 = findViewById(R.id.crd2);

        crd2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                Intent intent = new Intent(MainActivity.this, DhatuActivity.class);
                curr=1;
                startActivity(intent);
            }
        });
        // Logs curr as it stands when the screen is created, which is the choice made on an
        // earlier visit, if any.
        System.out.println("Position:" + curr);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Hides the banner right away so the purchase takes effect without recreating the screen.
        findViewById(R.id.adView).setVisibility(View.GONE);
        super.onProductPurchased(productId, details);
    }

}
