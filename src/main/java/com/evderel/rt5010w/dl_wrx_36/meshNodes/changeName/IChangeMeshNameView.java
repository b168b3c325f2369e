/*
 * View operations the rename screen adds to the shared base view: name field, inline error and
 * clear button.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName;

import com.evderel.rt5010w.dl_wrx_36.meshNodes.IBaseView;

public interface IChangeMeshNameView extends IBaseView {
    void showErrorMessage(String errorMessage);
    String getMeshName();
    void updateMeshName(String newMeshName);
    void showClearButton(boolean status);
}
