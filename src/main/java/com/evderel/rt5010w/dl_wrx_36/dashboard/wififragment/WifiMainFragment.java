/*
 * Hosts the wifi settings screen: a tabbed ViewPager holding a primary wifi page and, when guest
 * wifi applies, a guest page, plus three progress indicators. The two page fragments are made once
 * in the constructor. In onCreateView they are handed, with this fragment, to a shared
 * WifiMainPresenter. That presenter gets this fragment as the view for setupWithGuestWifiOrnot and
 * the show and hide calls. onCreateView must run before showCountDownProgressBar, since it stores
 * the API instance that call switches off. onDestroy dismisses every indicator and removes both
 * page fragments from the activity's fragment manager.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest.IWifiGuestFragmentView;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest.WifiGuestFragment;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiprimary.IWifiPrimaryFragmentView;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiprimary.WifiPrimaryFragment;
import com.evderel.rt5010w.helper.BaseFragment;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class WifiMainFragment extends BaseFragment implements IWifiMainFragmentView {

    private static final String TAG = "WifiMainFragment";
    private IWifiGuestFragmentView wifiGuestFragmentView;
    private IWifiPrimaryFragmentView wifiPrimaryFragmentView;
    private WifiViewPagerAdapter adapter;
    private RT5010wMobileAPIImp apiImp;
    private BaseProgressBar applyProgressBar;

    private WifiSettingProgressBar countDownProgressBar;
    public WifiMainPresenter wifiMainPresenter;
    private BaseProgressBar progressBar;

    public
    WifiMainFragment() {
        // Both page fragments are created once per host and reused by every pager setup;
        // removeFragment later finds them by reference identity.
        wifiGuestFragmentView = new WifiGuestFragment ();
        wifiPrimaryFragmentView = new WifiPrimaryFragment ();
    }

    public
    IWifiPrimaryFragmentView getwifiPrimaryFragmentView() {
        return wifiPrimaryFragmentView;
    }

    public
    IWifiGuestFragmentView getwifiGuestFragmentView() {
        return wifiGuestFragmentView;
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        Log.d ( "!!!_WifiMainFragment", "onCreate()" );
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container,
                               Bundle savedInstanceState ) {
        Log.i ( TAG, "onCreateView: 2" );

        // Runs before inflation and needs an attached activity, because the presenter is built
        // from the activity's application context; it also relies on the page fragments made in
        // the constructor.
        setupFragment ();
        initErrorHandler(getActivity());
        View view = inflater.inflate ( R.layout.fragment_wifisetting, container, false );

        // Stored here so later calls such as showCountDownProgressBar can switch API calls off and
        // on.
        apiImp = RT5010wMobileAPIImp.getInstance ( getActivity () );

        return view;
    }

    @Override
    public void onViewCreated ( View view, Bundle savedInstanceState ) {
        Log.i ( TAG, "onViewCreated: " );
        super.onViewCreated ( view, savedInstanceState );
        // The pager always starts with both tabs; setupWithGuestWifiOrnot can later rebuild it
        // with the guest page, or give it primary only if no adapter exists.
        setupViewPagerWithGuest ();
    }

    private
    void setupViewPagerWithGuest() {// Add the primary and the guest wifi fragments to the
        // viewpager and show the tabs.
        ViewPager viewPager = ( ViewPager ) getView ().findViewById ( R.id.viewpager_wifi );
        TabLayout tabLayout = getView ().findViewById ( R.id.tabs );
        tabLayout.setupWithViewPager ( viewPager );
        // A fresh adapter is made on each call, so a second call replaces the earlier one with a
        // new pair: primary at tab 0, guest at tab 1.
        adapter = new WifiViewPagerAdapter ( getActivity ().getSupportFragmentManager () );

        adapter.addFragment ( (Fragment) wifiPrimaryFragmentView );
        adapter.addFragment ( (Fragment) wifiGuestFragmentView );
        viewPager.setAdapter ( adapter );
        showTabwithGuest ();

    }

    private
    void setupViewPagerWithNoGuest() {// Add only the primary wifi fragment to the viewpager
        // when no adapter has been set up yet.
        if ( ! isAdded () ) {
            return;
        }
        ViewPager viewPager = ( ViewPager ) getView ().findViewById ( R.id.viewpager_wifi );
        TabLayout tabLayout = getView ().findViewById ( R.id.tabs );
        tabLayout.setupWithViewPager ( viewPager );
        // When an adapter already exists, for example the two-page one from onViewCreated, the
        // pager keeps its current pages; only a null adapter leads to a primary-only pager.
        if ( adapter == null ) {
            adapter = new WifiViewPagerAdapter ( getActivity ().getSupportFragmentManager () );

            adapter.addFragment ( (Fragment) wifiPrimaryFragmentView );
            viewPager.setAdapter ( adapter );
        }
    }

    @Override
    public void showProgress ( ) {

        // Created lazily and reused, so repeated calls share one indicator. It is shown only while
        // the activity exists, is not finishing, and the indicator is not already visible.
        if ( progressBar == null ) {
            progressBar = new BaseProgressBar(getActivity());
        }
        if ( getActivity () != null && !getActivity ().isFinishing () && ! progressBar.isShowing () ) {

            progressBar.show ();
        }
    }

    @Override
    public void hideProgress ( ) {
        // A no-op until showProgress has created the indicator.
        if ( progressBar != null ) {
            progressBar.dismiss ();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("!!!_WifiMainFragment", "onResume()");
    }

    @Override
    public void onDestroy ( ) {
        super.onDestroy ();
        // All three indicators are dismissed before references are dropped; progressBar is nulled
        // so a later showProgress would build a new one.
        hideProgress ();
        progressBar = null;
        hideApplyProgressBar ();
        hideCountDownProgressBar ();
        adapter = null;
        // Page removal runs only while an activity is attached, and any exception it throws is
        // swallowed so destruction still completes.
        try {
            if ( getActivity () != null ) {
                removeFragment ();
            }
        }
        catch ( Exception ignored ) {
        }
    }

    private
    void removeFragment() {
        // Removes the pager pages this class added from the activity's manager, one commit per
        // fragment.
        List < Fragment > fragments = getActivity ().getSupportFragmentManager ().getFragments ();
        for ( Fragment fragment : fragments ) {
            // Compared by reference, so only the two page instances created in the constructor are
            // removed; every other fragment in the activity's manager is left alone.
            if ( fragment != wifiPrimaryFragmentView && fragment != wifiGuestFragmentView ) {
                continue;
            }
            getActivity ().getSupportFragmentManager ().beginTransaction ().remove ( fragment )
                          .commit ();
        }
    }

    private
    void setupFragment() {// Create the presenter shared by the primary and the guest wifi
        // views and this fragment.
        wifiMainPresenter = WifiMainPresenter.getInstance ( wifiPrimaryFragmentView,
                                                            wifiGuestFragmentView,
                                                            this,
                                                            getActivity ().getApplicationContext
                                                                    () );
    }

    private
    void showTabwithGuest() {

        // Only the tab strip's visibility changes here; the pager content is set by the caller.
        getView ().findViewById ( R.id.tabs ).setVisibility ( View.VISIBLE );
    }

    @Override
    public void setupWithGuestWifiOrnot ( boolean isWifiGuest ) {
        // true gives a fresh two-tab pager on each call; false keeps any existing adapter, as
        // described in setupViewPagerWithNoGuest.
        if ( isWifiGuest ) {
            setupViewPagerWithGuest ();
        }
        else {
            setupViewPagerWithNoGuest ();
        }
    }

    @Override
    public
    void showApplyProgressBar ( ) {
        // Created once with the apply-setting message and then reused; showing is skipped while
        // the fragment is being removed or the indicator is already visible.
        if ( applyProgressBar == null ) {
            applyProgressBar = new BaseProgressBar(getActivity (), getString ( R
                    .string.progressbar_message_applysetting ) );
        }
        if ( ! isRemoving () && ! applyProgressBar.isShowing () ) {
            applyProgressBar.show ();
        }
    }

    @Override
    public
    void hideApplyProgressBar ( ) {
        if ( applyProgressBar != null ) {
            applyProgressBar.dismiss ();
        }
    }

    @Override
    public
    void showCountDownProgressBar ( ) {
        // Marks the presenter as counting and sets the API flag to false before the countdown
        // appears; both stay that way until countdownfinish sets them back.
        wifiMainPresenter.setisCounting ( true );
        apiImp.setEnabledAPICall ( false );
        if ( countDownProgressBar == null ) {
            // Built once with an empty message and the value 60000; later calls reuse the same
            // instance and its callback.
            countDownProgressBar = new WifiSettingProgressBar ( getActivity (), "",
                                                                60000 ) {
                @Override
                public
                void countdownfinish ( ) {
                    // Both flags are restored before the activity check, so they are reset even
                    // when the screen has gone and no global fetch follows.
                    wifiMainPresenter.setisCounting ( false );
                    apiImp.setEnabledAPICall ( true );
                    // If the activity is gone when the timer ends, the global setting is not
                    // fetched.
                    if (WifiMainFragment.this.getActivity()==null){
                        return;
                    }
                    // get Global setting
                    wifiMainPresenter.getGloabal ();
                }
            };
        }
        // Same guard as the apply indicator: nothing is shown while the fragment is removing or
        // the indicator is already visible.
        if ( ! isRemoving () && ! countDownProgressBar.isShowing () ) {
            countDownProgressBar.show ();
        }
    }

    @Override
    public
    void hideCountDownProgressBar ( ) {
        if ( countDownProgressBar != null ) {
            countDownProgressBar.dismiss ();
        }
    }
}
