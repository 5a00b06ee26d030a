/*
 * Customizes the library chat screen: it hides the title bar, installs ChatFragmentHelperImpl and
 * registers three attachment entries (camera, picture, location) in the input extend menu. A click
 * on an entry goes to the helper first. If the helper does not consume it, the entry asks
 * PermissionRequester for the permissions it needs and, once they are granted, opens the camera,
 * the local picker or the map screen; on denial it shows a toast. The activity context is captured
 * in onActivityCreated and used later to build the helper. switchChatUser points an existing
 * fragment at another conversation and rebuilds its view.
 */
package app.im.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.im.R;

import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import app.im.provider.ChatFragmentHelperImpl;
import app.permission.PermissionRequester;

import java.util.List;

public class ImChatFragment extends EaseChatFragment {

    /**
     * Set from getActivity() in onActivityCreated and null before that callback runs.
     */
    public Context activity;

    // menu
    public static final int ITEM_CAMERA = 1;
    public static final int ITEM_PICTURE = 2;
    public static final int ITEM_LOCATION = 3;

    /**
     * The three arrays are parallel: index i of titles, icons and ids describes one menu entry, so
     * they must keep the same length and order.
     */
    public int[] menuTitles = {
            R.string.attach_take_pic, R.string.attach_picture, R.string.attach_location,
    };
    public int[] menuIcons = {
            R.drawable.ease_chat_take_pic_selector, R.drawable.ease_chat_image_selector,
            R.drawable.ease_chat_location_selector,
    };
    public int[] menuIds = {
            ITEM_CAMERA, ITEM_PICTURE, ITEM_LOCATION,
    };

    @Override
    public void initView() {
        // Reads the activity field, so onActivityCreated must already have assigned it. The helper
        // gets the first chance at every extend-menu click.
        setChatFragmentHelper(new ChatFragmentHelperImpl(activity));
        hideTitleBar();//自定义需要,隐藏标题栏
        // Created before super.initView, so that if registerExtendMenuItem runs inside that call,
        // the entries receive a real listener rather than null.
        menuItemClickListener = new ExtendMenuClickListener();//扩展菜单点击
        super.initView();
    }

    @Override
    public void registerExtendMenuItem() {
        //注册菜单
        for (int i = 0; i < menuTitles.length; i++) {
            // The loop bound comes from menuTitles.length, so a shorter icons or ids array would
            // throw ArrayIndexOutOfBoundsException.
            inputMenu.registerExtendMenuItem(menuTitles[i], menuIcons[i], menuIds[i], menuItemClickListener);
        }
    }

    /**
     * Assigned in initView and null until then.
     */
    public ExtendMenuClickListener menuItemClickListener;

    /**
     * Dispatches extend-menu clicks by the item id that was registered with each entry.
     */
    public class ExtendMenuClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                // A true return means the helper consumed the click and the default handling below
                // is skipped. ChatFragmentHelperImpl always returns false, so with it the switch
                // always runs.
                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_CAMERA:
                    // Taking a photo needs both the storage and camera permissions. Denial and
                    // permanent denial only log and show a toast, and the request is not repeated.
                    PermissionRequester.requestStorageAndCamera(getActivity(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            selectPicFromCamera();
                        }

                        @Override
                        public void onDenied(List<String> deniedPerms) {
                            CrashLogger.infoLog("EaseChatFragment","===============onCameraDenied================>");
                            ToastUtils.showToast(getActivity(),"请授予相机权限,否则无法使用拍照功能");
                        }

                        @Override
                        public void onPermanentlyDenied(List<String> permanentlyDeniedPerms) {
                            CrashLogger.infoLog("EaseChatFragment","===============onCameraNeverAskAgain================>");
                            ToastUtils.showToast(getActivity(),"请授予相机权限,否则无法使用拍照功能");
                        }
                    });
                    break;
                case ITEM_PICTURE:
                    PermissionRequester.requestStorage(getActivity(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            selectPicFromLocal();
                        }

                        @Override
                        public void onDenied(List<String> deniedPerms) {
                            ToastUtils.showToast(getActivity(),"请授予内部存储权限,否则无法使用图片功能");
                        }

                        @Override
                        public void onPermanentlyDenied(List<String> permanentlyDeniedPerms) {
                            ToastUtils.showToast(getActivity(),"请授予内部存储权限,否则无法使用图片功能");
                        }
                    });
                    break;
                case ITEM_LOCATION:
                    PermissionRequester.requestLocationAndPhone(getActivity(), new PermissionRequester.PermissionCallback() {
                        @Override
                        public void onGranted() {
                            // The map screen's result comes back under request code 1.
                            startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);
                        }

                        @Override
                        public void onDenied(List<String> deniedPerms) {
                            ToastUtils.showToast(getActivity(),"请授予位置权限,否则无法使用位置功能");
                        }

                        @Override
                        public void onPermanentlyDenied(List<String> permanentlyDeniedPerms) {
                            ToastUtils.showToast(getActivity(),"请授予位置权限,否则无法使用位置功能");
                        }
                    });

                    break;
                // Unknown item ids are ignored.
                default:
                    break;
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Assigned before super.onActivityCreated, so any setup that runs inside the super call
        // already sees a non-null context.
        activity = getActivity();
        super.onActivityCreated(savedInstanceState);
    }

    // 切换不同聊天用户
    public void switchChatUser(String toChatUsername) {
        //@param toChatUsername 会话username(group id or chat username)
        this.toChatUsername = toChatUsername;
        // Changing the field alone does not change the screen; setUpView rebuilds the view for the
        // new target.
        setUpView();
    }

    // 让最后一项可见
    public void refreshMessageList() {
        // messageList is null until the view exists, and in that case the call does nothing.
        if (messageList != null) {
            messageList.refreshSelectLast();
        }
    }

    private boolean isChatWithSelf() {
        if ( !StringUtils.isEmpty(toChatUsername) && toChatUsername.equals(User.getInstance().getIMAccount(activity))) {
            ToastUtils.showToast(activity, "发起会话失败");
            return true;
        }
        return false;
    }

}
