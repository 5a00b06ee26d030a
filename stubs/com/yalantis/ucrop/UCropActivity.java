/*
 * Stand-in for the app's uCrop screen (UCropActivity, started with the extras "filePath" and "outPath"): it shows
 * the image; "完成" writes it to outPath as a JPEG, cropped to the centre square, and returns RESULT_OK with outPath
 * under the result extra the app reads. A file it cannot read ends it with RESULT_CANCELED. Not the vendor's code.
 */
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    public static final String EXTRA_FILE_PATH = "filePath";
    public static final String EXTRA_OUT_PATH = "outPath";
    /** The result extra (a String path) that the app's caller reads. */
    public static final String EXTRA_OUTPUT_URI = "com.gyf.immersionbar.OutputUri";

    private Bitmap source;
    private String outPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        outPath = getIntent().getStringExtra(EXTRA_OUT_PATH);
        source = decode(getIntent().getStringExtra(EXTRA_FILE_PATH));
        if (source == null || outPath == null || outPath.length() == 0) {
            Toast.makeText(this, "无法读取图片", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setImageBitmap(source);
        root.addView(image, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = button("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView done = button("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropAndReturn();
            }
        });
        bar.addView(done, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        setContentView(root);
    }

    private TextView button(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 32, 24, 32);
        return view;
    }

    private void cropAndReturn() {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        try (OutputStream out = new FileOutputStream(outPath)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "保存图片失败", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_OUTPUT_URI, outPath);
        setResult(RESULT_OK, data);
        finish();
    }

    /** Reads a file path, file:// or content:// URI; null for anything else or an unreadable image. */
    private Bitmap decode(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            try (InputStream in = getContentResolver().openInputStream(Uri.parse(path))) {
                return in == null ? null : BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                return null;
            }
        }
        return path.contains("://") ? null : BitmapFactory.decodeFile(path);
    }
}
