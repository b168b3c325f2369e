package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

/**
 * Shown by Login when the cloud check after a successful login fails: the same server probe as
 * NoRemoteNetWorkActivity, which closes it once the server answers.
 */
public class NoNetworkActivity extends NoRemoteNetWorkActivity {
}
