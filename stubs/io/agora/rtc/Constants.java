/* Stand-in for the Agora RTC SDK (io.agora.rtc.Constants): the constants the app uses; not the vendor's code. */
package io.agora.rtc;

public class Constants {
    public static final int ERR_OK = 0;

    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    public static final int RENDER_MODE_HIDDEN = 1;
}
