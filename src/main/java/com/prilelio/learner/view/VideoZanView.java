/*
 * A text view that shows a work's like count and toggles the like through the server. The
 * constructor registers the view as its own click listener. onClick checks login, that a work is
 * set and that no request is pending, then picks the praise or cancel URL from the selected state
 * and hands it to sendZanRequest. On success, the callback records the new flag and count on the
 * captured work. It redraws the view only if the view still shows that work.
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

public class VideoZanView extends AppCompatTextView implements View.OnClickListener {

    public static final String TAG = VideoZanView.class.getSimpleName();

    public Context context;
    public WorksEntity works;

    /**
     * Guards against overlapping requests; it is reset in each callback branch.
     */
    public boolean requesting = false; //是否正在请求

    public VideoZanView(Context context) {
        this(context, null);
    }

    public VideoZanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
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
        // Selected means liked, so a selected view sends the cancel URL.
        String url = isSelected() ? ApiClient.CANCEL_MEDIA_PRAISE_URL : ApiClient.MEDIA_PRAISE_URL;

        sendZanRequest(url, works);
    }

    public void setViewShow(WorksEntity works) {
        this.works = works;

        if (null == works) return;

        // The selection mirrors the work's flag, and onClick reads it to pick the endpoint.
        setSelected(works.isZan());
        setText(works.getShowZanCount());
    }


    /**
     * 发出请求
     *
     * @param url
     * @param works
     */
    public void sendZanRequest(final String url, final WorksEntity works) {
        // url and works are final parameters, so the callback uses the values from this call
        // rather than fields that setViewShow may change meanwhile.
        if (null == works) return;

        ApiClient.getMediaByUrlWithType(context, url, works.getId(),
                works.getMediaType(), new ApiCallback<ResultEntity>() {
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
                        // The flag comes from which URL was sent: 1 after MEDIA_PRAISE_URL, and 0
                        // after any other URL, such as the cancel URL.
                        works.setZanFlag(ApiClient.MEDIA_PRAISE_URL.equals(url) ? 1 : 0);
                        requesting = false;
                        if (null != mEntity) {
                            // The count, like the flag, goes to the captured work, even when
                            // setViewShow has shown another one while the request ran.
                            works.setZanCount(mEntity.getZanTotal());
                        } else {
                            // Without a body, the count is adjusted locally from the new flag.
                            works.changeZanCount(works.isZan());
                        }
                        // Changed only on success, so a failed request leaves the state unchanged;
                        // the view follows only while it still shows this work.
                        if (VideoZanView.this.works == works) {
                            setSelected(works.isZan());
                            setText(works.getShowZanCount());
                        }
                    }
                });
    }
}
