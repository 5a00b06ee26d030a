/*
 * A text view that shows a work's collection count and toggles its collected state through the
 * server. setViewShow stores the WorksEntity and sets the selected state and count text from it.
 * onClick reads the selected state to choose the collect or the cancel endpoint. The callback
 * flips the selection and refreshes the count only on success. The requesting flag blocks a second
 * request until the first one ends.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.prilelio.learner.entity.ResultEntity;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.framelibrary.entity.User;

import app.activity2.CrashLogger;
import app.framework.login.LoginNavigator;
import app.network.api.ApiClient;
import app.network.callback.ApiCallback;

public class VideoCollectionView extends AppCompatTextView implements View.OnClickListener {

    public static final String TAG = VideoCollectionView.class.getSimpleName();

    public Context context;
    public WorksEntity works;

    /**
     * Set before the request and cleared in each of onFailure, onError and onSuccess; while it is
     * true, taps are logged and dropped.
     */
    public boolean requesting = false; //是否正在请求

    public VideoCollectionView(Context context) {
        this(context, null);
    }

    public VideoCollectionView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoCollectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        // Login is checked before the works null check, so a logged-out tap goes to login even
        // when no work is shown.
        if (!User.getInstance().isLogin(context)) {
            LoginNavigator.startLogin();
            return;
        }

        if (null == works) return;

        if (requesting) {
            CrashLogger.infoLog(TAG, "重复点击");
            return;
        }

        requesting = true;
        // Selected means already collected, so a selected view sends the cancel URL.
        String url = isSelected() ? ApiClient.CANCEL_MEDIA_COLLECT_URL : ApiClient.MEDIA_COLLECT_URL;

        ApiClient.requestMediaByUrl(context, url, works.getId(), works.getMediaType(), new ApiCallback<ResultEntity>() {
            @Override
            public void onFailure(Context mContext, String code, String message) {
                super.onFailure(mContext, code, message);
                requesting = false;
            }

            @Override
            public void onError(Context mContext, String code, String message) {
                super.onError(mContext, code, message);
                requesting = false;
            }

            @Override
            public void onSuccess(ResultEntity mEntity) {
                requesting = false;
                // The selection flips first, so changeCollectionCount below receives the new
                // state.
                setSelected(!isSelected());
                if (null != mEntity) {
                    // A returned entity supplies the server's total; without one, the count is
                    // adjusted locally.
                    works.setCollectionCount(mEntity.getCollectionTotal());
                } else {
                    works.changeCollectionCount(isSelected());
                }
                setText(works.getShowCollectionCount());
            }
        });
    }

    public void setViewShow(WorksEntity works) {
        this.works = works;

        if (null == works) return;

        setSelected(works.isCollection());
        setText(works.getShowCollectionCount());
    }
}
