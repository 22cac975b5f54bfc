package org.welnetro.sanskritdhatubodh;

import android.os.Bundle;
import android.widget.ListView;

/**
 * Lists the dhatus of the question database; a tap opens DhatuShowActivity.
 */
public class DhatuActivity extends BaseActivity {
    /**
     * Id of the tapped dhatu. ListAdapterDhatu writes it before DhatuShowActivity starts.
     */
    public static int curr = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        setContentView(listView);
        listView.setAdapter(new ListAdapterDhatu(this, R.layout.item_row, SplashScreen.myDb.getDhatus()));
    }
}
