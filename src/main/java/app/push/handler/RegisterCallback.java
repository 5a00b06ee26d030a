/*
 * Callback for push registration: a device token on success, or two failure strings.
 */
package app.push.handler;

/**
 * Push 注册回调接口
 */

public interface RegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
