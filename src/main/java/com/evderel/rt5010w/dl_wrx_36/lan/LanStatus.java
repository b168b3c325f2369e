package com.evderel.rt5010w.dl_wrx_36.lan;

/**
 * One row of the LAN status list: a title and its value.
 */
public class LanStatus {
    private final String title;
    private final String message;

    public LanStatus(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
