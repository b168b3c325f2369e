/*
 * Abstract activity base that implements the rename view interface and leaves updateMeshName to
 * subclasses.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName;

import androidx.appcompat.app.AppCompatActivity;

public abstract class MeshChangeNameActivity extends AppCompatActivity implements IChangeMeshNameView {

    @Override
    public abstract void updateMeshName(String newMeshName);

}
