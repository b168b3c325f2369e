/*
 * Base activity that turns BaseViewModel LiveData into UI. Error codes and titled errors go to
 * dialogs through an ErrorMsgHandler, progress flags drive one lazily created BaseProgressBar, and
 * toast messages go to showToast. Observers use the activity as lifecycle owner, so they stop when
 * it is destroyed. initErrorHandler must run before any error path fires, because the show methods
 * call the handler directly. showProgress, showProgress_for_put and showProgress_for_get share the
 * same progress dialog, so any hide method dismisses it whichever show opened it.
 */
package com.evderel.rt5010w.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;

import com.evderel.rt5010w.R;

public class BaseActivity extends AppCompatActivity implements IBaseView {

    BaseProgressBar baseProgressBar;
    private  final boolean enableShowToast = false;

    /**
     * Set only by initErrorHandler and null until that is called.
     */
    ErrorMsgHandler errorMsgHandler;

    public BaseActivity() {
    }

    public  void initErrorHandler(Context context)
    {
        errorMsgHandler = new ErrorMsgHandler(context);
    }

    /**
     * The activity argument is used only to find the toolbar. The click finishes this activity and
     * plays the closing animation.
     */
    public void setToolBarWithBackListener(final Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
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

    public void setupViewModelProgressBar(LiveData<Boolean> liveData) {
        liveData.observe(this, isVisible -> {
            if (isVisible) {
                showProgress();
            } else {
                hideProgress();
            }
        });
    }

    /**
     * Pairs with getProgressBarState_get. init_viewModel does not register this one, so subclasses
     * must call it themselves.
     */
    public void setupViewModelProgressBar_get(LiveData<Boolean> liveData) {
        liveData.observe(this, isVisible -> {
            if (isVisible) {
                showProgress_for_get();
            } else {
                hideProgress_for_get();
            }
        });
    }

    public void setupViewModelErrorMessage(LiveData<String> liveData) {
        liveData.observe(this, code -> {
            showErrorDialog(code);
        });
    }

    /**
     * Receives the titled errors that localErrorHandling posts when a message could not be parsed
     * into an error code.
     */
    public void setupViewModelErrorMessage_Custom(LiveData<ErrorDialoginfo> liveData) {
        liveData.observe(this, info -> {
            showErrorDialog(info.title,info.message);
        });
    }


    @Override
    public void goToActivity(Class<?> clazz, boolean finish, boolean clear) {
        Intent intent = new Intent(this, clazz);

        // setFlags replaces any existing flags. NEW_TASK with CLEAR_TASK empties the task, so the
        // new activity becomes its root and back cannot return to the screens left behind.
        if (clear) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        // Called right after startActivity so the animation applies to this switch.
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);

        if (finish) {
            finish();
        }
    }

    @Override
    public void showErrorDialog(String message) {
        Log.i("show", "showErrorDialog: ");
        // Hiding first keeps only one handler dialog on screen. The handler must already exist,
        // because show is called after the check either way.
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
        errorMsgHandler.show(message);
    }
    @Override
    public void showErrorDialog(String title, String message) {
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
        errorMsgHandler.showCheckDialog(title,message);
    }

    @Override
    public void showDissmissDialog(String title, String message) {
        if (errorMsgHandler != null && errorMsgHandler.isShowing() ) {
            errorMsgHandler.hide();
        }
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
    }

    @Override
    public void showProgress() {
        if (baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }
        // Skips showing while the activity is finishing, since its window is going away. It also
        // skips if the dialog is already visible, so repeated true values do not stack shows.
        if (!isFinishing() && !baseProgressBar.isShowing()) {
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
    public void finish() {
        super.finish();
    }

    @Override
    public void runOnMainThread(Runnable r) {
        runOnUiThread(r);
    }

    /**
     * Call once per activity. Each call adds another set of observers, and duplicates would show
     * every error more than once.
     */
    public void init_viewModel(BaseViewModel viewModel) {
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelShowToast(viewModel.getErrorToast());
    }

    public void setupViewModelShowToast(LiveData<String> errorToast) {
        errorToast.observe(this, toastmsg -> {
            showToast(toastmsg);
        });
    }

    /**
     * Starts true so the first showProgress_for_get displays the dialog. Later get loads run
     * without it until this is set back to true.
     */
    private boolean is_first_get_progress = true;
    public void setIs_first_get_progress(boolean is_first_get_progress) {
        this.is_first_get_progress = is_first_get_progress;
    }

    public boolean is_first_get_progress()
    {
        return this.is_first_get_progress;
    }


    public void showProgress_for_put() {
        if (baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }
        if (!isFinishing() && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }
    }

    public void hideProgress_for_put() {
        if (baseProgressBar != null) {
            baseProgressBar.dismiss();
        }
    }

    // Shows the progress bar only until the first get request has been made.
    public void showProgress_for_get() {
        if (!is_first_get_progress)
            return;

        if (baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }
        if (!isFinishing() && !baseProgressBar.isShowing()) {
            baseProgressBar.show();
        }

        // Cleared even when the show was skipped because the activity was finishing or the dialog
        // was already up.
        is_first_get_progress = false;
    }


    /**
     * Dismisses regardless of is_first_get_progress, so it also closes a dialog opened by
     * showProgress.
     */
    public void hideProgress_for_get() {
        if (baseProgressBar != null) {
            baseProgressBar.dismiss();
        }
    }



}
