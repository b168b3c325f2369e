/*
 * Extends BasicResult with an error code and an error message, passing status up to the
 * BasicResult constructor and keeping the other two strings here.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;

public class ErrorResult extends BasicResult {
    public String errorCode;

    public String errorMessage;

    public ErrorResult(String status, String errorCode, String errorMessage) {
        super(status);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
