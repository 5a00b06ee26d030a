package app.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.yalantis.ucrop.UCropActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;

import app.activity2.CrashLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 图片选择: opens the image grid (gallery and camera) for a result and, when crop is on, the crop
 * screen for the first picture. The chosen files are posted as a SelectImageEvent; a cropped pick
 * is a head picture (heardImage). The host activity must forward onActivityResult here.
 */
public class ImagePicker {

    public static final String TAG = ImagePicker.class.getSimpleName();

    /** setType: a head picture, one image cropped square. */
    public static final int TYPE_HEAD = 1;

    /** Distinct from the request codes of the screens that forward their results here. */
    public static final int REQUEST_CODE_PICK = 0x7A01;
    public static final int REQUEST_CODE_CROP = 0x7A02;

    public Context context;
    public int maxCount = 1;
    public boolean cropEnabled;
    public boolean roomHost;
    public String fileName;
    /** True from start() until its result came back, so results this picker did not ask for are ignored. */
    public boolean waiting;

    public ImagePicker(Context context) {
        this.context = context;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = Math.max(1, maxCount);
        return this;
    }

    public ImagePicker setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
        return this;
    }

    public ImagePicker setType(int type) {
        if (type == TYPE_HEAD) {
            maxCount = 1;
            cropEnabled = true;
        }
        return this;
    }

    /** The room host's camera is taken by the live video, so the grid offers no camera cell to the host. */
    public ImagePicker setRoomHost(boolean roomHost) {
        this.roomHost = roomHost;
        return this;
    }

    /** Name of the cropped picture's file in the cache folder. */
    public ImagePicker setFileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public void start() {
        Activity activity = findActivity(context);
        if (activity == null) {
            CrashLogger.infoLog(TAG, "图片选择需要Activity");
            return;
        }
        com.lzy.imagepicker.ImagePicker grid = com.lzy.imagepicker.ImagePicker.getInstance();
        grid.setMultiMode(maxCount > 1);
        grid.setSelectLimit(maxCount);
        grid.setCrop(false);
        grid.setShowCamera(!roomHost);
        waiting = true;
        activity.startActivityForResult(new Intent(activity, ImageGridActivity.class), REQUEST_CODE_PICK);
    }

    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!waiting || context == null || (requestCode != REQUEST_CODE_PICK && requestCode != REQUEST_CODE_CROP)) {
            return;
        }
        waiting = false;
        if (requestCode == REQUEST_CODE_PICK) {
            if (resultCode != com.lzy.imagepicker.ImagePicker.RESULT_CODE_ITEMS || data == null) {
                return;
            }
            List<String> paths = new ArrayList<>();
            Object items = data.getSerializableExtra(com.lzy.imagepicker.ImagePicker.EXTRA_RESULT_ITEMS);
            if (items instanceof List) {
                for (ImageItem item : (List<ImageItem>) items) {
                    if (paths.size() < maxCount && item != null && !StringUtils.isEmpty(item.path)) {
                        paths.add(item.path);
                    }
                }
            }
            if (paths.isEmpty()) {
                return;
            }
            if (cropEnabled) {
                startCrop(paths.get(0));
            } else {
                postSelection(paths);
            }
        } else if (resultCode == Activity.RESULT_OK && data != null) {
            String outPath = data.getStringExtra(UCropActivity.EXTRA_OUTPUT_URI);
            if (!StringUtils.isEmpty(outPath)) {
                List<String> paths = new ArrayList<>();
                paths.add(outPath);
                postSelection(paths);
            }
        }
    }

    private void startCrop(String path) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        String name = StringUtils.isEmpty(fileName) ? "crop_" + System.currentTimeMillis() + ".jpg" : fileName;
        Intent intent = new Intent(activity, UCropActivity.class);
        intent.putExtra(UCropActivity.EXTRA_FILE_PATH, path);
        intent.putExtra(UCropActivity.EXTRA_OUT_PATH, new File(activity.getCacheDir(), name).getAbsolutePath());
        waiting = true;
        activity.startActivityForResult(intent, REQUEST_CODE_CROP);
    }

    private void postSelection(List<String> paths) {
        List<GalleryEntity> images = new ArrayList<>();
        for (String path : paths) {
            images.add(new GalleryEntity(path));
        }
        EventBus.getDefault().post(new SelectImageEvent(images, cropEnabled));
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public void release() {
        waiting = false;
        context = null;
    }
}
