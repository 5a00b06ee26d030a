/*
 * Fixed string constants for rooms: a command to exit all study rooms, a multi-host key with slot
 * keys numbered 1 to 8, a two-character separator, and two notice texts. The class declares only
 * constants and has no logic.
 */
package app.room;

/**
 * 直播间命令常量
 */
public class RoomConstants {

    /**
     * 退出全部直播间
     */
    public static final String EXIT_ALL_ROOM_COMMAND = "xhxh-exit-all-study-room";
    /**
     * 连麦
     */
    public static final String MULTI_HOST = "multi_host";
    /**
     * 槽位1
     */
    public static final String MULTI_HOST_SLOT_1 = "multi_host_1";
    /**
     * 槽位2
     */
    public static final String MULTI_HOST_SLOT_2 = "multi_host_2";
    /**
     * 槽位3
     */
    public static final String MULTI_HOST_SLOT_3 = "multi_host_3";
    /**
     * 槽位4
     */
    public static final String MULTI_HOST_SLOT_4 = "multi_host_4";
    /**
     * 槽位5
     */
    public static final String MULTI_HOST_SLOT_5 = "multi_host_5";
    /**
     * 槽位6
     */
    public static final String MULTI_HOST_SLOT_6 = "multi_host_6";
    /**
     * 槽位7
     */
    public static final String MULTI_HOST_SLOT_7 = "multi_host_7";
    /**
     * 槽位8
     */
    public static final String MULTI_HOST_SLOT_8 = "multi_host_8";

    public static final String SEPARATOR = "%&";



    /*房间提示语*/
    public static final String NOTICE_MESSAGE_A = "房间仅供自习使用，进入的学生均可积累自习";

    /**
     * Same sentence pattern as NOTICE_MESSAGE_A, but for a question-answering room instead of a
     * study room.
     */
    public static final String NOTICE_MESSAGE_B = "房间仅供答疑使用，进入的学生均可积累答疑";
}
