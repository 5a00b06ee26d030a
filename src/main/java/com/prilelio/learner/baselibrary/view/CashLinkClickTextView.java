/*
 * Turns an HTML string into styled text whose links report their URL to a listener instead of
 * opening it. setContentText parses the HTML and swaps each URLSpan for a LinkSpan over the same
 * range with the same flags, then enables LinkMovementMethod so taps reach those spans. The view
 * and its inner LinkSpan share state: LinkSpan reads the outer callback, linkColor and
 * showUnderLine fields when it is drawn or clicked. Because of that, changes made to those fields
 * after setContentText still take effect on the next redraw or tap.
 */
package com.prilelio.learner.baselibrary.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.prilelio.learner.baselibrary.R;

import app.activity2.CrashLogger;

/**
 * 自定义点击的TextView(以显式更便捷的富文本场景)
 */
public class CashLinkClickTextView extends AppCompatTextView {
    public static final String TAG = CashLinkClickTextView.class.getSimpleName();
    public Context context;
    /**
     * 是否需要显示下滑线(默认不显示)
     */
    public boolean showUnderLine;
    /**
     * 链接文字的颜色
     */
    public int linkColor;
    /**
     * Stays null until setCallback is called. Until then a tap is only logged and nothing else
     * happens.
     */
    public OnLinkClickListener callback;

    public interface OnLinkClickListener {
        /**
         * 点击链接之后的回调
         */
        void onLinkClick(String link);
    }

    public void setCallback(OnLinkClickListener callback) {
        this.callback = callback;
    }

    public CashLinkClickTextView(Context context) {
        this(context, null);
    }

    public CashLinkClickTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so attributes are read exactly once. When the
     * one-argument constructor passes null attrs, the defaults apply: no underline and linkColor
     * 0.
     */
    public CashLinkClickTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        applyAttributes(attrs);
    }

    /**
     * 对外直接开放设置内容的方法
     * @param contentText 含有支持html标签的超链的文本
     */
    public void setContentText(String contentText) {
        // Each call replaces the whole text. Spans from earlier content are not kept.
        setText(toClickableText(contentText));
        // 不设置这个方法，链接就不响应点击事件
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CashLinkClickTextView);
        showUnderLine = ta.getBoolean(R.styleable.CashLinkClickTextView_showUnderLine, false);
        // Stores a color resource id, not a color value; it is resolved through ContextCompat when
        // the span is drawn. 0 means no attribute was given.
        linkColor = ta.getResourceId(R.styleable.CashLinkClickTextView_linkColor, 0);
        ta.recycle();
    }

    /**
     * 对添加支持超链之后String做处理
     */
    private CharSequence toClickableText(String html) {
        // html转化聚焦显示（链接文字）
        Spanned htmlSpanned = Html.fromHtml(html);
        // 设置超联部分的点击事件
        SpannableStringBuilder clickableStringBuilder = new SpannableStringBuilder(htmlSpanned);
        // For example, "<a href='u'>Go</a> now" yields one URLSpan covering "Go" (0 to 2). That
        // span becomes a LinkSpan over the same range.
        URLSpan[] urls = clickableStringBuilder.getSpans(0, htmlSpanned.length(), URLSpan.class);
        for (URLSpan url : urls) {
            attachClickSpan(clickableStringBuilder, url);
        }

        return clickableStringBuilder;
    }

    /**
     * 添加点击事件
     */
    private void attachClickSpan(SpannableStringBuilder stringBuilder, URLSpan span) {
        int startPoint = stringBuilder.getSpanStart(span);
        int endPoint = stringBuilder.getSpanEnd(span);
        // Reusing the URLSpan's flags makes the LinkSpan grow or shrink with edits the same way.
        // The URLSpan is removed from the range so only the LinkSpan handles the click.
        int flags = stringBuilder.getSpanFlags(span);
        stringBuilder.removeSpan(span);

        // 自定义点击设置
        stringBuilder.setSpan(new LinkSpan(span), startPoint, endPoint, flags);
    }

    /**
     * A non-static inner class, so it sees the current callback and styling of the view that built
     * it, not a snapshot taken at creation.
     */
    public class LinkSpan extends ClickableSpan {
        public URLSpan span;

        public LinkSpan(URLSpan span) {
            this.span = span;
        }

        @Override
        public void onClick(View widget) {
            // The URL is read from the wrapped URLSpan. That span has already been detached from
            // the text, but it still holds its address.
            String link = span.getURL();
            CrashLogger.infoLog(TAG, "获取的链接是：" + link);
            if (null != callback) {
                callback.onLinkClick(link);
            }
        }

        @Override
        public void updateDrawState(TextPaint textPaint) {
            // super.updateDrawState is not called, so ClickableSpan's default link color and
            // underline are not applied. The paint keeps its current text color unless linkColor
            // is set.
            if (0 != linkColor) {
                textPaint.setColor(ContextCompat.getColor(context, linkColor));
            }
            textPaint.setUnderlineText(showUnderLine);
        }
    }
}
