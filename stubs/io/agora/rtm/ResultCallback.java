/* Stand-in for the Agora RTM SDK (io.agora.rtm.ResultCallback): result of an RTM call; not the vendor's code. */
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
