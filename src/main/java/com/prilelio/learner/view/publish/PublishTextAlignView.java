/*
 * Provides the text-alignment row of the rich-text editor toolbar, made of three ImageViews of
 * which exactly one is shown as selected. The constructor inflates its layout into itself, binds
 * the views and marks the left button as selected. Each tap moves the selection to the tapped
 * button and then notifies the EditorToolListener set through setCallBack, if there is one.
 */
package com.prilelio.learner.view.publish;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.PublishActivity;

/**
 * 功能：富文本编辑器工具栏-文字对齐
 */
public class PublishTextAlignView extends LinearLayout {

    @BindView(R.id.tv_publish_text_align_left)
    public ImageView publishTextAlignLeft;
    @BindView(R.id.tv_publish_text_align_center)
    public ImageView publishTextAlignCenter;
    @BindView(R.id.tv_publish_text_align_right)
    public ImageView publishTextAlignRight;
    public Context context;
    public PublishActivity.EditorToolListener callBack;
    /**
     * The button currently in the selected state, which starts as the left button; selectAlignView
     * relies on it never being null.
     */
    public ImageView selectedAlignView;

    public PublishTextAlignView(Context context) {
        this(context, null);
    }

    public PublishTextAlignView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishTextAlignView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Passing this with attachToRoot true makes inflate return this view, so ButterKnife
        // searches the inflated children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_publish_text_align, this, true));

        publishTextAlignLeft.setSelected(true);
        selectedAlignView = publishTextAlignLeft;
    }

    /**
     * The left button reports through the listener's onIndentSelected; the centre button reports
     * through onQuoteSelected and the right button through onClearFormatSelected.
     */
    @OnClick(value = {R.id.tv_publish_text_align_left})
    public void clickStyleBold(ImageView imageView) {
        selectAlignView(imageView);
        if (callBack != null) callBack.onIndentSelected();
    }

    @OnClick(value = {R.id.tv_publish_text_align_center})
    public void clickStyleItalic(ImageView imageView) {
        selectAlignView(imageView);
        if (callBack != null) callBack.onQuoteSelected();
    }

    @OnClick(value = {R.id.tv_publish_text_align_right})
    public void clickStyleUnderline(ImageView imageView) {
        selectAlignView(imageView);
        if (callBack != null) callBack.onClearFormatSelected();
    }

    /**
     * Tapping the button that is already selected changes nothing here, yet the calling click
     * method still notifies the listener.
     */
    private void selectAlignView(ImageView imageView) {
        if (selectedAlignView != imageView) {
            selectedAlignView.setSelected(false);
            imageView.setSelected(true);
            selectedAlignView = imageView;
        }
    }

    /**
     * A null listener is allowed, and taps then only move the selection.
     */
    public void setCallBack(PublishActivity.EditorToolListener callBack) {
        this.callBack = callBack;
    }
}
