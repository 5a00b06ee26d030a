/*
 * Provides the text-colour row of the rich-text editor toolbar, with nine swatch ImageViews of
 * which exactly one is in the selected state. The constructor inflates and binds the layout, then
 * selects the first swatch. Each swatch's click method passes its own colour resource id to
 * selectColor, which moves the selection and reports the id to the EditorToolListener only when
 * the selection actually changes.
 */
package com.prilelio.learner.view.publish;

import android.annotation.SuppressLint;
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
 * 功能：富文本编辑器工具栏-文字颜色（样式风格）
 */
public class PublishTextColorView extends LinearLayout {

    @BindView(R.id.tv_publish_text_color_1)
    public ImageView publishTextColor1;
    @BindView(R.id.tv_publish_text_color_2)
    public ImageView publishTextColor2;
    @BindView(R.id.tv_publish_text_color_3)
    public ImageView publishTextColor3;
    @BindView(R.id.tv_publish_text_color_4)
    public ImageView publishTextColor4;
    @BindView(R.id.tv_publish_text_color_5)
    public ImageView publishTextColor5;
    @BindView(R.id.tv_publish_text_color_6)
    public ImageView publishTextColor6;
    @BindView(R.id.tv_publish_text_color_7)
    public ImageView publishTextColor7;
    @BindView(R.id.tv_publish_text_color_8)
    public ImageView publishTextColor8;
    @BindView(R.id.tv_publish_text_color_9)
    public ImageView publishTextColor9;
    public Context context;
    public PublishActivity.EditorToolListener callBack;
    /**
     * Never null after construction; selectColor calls setSelected on it without checking.
     */
    public ImageView selectedColorView;

    public PublishTextColorView(Context context) {
        this(context, null);
    }

    public PublishTextColorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishTextColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // inflate with attachToRoot true returns this view, so the bindings are looked up among
        // its own children.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_publish_text_color, this, true));

        // Swatch 1, which sends R.color.black, starts out selected, so a first tap on it produces
        // no callback.
        selectedColorView = publishTextColor1;
        selectedColorView.setSelected(true);
    }

    /**
     * Each handler passes an R.color resource id, not a resolved colour value, which is why
     * selectColor suppresses the ResourceAsColor lint check.
     */
    @OnClick(value = {R.id.tv_publish_text_color_1})
    public void clickColor1(ImageView imageView) {
        selectColor(imageView, R.color.black);
    }

    @OnClick(value = {R.id.tv_publish_text_color_2})
    public void clickColor2(ImageView imageView) {
        selectColor(imageView, R.color.color_00c4be);
    }

    @OnClick(value = {R.id.tv_publish_text_color_3})
    public void clickColor3(ImageView imageView) {
        selectColor(imageView, R.color.colorRed);
    }

    @OnClick(value = {R.id.tv_publish_text_color_4})
    public void clickColor4(ImageView imageView) {
        selectColor(imageView, R.color.color_ff7f00);
    }

    @OnClick(value = {R.id.tv_publish_text_color_5})
    public void clickColor5(ImageView imageView) {
        selectColor(imageView, R.color.color_fff000);
    }

    @OnClick(value = {R.id.tv_publish_text_color_6})
    public void clickColor6(ImageView imageView) {
        selectColor(imageView, R.color.color_green);
    }

    @OnClick(value = {R.id.tv_publish_text_color_7})
    public void clickColor7(ImageView imageView) {
        selectColor(imageView, R.color.color_blue);
    }

    @OnClick(value = {R.id.tv_publish_text_color_8})
    public void clickColor8(ImageView imageView) {
        selectColor(imageView, R.color.color_000ff0);
    }

    @OnClick(value = {R.id.tv_publish_text_color_9})
    public void clickColor9(ImageView imageView) {
        selectColor(imageView, R.color.color_8b00FF);
    }

    /**
     * For example, with swatch 1 selected, a tap on swatch 3 deselects swatch 1, selects swatch 3
     * and calls onColorSelected(R.color.colorRed); another tap on swatch 3 fails the identity
     * check and sends nothing.
     */
    @SuppressLint("ResourceAsColor")
    private void selectColor(ImageView imageView, int colorId) {
        if (selectedColorView != imageView) {
            selectedColorView.setSelected(false);
            selectedColorView = imageView;
            imageView.setSelected(true);

            // Runs after the selection state is updated, so the listener sees the new swatch
            // already marked as selected.
            if (callBack != null) callBack.onColorSelected(colorId);
        }
    }

    /**
     * May be null, in which case taps still move the selection but notify no one.
     */
    public void setCallBack(PublishActivity.EditorToolListener callBack) {
        this.callBack = callBack;
    }
}
