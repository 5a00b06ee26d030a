/*
 * Shows a countdown to an end time as three number-and-unit pairs. setCountdown stores the current
 * and end times, which are treated as seconds. It starts the TimerHandler only when a positive
 * current time comes before the end. Each onTick adds one to currentTime, works out the time left
 * and rewrites the labels, stopping the timer once zero is reached. release stops the timer and
 * drops it.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;

import app.activity2.CrashLogger;
import app.activity2.DateUtils;
import app.activity2.TimerHandler;

/**
 * Describe: 详情页面倒计时View
 */
public class DetailsCountdownView extends LinearLayout implements TimerHandler.TimerListener {

    public static final String TAG = DetailsCountdownView.class.getSimpleName();

    @BindView(R.id.tv_details_countdown_title)
    public TextView mTitleTv;

    @BindView(R.id.tv_details_countdown_time1)
    public TextView mTime1Tv;

    @BindView(R.id.tv_details_countdown_time1_unit)
    public TextView mTime1UnitTv;

    @BindView(R.id.tv_details_countdown_time2)
    public TextView mTime2Tv;

    @BindView(R.id.tv_details_countdown_time2_unit)
    public TextView mTime2UnitTv;

    @BindView(R.id.tv_details_countdown_time3)
    public TextView mTime3Tv;

    @BindView(R.id.tv_details_countdown_time3_unit)
    public TextView mTime3UnitTv;

    public Context context;

    public TimerHandler timer;

    /**
     * A reused buffer filled by DateUtils.fillTimeParts. Indices 0 to 3 are read as day, hour,
     * minute and second.
     */
    public long[] timeParts = new long[4];

    /**
     * Advanced by one on each tick instead of being read again from the system clock.
     */
    public long currentTime;

    public long endTime;

    public DetailsCountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsCountdownView(Context context) {
        this(context, null);
    }

    public DetailsCountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_lesson_details_countdown, this, true));
        timer = new TimerHandler();
        timer.setListener(this);
    }

    /**
     * A null or empty title keeps the title already shown.
     */
    public void setTitle(String title) {
        if (!StringUtils.isEmpty(title)) {
            mTitleTv.setText(title);
        }
    }

    /**
     * 倒计时
     *
     * @param currentTime
     * @param endTime
     */
    public void setCountdown(long currentTime, long endTime) {
        this.currentTime = currentTime;
        this.endTime = endTime;

        CrashLogger.infoLog(TAG, "sysTime=" + this.currentTime + "||" + " endTime=" + this.endTime);
        // 开启计时器
        if (endTime > currentTime && currentTime > 0) {
            CrashLogger.infoLog(TAG, "开始倒计时");
            timer.start();
        }
    }

    @Override
    public void onTick(long tick) {
        ++currentTime;
        long tempTime = endTime - currentTime;
        // The time left is clamped to 0, so the last update shows zeros and the timer stops.
        if (tempTime <= 0) {
            tempTime = 0;
            if (timer != null) {
                timer.stop();
            }
        }
        // The time left is in seconds and is multiplied by 1000 before being split into parts.
        DateUtils.fillTimeParts(timeParts, tempTime * 1000);
        long day = timeParts[0];
        long hour = timeParts[1];
        long min = timeParts[2];
        long second = timeParts[3];

        // When at least one day is left, seconds are dropped. Parts of 1 day, 1 hour, 1 minute and
        // 1 second show as 01天 01时 01分. With no days left, hours, minutes and seconds are shown.
        if (day > 0) {
            mTime1Tv.setText(formatTwoDigits(day));
            mTime1UnitTv.setText("天");
            mTime2Tv.setText(formatTwoDigits(hour));
            mTime2UnitTv.setText("时");
            mTime3Tv.setText(formatTwoDigits(min));
            mTime3UnitTv.setText("分");
        } else {
            mTime1Tv.setText(formatTwoDigits(hour));
            mTime1UnitTv.setText("时");
            mTime2Tv.setText(formatTwoDigits(min));
            mTime2UnitTv.setText("分");
            mTime3Tv.setText(formatTwoDigits(second));
            mTime3UnitTv.setText("秒");
        }
    }

    /**
     * 如果时间为一位补齐十位0
     *
     * @param time
     * @return
     */
    private String formatTwoDigits(long time) {
        // Pads single digits with a leading zero: 7 becomes "07" and 15 stays "15".
        return time < 10 ? "0" + time : String.valueOf(time);
    }

    /**
     * Stops the timer and drops it. onTick checks for a null timer before stopping it.
     */
    public void release() {
        if (timer != null) {
            timer.stop();
            timer = null;
        }
    }
}
