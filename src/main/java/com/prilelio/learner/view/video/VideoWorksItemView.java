/*
 * Shows one video work as a cell and opens a video list on tap. The constructors inflate the cell
 * layout into this view and bind cover, play count and description. setViewShow stores a
 * WorksEntity and fills them. onClick reads the stored entity and sends different extras to
 * VideoListActivity depending on whether schoolId is 0.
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
import com.prilelio.learner.ui.activity.VideoListActivity;

import image.ImageLoader;

public class VideoWorksItemView extends RelativeLayout implements View.OnClickListener {
    public static final String TAG = VideoWorksItemView.class.getSimpleName();

    @BindView(R.id.iv_works_image)
    public ImageView mWorksImageIv;

    @BindView(R.id.tv_works_play_count)
    public TextView mPlayCountTv;

    @BindView(R.id.tv_works_title)
    public TextView mWorksTitleTv;

    /**
     * Context given at construction, used for image loading and for startActivity in onClick.
     */
    public Context viewContext;
    public WorksEntity works;

    public boolean showDelBtn;


    public VideoWorksItemView(Context context) {
        this(context, null);
    }

    public VideoWorksItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWorksItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.viewContext = context;

        // attachToRoot true places the layout under this view, so the bound ids are found among
        // its children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_item_video_works_list, this, true));

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (works == null) {
            return;
        }


        Intent intent = new Intent(viewContext, VideoListActivity.class);
        // A schoolId of 0 sends title, project and isUser under videoTypeKey, lessonId and
        // otherUserId; any other value sends only that id as videoFromId. For example, schoolId 12
        // gives videoFromId 12 with no title extras.
        if (works.getSchoolId() == 0) {
            intent.putExtra("videoTypeKey", works.getTitle());
            intent.putExtra("lessonId", works.getProject());
            intent.putExtra("otherUserId", works.getIsUser());
        } else {
            intent.putExtra("videoFromId", works.getSchoolId());
        }
        // The position is added in both branches.
        intent.putExtra("videoPositionKey", works.getPosition());


        viewContext.startActivity(intent);
    }

    public void setShowDelBtn(boolean showView) {
        this.showDelBtn = showView;
    }

    public void setViewShow(WorksEntity works) {
        // Stored before the null check, so setViewShow(null) also turns taps into no-ops.
        this.works = works;

        if (works == null) {
            return;
        }

        ImageLoader.loadWithPlaceholder(viewContext, works.getCoverImage(), mWorksImageIv, R.color.color_black);
        // String.valueOf prints the count as a plain number, e.g. 1523 becomes "1523"; the
        // description passes through StringUtils.nullToEmpty.
        mPlayCountTv.setText(String.valueOf(works.getPlayCount()));
        mWorksTitleTv.setText(StringUtils.nullToEmpty(works.getIntroduce()));
    }
}
