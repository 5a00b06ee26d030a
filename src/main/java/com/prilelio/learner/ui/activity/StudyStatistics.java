/*
 * Shows the signed-in user's study statistics fetched from the server and lets the user share
 * them. initData and every toggle of the week/month switch call loadStatistics, whose success
 * callback passes the entity to bindStatisticsData. The switch state at bind time decides whether
 * week or month figures, with matching labels, fill the three lower rows. The title-bar share
 * button requests an image URL and opens a share dialog that is created once, reused, and
 * cancelled in onDestroy.
 */
package com.prilelio.learner.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.UserStudyInfoEntity;
import com.prilelio.learner.framelibrary.base.FrameBaseActivity;

import image.ImageLoader;
import app.classroom.create.ShareStudyDialog;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;
import app.ui.title.TitleBar;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

import java.util.Map;

public class StudyStatistics extends FrameBaseActivity {

    @BindView(R.id.study_statistics_user_icon)
    public CircleImageView mUserIcon;
    @BindView(R.id.study_statistics_user_name)
    public TextView mUserName;
    @BindView(R.id.study_statistics_max_time)
    public TextView mMaxTime;
    @BindView(R.id.study_statistics_max_day)
    public TextView mMaxDay;
    @BindView(R.id.study_statistics_max_count)
    public TextView mMaxCount;
    @BindView(R.id.study_statistics_today_h)
    public TextView mTodayH;
    @BindView(R.id.study_statistics_today_m)
    public TextView mTodayM;
    @BindView(R.id.study_statistics_today_s)
    public TextView mTodayS;
    @BindView(R.id.study_statistics_check_week_month)
    public Switch mSwitchWeekMonth;
    @BindView(R.id.study_statistics_week_today)
    public TextView mWeekToday;
    @BindView(R.id.study_statistics_week_today_name)
    public TextView mWeekTodayName;
    @BindView(R.id.study_statistics_week_max)
    public TextView mWeekMax;
    @BindView(R.id.study_statistics_week_max_name)
    public TextView mWeekMaxName;
    @BindView(R.id.study_statistics_week_live)
    public TextView mWeekLive;
    @BindView(R.id.study_statistics_week_live_name)
    public TextView mWeekLiveName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_study_statistics;
    }

    @Override
    public void initData() {
        loadStatistics();
    }

    @Override
    public void initShareButton() {
        // This image view becomes the clickable right-side button of the title bar.
        ImageView iv = new ImageView(context);
        iv.setImageResource(R.mipmap.study_statistics_share);
        titleBar = new TitleBar.Builder(context).setTitle("学习统计").setRightCustomView(iv).setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示分享
                if (shareHelper == null) {
                    // Created on the first tap and reused for later taps.
                    shareHelper = new ShareStudyDialog(context);
                }
                ApiClient.getStudyStatisticsShare(context, new ApiCallback<Object>((Activity) context, true) {
                    @Override
                    public void onSuccessMap(Map<String, Object> obj) {
                        // The dialog is filled and shown only when the request succeeds with a
                        // non-null map.
                        if (obj != null) {
                            shareHelper.setDialogTitle("分享学习统计到:");
                            shareHelper.setTitle("我的学习统计");
                            shareHelper.setDescription("我在学汇学会自习，一起来吧！");
                            // The one normalized value serves as the shared link, the thumbnail
                            // and the displayed image.
                            String imgUrl = StringUtils.normalize(String.valueOf(obj.get("imgUrl")));
                            shareHelper.setShareUrl(imgUrl);
                            shareHelper.setShareType(ShareType.LINK);
                            shareHelper.setThumb(imgUrl);
                            shareHelper.showWithImage(imgUrl);
                        }
                    }
                });
            }
        }).setShadowVisible(true).build();
    }

    @Override
    public void initListeners() {
        // 按钮切换
        mSwitchWeekMonth.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every toggle fetches again from the server. The new checked state is read later,
                // in bindStatisticsData.
                loadStatistics();
            }
        });
    }

    /**
     * 网络请求  加载统计数据
     */
    private void loadStatistics() {
        // Each call sends its own request. Whichever response arrives is bound using the switch
        // state at that moment.
        ApiClient.getUserStudyStatistics(context, new ApiCallback<UserStudyInfoEntity>() {
            @Override
            public void onSuccess(UserStudyInfoEntity obj) {
                // The base callback's handling runs first, then the entity is bound to the views.
                super.onSuccess(obj);
                bindStatisticsData(obj);
            }
        });
    }

    /**
     * 绑定数据
     */
    private void bindStatisticsData(UserStudyInfoEntity obj) {
        // The header and today's hour/minute/second fields are filled the same way in either
        // switch state.
        ImageLoader.load(context, obj.getFaceUrl(), mUserIcon);
        mUserName.setText(obj.getUserName());
        mMaxTime.setText(obj.getTotalStudyDuration());
        mMaxDay.setText(obj.getTotalStudyDays());
        mMaxCount.setText(obj.getTotalStudyTimes());
        mTodayH.setText(obj.getTodayStudyHour());
        mTodayM.setText(obj.getTodayStudyMin());
        mTodayS.setText(obj.getTodayStudySec());
        // Checked means month, unchecked means week. For example, with the switch on, mWeekToday
        // shows the month's longest single day and its label reads as the month variant. The other
        // two rows show total study time and total time on mic.
        if (mSwitchWeekMonth.isChecked()) {
            mWeekToday.setText(obj.getMonthStudyStatistics().getMonthStudyDuration());
            mWeekMax.setText(obj.getMonthStudyStatistics().getMonthTotalStudyDuration());
            mWeekLive.setText(obj.getMonthStudyStatistics().getMonthTotalVideoDuration());
            mWeekTodayName.setText("月单日最长");
            mWeekMaxName.setText("月总自习时长");
            mWeekLiveName.setText("月总上麦时长");
        } else {
            mWeekToday.setText(obj.getWeekStudyStatistics().getWeekStudyDuration());
            mWeekMax.setText(obj.getWeekStudyStatistics().getWeekTotalStudyDuration());
            mWeekLive.setText(obj.getWeekStudyStatistics().getWeekTotalVideoDuration());
            mWeekTodayName.setText("周单日最长");
            mWeekMaxName.setText("周总自习时长");
            mWeekLiveName.setText("周总上麦时长");
        }
    }

    /**
     * Kept so one dialog serves every share tap and can be cancelled when the page is destroyed.
     */
    public ShareStudyDialog shareHelper;

    @Override
    public void onDestroy() {
        if (shareHelper != null) {
            // Cancels any share in progress and drops the dialog before the activity goes away.
            shareHelper.cancelShare();
            shareHelper = null;
        }
        super.onDestroy();
    }
}
