/*
 * Shows the chapter list. After the banner-ad setup, it fills a ListView with the numbers 1 to
 * SplashScreen.NumberOfWords/ch and hands them to ListAdapter, which starts QuizActivity for the
 * tapped number. The static curr is the hand-off slot: ListAdapter writes it and QuizActivity
 * reads it, so only one chapter selection exists at a time.
 */
package org.welnetro.sanskritdhatubodh;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Home extends BaseActivity {


    /**
     * ListAdapter writes this on a row tap and QuizActivity.onCreate reads it; being static, it
     * keeps the last tapped chapter across activities.
     */
    public static int curr=0;
    private ListView listView;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        //ADs
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden until an ad actually loads, and is hidden again if loading
        // fails.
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
        // removeAds is inherited from BaseActivity; when it is set, no ad request is made at all.
        if (removeAds)
            mAdView.setVisibility(View.GONE);
        else {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        }
        if(getTitle()!=null) {
            setTitle("संस्कृत धातु बोध");
        }

        listView=findViewById(R.id.listView);
        listView.setItemsCanFocus(false);
        listView.setTextFilterEnabled(true);
        listView.clearFocus();
        System.out.println(SplashScreen.NumberOfWords/ch);
        // Integer division drops any remainder of NumberOfWords/ch, so the list has floor(594/ch)
        // rows; entry i-1 holds the number i, so rows count from 1.
        Integer[] values =new Integer[SplashScreen.NumberOfWords/ch];
        for(int i=1;i<=SplashScreen.NumberOfWords/ch;i++)
            values[i-1]=i;
        // Define a new Adapter
        // First parameter - Context
        // Second parameter - Layout for the row
        // Third parameter - the Array of data
        ListAdapter adapter = new ListAdapter(this,
                R.layout.item_row, values);


        // Assign adapter to ListView
        listView.setAdapter(adapter);
        listView.setDivider( getResources().getDrawable(R.drawable.transperent_color) );
        listView.setDividerHeight(1);
        System.out.println("Position:" + curr);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Hides the banner at once after a purchase, then lets BaseActivity handle the rest.
        findViewById(R.id.adView).setVisibility(View.GONE);
        super.onProductPurchased(productId, details);
    }

}
