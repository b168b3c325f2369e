/*
 * Screen that only inflates the activity_login_fail layout; it sets up no listeners, reads no
 * extras and starts no other screens.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.view;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evderel.rt5010w.R;

public class LoginFailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_fail);



    }
}
