/*
 * Abstract activity base for the mesh detail view. It runs presenter-supplied work on the
 * activity's UI thread and leaves navigation and progress display to subclasses.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.detail;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MeshBaseActivity extends AppCompatActivity implements IMeshDetailView {

    @Override
    public void runOnMainThread(Runnable runnable) {
        this.runOnUiThread(runnable);
    }

    @Override
    public abstract void goToActivity(Class<?> cls, boolean isTerminate, boolean isClearTop);

    @Override
    public abstract void showProgress();

    @Override
    public abstract void hideProgress();
}
