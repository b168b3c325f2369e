/*
 * Holds a title and a message string, both public and mutable, set together by the constructor.
 */
package com.evderel.rt5010w.helper;

public class ErrorDialoginfo {
    public String title;
    public String message;

    public ErrorDialoginfo(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
