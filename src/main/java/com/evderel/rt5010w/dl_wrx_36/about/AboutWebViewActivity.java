/*
 * Shows one bundled HTML page in a WebView under a matching toolbar title. onCreate reads the page
 * from the urlTerms or urlPrivacy extra and then runs initToolbar and openWebView. That order
 * matters because the toolbar text needs title and loading needs url, and both are set only by the
 * extra checks. The WebViewClient finally installed only logs page starts, resource loads and
 * errors. onDestroy stops loading and drops the view reference.
 */
package com.evderel.rt5010w.dl_wrx_36.about;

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
    private String url;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_webview);

        //網址功能
        if (getIntent().getStringExtra("urlTerms") != null) {
            url = getIntent().getStringExtra("urlTerms");
            title = "Terms and conditions";
        }
        if (getIntent().getStringExtra("urlPrivacy") != null) {
            url = getIntent().getStringExtra("urlPrivacy");
            title = "Privacy policy";
        }

        //設定工具列
        initToolbar();

        // Must run after the extras are read, because it loads whatever url holds at this point.
        openWebView();
    }

    //設定工具列
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        //設定標題
        ((TextView) findViewById(R.id.toolbar_title)).setText(title);

        //設定回前頁
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back closes this screen, after which the fin/fout pair is applied to the closing
                // transition.
                AboutWebViewActivity.this.onBackPressed();
                AboutWebViewActivity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });

    }


    private void openWebView() {
        //設定WebView元件
        if (webView == null) {
            webView = (WebView) findViewById(R.id.webView);
        }
        //取得網好設定物件
        WebSettings webSettings = webView.getSettings();

        // 如果訪問的頁面中有Javascript，則WebView必須設定支持Javascript
        webSettings.setJavaScriptEnabled(true);
        // 縮放
        webSettings.setBuiltInZoomControls(true);

        //加载的地址路径可从Intent中获取——通过前个页面传递文件路径的形式过来
        webView.loadUrl(url);
        Log.i("TAG", url);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Replaces the client set above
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
                // Errors are only logged; the WebView keeps whatever it rendered and no fallback
                // page or message is shown.
                Log.e(TAG, "onReceivedError(): " + error.toString());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Relies on openWebView having run in onCreate, which guarantees the field is set.
        // Stopping first halts any pending load before the reference is cleared.
        webView.stopLoading();
        webView = null;
    }
}
