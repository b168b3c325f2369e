/*
 * Shows a single web page whose URL and toolbar title come from the launching intent's extras.
 * onCreate reads the extras first, then initToolbar puts the title in the toolbar and openWebView
 * loads the URL. The WebView runs with JavaScript and built-in zoom turned on, and it logs page
 * starts, each loaded resource and load errors. onDestroy stops any load and destroys the WebView.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.about;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;

public class AboutWebViewActivity extends AppCompatActivity {
    private final String TAG = AboutWebViewActivity.class.getSimpleName();

    private WebView webView;
    private String url, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_webview);

        // Both extras are checked in turn, so when the intent carries both, the privacy URL and
        // title win because that block runs second. With neither extra, url and title stay null.
        if (getIntent().getStringExtra("urlTerms") != null) {
            url = getIntent().getStringExtra("urlTerms");
            title = "Terms and conditions";
        }
        if (getIntent().getStringExtra("urlPrivacy") != null) {
            url = getIntent().getStringExtra("urlPrivacy");
            title = "Privacy policy";
        }

        Log.i(TAG, "title: " + title + ", url:" + url);

        // Both calls read the layout and the url and title fields, so they must run after
        // setContentView and after the extras are read.
        initToolbar();
        openWebView();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        TextView textView = findViewById(R.id.toolbar_title);
        textView.setText(title);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back navigation goes through onBackPressed, and then the custom animation pair
                // replaces the default transition.
                AboutWebViewActivity.this.onBackPressed();
                AboutWebViewActivity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void openWebView() {
        // The view is looked up only once and kept in the field, so onDestroy releases this same
        // instance.
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webView);
        }

        WebSettings settings = webView.getSettings();
        // JavaScript and zoom are set before loadUrl, so the first page load already uses them.
        settings.setJavaScriptEnabled(true);// 設置是否執行JS
        settings.setBuiltInZoomControls(true);// support zoom
        webView.loadUrl(url);
        Log.i("TAG", url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // This client's callbacks only log, for debugging page loads and errors.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.w(TAG, "onPageStarted()");
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                Log.d(TAG, "onLoadResource(): " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (url.equals(url)) {
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                Log.e(TAG, "onReceivedError(): " + error.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stop any load still in progress and release the WebView before dropping the reference,
        // so no callback runs after the activity is gone.
        webView.stopLoading();
        webView.destroy();
        webView = null;
    }
}
