package org.welnetro.sanskritdhatubodh;

import android.os.Bundle;

/**
 * Shows the page of the dhatu whose id is in DhatuActivity.curr, rendered by WebActivity.
 */
public class DhatuShowActivity extends WebActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        String[] item = SplashScreen.myDb.getQuestion(DhatuActivity.curr);
        getIntent().putExtra("url", "d/" + item[5] + ".html");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(item[4]);
    }
}
