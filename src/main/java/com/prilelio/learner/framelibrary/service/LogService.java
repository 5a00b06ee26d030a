/*
 * Uploads the crash logs that CrashLogger left on disk, one request per file, and stops itself
 * once every request it started has answered. Each start lists and reads the files on a worker
 * thread, then calls upload on the main thread, where pending, uploading and lastStartId are kept.
 * Only a successful upload deletes its file; a failed one waits on disk for a later start.
 */
package com.prilelio.learner.framelibrary.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.activity2.CrashLogger;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 上传日志服务：把CrashLogger写下的崩溃日志文件逐个上传，上传成功的文件删除，全部结束后停止
 */
public class LogService extends Service {

    public static final String TAG = LogService.class.getSimpleName();

    /**
     * Main-thread handler that the worker thread posts the upload step through.
     */
    public Handler mainHandler;

    /**
     * Uploads still waiting for their answer; the service stops when it reaches 0.
     */
    public int pending;

    /**
     * Files whose upload is still waiting for its answer, and the newest start that began uploads.
     */
    private final Set<File> uploading = new HashSet<>();
    /**
     * Highest startId seen by upload; the last finishing request stops the service with it.
     */
    private int lastStartId;

    @Override
    public void onCreate() {
        super.onCreate();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The files are listed and read off the main thread; the requests start on it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = findLogFiles();
                final List<String> contents = new ArrayList<>();
                for (File file : files) {
                    contents.add(read(file));
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        upload(files, contents, startId);
                    }
                });
            }
        }).start();
        // The system does not restart the service if it is killed; unsent files stay on disk for
        // the next start.
        return START_NOT_STICKY;
    }

    /**
     * The crash folders of CrashLogger: under the app's root directory and under its cache.
     */
    private List<File> findLogFiles() {
        List<File> files = new ArrayList<>();
        String[] dirs = {CrashLogger.getCrashDirPath(), CrashLogger.getCacheDirPath(this) + File.separator + "crash"};
        for (String dir : dirs) {
            File[] found = new File(dir).listFiles();
            // listFiles returns null when the folder does not exist or cannot be read, so that
            // folder is skipped.
            if (found == null) {
                continue;
            }
            for (File file : found) {
                // Empty files are not uploaded and stay where they are.
                if (file.isFile() && file.length() > 0) {
                    files.add(file);
                }
            }
        }
        return files;
    }

    /**
     * Returns the whole file as UTF-8 text, or null on any read failure, which upload treats as a
     * file to skip.
     */
    private static String read(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private void upload(List<File> files, List<String> contents, final int startId) {
        // Keeps the newest startId so that the final stopSelf covers every start delivered so far.
        lastStartId = Math.max(lastStartId, startId);
        for (int i = 0; i < files.size(); i++) {
            // Counts only readable files not already in flight from an earlier start; for example,
            // three files of which one is in flight add 2.
            if (contents.get(i) != null && !uploading.contains(files.get(i))) {
                pending++;
            }
        }
        if (pending == 0) {
            // Nothing to send: stopSelf(startId) stops the service unless a later start has been
            // delivered.
            stopSelf(startId);
            return;
        }
        for (int i = 0; i < files.size(); i++) {
            final File file = files.get(i);
            // Set.add returns false for a file already uploading, so the same file is never sent
            // twice at once; this skip matches the count above.
            if (contents.get(i) == null || !uploading.add(file)) {
                continue;
            }
            ApiClient.uploadLogFile(this, contents.get(i), new ApiCallback<Object>() {
                @Override
                public void onRequestSuccess(Context context, String message) {
                    CrashLogger.infoLog(TAG, "日志上传成功：" + file.getName());
                    // Only a success deletes the log; the two error callbacks below leave it for
                    // the next start.
                    file.delete();
                    uploading.remove(file);
                    finishOne(startId);
                }

                @Override
                public void onError(Context context, String code, String message) {
                    // Kept for the next start; no toast from a background service.
                    CrashLogger.infoLog(TAG, "日志上传失败：" + file.getName() + " " + message);
                    uploading.remove(file);
                    finishOne(startId);
                }

                @Override
                public void onFailure(Context context, String code, String message) {
                    CrashLogger.infoLog(TAG, "日志上传失败：" + file.getName() + " " + message);
                    uploading.remove(file);
                    finishOne(startId);
                }
            });
        }
    }

    /**
     * Called once per finished request; when pending drops to 0, the service stops with
     * lastStartId.
     */
    private void finishOne(int startId) {
        pending--;
        if (pending == 0) {
            stopSelf(lastStartId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
