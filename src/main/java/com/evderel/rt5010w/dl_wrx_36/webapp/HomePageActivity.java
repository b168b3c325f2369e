/*
 * Displays a fixed web page in a WebView with JavaScript enabled.
 */
package com.evderel.rt5010w.dl_wrx_36.webapp;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evderel.rt5010w.R;

public class HomePageActivity extends AppCompatActivity {
    private String url = "http://homepage.example";
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        findViews();
        webView.loadUrl(url);
        // A default WebViewClient keeps link navigation inside this WebView instead of passing it
        // to an external browser app.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
    }

    private void findViews() {
        webView = findViewById(R.id.webview);
    }
}
