/*
 * Shows the privacy policy page, whose address comes from a string resource, in a WebView under a
 * toolbar whose back arrow finishes the activity.
 */
package com.syrovio.drawingdesk.paint.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.syrovio.drawingdesk.paint.R;

public class PrivacyApp extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_privacy);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Privacy Policy");

        mToolbar.setNavigationOnClickListener(view -> finish());

        WebView myWebView = findViewById(R.id.webview);

        // A plain WebViewClient keeps links opened inside this WebView instead of handing them to
        // an external browser.
        myWebView.setWebViewClient(new WebViewClient());

        myWebView.loadUrl(getResources().getString(R.string.privacy_app));
    }
}
