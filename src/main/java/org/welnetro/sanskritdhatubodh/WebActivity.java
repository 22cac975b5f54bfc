/*
 * Shows the detail page for one question. onCreate takes an asset file name from the "url" extra,
 * webString turns that asset's letter-coded lines into an HTML table, and a WebView renders the
 * string with zoom enabled. The action-bar title is QuizActivity.dhaatu, so it matches the
 * question last shown in the quiz. Banner ads follow the same load-then-show rule as the other
 * screens.
 */
package org.welnetro.sanskritdhatubodh;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class WebActivity extends BaseActivity {

    private AdView mAdView;
    // The first letter of each asset line selects how the rest is rendered;
    // an 'r' line is followed by two more rows of the same table.
    private String webString(String assetFileName) {
        // The document opens as an outer table; each handled line appends rows, and the closing
        // tags are added after the loop.
        String text = "<html><body><table border=0>";
        // try-with-resources closes the asset stream even when reading stops on an exception;
        // UTF-8 decoding is needed for the Devanagari text.
        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(getAssets().open(assetFileName), "UTF-8"))) {
            String mLine;
            while ((mLine = reader.readLine()) != null) {
                // substring(1) drops the code letter, so "wabc" shows "abc" in blue size-6 bold,
                // while a 'p' line shows in green size-5 bold.
                if(mLine.startsWith("w"))
                    text = text+"<tr><td><font color=\"blue\" size=\"6\"><b>"+mLine.substring(1)+"</b></font></td></tr>";
                else if(mLine.startsWith("p"))
                    text = text+"<tr><td><font color=\"green\" size=\"5\"><b>"+mLine.substring(1)+"</b></font></td></tr>";
                else if(mLine.startsWith("d"))
                    text = text+"<tr><table border=0><center><tr><td colspan=4 align=\"center\"><font color=\"0288D1\" size=\"5\"><b>"+mLine.substring(1)+"</b></font></td></tr>";
                else if(mLine.startsWith("r")) {
                    // split takes a regex, so the pipe is escaped to mean a literal '|'. Four
                    // fields are read: "ra|b|c|d" puts "a" in the blue label cell and b, c and d
                    // in the three shaded cells.
                    String[] args = mLine.substring(1).split("\\|");
                    text = text + "<tr><td width=20% bgcolor='0288D1' align='middle'><font color=\"white\" size=\"4\">" + args[0] + "</font></td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[1] + "</font> </td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[2] + "</font></td>"+
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[3] + "</font></td></tr>";
                    // Each 'r' line consumes the next two lines as its second and third rows,
                    // whatever their first character is, since substring(1) drops it just the
                    // same.
                    mLine = reader.readLine();
                    args= mLine.substring(1).split("\\|");
                    text = text + "<tr><td width=20% bgcolor='0288D1' align='middle'><font color=\"white\" size=\"4\">" + args[0] + "</font></td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[1] + "</font> </td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[2] + "</font></td>"+
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[3] + "</font></td></tr>";
                    mLine = reader.readLine();
                    args= mLine.substring(1).split("\\|");
                    text = text + "<tr><td width=20% bgcolor='0288D1' align='middle'><font color=\"white\" size=\"4\">" + args[0] + "</font></td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[1] + "</font> </td>" +
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[2] + "</font></td>"+
                            "<td width=27% align=\"center\" bgcolor='FFECB3'><font color=\"black\" size=\"4\">" + args[3] + "</font></td></tr>";
                    // Closes the nested table that the preceding 'd' line opened.
                    text = text+ "</center></table></tr>";
                }
                else if(mLine.startsWith("t")) {
                    // A 't' line builds a header row with an empty first cell, so its three labels
                    // sit over the three data columns of the 'r' rows.
                    String[] args = mLine.substring(1).split("\\|");
                    text = text + "<tr bgcolor='0288D1'><td></td><td align=\"center\"><font color=\"white\" size=\"4\">" + args[0] + "</font></td>" +
                            "<td align=\"center\"><font color=\"white\" size=\"4\">" + args[1] + "</font></td>" +
                            "<td align=\"center\"><font color=\"white\" size=\"4\">" + args[2] + "</font></td></tr>" ;

                }
            }
        } catch (IOException e) {
            // an unreadable asset leaves the table as built so far
        }
        // The closing tags are appended even after an IOException, so a failed read still yields a
        // complete page containing whatever rows were built.
        text = text+ "</table></body></html>";
        System.out.println(text);
        return text;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        WebView wv = findViewById(R.id.webView);
        // The extra is an asset path of the form "d/X.html", built by QuizActivity.getQuestion.
        String url = getIntent().getStringExtra("url");
        String text = webString(url);
        // The page is passed in as a string, so no base URL is given.
        wv.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
        // The title comes from the static field, not from the intent.
        getSupportActionBar().setTitle(QuizActivity.dhaatu);
        wv.clearCache(true);
        // Built-in zoom with visible controls lets the fixed-size table fonts be enlarged.
        wv.getSettings().setDisplayZoomControls(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setSupportZoom(true);

        //ADs
        mAdView = findViewById(R.id.adView);
        // The banner stays hidden until an ad loads, and is hidden again if loading fails.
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

    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Here BaseActivity's handling runs before the banner is hidden, the reverse order from
        // the other screens.
        super.onProductPurchased(productId, details);
        findViewById(R.id.adView).setVisibility(View.GONE);

    }


}
