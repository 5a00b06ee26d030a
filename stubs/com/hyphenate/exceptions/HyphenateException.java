/* Stand-in for the Hyphenate chat SDK (HyphenateException): a small in-process replacement; not the vendor's code. */
package com.hyphenate.exceptions;

/**
 * Checked error of the chat service, e.g. a message attribute that was never set.
 */
public class HyphenateException extends Exception {

    private final int errorCode;

    public HyphenateException(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return getMessage();
    }
}
