/*
 * Dashboard home screen, with a burger drawer plus tiles for the router, connected devices,
 * parental controls and QoS. onCreateView builds a HomePresenter and binds the views, and
 * onActivityCreated attaches the click handlers. Each onResume asks the presenter for the device
 * count and network status. The presenter reports back through the IHomeView callbacks here, which
 * restyle the tiles, store the model name and version, and cache a flag on the application.
 * onDataLoadingFinished passes completion to DashboardActivity. Most tile and menu clicks open
 * activities through goToActivity, which attaches the stored version bundle to each launch.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.home;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.account.AccountActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.ConnectDeviceList1Activity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.about.AboutActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings.SettingsActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.router.RouterActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.qos.QosActivity;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.LocalErrorMsgHandler;

public class HomeFragment extends Fragment implements IHomeView {
    private String TAG = "_TAG_"+ HomeFragment.class.getSimpleName();

    private HomePresenter presenter;
    private BaseProgressBar progressBar;
    private LocalErrorMsgHandler msgHandler;

    private Toolbar toolbar;
    private LinearLayout onOffLineLayout;
    private DrawerLayout drawerLayout;
    private ConstraintLayout
            routerInfo, deviceInfo, qosInfo, parentalControl, menuAccount, menuSettings, menuAbout;
    private TextView
            yourNetwork, deviceCount, networkStatus, txt_account, parentalControlCount, qosStatus;
    /**
     * Stays null until the presenter calls updateModelName; the router tile passes it on as the
     * "modelName" extra.
     */
    private String modelName;
    /**
     * putVersionIntoBundle fills this one reused bundle, so each call overwrites its "version"
     * key. goToActivity attaches it to every launch it makes.
     */
    private Bundle version = new Bundle();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("!!!_HomeFragment", "onCreate()");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.w("!!!_HomeFragment", "onResume()");
        // Runs on every resume, so the counts and status refresh after returning from another
        // screen. The presenter it needs is created in onCreateView, which runs before onResume.
        getInfo();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard_berger_menu, container, false);
        // The presenter gets the application context rather than the activity.
        presenter = new HomePresenter(this, getActivity().getApplicationContext());
        msgHandler = new LocalErrorMsgHandler(getActivity());
        findViews(view);
        if (getActivity() != null) {
            // Mode 0 is a private preferences file. getString returns null when "EMAIL" has never
            // been stored.
            SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("email", 0);
            String email = sharedPreferences.getString("EMAIL", null);
            txt_account.setText(email);
        }
        return view;
    }

    public void getInfo(){
        // These are two separate presenter requests, and their results arrive through
        // updateDeviceCount and updateNetworkStatus.
        presenter.getDeviceCount();
        presenter.getNetworkStatus();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Listeners are attached here because the views they use were bound in onCreateView, which
        // runs first.
        initToolbar();
        initBurgerMenu();
        routerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The router screen is started directly rather than through goToActivity, so it
                // receives modelName but not the version bundle.
                Intent intent = new Intent(getActivity(), RouterActivity.class);
                intent.putExtra("modelName",modelName);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
            }
        });
        deviceInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ConnectDeviceList1Activity.class, false,false);
            }
        });
        parentalControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(ParentalControlListActivity.class, false,false);
            }
        });
        qosInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(QosActivity.class,false,false);
            }
        });
    }

    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    private void initBurgerMenu() {
        menuAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AccountActivity.class,false ,false);
            }
        });
        menuSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(SettingsActivity.class,false,false);
            }
        });
        menuAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(AboutActivity.class, false,false);
            }
        });
    }

    private void findViews(View view) {
        yourNetwork = (TextView) view.findViewById(R.id.txt_first_word);
        onOffLineLayout = (LinearLayout) view.findViewById(R.id.view_up);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        routerInfo = (ConstraintLayout) view.findViewById(R.id.router_info);
        qosInfo = (ConstraintLayout) view.findViewById(R.id.layout_qos);
        networkStatus = (TextView) view.findViewById(R.id.txt_status);
        deviceCount = (TextView) view.findViewById(R.id.txt_device_amount);
        deviceInfo = (ConstraintLayout) view.findViewById(R.id.layout_device);
        drawerLayout = (DrawerLayout)view.findViewById(R.id.drawerLayout_dashboard);
        menuAccount = (ConstraintLayout)view.findViewById(R.id.layout_account);
        menuSettings = (ConstraintLayout)view.findViewById(R.id.layout_setting);
        menuAbout = (ConstraintLayout)view.findViewById(R.id.layout_about);
        txt_account = (TextView)view.findViewById(R.id.txt_mail);
        parentalControl = (ConstraintLayout) view.findViewById(R.id.layout_parental_controls);
        parentalControlCount = (TextView) view.findViewById(R.id.txt_parental_controls_amount);
        qosStatus = (TextView) view.findViewById(R.id.txt_qos_status);
    }

    @Override
    public void showProgress() {
        // The progress bar is created on first use. It is not shown while the activity is
        // finishing or when it is already showing, so repeated calls do not stack it.
        if (progressBar == null)
            progressBar = new BaseProgressBar(getActivity());
        if (!getActivity().isFinishing() && !progressBar.isShowing())
            progressBar.show();
    }

    @Override
    public void hideProgress() {
        if (progressBar != null)
            progressBar.dismiss();
    }

    @Override
    public void onDataLoadingFinished() {
        Log.w("!!!_HomeFragment","onDataLoadingFinished()");
        // A null activity means the fragment is detached, so the notice is dropped. Otherwise the
        // host is cast to DashboardActivity, which refreshes the Wi-Fi data.
        if (getActivity() != null)
            ((DashboardActivity) getActivity()).notifyHomeLoadingFinished();


    }

    @Override
    public void hideQosInfo() {
        qosInfo.setVisibility(View.GONE);
    }

    @Override
    public void showQosInfo(boolean isQosEnabled) {
        qosInfo.setVisibility(View.VISIBLE);
        // True gives "ON" and false gives "OFF".
        qosStatus.setText((isQosEnabled == true)?"ON":"OFF");
        qosStatus.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
        // setTextSize with a single float uses scaled pixels, so this is 48sp.
        qosStatus.setTextSize(48);
    }

    @Override
    public void updateNetworkStatus(boolean isOnline) {
        // Online uses the blue text colours and the img_bg_ios background. Offline greys both
        // labels and uses the img_bg_ios_off background.
        if (isOnline) {
            networkStatus.setText("ONLINE");
            networkStatus.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
            yourNetwork.setTextColor(getResources().getColor(R.color.colorDynalinkBlueDark));
            onOffLineLayout.setBackground(getResources().getDrawable(R.drawable.img_bg_ios));
        } else {
            networkStatus.setText("OFFLINE");
            networkStatus.setTextColor(getResources().getColor(R.color.colorGrey));
            yourNetwork.setTextColor(getResources().getColor(R.color.colorGrey));
            onOffLineLayout.setBackground(getResources().getDrawable(R.drawable.img_bg_ios_off));
        }
    }

    @Override
    public void updateDeviceCount(int deviceAmount, int parentalControlAmount) {
        // Both counts get the same styling as the QoS status: blue text at 48sp.
        deviceCount.setText(String.valueOf(deviceAmount));
        deviceCount.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
        deviceCount.setTextSize(48);
        parentalControlCount.setText(String.valueOf(parentalControlAmount));
        parentalControlCount.setTextColor(getResources().getColor(R.color.colorDynalinkBlue));
        parentalControlCount.setTextSize(48);
        Log.i(TAG, "getDeviceCount : " + deviceAmount + ", parental control count : " + parentalControlAmount);

    }

    @Override
    public void showToast(Context context, String errCode, String msg) {
        Toast.makeText(getActivity(), "errorCode : " + errCode + " , errMsg : " + msg, Toast.LENGTH_LONG).show();
    }

    @Override
    public void cacheFota_First(boolean first_fota) {
        // The flag is stored on the application object so it outlives this fragment. A detached
        // fragment skips the store.
        if (getActivity() == null)
            return;
        MyApplication myApp = ((MyApplication) getActivity().getApplication());
        myApp.first_fota = first_fota;
    }

    @Override
    public void updateModelName(String modelName){
        this.modelName = modelName;
    }

    @Override
    public void goToActivity(Class<?> targetClass, boolean enableFinish, boolean isClearFlag) {
        Intent intent = new Intent(getActivity(), targetClass);
        // Every screen opened through this method receives the same version bundle under the
        // "version" extra.
        intent.putExtra("version",version);
        if(isClearFlag) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // Applies the same slide animations that the router tile uses.
        getActivity().overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
        if (enableFinish)
            getActivity().finish();
    }

    @Override
    public void runOnMainThread(Runnable r) {
        // When the fragment is detached, the runnable is dropped and never runs.
        if(getActivity() != null)
            getActivity().runOnUiThread(r);
    }

    @Override
    public void putVersionIntoBundle(String s) {
        version.putString("version",s);
    }

    @Override
    public void showDialog(String title, String buttonText, String msg ){
        // Only msg is passed on; title and buttonText are not used by this method.
        msgHandler.show(msg);
    }
    @Override
    public void showErrorDialog(String errCode, String errMsg){
        // Error code and message go to the handler's check dialog instead of the toast shown by
        // showToast.
        msgHandler.showCheckDialog(errCode,errMsg);
    }

}
