/*
 * Declares an empty class that has no fields or methods.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting;

public class TextInputFieldRule {
}
