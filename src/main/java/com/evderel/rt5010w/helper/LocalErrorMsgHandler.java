/*
 * Routes error codes for local-mode screens: a remote access error opens the remote no-network
 * screen, a timeout shows a dismiss dialog, and every other code opens the local no-network
 * screen. Both screens receive a type extra naming the path that was taken. The dialog methods
 * reuse one AlertDialog made in the constructor and overwrite its content on each call.
 */
package com.evderel.rt5010w.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoLocalNetWorkActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoRemoteNetWorkActivity;

public class LocalErrorMsgHandler {
    public final static String API_TIME_OUT = "API_TIME_OUT";
    public final static String ERR_SESSION = "ERR_SESSION";
    public final static String LOCAL_ACCESS_ERROR = "LOCAL_ACCESS_ERROR";
    public final static String REMOTE_ACCESS_ERROR = "REMOTE_ACCESS_ERROR";
    public final static String JSON_ERROR = "JSON_ERROR";

    private static final String SPLASH_ACCESS_ERROR = "SPLASH_ACCESS_ERROR";

    public final static String ERR_EXAMPLE = "ERR_EXAMPLE";

    public final static String ERR_EMAIL_ALREADY_REGISTER = "ERR_EMAIL_ALREADY_REGISTER";
    public final static String ERR_NO_THIS_EMAIL = "ERR_NO_THIS_EMAIL";

    // log in
    public final static String ERR_LOGIN_ERROR_PWD = "ERR_LOGIN_ERROR_PWD";
    public final static String ERR_LOGIN_DUL = "ERR_LOGIN_DUL";
    public final static String ERROR_ACCOUNT_NOT_CONFIRMED = "ERROR_ACCOUNT_NOT_CONFIRMED";

    private static final String ERR_LOGIN_FAILED = "ERR_LOGIN_FAILED";

    private static final String ERR_LOST_DEVICE_ID = "ERR_LOST_DEVICE_ID";
    private static final String ERR_INVALID_DEVICE_ID = "ERR_INVALID_DEVICE_ID";

    private static final String ERR_SSID_EMPTY = "ERR_SSID_EMPTY";
    private static final String ERR_SSID_INVALID_CHAR = "ERR_SSID_INVALID_CHAR";

    private static final String ERR_PWD_INVALID_CHAR = "ERR_PWD_INVALID_CHAR";
    private static final String ERR_PWD_INVALID_LENGTH_8_64 = "ERR_PWD_INVALID_LENGTH_8_64";
    private static final String ERR_PWD_INVALID_LENGTH_4_16 = "ERR_PWD_INVALID_LENGTH_4_16";
    private static final String ERR_SAME_PASS = "ERR_SAME_PASS";

    private static final String ERR_PC_NAME_TOO_LONG = "ERR_PC_NAME_TOO_LONG";

    private static final int SOCKET_TIMEOUT_EXCEPTION_ERROR = 4;

    /**
     * One dialog shared by showDismissDialog and showTryAgainDialog; a new message replaces the
     * visible one instead of stacking on top of it.
     */
    private final AlertDialog errorAlert;
    private Context context;




    public LocalErrorMsgHandler(Context context) {
        this.context = context;
        errorAlert = new AlertDialog.Builder(context).create();
    }

    /**
     * Unlike ErrorMsgHandler, there is no silent group and no generic dialog: the login, SSID and
     * password codes declared above all reach the default branch. For example, ERR_SSID_EMPTY
     * opens NoLocalNetWorkActivity with type local. A null code throws NullPointerException.
     */
    public void show(String errorCode) {

        switch (errorCode) {

            case REMOTE_ACCESS_ERROR:
                RemoteaccessErrorHandler("remote");
                break;
            case API_TIME_OUT:
                showDismissDialog("Timeout", "Please try again.");
                break;

            default:
                accessErrorHandler("local");
                break;
        }
    }

    public AlertDialog getErrorAlert() {
        return errorAlert;
    }

    /**
     * Adds the extra under the key type; the value is always local, because it comes from the
     * default branch of show().
     */
    private void accessErrorHandler(String type) {
        Intent intent = new Intent(context, NoLocalNetWorkActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Same as accessErrorHandler, but for the remote screen, with type remote.
     */
    private void RemoteaccessErrorHandler(String type) {
        Intent intent = new Intent(context, NoRemoteNetWorkActivity.class);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    /**
     * Neither the back key nor a touch outside closes the dialog; only the Dismiss button or
     * hide() does.
     */
    public void showDismissDialog(String title, String content) {
        errorAlert.setTitle(title);
        errorAlert.setMessage(content);
        errorAlert.setCancelable(false);
        errorAlert.setCanceledOnTouchOutside(false);
        errorAlert.setButton(AlertDialog.BUTTON_POSITIVE,"Dismiss",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorAlert.show();
    }

    // The content is treated as an error code and routed through show()
    public void showCheckDialog(String title, String content) {
        // The title argument is not passed on, so only the content decides the outcome. A plain
        // message text that is neither API_TIME_OUT nor REMOTE_ACCESS_ERROR opens the local
        // no-network screen.
        show(content);
    }

    /**
     * Shows a dialog locked like showDismissDialog, with the button label taken from the login
     * error resources.
     */
    public void showTryAgainDialog(String title, String content) {
        errorAlert.setTitle(title);
        errorAlert.setMessage(content);
        errorAlert.setCancelable(false);
        errorAlert.setCanceledOnTouchOutside(false);
        errorAlert.setButton(AlertDialog.BUTTON_POSITIVE,
                context.getResources().getString(R.string.login_dialog_error_pwd_btn), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        errorAlert.show();
    }

    /**
     * Dismisses the shared dialog; any activities already opened are not affected.
     */
    public void hide() {
        errorAlert.dismiss();
    }

    public boolean isShowing() {
        return errorAlert.isShowing();
    }
}
