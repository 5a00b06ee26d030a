/*
 * Shows a strip of up to three applicant avatars for a multi-host live room and opens an applicant
 * dialog when tapped. bindApplyUsers stores the ApplyVideoUserEntity and room id, fills the
 * avatars, and hides the strip when no one has applied; onClick reads the same stored data to fill
 * the dialog. Either method creates one MultiHostApplyDialog lazily, and later calls reuse it. A
 * new bind refreshes that dialog when it is already showing, so an open list follows live updates.
 */
package com.prilelio.learner.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.view.CircleImageView;
import com.prilelio.learner.entity.ApplyVideoUserEntity;

import androidx.core.content.ContextCompat;
import image.ImageLoader;
import app.activity2.DensityUtil;
import app.classroom.create.MultiHostApplyDialog;

import java.util.List;

public class MultHostLiveApplyUsersView extends RelativeLayout implements View.OnClickListener {

    @BindView(R.id.view_multi_host_icon1)
    public CircleImageView mUser1;
    @BindView(R.id.view_multi_host_icon2)
    public CircleImageView mUser2;
    @BindView(R.id.view_multi_host_icon3)
    public CircleImageView mUser3;
    @BindView(R.id.view_multi_host_btn1)
    public TextView mBtn;

    public Context context;

    public String roomId;

    /**
     * Last data passed to bindApplyUsers; while it is null a tap does nothing.
     */
    public ApplyVideoUserEntity applyData;

    public MultiHostApplyDialog seatHelper;

    public MultHostLiveApplyUsersView(Context context) {
        this(context, null);
    }

    public MultHostLiveApplyUsersView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultHostLiveApplyUsersView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setBackgroundColor(ContextCompat.getColor(context, R.color.color_white));
        // Padding is 10dp horizontally and 5dp vertically, converted to pixels for the current
        // screen density.
        setPadding(DensityUtil.dp2px(this.context,10),DensityUtil.dp2px(this.context,5),DensityUtil.dp2px(this.context,10),DensityUtil.dp2px(this.context,5));
        setBackgroundResource(R.drawable.view_multi_host_applyusers_bg);
        View rootView = LayoutInflater.from(this.context).inflate(R.layout.view_muliti_host_users, this, true);
        ButterKnife.bind(this, rootView);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (applyData == null) {
            return;
        }
        if (seatHelper == null) {
            seatHelper = new MultiHostApplyDialog(context);
        }
        // The dialog is shown before its list is filled; both calls use the data stored by the
        // latest bind.
        seatHelper.show();
        seatHelper.updateApplyUsers(applyData.getApplyVideoUsers(), applyData.getSeatVideo(), roomId);

    }

    public void bindApplyUsers(ApplyVideoUserEntity applyData, String roomId) {

        this.applyData = applyData;
        this.roomId = roomId;
        // Returning here leaves the current visibility and avatars as they were, though the null
        // stored above disables taps.
        if (applyData == null) {
            return;
        }
        List<ApplyVideoUserEntity.ApplyVideoUser> applyVideoUsers = applyData.getApplyVideoUsers();

        if (applyVideoUsers != null && applyVideoUsers.size() > 0) {
            setVisibility(View.VISIBLE);
            // Avatars two and three are hidden first, and only those with an applicant are shown
            // again; this method never changes the first avatar's visibility. For example, a list
            // of two loads avatars one and two and leaves three hidden, while a list of five stops
            // at the break after the third.
            mUser3.setVisibility(View.GONE);
            mUser2.setVisibility(View.GONE);

            // show at most the first three applicants
            for (int i = 0; i < applyVideoUsers.size(); i++) {

                if (i == 0) {
                    ImageLoader.loadWithPlaceholder(context, applyVideoUsers.get(0).getFaceUrl(), mUser1, R.mipmap.icon_header_default);
                } else if (i == 1) {
                    mUser2.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithPlaceholder(context, applyVideoUsers.get(1).getFaceUrl(), mUser2, R.mipmap.icon_header_default);
                } else if (i == 2) {
                    mUser3.setVisibility(View.VISIBLE);
                    ImageLoader.loadWithPlaceholder(context, applyVideoUsers.get(2).getFaceUrl(), mUser3, R.mipmap.icon_header_default);
                    break;
                }
            }
        } else {
            setVisibility(View.GONE);
        }

        if (seatHelper == null) {
            seatHelper = new MultiHostApplyDialog(context);
        }
        // Only an open dialog is refreshed here; a closed one receives the data from onClick when
        // it is next shown. An empty or null list also reaches an open dialog, so the dialog is
        // updated when the last applicant leaves.
        if (seatHelper.isShowing()) {
            seatHelper.updateApplyUsers(applyVideoUsers, applyData.getSeatVideo(), this.roomId);
        }

    }

    /**
     * Changes only the id used by later taps and binds; the avatars are not redrawn.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
