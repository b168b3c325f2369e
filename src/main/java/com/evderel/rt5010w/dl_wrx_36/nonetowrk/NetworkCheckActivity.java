package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

/**
 * Shown when the router did not answer after a firmware update: the same local-first recheck and
 * routing as SplashNoNetwork.
 */
public class NetworkCheckActivity extends SplashNoNetwork {
}
