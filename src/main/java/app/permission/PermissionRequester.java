/*
 * Checks and requests Android runtime permissions. hasPermissions asks ContextCompat about each
 * permission directly. The request helpers each pass a fixed set of permission names to
 * requestPermissions, which uses RxPermissions to show the system prompts and reports the outcome
 * through a PermissionCallback. The class is used only through static members; its constructor
 * throws.
 */
package app.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class PermissionRequester {
    public static final String TAG = "c";

    public PermissionRequester() {
        // Throwing here means the class can only be used through its static methods.
        throw new IllegalStateException("you can't instantiate me!");
    }

    public static boolean hasPermissions(Context context, String... perms) {
        // Stops at the first permission not granted; an empty list gives true.
        for (String perm : perms) {
            boolean hasPerm = (androidx.core.content.ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }
        return true;
    }

    public static void requestCallPhone(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.CALL_PHONE");
    }

    public static void requestPermissionGroup(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, Permission.GROUP);
    }

    public static void requestStorageAndCamera(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    public static void requestStorage(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void requestLocationAndPhone(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE");
    }

    public static void requestPhoneState(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.READ_PHONE_STATE");
    }

    public static void requestSms(FragmentActivity fragmentActivity, PermissionCallback callback) {
        requestPermissions(fragmentActivity, callback, "android.permission.SEND_SMS");
    }

    public static void requestPermissions(FragmentActivity fragmentActivity, PermissionCallback callback, String... permissions) {
        // With no permissions nothing is requested and the callback is never called.
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // requestEach emits one result per requested name; buffer collects that many into one
        // list, so accept runs once with every result.
        new RxPermissions(fragmentActivity)
                .requestEach(permissions)
                .buffer(permissions.length)
                .subscribe(new Consumer<List<com.tbruyelle.rxpermissions2.Permission>>() {
                    @Override
                    public void accept(List<com.tbruyelle.rxpermissions2.Permission> permissions) {
                        List<String> deniedFinal = new ArrayList<>();
                        List<String> deniedNotAnymoreFinal = new ArrayList<>();

                        for (com.tbruyelle.rxpermissions2.Permission p : permissions) {
                            if (p.granted) {
                                continue;
                            }
                            // A denial that still allows a rationale can be asked again; a denial
                            // without one is treated as permanent, since further prompts are
                            // blocked.
                            if (p.shouldShowRequestPermissionRationale) {
                                deniedFinal.add(p.name);
                            } else {
                                deniedNotAnymoreFinal.add(p.name);
                            }
                        }
                        // onGranted fires only when every requested permission was granted.
                        if (deniedFinal.size() == 0 && deniedNotAnymoreFinal.size() == 0) {
                            callback.onGranted();
                            return;
                        }

                        // When both kinds of denial occur, both callbacks run, permanent first:
                        // camera denied with a rationale and storage blocked gives
                        // onPermanentlyDenied with storage, then onDenied with camera.
                        if (deniedNotAnymoreFinal.size() > 0) {
                            callback.onPermanentlyDenied(deniedNotAnymoreFinal);
                        }

                        if (deniedFinal.size() > 0) {
                            callback.onDenied(deniedFinal);
                        }
                    }
                });
    }

    /**
     * Receives the outcome of one request; the lists hold permission names such as
     * android.permission.CAMERA.
     */
    public interface PermissionCallback {

        void onGranted();

        void onDenied(List<String> denied);

        void onPermanentlyDenied(List<String> deniedAndNeverAsk);
    }
}
