/*
 * Shows one live-room chat message. At construction a view-type XML attribute picks a sent-style
 * or received-style layout, and the three child views are looked up in it. setViewShow then fills
 * those views from a message: a teacher flag, the sender name and the text.
 */
package com.prilelio.learner.view.live;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prilelio.learner.R;
import com.prilelio.learner.live.entity.LiveMessage;

/**
 * 直播消息条目布局
 */
public class LiveMessageItemView extends RelativeLayout {
    public static final String TAG = LiveMessageItemView.class.getSimpleName();

    public Context context;
    public ImageView teacherFlagIv;
    public TextView nameTv;
    public TextView contentTv;

    /*来自xml的属性*/
    public int viewType = 0;
    /*来自xml的属性*/

    public LiveMessageItemView(Context context) {
        this(context, null);
    }

    public LiveMessageItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveMessageItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        //读取xml文件中的属性
        readAttributes(context, attrs);

        // Only viewType 1 picks the sent layout; the default 0 (attribute absent) or any other
        // value picks the received layout. readAttributes has to run first, since it is what sets
        // viewType.
        int layoutId = viewType == 1 ? R.layout.view_live_message_send : R.layout.view_live_message_received;

        // With attachToRoot true, inflate returns this view itself, so the findViewById calls
        // below search the children just added.
        View rootView = LayoutInflater.from(this.context).inflate(layoutId, this, true);

        teacherFlagIv = rootView.findViewById(R.id.iv_item_message_teacher_flag);
        nameTv = rootView.findViewById(R.id.iv_item_message_name);
        contentTv = rootView.findViewById(R.id.iv_item_message_content);
    }

    /*读取xml中属性*/
    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.LiveMessageItemView);
        // Index 0 is the first attribute of the LiveMessageItemView styleable. Passing the current
        // viewType as the default keeps 0 when the attribute is not set, because field
        // initializers have already run by this point.
        viewType = ta.getInt(0, viewType);
        // The TypedArray must be recycled after its reads and must not be used afterwards.
        ta.recycle();
    }

    public void setViewShow(LiveMessage message) {
        // A null message leaves whatever text and flag the view already showed.
        if (message == null) {
            return;
        }

        // The teacher flag is removed from layout entirely (GONE) unless the sender is the
        // broadcaster.
        teacherFlagIv.setVisibility(message.isBroadcaster() ? VISIBLE : GONE);

        if (message.isSelfSendMessage()) {
            // The user's own messages get an empty name rather than their sender name.
            nameTv.setText("");
        } else {
            nameTv.setText(message.getFrom());
        }

        contentTv.setText(message.getMessageContent());
    }
}
