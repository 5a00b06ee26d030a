package app.config.thirdpush.register;

import android.app.Application;
import android.os.Build;

import com.hyphenate.push.EMPushType;

import app.activity2.CrashLogger;

import java.util.Locale;

/**
 * 厂商推送通道注册（小米、华为、魅族、OPPO、vivo）。应用不在运行时，推送经手机厂商的通道送达；
 * 其他手机只用友盟自己的通道。
 */
public class PushRegistrar {

    public static final String TAG = PushRegistrar.class.getSimpleName();

    /**
     * The channel of this phone's maker, or null when it has none (Umeng's own channel only).
     */
    private static EMPushType channelOf(String manufacturer) {
        String maker = manufacturer == null ? "" : manufacturer.toLowerCase(Locale.ROOT);
        if (maker.contains("xiaomi") || maker.contains("redmi")) {
            return EMPushType.MIPUSH;
        } else if (maker.contains("huawei") || maker.contains("honor")) {
            return EMPushType.HMSPUSH;
        } else if (maker.contains("meizu")) {
            return EMPushType.MEIZUPUSH;
        } else if (maker.contains("oppo") || maker.contains("realme") || maker.contains("oneplus")) {
            return EMPushType.OPPOPUSH;
        } else if (maker.contains("vivo")) {
            return EMPushType.VIVOPUSH;
        }
        return null;
    }

    /**
     * Only one maker's channel applies to a phone. No maker's push service exists on this machine,
     * so a matching channel is only logged; pushes come through Umeng's own channel
     * (PushAgent.register).
     */
    public static void registerPushChannels(Application application) {
        EMPushType channel = channelOf(Build.MANUFACTURER);
        if (channel == null) {
            CrashLogger.infoLog(TAG, "无厂商推送通道：" + Build.MANUFACTURER);
        } else {
            CrashLogger.infoLog(TAG, "厂商推送通道：" + channel + "，本机无该厂商的推送服务");
        }
    }
}
