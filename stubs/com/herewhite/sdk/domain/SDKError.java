/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.SDKError); not the vendor's code. */
package com.herewhite.sdk.domain;

public class SDKError extends Exception {
    public SDKError(String message) {
        super(message);
    }
}
