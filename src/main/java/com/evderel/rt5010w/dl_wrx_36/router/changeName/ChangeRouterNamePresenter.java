/*
 * Saves a router name locally: saveRouterName shows the view's progress, writes the name
 * synchronously with commit() under ROUTER_NAME in the "router_name" preferences, echoes it to the
 * view and keeps it in the public name field.
 */
package com.evderel.rt5010w.dl_wrx_36.router.changeName;

import android.content.Context;
import android.content.SharedPreferences;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ChangeRouterNamePresenter {

    private Context context;

    private RT5010wMobileAPIImp ap5010wMobileAPIImp;
    private IChangeRouterNameView mainView;

    public String name;

    public ChangeRouterNamePresenter(IChangeRouterNameView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
    }

    public void saveRouterName(String mac, final String name) {
        mainView.showProgress();

        SharedPreferences sp = context.getSharedPreferences("router_name", Context.MODE_PRIVATE);
        sp.edit().putString("ROUTER_NAME", name).commit();
        mainView.updateRouterName(name);
        this.name = name;
    }

}
