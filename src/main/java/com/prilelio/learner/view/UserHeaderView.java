/*
 * Shows a user's avatar as a circular image and, when enabled by an XML attribute, opens that
 * user's profile on tap. The constructor registers the click listener, loads a placeholder colour,
 * then reads the clickable flag. setUserImage later swaps in the real picture and records the id
 * the tap will use. A tap is ignored when the view is disabled, when no id is set, or when the id
 * is the logged-in user's own; a logged-out user is sent to login instead.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.framelibrary.entity.User;
import com.prilelio.learner.ui.activity.ShowUserInfoActivity;

import image.ImageLoader;
import app.activity2.CrashLogger;
import app.framework.login.LoginNavigator;

public class UserHeaderView extends CircleImageView implements View.OnClickListener {

    public static final String TAG = UserHeaderView.class.getSimpleName();

    public Context context;
    public boolean clickable = false;  // 是否可点击
    public int userId;

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
        // This colour stays until setUserImage supplies the real image.
        loadImage(R.color.color_f5f5f5);
        parseAttributes(context, attrs);
    }

    private void parseAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UserHeaderView);
        // Reads index 0 of the UserHeaderView styleable; when the attribute is absent, the view is
        // not clickable.
        clickable = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public void setUserImage(Object path, int userId) {
        this.userId = userId;
        loadImage(path);
    }

    private void loadImage(Object path) {
        ImageLoader.loadCircleCrossFade(context, path, this, R.mipmap.icon_header_default);
    }

    @Override
    public void onClick(View view) {
        // A userId of 0 means no user was set. The logged-in id goes through
        // StringUtils.safeNumber before Integer.parseInt, so, for example, userId 42 is skipped
        // only when the viewer is user 42.
        if (!clickable || userId == 0 || userId == Integer.parseInt(StringUtils.safeNumber(User.getInstance().getUserId(context)))) {
            return;
        }

        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }

        CrashLogger.infoLog(TAG, "点击用户：" + userId + "的头像");
        Intent intent = new Intent(context, ShowUserInfoActivity.class);
        intent.putExtra("UserIdKey", userId);
        context.startActivity(intent);
    }
}
