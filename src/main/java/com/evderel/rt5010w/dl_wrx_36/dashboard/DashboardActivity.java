/*
 * Hosts the home and Wi-Fi fragments in one frame and switches between them from a bottom
 * navigation bar. Both fragments are added once in onCreate, and switching uses show and hide, so
 * each keeps its view and state. Choosing the home tab, or HomeFragment finishing its load, makes
 * this activity ask the Wi-Fi fragment's presenter for guest and primary data. Back closes the
 * home drawer if it is open. Otherwise a second press within two seconds leaves, and each press
 * shows a fading in-layout toast.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.home.HomeFragment;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainFragment;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;

public class DashboardActivity extends ScanBaseActivity implements IDashboardView {

    private static final int HOME_TAB = 0;
    private static final int WIFI_TAB = 1;
    /**
     * Takes HOME_TAB or WIFI_TAB when a navigation item is chosen, and starts at the home tab.
     */
    private int currentTab = 0;

    private HomeFragment home;
    private WifiMainFragment wifi;
    private BottomNavigationView btnNav;

    private ProgressBar progressBar;

    private AlertDialog.Builder builder;

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    /**
     * These are static, so their values outlive any one instance of this activity and other
     * classes can read them without a reference to it.
     */
    public static GetCurrentDataResult cachedCurrentData;
    public static GetGlobalDataResult cachedGlobalData;


    @Override
    protected void onResume() {
        super.onResume();
        Log.w("!!!_DashboardActivity", "onResume()");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Removes any fragments the manager already holds, such as ones restored after recreation,
        // before the two below are added, so the frame does not get duplicate copies.
        removeFragment();
        findViews();
        initErrorHandler(DashboardActivity.this);
        Log.d("!!!_DashboardActivity", "onCreate()");
        // Both fields are null on a new instance, so new fragments are created here.
        if (home == null) {
            home = new HomeFragment();
        }
        if (wifi == null) {
            wifi = new WifiMainFragment();
        }

        // Both go into the same frame and neither is hidden here. Home is added last, so it is
        // drawn on top.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.frameLayout, wifi)
                .add(R.id.frameLayout, home)
                .commit();

        btnNav.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    // Show and hide keep both fragments attached instead of replacing one with the
                    // other, so neither is rebuilt on each switch.
                    case R.id.item_home:
                        getSupportFragmentManager().beginTransaction()
                                .show(home)
                                .hide(wifi)
                                .commit();
                        // Switching to home also refreshes the Wi-Fi fragment's guest and primary
                        // data through its presenter.
                        notifyHomeLoadingFinished();
                        currentTab = HOME_TAB;
                        Log.w("!!!_DashboardActivity", "currentTab = " + currentTab);
                        break;
                    case R.id.item_wifi:
                        getSupportFragmentManager().beginTransaction()
                                .show(wifi)
                                .hide(home)
                                .commit();
                        currentTab = WIFI_TAB;
                        Log.w("!!!_DashboardActivity", "currentTab = " + currentTab);
                        break;
                }
                // Returning true for every item lets the bar mark the tapped item as selected.
                return true;
            }
        });

    }

    /**
     * Called from the home tab selection and from HomeFragment.onDataLoadingFinished. The guest
     * request is issued before the primary one.
     */
    public void notifyHomeLoadingFinished() {
        Log.w("!!!_DashboardActivity", "notifyHomeLoadingFinished()");
        // Only refresh Wi-Fi data once the Wi-Fi fragment is added and its presenter exists
        if (wifi.wifiMainPresenter != null && wifi.isAdded()) {
            wifi.wifiMainPresenter.getCurrent_Guest();
            wifi.wifiMainPresenter.getCurrent_Primary();
        }

    }

    private void findViews() {
        builder = new AlertDialog.Builder(this);
        btnNav = (BottomNavigationView) findViewById(R.id.btn_nav);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Guarded so a call before findViews has run does nothing instead of failing.
        if (progressBar != null)
            progressBar.setVisibility(View.GONE);
    }

    @Override
    public void goToActivity(Class<?> targetClass, boolean enableFinish, boolean isClearFlag) {
        Intent intent = new Intent(this, targetClass);
        if(isClearFlag) {
            // These flags start the target as the only activity in a fresh task, so back cannot
            // return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // When enableFinish is true, this activity is closed after the target has been started.
        if (enableFinish)
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }

    @Override
    public void onBackPressed() {
        // With no home fragment, back is ignored entirely and super is never called.
        if (home == null)
            return;
        // The drawer is part of the home fragment's layout, so this needs that fragment's view to
        // exist.
        DrawerLayout drawerLayout = home.getView().findViewById(R.id.drawerLayout_dashboard);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else {
            // The toast is shown on every press that reaches this branch, including the press that
            // exits, before super runs.
            showCustomToast("Press BACK again to exit");
            if (doubleBackToExitPressedOnce) {
                super.onBackPressed();
                return;
            }
            this.doubleBackToExitPressedOnce = true;
            // Example: a press at 0 s arms the flag and a press at 1.5 s exits. A press at 2.5 s
            // finds the flag already cleared, so it only shows the toast and arms it again.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    doubleBackToExitPressedOnce = false;
                }
            }, 2000);
        }
    }

    /**
     * Fades the layout's txt_toast in over 300 ms, holds it for 2000 ms, then calls hide_txt_toast
     * to fade it out. fillAfter keeps the final alpha when each animation ends.
     */
    public void showCustomToast(String str) {
        final TextView txt_toast = this.findViewById(R.id.txt_toast);
        txt_toast.setText(str);
        AlphaAnimation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(300);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The timer is used only for its onFinish after 2000 ms; the 1 ms tick interval
                // does nothing because onTick is empty.
                new CountDownTimer(2000,1){
                    @Override
                    public void onFinish() {
                        hide_txt_toast(txt_toast);
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.setVisibility(View.VISIBLE);
        txt_toast.startAnimation(alpha);
    }

    /**
     * Fades the view from alpha 1 to 0 over 300 ms, then sets it to GONE so it no longer takes
     * space in the layout.
     */
    private void hide_txt_toast(TextView txt_toast) {
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setDuration(300);
        alpha.setFillAfter(true);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_toast.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.startAnimation(alpha);
    }

    private void removeFragment() {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            // Each fragment is removed in its own transaction; commit schedules the change and
            // does not apply it at once.
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
        }
    }
}
