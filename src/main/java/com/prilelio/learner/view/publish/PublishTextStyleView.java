/*
 * A row of four image toggles for bold, italic, underline and strike-through that inflates its own
 * layout and lets ButterKnife bind the icons and click handlers. Each click flips that style's own
 * flag, mirrors it in the icon's selected state, and reports the new value to the optional
 * EditorToolListener. The four flags are independent, so any mix of styles can be on at once, and
 * this class changes them only through clicks.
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

//文本样式布局
public class PublishTextStyleView extends LinearLayout {

    @BindView(R.id.tv_publish_text_style_bold)
    public ImageView publishTextStyleBold; //加粗

    @BindView(R.id.tv_publish_text_style_italic)
    public ImageView publishTextSizeItalic; //斜体

    @BindView(R.id.tv_publish_text_style_underline)
    public ImageView publishTextSizeUnderline; //下划线

    @BindView(R.id.tv_publish_text_style_strike_through)
    public ImageView publishTextSizeStrikeThrough; //删除线

    /**
     * May stay null; clicks then still toggle the flags and icons, but no listener hears about it.
     */
    public PublishActivity.EditorToolListener callBack;

    /**
     * All flags start false, so the first click on a style reports true; setting a flag directly
     * does not update its icon's selected state.
     */
    public boolean boldSelected = false;
    public boolean italicSelected = false;
    public boolean underlineSelected = false;
    public boolean strikeSelected = false;
    public Context context;

    public PublishTextStyleView(Context context) {
        this(context, null);
    }

    public PublishTextStyleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishTextStyleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Inflating with attachToRoot true adds the layout to this view, and ButterKnife.bind then
        // wires fields and clicks; no click handler can run before this.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_publish_text_style, this, true));
    }

    @OnClick(R.id.tv_publish_text_style_bold)
    public void clickStyleBold(ImageView imageView) {//粗体
        // Worked case: flag false, click sets it true, selects the icon and calls
        // onBoldToggled(true); a second click reverses all three to false.
        boldSelected = boldSelected ? false : true;
        imageView.setSelected(boldSelected);
        if (callBack != null) {
            callBack.onBoldToggled(boldSelected);
        }
    }


    @OnClick(R.id.tv_publish_text_style_italic)
    public void clickStyleItalic(ImageView imageView) { // 斜体
        // The same toggle pattern as bold, using its own flag and its own listener method.
        italicSelected = italicSelected ? false : true;
        imageView.setSelected(italicSelected);
        if (callBack != null) {
            callBack.onItalicToggled(italicSelected);
        }

    }


    @OnClick(R.id.tv_publish_text_style_underline)
    public void clickStyleUnderline(ImageView imageView) { //下划线
        //点击修改控件的选中状态
        underlineSelected = underlineSelected ? false : true;
        imageView.setSelected(underlineSelected);
        if (callBack != null) {
            callBack.onUnderlineToggled(underlineSelected);
        }
    }

    @OnClick(R.id.tv_publish_text_style_strike_through)
    public void clickStyleStrike(ImageView imageView) {
        // The icon passed in is the clicked view, so its selected state always matches
        // strikeSelected after this line.
        strikeSelected = strikeSelected ? false : true;
        imageView.setSelected(strikeSelected);
        if (callBack != null) {
            callBack.onStrikeThroughToggled(strikeSelected);
        }
    }

    /**
     * Can be set or replaced at any time; only later clicks reach the new listener, and earlier
     * toggles are not replayed to it.
     */
    public void setCallBack(PublishActivity.EditorToolListener callBack) {
        this.callBack = callBack;
    }
}
