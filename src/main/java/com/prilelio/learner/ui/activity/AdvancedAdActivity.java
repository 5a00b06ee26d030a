/*
 * Drives a screen of six image tiles, a back control and one action button, and shows the
 * signed-in user's head image and real name. Every tile opens the same lazily created image dialog
 * with its own fixed image URL. loadData asks UserInfoHelper for the user's info, keeps the result
 * in userInfo and fills headImg and userName. clickBtn reads that cached result: it sends a
 * signed-out user to login, retries loadData while nothing is cached, and otherwise opens
 * ApplyAdvancedActivity. The view fields are assigned, and later cleared, by
 * AdvancedAdActivity_ViewBinding.
 */
package com.prilelio.learner.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.base.AppBaseActivity;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.framelibrary.entity.UserInfoEntity;

import image.ImageLoader;
import app.framework.login.LoginNavigator;
import app.shared.core.account.user.UserInfoHelper;
import app.classroom.create.AdvancedImageDialog;

public class AdvancedAdActivity extends AppBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.advanced_ad_activity;
    }

    @Override
    public void initViews() {

    }

    @Override
    public View getTopView() {
        // mTopView is null until the binding constructor runs and again after unbind.
        return mTopView;
    }

    @BindView(R.id.advanced_ad_top_view)
    public View mTopView;
    @BindView(R.id.advanced_ad_user_headimg)
    public CircleImageView headImg;
    @BindView(R.id.advanced_ad_user_name)
    public TextView userName;

    @OnClick(R.id.advanced_ad_1)
    public void clickAd1(View view) {
        // The six tile handlers differ only in the image URL they pass.
        showAdDialog("https://cdn.media-host.example/quanyi_1.png");
    }

    @OnClick(R.id.advanced_ad_2)
    public void clickAd2(View view) {
        showAdDialog("https://cdn.media-host.example/quanyi_2.png");
    }

    @OnClick(R.id.advanced_ad_3)
    public void clickAd3(View view) {
        showAdDialog("https://cdn.media-host.example/quanyi_3.png");
    }

    @OnClick(R.id.advanced_ad_4)
    public void clickAd4(View view) {
        showAdDialog("https://cdn.media-host.example/quanyi_4.png");
    }

    @OnClick(R.id.advanced_ad_5)
    public void clickAd5(View view) {
        showAdDialog("https://cdn.media-host.example/quanyi_5.png");
    }

    @OnClick(R.id.advanced_ad_6)
    public void clickAd6(View view) {
        showAdDialog("https://cdn.media-host.example/quanyi_6.png");
    }

    @OnClick(R.id.advanced_ad_back_view)
    public void clickBack(View view) {
        finish();
    }

    @OnClick(R.id.advanced_ad_btn)
    public void clickBtn(View view) {
        // A signed-out user goes to login whatever userInfo holds.
        if (!User.getInstance().isLogin(mContext)) {
            LoginNavigator.startLogin();
        } else {
            // userInfo stays null until loadData's request succeeds, so a tap before then, or
            // after a failed request, requests the user info again.
            if (userInfo == null) {
                loadData();
            } else {
                // State 1 means an application is already in progress
                if (userInfo.getState() != 1) {
                    Intent intent = new Intent(mContext, ApplyAdvancedActivity.class);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * One dialog is created on the first tile tap and reused for every later tap, so only its
     * image changes.
     */
    public AdvancedImageDialog adDialog;

    private void showAdDialog(final String url) {
        if (adDialog == null) {
            adDialog = new AdvancedImageDialog(mContext);
        }
        adDialog.showImage(url);
    }

    public UserInfoHelper userInfoHelper;
    public UserInfoEntity userInfo;


    @Override
    public void loadData() {
        // Each call, including the retry from clickBtn, replaces the helper held in
        // userInfoHelper.
        userInfoHelper = new UserInfoHelper();
        userInfoHelper.loadUserInfo(mContext, "", new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfoEntity userInfoEntity) {
                // Once userInfo is set, later button taps reach the state check instead of
                // reloading.
                userInfo = userInfoEntity;
                userInfoEntity.getUserType();
                // headImg and userName must still be bound when this callback runs.
                ImageLoader.load(mContext, userInfo.getHeaderUrl(), headImg);
                userName.setText(userInfo.getRealName());
            }

            @Override
            public void onFailure(String code, String msg) {

            }
        });
    }


}
