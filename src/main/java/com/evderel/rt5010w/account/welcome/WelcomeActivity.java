package com.evderel.rt5010w.account.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * First-launch screen, the task root until the first successful login. Log in opens LoginActivity
 * with the e-mail that Login handed back, if any.
 */
public class WelcomeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WelcomeActivity.this, LoginActivity.class);
                intent.putExtra("email", getIntent().getStringExtra("email"));
                startActivity(intent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                finish();
            }
        });
    }
}
