/*
 * About screen. Its toolbar navigation button closes it with the exit animation, and its terms and
 * privacy rows each open AboutWebViewActivity. Each row passes its bundled page URL under a
 * different extra key, urlTerms or urlPrivacy. The web view screen then chooses both the page and
 * its toolbar title from whichever key is present.
 */
package com.evderel.rt5010w.dl_wrx_36.about;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;

public class AboutActivity extends AppCompatActivity {
    private String urlTerms = "file:///android_asset/general_terms_and_conditions.html";
    private String urlPrivacy = "file:///android_asset/privacy_policy.html";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        initToolbar();
        setOnClickListener();

    }

    //設定工具列
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //回前頁
                AboutActivity.this.finish();
                // finish is called first, so the fin/fout animation pair is applied to this
                // activity's closing transition.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    //點擊條款和條件開啟網址
    private void setOnClickListener() {

        findViewById(R.id.layout_terms).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, AboutWebViewActivity.class);
                // Only one key is set per intent; the key name, not the URL, decides which title
                // AboutWebViewActivity shows.
                intent.putExtra("urlTerms", urlTerms);
                AboutActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

        findViewById(R.id.layout_privacy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, AboutWebViewActivity.class);
                intent.putExtra("urlPrivacy", urlPrivacy);
                AboutActivity.this.startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

    }


}
