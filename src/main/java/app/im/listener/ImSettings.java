/*
 * Contract for per-message notify, sound and vibrate decisions, plus global speaker, sound and
 * vibrate switches; DefaultImSettings answers it from stored chat settings.
 */
package app.im.listener;

import com.hyphenate.chat.EMMessage;

public interface ImSettings {

    /**
     * 判断是否应该通知新消息并显示通知
     */
    boolean isMsgNotifyAllowed(EMMessage message);

    /**
     * 判断新消息是否允许声音提醒
     */
    boolean isMsgSoundAllowed(EMMessage message);

    /**
     * 判断新消息是否允许震动提醒
     */
    boolean isMsgVibrateAllowed(EMMessage message);

    /**
     * 判断是否扬声器是否开着
     */
    boolean isSpeakerOpened();

    /**
     * 是否允许声音
     */
    boolean isSoundEnabled();

    /**
     * 是否允许震动
     */
    boolean isVibrateEnabled();


}
