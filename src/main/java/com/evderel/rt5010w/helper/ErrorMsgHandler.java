/*
 * Reacts to string error codes from network and login calls by either opening a no-network screen
 * or showing one shared AlertDialog. The dialog is built once in the constructor. Each call to
 * showCheckDialog, showDismissDialog or showTryAgainDialog overwrites its title, message and
 * positive button before showing it, so a handler shows at most one error dialog and a later error
 * replaces the text of an earlier one. show(String) picks the path for each code; hide() and
 * isShowing() act on the same dialog.
 */
package com.evderel.rt5010w.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoLocalNetWorkActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoRemoteNetWorkActivity;

public class ErrorMsgHandler {
    public final static String API_TIME_OUT = "API_TIME_OUT";

    public final static String ERR_SESSION = "ERR_SESSION";
    public final static String LOCAL_ACCESS_ERROR = "LOCAL_ACCESS_ERROR";
    public final static String REMOTE_ACCESS_ERROR = "REMOTE_ACCESS_ERROR";
    public final static String JSON_ERROR = "JSON_ERROR";

    private static final String SPLASH_ACCESS_ERROR = "SPLASH_ACCESS_ERROR";

    // Registration
    public final static String ERR_EXAMPLE = "ERR_EXAMPLE";

    public final static String ERR_EMAIL_ALREADY_REGISTER = "ERR_EMAIL_ALREADY_REGISTER";
    public final static String ERR_NO_THIS_EMAIL = "ERR_NO_THIS_EMAIL";

    public final static String ERR_NO_LOCAL_NETWORK = "ERR_NO_LOCAL_NETWORK";
    public final static String ERR_NO_REMOTE_NETWORK = "ERR_NO_REMOTE_NETWORK";
    public final static String ERR_REMOTE_UNKNOWN_ERROR = "ERR_REMOTE_UNKNOWN_ERROR";

    // log in
    public final static String ERR_LOGIN_ERROR_PWD = "ERR_LOGIN_ERROR_PWD";
    public final static String ERR_LOGIN_DUL = "ERR_LOGIN_DUL";
    public final static String ERROR_ACCOUNT_NOT_CONFIRMED = "ERROR_ACCOUNT_NOT_CONFIRMED";

    // Mesh
    public final static String ERR_BANDSTEERING = "ERR_BANDSTEERING";

    /**
     * The private codes exist only as case labels in show(), where they produce no dialog; a
     * caller that passes the same string gets the same silence.
     */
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


    public final static String ERR_NO_REMOTE_NETWORK_DIALOG = "ERR_NO_REMOTE_NETWORK_DIALOG";

    private static final int SOCKET_TIMEOUT_EXCEPTION_ERROR = 4;
    /**
     * A single dialog reused by every show*Dialog call; it is final, so getErrorAlert() always
     * returns the same instance.
     */
    private final AlertDialog errorAlert;
    /**
     * Used to build the dialog, read string resources and start the no-network activities, so it
     * should be an Activity that can host a dialog.
     */
    private Context context;

    /**
     * Creates the dialog up front without showing it, so isShowing() and hide() can be called
     * before any error has occurred.
     */
    public ErrorMsgHandler(Context context) {
        this.context = context;
        errorAlert = new AlertDialog.Builder(context).create();
    }

    /**
     * Dispatches on the exact code string; a null code throws NullPointerException from the String
     * switch. Network-access codes open a screen instead of a dialog, the silenced group does
     * nothing, and any unmatched string falls through to the generic Failed dialog.
     */
    public void show(String errorCode) {
        switch (errorCode) {
            // LOCAL_ACCESS_ERROR and ERR_NO_LOCAL_NETWORK lead to the same screen, and so do the
            // two remote counterparts.
            case LOCAL_ACCESS_ERROR:
                goToNoLocalNetwork();
                break;

            case REMOTE_ACCESS_ERROR:
                goToNoRemoteNetwork();
                break;

            case API_TIME_OUT:
                showCheckDialog("Timeout", "Please try again.");
                break;

            case JSON_ERROR:
                showCheckDialog("JSON Body格式不如預期", "JSON Body格式不如預期");
                break;

            case ERR_EXAMPLE:
                showCheckDialog("example", "error");
                break;

            case ERR_EMAIL_ALREADY_REGISTER:
                showCheckDialog("Already registered", "This email is already registered. Would\n" +
                        "you like to log in instead?");
                break;

            case ERR_NO_THIS_EMAIL:
                showCheckDialog("No user found ", "No account exists for the requested email address");
                break;

            // A wrong password gets the try-again button label, while ERR_LOGIN_DUL below reuses
            // the same title and message with the plain OK button.
            case ERR_LOGIN_ERROR_PWD:
                showTryAgainDialog(context.getResources().getString(R.string.login_dialog_error_pwd_title),
                        context.getResources().getString(R.string.login_dialog_error_pwd_message));
                break;

            case ERR_LOGIN_DUL:
                showCheckDialog(context.getResources().getString(R.string.login_dialog_error_pwd_title),
                        context.getResources().getString(R.string.login_dialog_error_pwd_message));
                break;

            case ERROR_ACCOUNT_NOT_CONFIRMED:
                showCheckDialog(context.getResources().getString(R.string.login_dialog_error_confirm_title),
                        context.getResources().getString(R.string.login_dialog_error_confirm_message));
                break;

            case ERR_NO_LOCAL_NETWORK:
                goToNoLocalNetwork();
                break;

            case ERR_NO_REMOTE_NETWORK:
                goToNoRemoteNetwork();
                break;

            // The unknown remote error and the missing-internet case use the variant whose button
            // says Dismiss instead of OK.
            case ERR_REMOTE_UNKNOWN_ERROR:
                showDismissDialog("Unknown error", "An unknown error has occurred.");
                break;

            case ERR_BANDSTEERING:
                showCheckDialog("Refresh required", "You have made some changes via the web. Reload all the latest settings.");
                break;

            case ERR_NO_REMOTE_NETWORK_DIALOG:
                showDismissDialog("No Internet Access", "Your mobile device is connected, but your router seems to have no internet. Restart the router and try again.");
                break;

            // These codes are handled elsewhere; no dialog here
            case ERR_INVALID_DEVICE_ID:
            case ERR_LOST_DEVICE_ID:
            case ERR_LOGIN_FAILED:
            case ERR_SESSION:
            case ERR_SSID_EMPTY:
            case ERR_SSID_INVALID_CHAR:
            case ERR_PWD_INVALID_CHAR:
            case ERR_PC_NAME_TOO_LONG:
            case ERR_PWD_INVALID_LENGTH_8_64:
            case ERR_PWD_INVALID_LENGTH_4_16:
            case ERR_SAME_PASS:
            case SPLASH_ACCESS_ERROR:
                break;
            // Any code not listed above, including an empty string, ends up here.
            default:
                showCheckDialog("Failed", "Failed to connected");
                break;
        }
    }

    /**
     * Gives callers the shared dialog; anything they change on it stays until the next show*Dialog
     * call overwrites the title, message and button.
     */
    public AlertDialog getErrorAlert() {
        return errorAlert;
    }

    public void timeOut() {

    }

    public void reLogin() {
    }

    /**
     * Starts the screen with a plain explicit intent and no extras, unlike LocalErrorMsgHandler,
     * which passes a type.
     */
    private void goToNoLocalNetwork() {
        Intent intent = new Intent(context, NoLocalNetWorkActivity.class);
        context.startActivity(intent);
    }

    private void goToNoNetwork() {
        Intent intent = new Intent(context, NoNetworkActivity.class);
        context.startActivity(intent);
    }

    private void goToNoRemoteNetwork() {
        Intent intent = new Intent(context, NoRemoteNetWorkActivity.class);
        context.startActivity(intent);
    }

    /**
     * Cancelable and touch-outside are both turned off, so the OK button is the only way the user
     * can close the dialog. Calling setButton again replaces the earlier positive button, so
     * listeners do not pile up across calls.
     */
    public void showCheckDialog(String title, String content) {
        errorAlert.setTitle(title);
        errorAlert.setMessage(content);
        errorAlert.setCancelable(false);
        errorAlert.setCanceledOnTouchOutside(false);
        errorAlert.setButton(AlertDialog.BUTTON_POSITIVE, context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorAlert.show();
    }

    /**
     * Same as showCheckDialog, but the button text is the literal Dismiss instead of a string
     * resource.
     */
    public void showDismissDialog(String title, String content) {
        errorAlert.setTitle(title);
        errorAlert.setMessage(content);
        errorAlert.setCancelable(false);
        errorAlert.setCanceledOnTouchOutside(false);
        errorAlert.setButton(AlertDialog.BUTTON_POSITIVE, "Dismiss", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        errorAlert.show();
    }

    /**
     * Locked the same way as showCheckDialog, with the button label taken from the login error
     * resources.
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
     * Closes the shared dialog from code; this is the only way to close it besides its button,
     * because it cannot be cancelled.
     */
    public void hide() {
        errorAlert.dismiss();
    }

    public boolean isShowing() {
        return errorAlert.isShowing();
    }

    public void gotoLogin() {
    }

}
