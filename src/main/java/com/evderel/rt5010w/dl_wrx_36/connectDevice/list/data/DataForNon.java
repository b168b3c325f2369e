/*
 * A list entry that carries only a message text, with fixed values for every inherited field.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data;

public class DataForNon extends ItemData{
    public String msg;

    public DataForNon(String msg){
        super(false,"","",-99);
        this.msg = msg;
    }
}
