/*
 * Shows one collected video as a list row and opens it for playback on tap. The constructors
 * inflate the row layout into this RelativeLayout and bind the five child views. setViewShow then
 * stores a WorksEntity and fills cover, author avatar, author name, play count and description.
 * onClick reads that stored entity, so a tap before setViewShow, or after it was given null, does
 * nothing.
 */
package com.prilelio.learner.view.video;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.WorksEntity;
import com.prilelio.learner.ui.activity.PlayVideoActivity;

import image.ImageLoader;

public class CollectVideoItemView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = CollectVideoItemView.class.getSimpleName();

    @BindView(R.id.iv_works_image)
    public ImageView mWorksImageIv;

    @BindView(R.id.iv_collect_video_author_head)
    public ImageView mAuthorHeadIv;

    @BindView(R.id.iv_collect_video_author_name)
    public TextView mAuthorNameTv;

    @BindView(R.id.tv_works_play_count)
    public TextView mPlayCountTv;

    @BindView(R.id.tv_works_title)
    public TextView mWorksTitleTv;

    /**
     * Context given at construction, used both for image loading and for startActivity in onClick.
     */
    public Context viewContext;
    /**
     * Entity last passed to setViewShow; null until then or after null is passed.
     */
    public WorksEntity works;

    public CollectVideoItemView(Context context) {
        this(context, null);
    }

    public CollectVideoItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollectVideoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;

        // Inflating with attachToRoot true adds the layout under this view, so the bound ids are
        // found among its children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_item_collect_video_list, this, true));

        // The whole row is the click target, handled by onClick below.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (works == null) {
            return;
        }


        // The extras carry the video id, the fixed type value "01" and the media URL under these
        // string keys.
        Intent intent = new Intent(viewContext, PlayVideoActivity.class);

        intent.putExtra("videoIdKey", works.getId());
        intent.putExtra("videoTypeKey", "01");
        intent.putExtra("videoPathKey", works.getMediaUrl());


        viewContext.startActivity(intent);
    }

    public void setViewShow(WorksEntity works) {
        // The entity is stored before the null check, so passing null also turns later taps into
        // no-ops.
        this.works = works;

        if (works == null) {
            return;
        }

        ImageLoader.loadWithPlaceholder(viewContext, works.getCoverImage(), mWorksImageIv, R.color.color_black);
        ImageLoader.loadWithPlaceholder(viewContext, works.getHeadUrl(), mAuthorHeadIv, R.mipmap.icon_header_default);
        // Name and description pass through StringUtils.nullToEmpty; the play count goes through
        // String.valueOf, so 1523 shows as "1523" with no grouping.
        mAuthorNameTv.setText(StringUtils.nullToEmpty(works.getStudentName()));
        mPlayCountTv.setText(String.valueOf(works.getPlayCount()));
        mWorksTitleTv.setText(StringUtils.nullToEmpty(works.getIntroduce()));
    }
}
