/*
 * Shows a web page in a WebView under a toolbar. The URL and toolbar title come from the url and
 * title intent extras, and JavaScript is enabled. Every link clicked in the page loads inside the
 * same WebView rather than being handed to another app. The back key and the toolbar up button
 * both just finish the activity.
 */
package com.renratec.kamilasmar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

public class WebActivity extends AppCompatActivity {
    public static String EXTRAS_URL = "url";
    public static String EXTRAS_TITLE = "title";
    public Toolbar mToolbar;
    private LinearLayout mToolbarContainer;
    /**
     * Empty defaults that the intent extras replace; getStringExtra returns null for an extra that
     * was not supplied.
     */
    String linkURL = "", title = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        mToolbarContainer =  (LinearLayout) findViewById(R.id.toolbarContainer);
        mToolbar =  (Toolbar) findViewById(R.id.tool_bar);
        mToolbar.setNavigationIcon(R.drawable.back);
        AppCompatTextView title_tv = (AppCompatTextView)mToolbar.findViewById(R.id.title);
        if(getIntent() != null){
            linkURL = getIntent().getStringExtra(EXTRAS_URL);
            title = getIntent().getStringExtra(EXTRAS_TITLE);
        }
        title_tv.setText(title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        WebView wb = (WebView)findViewById(R.id.webview);
        wb.getSettings().setJavaScriptEnabled(true);

        wb.setWebViewClient(new WebViewClient()
                            {

                                // Loading the URL here and returning true keeps navigation inside
                                // this WebView.
                                @Override
                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                    view.loadUrl(url);

                                    return true;
                                }
                            });

        wb.loadUrl(linkURL);
    }

    @Override
    public void onBackPressed() {
        // The custom transition applies only to the back key; the up button finishes without it.
        finish();
        overridePendingTransition(R.anim.slid_in, R.anim.slide_out);
    }

    /**
     * Returns true without inflating a menu, so the toolbar shows no items beyond the up arrow.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = false;

        // android.R.id.home is the up arrow enabled in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
