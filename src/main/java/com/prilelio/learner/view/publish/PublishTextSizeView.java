/*
 * Provides the font-size row of the rich-text editor toolbar, with five TextViews labelled 10 to
 * 18. The constructor inflates and binds the layout and highlights the size-12 option in an accent
 * colour. Each click method passes a fixed level from 2 to 6 to selectSize, which moves the
 * highlight and reports that level to the EditorToolListener on every tap.
 */
package com.prilelio.learner.view.publish;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prilelio.learner.R;
import com.prilelio.learner.ui.activity.PublishActivity;

/**
 * 功能：富文本编辑器工具栏-文字字号（样式风格）
 */
public class PublishTextSizeView extends LinearLayout {

    @BindView(R.id.tv_publish_text_size_10)
    public TextView publishTextSize10;
    @BindView(R.id.tv_publish_text_size_12)
    public TextView publishTextSize12;
    @BindView(R.id.tv_publish_text_size_14)
    public TextView publishTextSize14;
    @BindView(R.id.tv_publish_text_size_16)
    public TextView publishTextSize16;
    @BindView(R.id.tv_publish_text_size_18)
    public TextView publishTextSize18;
    public Context context;
    public PublishActivity.EditorToolListener callBack;
    /**
     * The option currently drawn in the accent colour; selectSize recolours it without a null
     * check, so it must be set before any tap.
     */
    public TextView selectedSizeView;

    public PublishTextSizeView(Context context) {
        this(context, null);
    }

    public PublishTextSizeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishTextSizeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // Inflating with attachToRoot true returns this view, so binding searches the inflated
        // children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_publish_text_size, this, true));

        // Size 12 is highlighted at the start, and its handler sends level 3.
        selectedSizeView = publishTextSize12;
        selectedSizeView.setTextColor(getResources().getColor(R.color.color_00c4be));
    }

    /**
     * Each option maps to a level rather than to its label: 10 sends 2, 12 sends 3, 14 sends 4, 16
     * sends 5 and 18 sends 6.
     */
    @OnClick(value = {R.id.tv_publish_text_size_10})
    public void clickSize10(TextView textView) {
        selectSize(textView, 2);
    }

    @OnClick(value = {R.id.tv_publish_text_size_12})
    public void clickSize12(TextView textView) {
        selectSize(textView, 3);
    }

    @OnClick(value = {R.id.tv_publish_text_size_14})
    public void clickSize14(TextView textView) {
        selectSize(textView, 4);
    }

    @OnClick(value = {R.id.tv_publish_text_size_16})
    public void clickSize16(TextView textView) {
        selectSize(textView, 5);
    }

    @OnClick(value = {R.id.tv_publish_text_size_18})
    public void clickSize18(TextView textView) {
        selectSize(textView, 6);
    }

    /**
     * Unlike the colour and alignment rows, this method has no same-view check, so tapping the
     * highlighted option again greys it, re-highlights it and still calls onFontSizeSelected.
     */
    @SuppressLint("ResourceAsColor")
    private void selectSize(TextView textView, int size) {
        // Recolours the old option before switching, so that when the same view is tapped it ends
        // up in the accent colour.
        selectedSizeView.setTextColor(getResources().getColor(R.color.color_303030));
        selectedSizeView = textView;
        selectedSizeView.setTextColor(getResources().getColor(R.color.color_00c4be));

        if (callBack != null) callBack.onFontSizeSelected(size);
    }

    /**
     * Null is allowed; taps then only move the highlight.
     */
    public void setCallBack(PublishActivity.EditorToolListener callBack) {
        this.callBack = callBack;
    }
}
