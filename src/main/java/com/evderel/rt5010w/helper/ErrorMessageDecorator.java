/*
 * Turns error codes into dialog titles, and sets up AlertDialogs with a title, a message and an OK
 * button that dismisses them. ErrorMessageDecorate(String, Context) maps a code from Errors to a
 * string resource and falls back to a generic error title. The decorate methods only configure the
 * dialog they are given; none of them calls show(), so the caller must show it afterwards.
 */
package com.evderel.rt5010w.helper;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.evderel.rt5010w.R;

public class ErrorMessageDecorator {

    public static void ErrorMessageDecorate(int ErrorCode, Activity activity, AlertDialog dialog) {

    }

    /**
     * Starts from the generic error title and replaces it only for the encryption, password, SSID,
     * access and account groups. The other groups break out with the generic title, and so does
     * any code that matches no case, so an unknown code still gets a usable title. A null code
     * makes the String switch throw NullPointerException.
     */
    public static String ErrorMessageDecorate(String ErrorCode, Context context) {
        String message = context.getString(R.string.dialog_title_error_alert);
        // The cases rely on fall-through: an empty case runs on into the next one, so every label
        // in a group gets that group's result. For example, ERR_PWD_LOST falls through to
        // ERR_SAME_PASS and yields the invalid-password title. The Errors values must be
        // compile-time String constants for this switch to build.
        switch (ErrorCode) {
            // Internal error occurred
            case Errors.ERR_INTERNAL:

                // Root Only
            case Errors.ERR_ROOT_ONLY:

                // Root API Not Supported
            case Errors.ERR_ROOT_API_NOT_SUPPORT:

                // Method Not Supported
            case Errors.ERR_METHOD_NOT_SUPPORT:

                // Form-Data Not Supported
            case Errors.ERR_FORM_DATA_NOT_SUPPORT:

                // Not Support API
            case Errors.ERR_API_NOT_SUPPORT:

                // Invalid Request
            case Errors.ERR_INVALID_URI:

                // Lost Device ID
            case Errors.ERR_LOST_DEVICE_ID:

                // Invalid JSON Format
            case Errors.ERR_JSON_FORMAT:

                // Setting Incomplete
            case Errors.ERR_SETTING:

                // Get Data Error
            case Errors.ERR_GET_DATA:

                // No Authority
            case Errors.ERR_SESSION:
                break;

            // Packet
            case Errors.ERR_ONBOARD_ACTION_LOST:
            case Errors.ERR_ONBOARD_ACTION:
                break;

            // Mesh Operation Mode Error
            case Errors.ERR_MESH_MODE_INVALID:
                break;

            // Mesh Operation Mode Error
            case Errors.ERR_MESH_MODE_LOST:
                break;

            case Errors.ERR_INVALID_DEVICE_ID:// Invalid Device ID
                break;

            // Index error
            case Errors.ERR_START_INDEX_LOST:
            case Errors.ERR_END_INDEX_LOST:
            case Errors.ERR_INVALID_INDEX:
            case Errors.ERR_OUT_INDEX_RANGE:
                break;

            // MAC
            case Errors.ERR_MAC_LOST:
            case Errors.ERR_MAC_INVALID:
                break;

            // Wifi Setting
            case Errors.ERR_ENCRY_LOST:
            case Errors.ERR_ENCRY_INVALID:
                message = context.getString(R.string.dialog_title_encry_invalid_alert);
                break;
            case Errors.ERR_LOGIN_FAILED:
            case Errors.ERR_PWD_LOST:
            case Errors.ERR_PWD_INVALID_CHAR:
            case Errors.ERR_PWD_INVALID_LENGTH_4_16:
            case Errors.ERR_PWD_INVALID_LENGTH_8_64:
            case Errors.ERR_SAME_PASS:
                message = context.getString(R.string.dialog_title_password_invalid_alert);
                break;
            case Errors.ERR_SSID_EMPTY:
            case Errors.ERR_SSID_LOST:
            case Errors.ERR_SSID_INVALID_CHAR:
            case Errors.ERR_PC_NAME_TOO_LONG:
            case Errors.ERR_SSID_EXIST:
                message = context.getString(R.string.dialog_title_networkname_invalid_alert);
                break;

            // Login
            case Errors.ERR_DUL_LOGIN:    // Access Invalid
                message = context.getString(R.string.dialog_title_access_invalid_alert);
                break;
            case Errors.ERR_WEB_LOGIN:    // Access Error
                message = context.getString(R.string.dialog_title_access_error_alert);
                break;

            case Errors.ERR_ACCOUNT_LOST:
            case Errors.ERR_ACCOUNT_EMPTY:
            case Errors.ERR_ACCOUNT_INVALID:
                message = context.getString(R.string.dialog_title_username_invalid_alert);
                break;
        }
        return message;
    }

    /**
     * Fills the dialog with fixed timeout title and message resources and an OK button that only
     * dismisses it; the dialog's cancelable setting is left as it was.
     */
    public static void decorateTimeoutMessage(Activity context, AlertDialog dialog) {
        dialog.setTitle(context.getString(R.string.timeout_title));
        dialog.setMessage(context.getString(R.string.timeout_msg));
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Uses the title and message the caller supplies, makes the dialog cancelable so the back key
     * also closes it, and adds an OK button that dismisses it.
     */
    public static void decorateRebootingMessage(Activity context, AlertDialog dialog, String title, String msg) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Same setup as decorateRebootingMessage, for general messages; the activity is used only to
     * look up the OK label.
     */
    public static void BaseMessage(Activity context, AlertDialog dialog, String title, String msg) {
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setCancelable(true);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, context.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
