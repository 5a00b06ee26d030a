/*
 * Runs a dialog form that creates a new study room or edits an existing one, depending on whether
 * roomId is empty. The constructor loads grade choices, wires every click handler and registers
 * for EventBus events; show opens a blank create form, while loadRoom fetches a room, fills the
 * form and opens it in edit mode. A cover is chosen through the image picker, arrives as a
 * SelectImageEvent and is uploaded to Qiniu, leaving its key in imageKey. submit validates the
 * form and calls createRoom, which either starts the live screen for a new "now" room or reports
 * an edit to the listener, then clears the form, posts a CreateRoomEvent and dismisses. Hosts must
 * forward onActivityResult and call release so the EventBus registration is removed.
 */
package app.classroom.create;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.tencent.qcloud.ugckit.utils.ToastUtil;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CornerImageView;
import com.prilelio.learner.entity.ClassRoomInfoEntity;
import com.prilelio.learner.entity.CreateClassRoomInfo;
import com.prilelio.learner.entity.KeyValueEntity;
import com.prilelio.learner.framelibrary.entity.event.CreateRoomEvent;
import com.prilelio.learner.gallery.entity.GalleryEntity;
import com.prilelio.learner.gallery.entity.event.SelectImageEvent;
import com.prilelio.learner.ui.activity.MultHostsLiveActivity;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import app.dialog.AppDialog;
import app.dialog2.MultiHostDialog;
import app.http.LoadingDialogHelper;
import app.imagepicker.ImagePicker;
import g.s.a.live.user.UserKeys;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.evdarix.NotificationPermission;
import app.evdarix.UploadHelper;
import app.ui.picker.AddressPickerDialog;
import app.ui.picker.DatePickerDialog;
import app.ui.picker.GenderPickerDialog;
import image.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * The Context is cast to Activity in several callbacks, so it must be an Activity or those casts
 * throw ClassCastException.
 */
public class CreateRoomDialog {
    private static final String TAG = "d";
    private Context context;
    private AppDialog dialog;
    private SelectionListener listener;
    private CreateClassRoomInfo roomInfo;
    private GenderPickerDialog optionPicker;
    private AddressPickerDialog regionPicker;
    private DatePickerDialog timePicker;
    private MultiHostDialog permissionDialog;

    /**
     * Blocks a second submit while a create or edit request is in flight; it is cleared again by
     * each of createRoom's success, failure and error callbacks.
     */
    private boolean submitting;
    private EditText nameEdit;
    private CornerImageView coverImage;
    private EditText contentEdit;
    private EditText noticeEdit;
    private TextView typeText;
    private TextView gradeText;
    private TextView regionText;
    private TextView timeNowText;
    private TextView timeReserveText;
    private TextView timeText;
    private TextView titleText;
    private TextView createButton;

    /**
     * Code sent to the server for the room type. "2" matches the "大HOUSE" entry in
     * showOptionPicker, and createRoom restores it after each success.
     */
    private String roomType = "2";
    /**
     * These are static, so grade and region picks are shared by every instance. show resets them
     * to the placeholders before showing.
     */
    public static String gradeCode = "";
    public static String gradeName = "请选择年级（选填）";
    public static String regionCode = "";
    public static String regionName = "请选择地区（选填）";

    /**
     * Selects which list the shared option picker shows and where OptionSelectListener stores a
     * pick: 1 for room type, 2 for grade.
     */
    private int pickerMode = 1;
    /**
     * 0 means start now and 1 means reserve a start time; createRoom sends it as is, and reserve
     * mode also requires notification permission in submit.
     */
    private int timeMode = 0;

    /**
     * Empty means create mode. A non-empty id, set by loadRoom, means edit mode, which blocks
     * changes to time and type, turns on cropping and is sent to the server.
     */
    private String roomId = "";
    /**
     * Storage key of the cover image; submit refuses to proceed while it is empty. It is set by a
     * finished upload or taken from the loaded room's cover URL.
     */
    private String imageKey = "";
    /**
     * Reserved start as "yyyy-MM-dd HH:mm:ss", set only by the time picker and cleared when
     * switching to now mode.
     */
    private String startTime = "";
    private ImagePicker imageSelector;

    public CreateRoomDialog(Context context) {
        this.submitting = false;
        this.context = context;

        // 获取创建房间需要的年级和地区信息
        ApiClient.getAreaAndGrade(context, new ApiCallback<CreateClassRoomInfo>() {
            @Override
            public void onSuccess(CreateClassRoomInfo createClassroomInfo) {
                // A null response leaves roomInfo null, so the grade picker opens with an empty
                // list and loadRoom shows the raw grade code until choices arrive.
                if(createClassroomInfo != null){
                    roomInfo = createClassroomInfo;
                }
            }
        });

        dialog = new AppDialog.DialogBuilder(context)
                        .setContentView(R.layout.layout_dialog_creat_classroom)
                        .setOnClickListener(R.id.dialog_create_classroom_close, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_create, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                submit();
                            }
                        })
                        .setOnClickListener(R.id.create_classroom_image_layout, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // 设置封面图片
                                pickCoverImage();
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_time_now, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The same edit-mode guard appears on all three time controls, so
                                // an existing room keeps its start mode and time.
                                if(!StringUtils.isEmpty(roomId)){
                                    ToastUtils.showToast(context, "不能修改时间～");
                                    return;
                                }
                                switchTimeMode(0);
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_time_reserve, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!StringUtils.isEmpty(roomId)){
                                    ToastUtils.showToast(context, "不能修改时间～");
                                    return;
                                }
                                switchTimeMode(1);
                            }
                        })
                        // 选择预期开播时间
                        .setOnClickListener(R.id.dialog_create_classroom_time, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!StringUtils.isEmpty(roomId)){
                                    ToastUtils.showToast(context, "不能修改时间～");
                                    return;
                                }
                                // The picker and its listener are built once and reused for later
                                // taps.
                                if (timePicker == null) {
                                    timePicker = new DatePickerDialog(context);
                                    timePicker.setSelectListener(new DatePickerDialog.DateSelectListener() {
                                        @Override
                                        public void onDateSelected(long l) {
                                            // Rejects a start less than ten minutes ahead (600000
                                            // ms). Example: at 12:00:00 a pick of 12:09 fails
                                            // because 12:10:00 is later than it, while 12:11
                                            // passes.
                                            if(System.currentTimeMillis() + 1000 * 60 * 10 > l){
                                                ToastUtils.showToast(context, "请预约十分钟之后～");
                                                return;
                                            }

                                            // Choosing a time also selects reserve mode. Mode 1
                                            // does not clear startTime, so storing the time after
                                            // the switch keeps it.
                                            switchTimeMode(1);
                                            String showTime = DateUtils.format(l, "yyyy-MM-dd HH:mm");
                                            String time = DateUtils.format(l, "yyyy-MM-dd HH:mm:ss");
                                            startTime = time;

                                            timeText.setText(showTime);
                                        }
                                    });
                                }

                                // The picker opens at eleven minutes ahead, so its preset value
                                // already passes the ten-minute check.
                                timePicker.showAtTime(System.currentTimeMillis() + 1000 * 60 * 11);
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_type, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(!StringUtils.isEmpty(roomId)){
                                    ToastUtils.showToast(context, "不能修改房间类型～");
                                    return;
                                }
                                // pickerMode is set before the picker opens, because both the list
                                // built in showOptionPicker and the handling of the pick read it.
                                pickerMode = 1;
                                showOptionPicker();
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_grade, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                pickerMode = 2;
                                showOptionPicker();
                            }
                        })
                        .setOnClickListener(R.id.dialog_create_classroom_region, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showRegionPicker();
                            }
                        })
                        .setCanceledOnTouchOutside(true)
                        .setCancelable(true)
                        .setFullWidth()
                        .create();

        // Views are looked up from the built dialog, so these references exist only after create
        // has run.
        timeNowText = dialog.findView(R.id.dialog_create_classroom_time_now);
        timeReserveText = dialog.findView(R.id.dialog_create_classroom_time_reserve);
        timeText = dialog.findView(R.id.dialog_create_classroom_time);
        nameEdit = dialog.findView(R.id.dialog_create_classroom_name);
        coverImage = dialog.findView(R.id.create_classroom_image);
        contentEdit = dialog.findView(R.id.dialog_create_classroom_content);
        noticeEdit = dialog.findView(R.id.dialog_create_classroom_convention);
        typeText = dialog.findView(R.id.dialog_create_classroom_type);
        gradeText = dialog.findView(R.id.dialog_create_classroom_grade);
        regionText = dialog.findView(R.id.dialog_create_classroom_region);
        titleText = dialog.findView(R.id.dialog_create_classroom_title);
        createButton = dialog.findView(R.id.dialog_create_classroom_create);

        // The initial look is set directly because switchTimeMode(0) returns at once while
        // timeMode is already 0.
        timeNowText.setSelected(true);
        timeNowText.setTextColor(context.getResources().getColor(R.color.color_00c4be));

        timeReserveText.setSelected(false);


        // Needed for onEvent to receive picked images; release undoes it.
        EventBus.getDefault().register(this);
    }

    /**
     * Delivered on the main thread, so the token request and the view updates below start from the
     * UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SelectImageEvent event) {
        List<GalleryEntity> images = event.getSelectImageList();
        CrashLogger.infoLog(TAG, "====拍照或图库返回====>" + images);

        // Only the first selected image is used as the cover; a null or empty list does nothing.
        if (images != null && images.size() > 0) {
            final String filePath = images.get(0).getFilePath();

            // A fresh upload token and the download domain are fetched for every picked image
            // before the upload starts.
            ApiClient.getQiniuUploadToken(context, new ApiCallback<Object>(){
                @Override
                public void onSuccess(Map<String, Object> dataObj) {
                    super.onSuccess(dataObj);

                    String uploadToken = String.valueOf(dataObj.get("uploadToken"));
                    String uriDomain = String.valueOf(dataObj.get("uriDomain"));

                    if (!StringUtils.isEmpty(uploadToken) && !StringUtils.isEmpty(uriDomain)) {
                        LoadingDialogHelper.getInstance().show(context);
                        // The null key lets the server name the stored file, so the key is read
                        // from the response afterwards; the null final argument passes no upload
                        // options.
                        UploadHelper.getInstance().obtainUploadManager().put(new File(filePath), null, uploadToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                if (info.isOK()) {
                                    String remoteKey = null;
                                    try {
                                        remoteKey = String.valueOf(response.getString("key"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        ToastUtils.showToast(context, "七牛上传失败");
                                    }

                                    if(!StringUtils.isEmpty(remoteKey)){
                                        // The cover preview URL is the domain plus "/" plus the
                                        // key, and only the key is kept for submit.
                                        imageKey = remoteKey;
                                        coverImage.setVisibility(View.VISIBLE);
                                        ImageLoader.load(context, uriDomain + "/" + remoteKey, coverImage);

                                        ToastUtils.showToast(context, "上传成功");
                                    }else{
                                        ToastUtils.showToast(context, "七牛上传失败");
                                    }
                                } else {
                                    ToastUtils.showToast(context, "七牛上传失败:" + info.toString());
                                }
                                // The loading dialog is closed after every upload outcome, success
                                // or failure.
                                LoadingDialogHelper.getInstance().dismiss((Activity) context);
                            }
                        }, null);
                    } else {
                        ToastUtil.toastShortMessage("信息为空，请稍后再试");
                    }
                }
            });
        }
    }

    private void submit(){
        // Ignores taps while a request is still pending.
        if(submitting){
            return;
        }

        // Checks run in the order cover, name, notice, and the first failure stops with a toast.
        if(StringUtils.isEmpty(imageKey)){
            ToastUtils.showToast(context, "请选择封面图");
            return;
        }

        String roomName = nameEdit.getText().toString();
        if(StringUtils.isEmpty(roomName)){
            ToastUtils.showToast(context, "请输入房间名");
            return;
        }

        // Optional (the field's hint says 选填), so an empty content is sent as is.
        String content = contentEdit.getText().toString();

        String notice = noticeEdit.getText().toString();
        if(StringUtils.isEmpty(notice)){
            ToastUtils.showToast(context, "请输入房间公告");
            return;
        }

        // Reserving a start needs notification permission. Confirm asks for the permission and
        // does not create anything, so the user must press create again; cancel goes ahead and
        // creates the room without it.
        if(timeMode == 1 && !NotificationPermission.isGranted(context)){
            if(permissionDialog == null) {
                permissionDialog = new MultiHostDialog(context);
                permissionDialog.setListener(new MultiHostDialog.MultiHostCallback() {
                    @Override
                    public void onConfirm() {
                        NotificationPermission.requestPermission(context);
                    }

                    @Override
                    public void onCancel() {
                        createRoom(roomName, roomType, content, gradeCode, regionCode, notice);
                    }
                });
            }
            permissionDialog.showMessage("提示", "需要开启通知权限");
            return;
        }

        // Set just before the request so a double tap cannot send two creates.
        submitting = true;
        createRoom(roomName, roomType, content, gradeCode, regionCode, notice);
    }

    private void showRegionPicker(){
        // Built once; a pick writes the static region code and name and the label together.
        if(regionPicker == null){
            regionPicker = new AddressPickerDialog(context);
            regionPicker.setSelectListener(new AddressPickerDialog.AddressSelectListener() {
                @Override
                public void onAddressSelected(String name, String code) {
                    regionCode = code;
                    regionName = name;
                    regionText.setText(regionName);
                }
            });
        }
        regionPicker.show();
    }

    /**
     * Shared by the type and grade pickers; pickerMode is read when the pick arrives, not when the
     * picker was opened.
     */
    private class OptionSelectListener implements GenderPickerDialog.GenderSelectListener {
        @Override
        public void onGenderSelected(String name, String code) {
            if(pickerMode == 1){
                typeText.setText(name);
                roomType = code;
            } else if(pickerMode == 2) {
                gradeName = name;
                gradeText.setText(gradeName);
                gradeCode = code;
            }
        }
    }

    private void showOptionPicker(){
        if(optionPicker == null){
            optionPicker = new GenderPickerDialog(context);
            optionPicker.setSelectListener(new OptionSelectListener());
        }

        // The list is rebuilt on every open, so grade choices that arrive after construction show
        // up on the next open.
        List<KeyValueEntity> datas = new ArrayList<>();
        if(pickerMode == 1){
            datas.add(new KeyValueEntity("1", "大ROOM"));
            datas.add(new KeyValueEntity("2", "大HOUSE"));
        } else if(pickerMode == 2 && roomInfo != null){
            for (CreateClassRoomInfo.GradeInfo gradeInfo : roomInfo.getGradeInfoList()) {
                datas.add(new KeyValueEntity(gradeInfo.getGradeCode(), gradeInfo.getGradeName()));
            }
        }
        optionPicker.setDataList(datas);
        optionPicker.show();
    }

    public void show(){
        if (dialog != null) {
            // Clearing roomId puts the form back into create mode, and the static grade and region
            // values go back to their placeholders.
            roomId = "";
            gradeCode = "";
            gradeName = "请选择年级（选填）";
            regionCode = "";
            regionName = "请选择地区（选填）";

            titleText.setText("创建房间");
            createButton.setText("创建");

            // Going back to now mode also clears any reserved startTime and resets the time label.
            switchTimeMode(0);
            coverImage.setVisibility(View.INVISIBLE);

            dialog.show();
        }
    }

    // 选择房间封面图
    public void pickCoverImage(){
        // The timestamp gives each pick its own file name.
        String filename = "coverImage" + System.currentTimeMillis() + ".jpg";
        if(imageSelector == null) {
            imageSelector = new ImagePicker(context);
        }

        // Cropping is turned on only when editing an existing room.
        if(!StringUtils.isEmpty(roomId)){
            imageSelector.setCropEnabled(true);
        }else{
            imageSelector.setCropEnabled(false);
        }
        imageSelector.setMaxCount(1).setFileName(filename).start();
    }

    private void switchTimeMode(int mode){
        // A repeat of the current mode changes nothing, so startTime is not cleared twice.
        if(mode == timeMode){
            return;
        }

        timeMode = mode;
        // Any mode other than 0 is treated as reserve. Reserve mode only changes the tab highlight
        // and leaves timeText and startTime as they are until a time is picked.
        if(mode == 0){
            timeReserveText.setSelected(false);
            timeReserveText.setTextColor(context.getResources().getColor(com.hyphenate.easeui.R.color.color_303030));

            timeNowText.setSelected(true);
            timeNowText.setTextColor(context.getResources().getColor(R.color.color_00c4be));
            timeText.setText("选择开播时间");
            startTime = "";
        }else{
            timeNowText.setSelected(false);
            timeNowText.setTextColor(context.getResources().getColor(com.hyphenate.easeui.R.color.color_303030));

            timeReserveText.setSelected(true);
            timeReserveText.setTextColor(context.getResources().getColor(R.color.color_00c4be));
        }
    }

    // 建房
    private void createRoom(String roomName, String roomType, String content,
                            String gradeCode, String regionCode, String roomNotice){
        // Create and edit use the same call; an empty roomId means a new room. The grade and
        // region codes passed in come from the static fields.
        ApiClient.createStudyRoom(context,
                                    roomId,
                                    roomName,
                                    roomType,
                                    content,
                                    gradeCode,
                                    regionCode,
                                    roomNotice,
                                    startTime,
                                    timeMode,
                                    imageKey,
                                    new ApiCallback<Object>((Activity) context, true) {
                                        @Override
                                        public void onSuccess(Map<String,Object> dataObj) {
                                            super.onSuccess(dataObj);
                                            // Cleared first, so even the early return for an empty
                                            // id below lets the user submit again.
                                            submitting = false;

                                            // 注意：回来的房间id多了小数点
                                            String rId = String.valueOf(dataObj.get("roomId"));
                                            // The id comes back as a number with a decimal part,
                                            // so everything from the first dot on is cut. Example:
                                            // "105.0" becomes "105".
                                            int index = rId.indexOf(".");
                                            rId = rId.substring(0, index);

                                            if(StringUtils.isEmpty(rId)){
                                                ToastUtils.showToast(context, "房间创建失败，请重新创建");
                                                return;
                                            }

                                            // 建房成功
                                            // 1、通知列表刷新数据
                                            // 2、立马开播

                                            if(StringUtils.isEmpty(roomId)) {
                                                // In create mode the new room's details are fetched
                                                // so the live screen can open with them.
                                                ApiClient.getStudyRoomDetail(context, rId, new ApiCallback<ClassRoomInfoEntity>() {
                                                    @Override
                                                    public void onSuccess(ClassRoomInfoEntity classRoomInfoEntity) {
                                                        // timeMode is read when the detail response arrives,
                                                        // not when the request was sent. For a reserved
                                                        // room, the form is switched back to "now" mode
                                                        // through switchTimeMode, and the live screen is
                                                        // not started.
                                                        if(timeMode != 0){
                                                            switchTimeMode(0);
                                                            return;
                                                        }

                                                        // The room's app id is stored in the shared
                                                        // UserKeys.appKey before the live screen starts.
                                                        if (!StringUtils.isEmpty(classRoomInfoEntity.getAppid())) {
                                                            // 记录app_id
                                                            UserKeys.appKey = classRoomInfoEntity.getAppid();
                                                        }

                                                        Intent intent = new Intent(context, MultHostsLiveActivity.class);
                                                        intent.putExtra("multlivekey", classRoomInfoEntity);
                                                        // The room owner's id is passed both as broadcaster
                                                        // and as user.
                                                        intent.putExtra("broadcaster_id", classRoomInfoEntity.getRoomOwnerId());
                                                        intent.putExtra("user_id", classRoomInfoEntity.getRoomOwnerId());

                                                        context.startActivity(intent);
                                                    }
                                                });
                                            } else {
                                                // In edit mode the caller is told the new name and
                                                // notice instead of a screen being started.
                                                if(listener != null){
                                                    listener.onSelected(roomName, roomNotice);
                                                }
                                            }

                                            // 清空数据
                                            nameEdit.setText("");
                                            // Clears the form for the next room. The static grade
                                            // and region values and startTime are left as they
                                            // are; show resets grade and region.
                                            contentEdit.setText("");
                                            noticeEdit.setText("");

                                            // Puts the type back to the default code "2" and its
                                            // label, matching the initial roomType.
                                            typeText.setText("大HOUSE");
                                            CreateRoomDialog.this.roomType = "2";

                                            // Only the labels are reset here; the static grade and
                                            // region codes keep their values until show or
                                            // loadRoom runs.
                                            gradeText.setText("请选择年级（选填）");
                                            regionText.setText("请选择地区（选填）");

                                            // 通知更新数据
                                            EventBus.getDefault().post(new CreateRoomEvent(rId));

                                            // 关闭创建界面
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onFailure(Context mContext, String errCode, String msgError) {
                                            super.onFailure(mContext, errCode, msgError);
                                            // Clearing the flag lets the user retry after the
                                            // server rejects the request.
                                            submitting = false;
                                        }

                                        @Override
                                        public void onError(Context mContext, String errCode, String msgError) {
                                            super.onError(mContext, errCode, msgError);
                                            // Also cleared on a transport error so the create
                                            // button works again.
                                            submitting = false;
                                        }
                                    });
    }

    // 获取房间详情，并刷新数据
    public void loadRoom(String rId){
        // Set before the request, so the form is in edit mode even if the query fails.
        roomId = rId;
        if (dialog != null) {
            ApiClient.queryStudyRoomInfo(context, rId, new ApiCallback<Object>(){
                @Override
                public void onSuccess(Map<String, Object> dataObj) {
                    super.onSuccess(dataObj);
                    // A null response leaves the dialog closed.
                    if(dataObj == null){
                        return;
                    }

                    // The title and button change to the edit wording; show puts back the create
                    // wording.
                    titleText.setText("修改房间");

                    createButton.setText("确定");

                    nameEdit.setText(String.valueOf(dataObj.get("roomName")));

                    String imageUrl = String.valueOf(dataObj.get("coverImageUrl"));
                    if(!StringUtils.isEmpty(imageUrl)){
                        coverImage.setVisibility(View.VISIBLE);
                        ImageLoader.load(context, imageUrl, coverImage);

                        // 修改imageKey
                        int index = imageUrl.lastIndexOf("/");
                        // The key is whatever follows the last slash. Example: a URL ending in
                        // "/covers/abc" gives "abc"; with no slash, lastIndexOf gives -1 and the
                        // whole string is kept.
                        imageKey = imageUrl.substring(index + 1);
                        CrashLogger.infoLog(TAG, "imageUrl = " + imageUrl);
                        CrashLogger.infoLog(TAG, "mImageKey = " + imageKey);
                    }

                    String type = String.valueOf(dataObj.get("roomType"));
                    roomType = StringUtils.safeNumber(type);
                    // Any type other than "1" is shown as "大HOUSE".
                    if(roomType.equals("1")){
                        typeText.setText("大ROOM");
                    }else{
                        typeText.setText("大HOUSE");
                    }

                    contentEdit.setText(String.valueOf(dataObj.get("studyContent")));

                    // Grade and region are the room's own, so an unchanged form sends them back
                    // as they were. The grade shows under its name from the loaded choices, the
                    // region under its code; a room without them shows the placeholders.
                    gradeCode = StringUtils.nullToEmpty(String.valueOf(dataObj.get("grade")));
                    // The name starts as the code and is replaced when a grade with the same code
                    // is found in the loaded choices; if several match, the last one wins.
                    gradeName = gradeCode;
                    if (roomInfo != null) {
                        for (CreateClassRoomInfo.GradeInfo gradeInfo : roomInfo.getGradeInfoList()) {
                            if (gradeCode.equals(gradeInfo.getGradeCode())) {
                                gradeName = gradeInfo.getGradeName();
                            }
                        }
                    }
                    regionCode = StringUtils.nullToEmpty(String.valueOf(dataObj.get("areaCode")));
                    // No region lookup is done, so the label shows the code itself.
                    regionName = regionCode;
                    // An empty code or name puts back both the placeholder and an empty code, so
                    // nothing half-set is sent on save.
                    if(StringUtils.isEmpty(gradeCode) || StringUtils.isEmpty(gradeName)){
                        gradeCode = "";
                        gradeName = "请选择年级（选填）";
                    }

                    gradeText.setText(gradeName);

                    if(StringUtils.isEmpty(regionCode) || StringUtils.isEmpty(regionName)){
                        regionCode = "";
                        regionName = "请选择地区（选填）";
                    }
                    regionText.setText(regionName);

                    noticeEdit.setText(String.valueOf(dataObj.get("roomNotice")));


                    // The dialog opens only once the room data has filled the form.
                    dialog.show();
                }
            });
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Does nothing after release, because the dialog reference is then null.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
    }

    public void setListener(SelectionListener listener) {
        // Called only after a successful edit, not after a create.
        this.listener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){
        CrashLogger.infoLog(TAG, "---onActivityResult---");
        // The image picker gets the result only once pickCoverImage has created it; before that
        // the call only logs.
        if (imageSelector != null) {
            imageSelector.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * After release the dialog reference is null, so show, loadRoom and setOnDismissListener do
     * nothing.
     */
    public void release(){
        // Unregistering first stops image events from reaching a released form.
        EventBus.getDefault().unregister(this);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (timePicker != null) {
            timePicker.dismiss();
            timePicker = null;
        }
        if (imageSelector != null) {
            imageSelector.release();
            imageSelector = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }
    }

    /**
     * createRoom passes the room name as the first argument and the room notice as the second.
     */
    public interface SelectionListener {
        void onSelected(String aliasNickName, String mac);
    }
}
