/*
 * Holds the wifi screen's data as LiveData and fetches it through the shared RT5010wMobileAPIImp
 * instance. Each request first sets showProgressBar to true, then posts false when the callback
 * returns, whether it succeeds or fails. getCurrentData publishes the parsed current-data result.
 * setGuestWifi_enable changes guest wifi and publishes a corrected guest state only when the
 * request fails. Observers read the results through getCurrentDataResult and getGuestState.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.HashMap;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class WifiMainViewModel extends BaseViewModel {
    private Map<String, Integer> security_map_String_to_int = new HashMap<String, Integer>();
    private Map<Integer, String> security_map_int_to_String = new HashMap<Integer, String>();
    private Map<String, Integer> radio_map_String_to_int = new HashMap<String, Integer>();
    private Map<Integer, String> radio_map_int_to_String = new HashMap<Integer, String>();

    protected final MutableLiveData<WifiBean> wifi_main = new MutableLiveData<WifiBean> ();
    protected final MutableLiveData<WifiBean> wifi_24G = new MutableLiveData<WifiBean> ();
    protected final MutableLiveData<WifiBean> wifi_5G = new MutableLiveData<WifiBean> ();
    protected final MutableLiveData<WifiBean> wifi_guest_24G = new MutableLiveData<WifiBean> ();
    protected final MutableLiveData<WifiBean> wifi_guest_5G = new MutableLiveData<WifiBean> ();

    protected final MutableLiveData<Boolean> guest_wifi_enabled = new MutableLiveData<> ();

    protected final MutableLiveData < GetCurrentDataResult > getCurrentDataResult = new
            MutableLiveData <> ();

    private RT5010wMobileAPIImp api;

    public WifiMainViewModel ( Application application ) {
        super ( application );
        // Uses the application context, which outlives any single activity the ViewModel serves.
        api = RT5010wMobileAPIImp.getInstance ( application.getApplicationContext () );
    }

    public void getCurrentData ( ) {
        // postValue is used throughout because LiveData accepts it from any thread, and the
        // request callbacks may run on one.
        showProgressBar.postValue ( true );
        Log.w ( "!!!_WifiMainViewModel", "getCurrentData()" );
        api.getCurrentData ( new RequestCallback () {
            @Override
            public void onSuccess ( String apiName, Response response, String responseStr ) {
                // The raw response string is parsed into GetCurrentDataResult and posted before
                // the progress flag is cleared.
                GetCurrentDataResult result =
                        JSONParserUtil.fromJson ( responseStr, GetCurrentDataResult.class );
                getCurrentDataResult.postValue ( result );
                showProgressBar.postValue ( false );
            }

            @Override
            public void onFail ( String apiName, Response response, int errorCode, String
                    description ) {
                showProgressBar.postValue ( false );
                // Failures post no result, so observers of getCurrentDataResult keep their
                // previous value; the code and description go to localErrorHandle.
                localErrorHandle ( errorCode, description);

            }
        } );
    }

    public void setGuestWifi_enable ( final String enable ) {
        showProgressBar.postValue ( true );

        api.setGuestWifiEnable ( enable, new RequestCallback () {
            @Override
            public void onSuccess ( String apiName, Response response, String responseStr ) {
                // Success leaves guest_wifi_enabled unchanged and only clears the progress flag.
                showProgressBar.postValue ( false );
            }

            @Override
            public void onFail ( String apiName, Response response, int errorCode, String
                    description ) {
                showProgressBar.postValue ( false );
                // Revert the guest wifi state to the one before the failed request.
                if ( enable.equals ( "enabled" ) ) {
                    guest_wifi_enabled.postValue ( false );
                }
                else {
                    guest_wifi_enabled.postValue ( true );
                }
            }
        } );
    }

    /**
     * Exposed as read-only LiveData so callers can observe but not post.
     */
    public LiveData < GetCurrentDataResult > getCurrentDataResult ( ) {
        return getCurrentDataResult;
    }

    public LiveData < Boolean > getGuestState ( ) {
        return guest_wifi_enabled;
    }
}
