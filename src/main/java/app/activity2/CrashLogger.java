package app.activity2;

import android.content.Context;

import com.prilelio.learner.baselibrary.base.BaseApplication;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * @功能：整个项目打印日志对象类
 *
 */
public class CrashLogger {

    public static final String TAG = "m";
    public static final boolean DEBUG_ENABLED = true;
    public static String tagPrefix = "<Project>  "; // 默认标签前缀

    public static String projectName = "Project";

    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_ERROR = 3;

    public static String getTag() {
        return TAG;
    }

    /**
     * 设置自定义项目名称，并更新标签前缀
     *
     * @param name 新的项目名称
     */
    public static void setProjectName(String name) {
        if (StringUtils.isEmpty(name)) {
            return; // 如果名称为空，直接返回
        }
        // A null or empty name changes neither the prefix nor the directory name; the new prefix
        // has no trailing spaces, unlike the default.
        tagPrefix = "<" + name + ">";
        projectName = name;
    }

    /**
     * 获取崩溃日志目录路径
     *
     * @return 崩溃日志文件的目录路径
     */
    public static String getCrashDirPath() {
        return getProjectDirPath() + File.separator + "crash";
    }

    /**
     * 获取主目录的路径
     *
     * @return 根目录路径
     */
    public static String getProjectDirPath() {
        // The folder name follows projectName, so setProjectName changes where later crash files
        // go.
        return StorageUtils.getRootDirectory(BaseApplication.context) + File.separator + projectName;
    }

    /**
     * 确保目录存在，并返回指定名称的文件对象
     *
     * @param path 文件路径
     * @param name 文件名
     * @return 文件对象
     */
    public static File ensureFile(String path, String name) {
        File dir = new File(path);
        if (!dir.exists()) {
            // If creation fails, the write fails later inside the writer thread and is caught
            // there.
            dir.mkdirs(); // 创建不存在的目录
        }
        return new File(path, name);
    }

    /**
     * 向标签前添加项目名称前缀
     *
     * @param name 原始标签名称
     * @return 添加前缀后的标签
     */
    public static String prefixTag(String name) {
        return tagPrefix + name;
    }

    /**
     * 写入崩溃日志信息到文件
     *
     * @param infoLog 日志标识符
     * @param content 日志内容
     */
    public static void writeCrashLog(String infoLog, String content) {
        // Only the directory is made here; FileWriter creates the file on the first write.
        File file = ensureFile(getCrashDirPath(), buildCrashFileName());
        appendToFileAsync(file, infoLog, content);
    }

    /**
     * 构建崩溃日志文件名
     *
     * @return 格式化的崩溃日志文件名
     */
    public static String buildCrashFileName() {
        // Entries with the same getCurrentDate value go to the same file.
        return "crash_" + DateUtils.getCurrentDate() + ".log";
    }

    /**
     * 在指定上下文中写入崩溃日志到应用缓存目录
     *
     * @param context    应用上下文
     * @param infoLog    日志标识符
     * @param logContent 日志内容
     */
    public static void writeCrashLogInContext(Context context, String infoLog, String logContent) {
        // Same crash folder and file name as writeCrashLog, but under the cache directory.
        File file = ensureFile(getCacheDirPath(context) + File.separator + "crash", buildCrashFileName());
        appendToFileAsync(file, infoLog, logContent);
    }

    /**
     * 根据日志级别处理消息（仅拼接标签前缀，不做输出）
     *
     * @param level 日志级别
     * @param tag   日志标签
     * @param msg   日志消息
     * @param tr    异常对象，可选
     */
    public static void logByLevel(int level, String tag, String msg, Throwable tr) {
        if (level == LEVEL_DEBUG) {
            prefixTag(msg);
        } else if (level == LEVEL_INFO) {
            prefixTag(msg);
        } else if (level == LEVEL_ERROR) {
            prefixTag(msg);
        }
    }

    /**
     * 异步追加内容到指定文件
     *
     * @param file    要写入的文件
     * @param msg     日志消息
     * @param content 要写入的内容
     */
    public static void appendToFileAsync(final File file, final String msg, final String content) {
        // Each call starts its own thread, so the caller returns before the write happens, and two
        // calls on one file may land in either order.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (file != null) {
                        // Each entry starts with four line breaks, then time, identifier and
                        // content separated by four spaces.
                        String logContent = "\n\n\n\n" + DateUtils.getCurrentTime() + "    " + msg + "    " + content; // 构建日志内容
                        // Append mode keeps entries already in the file.
                        FileWriter fileWriter = new FileWriter(file, true); // 打开文件以进行追加
                        BufferedWriter bufWriter = new BufferedWriter(fileWriter); // 使用缓冲写入
                        try {
                            bufWriter.write(logContent); // 写入日志内容
                            bufWriter.newLine(); // 添加新行
                        } finally {
                            // Closing the buffered writer flushes it; closing the file writer
                            // afterwards has no further effect.
                            bufWriter.close(); // 关闭缓冲写入器
                            fileWriter.close(); // 关闭文件写入器
                        }
                    }
                } catch (IOException e) {
                    // The failure goes only to infoLog and the stack trace, and the caller is
                    // never told.
                    infoLog(TAG, "日志写入文件失败" + "\n" + e.getCause() + "\n" + e.getMessage()); // 打印失败信息
                    e.printStackTrace(); // 打印堆栈跟踪
                }
            }
        }).start(); // 启动线程
    }

    /**
     * 获取应用程序缓存目录路径
     *
     * @param context 应用上下文
     * @return 缓存目录路径
     */
    public static String getCacheDirPath(Context context) {
        return StorageUtils.getCacheDirectory(context);
    }

    /**
     * 按指定级别处理消息，不带异常对象
     *
     * @param logLevel 日志级别
     * @param msgTag   日志标签
     * @param msg      要处理的消息
     */
    public static void logLevelMessage(int logLevel, String msgTag, String msg) {
        logLongMessage(logLevel, msgTag, msg, null); // 调用通用日志方法
    }

    /**
     * 将长消息按4096字符分段处理
     *
     * @param logLevel  日志级别
     * @param msgTag    日志标签
     * @param msg       要处理的消息
     * @param throwable 异常对象，可选
     */
    public static void logLongMessage(int logLevel, String msgTag, String msg, Throwable throwable) {
        // msg must not be null. A message of exactly 4096 characters is still handled in a single
        // call.
        if (msg.length() <= 4096) {
            logByLevel(logLevel, msgTag, msg, throwable); // 处理完整消息
        } else {
            int chunkSize = 4096; // 每部分最大长度
            while (msg.length() > chunkSize) {
                String part = msg.substring(0, chunkSize); // 分割消息
                logByLevel(logLevel, msgTag, part, throwable); // 处理分割后的消息
                // The loop ends once 4096 or fewer characters remain, and the final logByLevel
                // call handles those.
                msg = msg.substring(chunkSize); // 移除已处理的部分
            }
            logByLevel(logLevel, msgTag, msg, throwable); // 处理剩余部分
        }
    }

    /**
     * 严重日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void fatalLog(String msgTag, String msg) {
    }

    /**
     * 调试日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void debugLog(String msgTag, String msg) {
    }

    /**
     * 详细日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void verboseLog(String msgTag, String msg) {
    }

    /**
     * 信息日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void infoLog(String msgTag, String msg) {
    }

    /**
     * 警告日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void warnWithThrowable(String msgTag, String msg, Throwable throwable) {
    }

    /**
     * 错误日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param msg    日志消息
     */
    public static void errorWithThrowable(String msgTag, String msg, Throwable throwable) {
    }

    /**
     * 带上下文的信息日志接口，当前为空实现
     *
     * @param context 应用上下文
     * @param msgTag  日志标签
     * @param msg     日志消息
     */
    public static void logWithContext(Context context, String msgTag, String msg) {
    }

    /**
     * 布尔标志日志接口，当前为空实现
     *
     * @param msgTag     日志标签
     * @param debugFlag 布尔值
     */
    public static void logBooleanFlag(String msgTag, boolean debugFlag) {
    }

    /**
     * 布尔标志日志接口，当前为空实现
     *
     * @param msgTag 日志标签
     * @param flag   布尔值
     */
    public static void printBooleanFlag(String msgTag, boolean flag) {
    }
}
