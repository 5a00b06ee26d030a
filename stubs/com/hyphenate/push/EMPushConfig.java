/* Stand-in for the Hyphenate chat SDK (EMPushConfig): a small in-process replacement; not the vendor's code. */
package com.hyphenate.push;

import android.content.Context;

import java.util.EnumSet;
import java.util.Set;

/**
 * Which vendor push channels the app enables. No vendor push service exists here; the set is only
 * kept so a PushListener can be asked about it.
 */
public class EMPushConfig {

    private final Set<EMPushType> enabledPushTypes;

    private EMPushConfig(Set<EMPushType> enabledPushTypes) {
        this.enabledPushTypes = enabledPushTypes;
    }

    public Set<EMPushType> getEnabledPushTypes() {
        return EnumSet.copyOf(enabledPushTypes);
    }

    public static class Builder {

        private final Set<EMPushType> types = EnumSet.of(EMPushType.NORMAL);

        public Builder(Context context) {
        }

        public Builder enableVivoPush() {
            types.add(EMPushType.VIVOPUSH);
            return this;
        }

        public Builder enableMeiZuPush(String appId, String appKey) {
            types.add(EMPushType.MEIZUPUSH);
            return this;
        }

        public Builder enableMiPush(String appId, String appKey) {
            types.add(EMPushType.MIPUSH);
            return this;
        }

        public Builder enableOppoPush(String appKey, String appSecret) {
            types.add(EMPushType.OPPOPUSH);
            return this;
        }

        public Builder enableHWPush() {
            types.add(EMPushType.HMSPUSH);
            return this;
        }

        public EMPushConfig build() {
            return new EMPushConfig(EnumSet.copyOf(types));
        }
    }
}
