/*
 * A list row that carries a header string; the inherited fields get fixed values, with rssi set to
 * -3.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data;

public class ItemHeader extends ItemData {
    public String header;

    public ItemHeader(String header){
        super(false,"","",-3);
        this.header = header;
    }
}
