package app.location.navigation;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.location.entity.LocationEntity;

import java.util.List;

import app.activity2.ToastUtils;

/**
 * Opens a place in a map app: lists the map apps installed (those that take a geo: link) and
 * hands the place to the one chosen. One app is opened at once; none gives a toast.
 */
public class MapChooserDialog {

    public Context context;
    public AlertDialog dialog;

    public MapChooserDialog(Context context) {
        this.context = context;
    }

    public void show(LocationEntity location) {
        if (location == null) {
            return;
        }
        dismiss();
        final Intent intent = new Intent(Intent.ACTION_VIEW, geoUri(location));
        PackageManager pm = context.getPackageManager();
        final List<ResolveInfo> apps = pm.queryIntentActivities(intent, 0);
        if (apps.isEmpty()) {
            ToastUtils.showToast(context, "您手机暂未安装地图应用");
            return;
        }
        if (apps.size() == 1) {
            open(intent, apps.get(0));
            return;
        }
        if (!(context instanceof Activity)) {
            Intent chooser = Intent.createChooser(intent, "选择地图");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
            return;
        }
        CharSequence[] names = new CharSequence[apps.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = apps.get(i).loadLabel(pm);
        }
        dialog = new AlertDialog.Builder(context)
                .setTitle("选择地图")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        open(intent, apps.get(which));
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        dialog.show();
    }

    /** geo:lat,lng?q=lat,lng(address): the point, with the address as its label. */
    private Uri geoUri(LocationEntity location) {
        String point = location.getLatitude() + "," + location.getLongitude();
        String label = StringUtils.isEmpty(location.getAddress()) ? "" : "(" + location.getAddress() + ")";
        return Uri.parse("geo:" + point + "?q=" + Uri.encode(point + label));
    }

    private void open(Intent intent, ResolveInfo app) {
        Intent target = new Intent(intent);
        target.setClassName(app.activityInfo.packageName, app.activityInfo.name);
        if (!(context instanceof Activity)) {
            target.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(target);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(context, "您手机暂未安装地图应用");
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
