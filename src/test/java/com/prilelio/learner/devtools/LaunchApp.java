package com.prilelio.learner.devtools;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/**
 * Starts the app as a person does, under Robolectric, against the backend stand-in, and writes a PNG of
 * every screen it shows to target/screenshots/. Not part of the test suite (the name does not end in Test).
 *
 *   mvn -B test -Dtest=LaunchApp -Dsurefire.failIfNoSpecifiedTests=false
 *       launcher activity (MAIN/LAUNCHER), then each activity it starts, up to -Dsteps (default 4)
 *   ... -Dactivity=com.prilelio.learner.ui.activity.LessonDetailsActivity -Dextra.lessonId=2001
 *       opens one screen directly, with string extras (int:5, long:5, bool:true give typed ones)
 *   ... -Dpictures=<folder> puts the folder's files among the device's pictures first
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchApp {

    private static BackendServer server;

    @BeforeClass
    public static void startBackend() throws Exception {
        server = new BackendServer();
        server.start();
    }

    @AfterClass
    public static void stopBackend() {
        server.stop();
    }

    @Test
    public void launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // a person taps "Allow" when a room or a live lesson asks for the microphone, camera and storage
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // -Dpictures=<folder>: its files are the pictures on the device (what the image picker lists)
        File[] pictures = new File(System.getProperty("pictures", "-")).listFiles();
        for (int i = 0; pictures != null && i < pictures.length; i++) {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            Files.copy(pictures[i].toPath(), new File(dir, pictures[i].getName()).toPath());
        }
        Intent intent;
        String name = System.getProperty("activity");
        if (name != null && !name.isEmpty()) {
            intent = new Intent(app, Class.forName(name));
            for (String key : System.getProperties().stringPropertyNames()) {
                if (key.startsWith("extra.")) {
                    putExtra(intent, key.substring(6), System.getProperty(key));
                }
            }
        } else {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        }
        int steps = Integer.getInteger("steps", 4);
        for (int i = 1; intent != null && i <= steps; i++) {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            for (int wait = 0; wait < 60; wait++) {
                // the backend answers on OkHttp's threads: give them real time, then run what they posted
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            }
            screenshot(activity.getWindow().getDecorView(), String.format("%02d-%s.png", i, cls.getSimpleName()));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                screenshot(dialog.getWindow().getDecorView(), String.format("%02d-%s-dialog.png", i, cls.getSimpleName()));
            }
            intent = shadowOf(app).getNextStartedActivity();
        }
    }

    /** "int:5", "long:5" and "bool:true" give typed extras; anything else is a string. */
    static void putExtra(Intent intent, String key, String value) {
        if (value.startsWith("int:")) {
            intent.putExtra(key, Integer.parseInt(value.substring(4)));
        } else if (value.startsWith("long:")) {
            intent.putExtra(key, Long.parseLong(value.substring(5)));
        } else if (value.startsWith("bool:")) {
            intent.putExtra(key, Boolean.parseBoolean(value.substring(5)));
        } else {
            intent.putExtra(key, value);
        }
    }

    static void screenshot(View root, String fileName) throws Exception {
        Bitmap bmp = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        File out = new File("target/screenshots", fileName);
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Showed " + fileName + " -> " + out.getAbsolutePath());
    }
}
