/*
 * Defines compile-time String constants for the router's error codes, so callers can compare
 * ErrorResult.errorCode with them or use them as switch labels. The names are sorted
 * alphabetically, and each value must match the server's text exactly, including case. Codes that
 * the presenters raise themselves, such as JSON_ERROR, API_TIME_OUT and LOCAL_ACCESS_ERROR, are
 * plain literals there and are not defined here.
 */
package com.evderel.rt5010w.helper;

/**
 * Error codes the router API returns in ErrorResult.errorCode; each value is its own name.
 */
public class Errors {
    /**
     * Compare with equals rather than ==, since a code parsed from a response is a different
     * String object from this constant.
     */
    public static final String ERR_ACCOUNT_EMPTY = "ERR_ACCOUNT_EMPTY";
    public static final String ERR_ACCOUNT_INVALID = "ERR_ACCOUNT_INVALID";
    public static final String ERR_ACCOUNT_LOST = "ERR_ACCOUNT_LOST";
    public static final String ERR_API_NOT_SUPPORT = "ERR_API_NOT_SUPPORT";
    public static final String ERR_DUL_LOGIN = "ERR_DUL_LOGIN";
    public static final String ERR_ENCRY_INVALID = "ERR_ENCRY_INVALID";
    public static final String ERR_ENCRY_LOST = "ERR_ENCRY_LOST";
    public static final String ERR_END_INDEX_LOST = "ERR_END_INDEX_LOST";
    public static final String ERR_FORM_DATA_NOT_SUPPORT = "ERR_FORM_DATA_NOT_SUPPORT";
    public static final String ERR_GET_DATA = "ERR_GET_DATA";
    public static final String ERR_INTERNAL = "ERR_INTERNAL";
    public static final String ERR_INVALID_DEVICE_ID = "ERR_INVALID_DEVICE_ID";
    public static final String ERR_INVALID_INDEX = "ERR_INVALID_INDEX";
    public static final String ERR_INVALID_URI = "ERR_INVALID_URI";
    public static final String ERR_JSON_FORMAT = "ERR_JSON_FORMAT";
    public static final String ERR_LOGIN_FAILED = "ERR_LOGIN_FAILED";
    public static final String ERR_LOST_DEVICE_ID = "ERR_LOST_DEVICE_ID";
    public static final String ERR_MAC_INVALID = "ERR_MAC_INVALID";
    public static final String ERR_MAC_LOST = "ERR_MAC_LOST";
    public static final String ERR_MESH_MODE_INVALID = "ERR_MESH_MODE_INVALID";
    public static final String ERR_MESH_MODE_LOST = "ERR_MESH_MODE_LOST";
    public static final String ERR_METHOD_NOT_SUPPORT = "ERR_METHOD_NOT_SUPPORT";
    public static final String ERR_ONBOARD_ACTION = "ERR_ONBOARD_ACTION";
    public static final String ERR_ONBOARD_ACTION_LOST = "ERR_ONBOARD_ACTION_LOST";
    public static final String ERR_OUT_INDEX_RANGE = "ERR_OUT_INDEX_RANGE";
    public static final String ERR_PC_NAME_TOO_LONG = "ERR_PC_NAME_TOO_LONG";
    public static final String ERR_PWD_INVALID_CHAR = "ERR_PWD_INVALID_CHAR";
    /**
     * The digits are part of the code string itself, so the two password-length codes are
     * different values and need separate handling.
     */
    public static final String ERR_PWD_INVALID_LENGTH_4_16 = "ERR_PWD_INVALID_LENGTH_4_16";
    public static final String ERR_PWD_INVALID_LENGTH_8_64 = "ERR_PWD_INVALID_LENGTH_8_64";
    public static final String ERR_PWD_LOST = "ERR_PWD_LOST";
    public static final String ERR_ROOT_API_NOT_SUPPORT = "ERR_ROOT_API_NOT_SUPPORT";
    public static final String ERR_ROOT_ONLY = "ERR_ROOT_ONLY";
    public static final String ERR_SAME_PASS = "ERR_SAME_PASS";
    /**
     * Adding a code means adding a constant whose value is the exact server text; the class has no
     * lookup, so an unlisted code stays a bare string.
     */
    public static final String ERR_SESSION = "ERR_SESSION";
    public static final String ERR_SETTING = "ERR_SETTING";
    public static final String ERR_SSID_EMPTY = "ERR_SSID_EMPTY";
    public static final String ERR_SSID_EXIST = "ERR_SSID_EXIST";
    public static final String ERR_SSID_INVALID_CHAR = "ERR_SSID_INVALID_CHAR";
    public static final String ERR_SSID_LOST = "ERR_SSID_LOST";
    public static final String ERR_START_INDEX_LOST = "ERR_START_INDEX_LOST";
    public static final String ERR_WEB_LOGIN = "ERR_WEB_LOGIN";
}
