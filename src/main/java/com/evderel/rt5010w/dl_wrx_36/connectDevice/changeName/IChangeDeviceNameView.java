/*
 * View contract the name presenter drives: reading and showing the name, progress, dialogs, field
 * errors and closing the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.changeName;

public interface IChangeDeviceNameView {
    void updateDeviceName(String name);

    void showClearButton(boolean tag);

    void showMyProgress();

    void hideMyProgress();

    String getDeviceName();

    void showDialog(String dialog, String message);

    void showErrorDialog(String message);

    void finish();

    void showErrorMessage(String errorMessage);
}
