/*
 * Links each of StudyStatistics' fifteen view fields to its view in the layout and clears them all
 * on unbind. The one-argument constructor searches the window's decor view; the two-argument form
 * accepts any root. Each lookup requires the id to exist and the view to have the expected type.
 * The target is nulled on the first unbind, so a second call throws.
 */
package com.prilelio.learner.ui.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;

/**
 * Holds the activity only between construction and unbind.
 */
public class StudyStatistics_ViewBinding implements Unbinder {
    public StudyStatistics target;

    @UiThread
    public StudyStatistics_ViewBinding(StudyStatistics target) {
        // Uses the whole window hierarchy as the search root, so every id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public StudyStatistics_ViewBinding(StudyStatistics target, View source) {
        this.target = target;

        // Finds the id under source and casts it. The quoted field name goes into the error if the
        // view is missing or of another type.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.study_statistics_user_icon, "field 'mUserIcon'", CircleImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.study_statistics_user_name, "field 'mUserName'", TextView.class);
        target.mMaxTime = Utils.findRequiredViewAsType(source, R.id.study_statistics_max_time, "field 'mMaxTime'", TextView.class);
        target.mMaxDay = Utils.findRequiredViewAsType(source, R.id.study_statistics_max_day, "field 'mMaxDay'", TextView.class);
        target.mMaxCount = Utils.findRequiredViewAsType(source, R.id.study_statistics_max_count, "field 'mMaxCount'", TextView.class);
        target.mTodayH = Utils.findRequiredViewAsType(source, R.id.study_statistics_today_h, "field 'mTodayH'", TextView.class);
        target.mTodayM = Utils.findRequiredViewAsType(source, R.id.study_statistics_today_m, "field 'mTodayM'", TextView.class);
        target.mTodayS = Utils.findRequiredViewAsType(source, R.id.study_statistics_today_s, "field 'mTodayS'", TextView.class);
        // The switch whose checked state chooses month or week figures in StudyStatistics.
        target.mSwitchWeekMonth = Utils.findRequiredViewAsType(source, R.id.study_statistics_check_week_month, "field 'mSwitchWeekMonth'", Switch.class);
        target.mWeekToday = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_today, "field 'mWeekToday'", TextView.class);
        target.mWeekTodayName = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_today_name, "field 'mWeekTodayName'", TextView.class);
        target.mWeekMax = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_max, "field 'mWeekMax'", TextView.class);
        target.mWeekMaxName = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_max_name, "field 'mWeekMaxName'", TextView.class);
        target.mWeekLive = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_live, "field 'mWeekLive'", TextView.class);
        target.mWeekLiveName = Utils.findRequiredViewAsType(source, R.id.study_statistics_week_live_name, "field 'mWeekLiveName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StudyStatistics target = this.target;
        // Reaching here twice means unbind was already called. Throwing makes the double call
        // visible instead of silently repeating it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views. Code that touches these
        // fields after unbind will see null.
        target.mUserIcon = null;
        target.mUserName = null;
        target.mMaxTime = null;
        target.mMaxDay = null;
        target.mMaxCount = null;
        target.mTodayH = null;
        target.mTodayM = null;
        target.mTodayS = null;
        target.mSwitchWeekMonth = null;
        target.mWeekToday = null;
        target.mWeekTodayName = null;
        target.mWeekMax = null;
        target.mWeekMaxName = null;
        target.mWeekLive = null;
        target.mWeekLiveName = null;
    }
}
