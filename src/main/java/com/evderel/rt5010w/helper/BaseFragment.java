/*
 * Fragment counterpart of BaseActivity with the same LiveData-to-dialog wiring, using the host
 * from getActivity() as context, so most calls need the fragment attached. Observers use the
 * fragment itself as lifecycle owner. The static enabledShowDialog flag gates only the titled
 * dialogs, while the single-message error dialog always shows. Navigation forwards the ssid and
 * password held in MyApplication to the next activity as extras.
 */
package com.evderel.rt5010w.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;

public class BaseFragment extends Fragment implements IBaseView {

    BaseProgressBar baseProgressBar;
    private  final boolean enableShowToast = false;
    /**
     * Static, so the value is shared by every BaseFragment instance in the process.
     */
    private static  boolean enabledShowDialog =true;
    ErrorMsgHandler errorMsgHandler;

    public  void initErrorHandler(Context context)
    {
        errorMsgHandler = new ErrorMsgHandler(context);
    }

    public void setToolBarWithBackListener(final Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes the host activity, not just this fragment. The passed activity plays
                // the closing animation.
                getActivity().finish();
                activity.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    public void setToolBarWithNoBack(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(null);
    }

    public void setToolBarTitle(Activity activity, String title) {
        TextView textView = activity.findViewById(R.id.toolbar_title);
        textView.setText(title);
    }

    /**
     * The fragment is the lifecycle owner, so updates keep arriving while the fragment exists,
     * even after its view is gone.
     */
    public void setupViewModelProgressBar(LiveData<Boolean> liveData) {
        liveData.observe(this, isVisible -> {
            if (isVisible) {
                showProgress();
            } else {
                hideProgress();
            }
        });
    }

    public void setupViewModelErrorMessage(LiveData<String> liveData) {
        liveData.observe(this, code -> {
            showErrorDialog(code);
        });
    }

    public void setupViewModelErrorMessage_Custom(LiveData<ErrorDialoginfo> liveData) {
        liveData.observe(this, info -> {
            showErrorDialog(info.title,info.message);
        });
    }

    @Override
    public void goToActivity(Class<?> clazz, boolean finish, boolean clear) {
        Intent intent = new Intent(getActivity(), clazz);
        // The cast requires the application class to be MyApplication. ssid and password are read
        // at call time, so later changes there do not reach the started activity.
        MyApplication myApplication = (MyApplication) getActivity().getApplication();
        // Example: with ssid "Home", the target reads getIntent().getExtras().getString("ssid") as
        // "Home".
        Bundle bundle = new Bundle();
        bundle.putString("ssid", myApplication.ssid);
        bundle.putString("password", myApplication.password);
        intent.putExtras(bundle);
        if (clear) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (finish) {
            getActivity().finish();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        Log.i("show", "showErrorDialog: ");
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
        errorMsgHandler.show(message );
    }

    @Override
    public void showErrorDialog(String title, String message) {
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
        // When this is false the previous dialog is still hidden, so no dialog remains on screen.
        if(enabledShowDialog)
            errorMsgHandler.showCheckDialog(title,message);
    }

    @Override
    public void showDissmissDialog(String title, String message) {
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
        if(enabledShowDialog)
            errorMsgHandler.showDismissDialog(title,message);
    }

    @Override
    public void hideErrorDialog() {
        if (errorMsgHandler != null && errorMsgHandler.isShowing()) {
            errorMsgHandler.hide();
        }
    }

    @Override
    public void showToast(String msg) {
        getActivity();
    }

    @Override
    public void showProgress() {
        if (baseProgressBar == null) {
            // Built on the host activity because a Dialog needs an activity window. It is created
            // once and then reused.
            baseProgressBar = new BaseProgressBar(getActivity());
        }
        if (!getActivity().isFinishing() && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }
    }

    @Override
    public void hideProgress() {
        if (baseProgressBar != null) {
            baseProgressBar.dismiss();
        }
    }

    @Override
    public void runOnMainThread(Runnable r) {
        // When the fragment is detached, the runnable is dropped rather than queued.
        if (getActivity() != null) {
            getActivity().runOnUiThread(r);
        }
    }

}
