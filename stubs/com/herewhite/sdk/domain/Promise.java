/* Stand-in for the Herewhite whiteboard SDK (com.herewhite.sdk.domain.Promise): result of an asynchronous call; not the vendor's code. */
package com.herewhite.sdk.domain;

public interface Promise<T> {
    void then(T t);

    void catchEx(SDKError t);
}
