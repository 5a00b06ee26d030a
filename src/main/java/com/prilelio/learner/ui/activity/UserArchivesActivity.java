/*
 * Collects a new user's name, gender and optional birth date as the final sign-up step, then
 * registers the account and logs the user in. The phone, password and SMS code arrive in the
 * launch bundle and are kept in fields until submission. The gender and age pickers are created on
 * first tap and write their choice into a SelectInputView, keeping a display text and a separate
 * condition id that is what gets sent. Each name edit or picker choice recomputes whether the
 * Complete button is enabled. A successful response stores the token and login flag, opens the
 * main screen with the interest picker on top, and posts login and register events.
 */
package com.prilelio.learner.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.event.RegisterEvent;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.event.LoginStateEvent;
import com.prilelio.learner.view.inputView.SelectInputView;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.ToastUtils;
import lib.config.input.filter.EmojiInputFilter;
import lib.config.input.watcher.SimpleTextWatcher;
import app.shared.core.media.compress.LoadingHelper;
import app.network.callback.ApiCallback;
import app.network.api.ApiClient;
import app.ui.picker.DatePickerDialog;
import app.ui.picker.GenderPickerDialog;

import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 填写用户档案：姓名、性别与年龄
 */
public class UserArchivesActivity extends AppBaseActivity {
    public static final String TAG = UserArchivesActivity.class.getSimpleName();

    @BindView(R.id.view_user_archives_top)
    public View mTopView;
    @BindView(R.id.view_item_user_archives_gender)
    public SelectInputView mGenderView;
    @BindView(R.id.view_item_user_archives_name)
    public EditText mNameEt;
    @BindView(R.id.view_item_user_archives_age)
    public SelectInputView mAgeView;
    @BindView(R.id.btn_user_archives_complete)
    public Button mCompleteBtn;

    public LoadingHelper loadingHelper;
    public GenderPickerDialog genderPicker;
    public DatePickerDialog agePicker;

    /**
     * Bundle keys the caller must use for the three credentials that readArguments reads.
     */
    public static final String PHONE_KEY_NAME = "phone_key";
    public static final String PASSWORD_KEY_NAME = "password_key";
    public static final String SMSCODE_KEY_NAME = "smscode_key";
    public static final int REQUEST_CODE = 0x345;
    //是否可用
    public boolean enabled = true;

    /**
     * Credentials from the earlier sign-up steps, held untouched until clickCompleteBtn passes
     * them to registerUser.
     */
    public String phone, password, smsCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_archives;
    }

    @Override
    public void readArguments(Bundle bundle) {
        // Missing extras default to the empty string, so these fields are never null when sent to
        // the API.
        phone = bundle.getString(PHONE_KEY_NAME, "");
        password = bundle.getString(PASSWORD_KEY_NAME, "");
        smsCode = bundle.getString(SMSCODE_KEY_NAME, "");
    }

    @Override
    public void initListeners() {
        // setFilters replaces the whole filter array, so any earlier filter on this field, such as
        // a length limit from the layout, no longer applies.
        mNameEt.setFilters(new InputFilter[]{new EmojiInputFilter()});
        mNameEt.addTextChangedListener(new NameTextWatcher());


        mGenderView.setItemClickListener(new SelectInputView.ItemClickListener() {
            @Override
            public void onItemClick(View currentClickedItem) {
                // The dialog and its listener are built once on the first tap and reused on later
                // taps.
                if (genderPicker == null) {
                    genderPicker = new GenderPickerDialog(UserArchivesActivity.this.context);
                    genderPicker.setSelectListener(new GenderSelectedListener());
                }
                genderPicker.show();
            }
        });

        mAgeView.setItemClickListener(new SelectInputView.ItemClickListener() {
            @Override
            public void onItemClick(View currentClickedItem) {
                if (agePicker == null) {
                    agePicker = new DatePickerDialog(UserArchivesActivity.this.context);
                    agePicker.setSelectListener(new DateSelectedListener());
                }
                agePicker.show();
            }
        });
    }

    @Override
    public void initHelper() {
        loadingHelper = new LoadingHelper(context);
    }

    @Override
    public View getTopView() {
        return mTopView;
    }

    @OnClick(R.id.iv_user_archives_back)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.btn_user_archives_complete)
    public void clickCompleteBtn(View view) {
        // The checks run in order (empty name, name too short, no gender) and stop at the first
        // failure with a toast, so nothing is sent until all pass.
        String nickname = mNameEt.getText().toString();
        if (StringUtils.isEmpty(nickname)) {
            ToastUtils.showToast(context, "请输入姓名");
            return;
        }
        // The length is counted in Java chars, so "A" is rejected and "Li" passes.
        if (nickname.length() < 2) {
            Toast.makeText(this, "姓名最少2个字", Toast.LENGTH_SHORT).show();
            return;
        }
        String gender = mGenderView.getConditionId(); // 性别是id，传id
        if(StringUtils.isEmpty(gender)){
            ToastUtils.showToast(context, "请选择性别");
            return;
        }
        // The birth date is optional: with no date picked, the empty string is sent in its place.
        String dateOfBirth = mAgeView.getConditionId(); // 年龄是出生日期
        if(StringUtils.isEmpty(dateOfBirth)){
            dateOfBirth = "";
        }else{
            dateOfBirth = mAgeView.getConditionId(); // 年龄是出生日期
        }
        ApiClient.registerUser(context, phone, password, smsCode, nickname, gender, dateOfBirth, new ApiCallback<Object>(this, true) {
            @Override
            public void onSuccess(Map<String, Object> resultData) {
                // With a null result nothing happens and the user stays on this screen.
                if (resultData != null) {
                    // 保存用户 token
                    User.getInstance().setToken(context, resultData.get("token").toString());
                    // 保存登录状态
                    User.getInstance().setLogin(UserArchivesActivity.this.context, true);
                    navigateTo(MainActivity.class);
                    // 注册的最后一步：在首页之上选择兴趣科目，保存后回到首页
                    Bundle interest = new Bundle();
                    // The FROM_REGISTER flag tells InterestLessonsActivity it was opened from
                    // sign-up.
                    interest.putInt(InterestLessonsActivity.FROM_TYPE_KEY, InterestLessonsActivity.FROM_REGISTER);
                    navigateTo(InterestLessonsActivity.class, interest);
                    // 发送登录了的通知
                    EventBus.getDefault().post(new LoginStateEvent(true));
                    EventBus.getDefault().post(new RegisterEvent());
                }
            }
        });
    }

    /**
     * Enables the button only when a gender text is shown and the name has at least 2 chars; age
     * is not needed. For example, gender chosen plus "Li" enables it, while "L" disables it.
     */
    private void updateCompleteButton() {
        String gender = mGenderView.getText();
        String name = mNameEt.getText().toString();
        String age = mAgeView.getText();
        boolean enabled = !StringUtils.isEmpty(gender) && !StringUtils.isEmpty(name) && name.length() > 1;
        mCompleteBtn.setEnabled(enabled);
    }

    /**
     * Re-checks the button state after every change to the name text.
     */
    public class NameTextWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable editable) {
            updateCompleteButton();
        }
    }

    public class GenderSelectedListener implements GenderPickerDialog.GenderSelectListener {

        @Override
        public void onGenderSelected(String genderName, String genderId) {
            mGenderView.setText(genderName);
            mGenderView.setConditionId(genderId);
            mGenderView.resetArrow();
            updateCompleteButton();
        }
    }

    public class DateSelectedListener implements DatePickerDialog.DateSelectListener {

        @Override
        public void onDateSelected(long time) {
            String timeStr = DateUtils.formatTime(time, "yyyy-MM-dd");
            CrashLogger.infoLog(TAG, "选择的时间是：" + timeStr);
            int age = DateUtils.getAge(new Date(time));
            mAgeView.setText(age == 0 ? null : String.valueOf(age));
            mAgeView.setConditionId(timeStr);    // 年龄是出生日期
            mAgeView.resetArrow();
            updateCompleteButton();
        }
    }

    @Override
    public void onDestroy() {
        if (genderPicker != null) {
            genderPicker.dismiss();
            genderPicker = null;
        }
        if (agePicker != null) {
            agePicker.dismiss();
            agePicker = null;
        }
        super.onDestroy();
    }
}
