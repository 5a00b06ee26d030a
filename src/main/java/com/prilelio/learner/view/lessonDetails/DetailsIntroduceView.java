/*
 * Renders a lesson's HTML description inside a WebView and opens a full-screen viewer when an
 * image in it is tapped. The WebView is created in code with JavaScript enabled, given a Java
 * object under the name jsCallJavaObj, and added to the layout's container. setViewShow merges the
 * description into an asset template and loads it. When the page finishes, a script gives each img
 * a click handler that passes the image's src to that object. The host forwards pause and resume,
 * and release destroys the WebView, so it must come last.
 */
package com.prilelio.learner.view.lessonDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.qcloud.ugckit.utils.BackgroundTasks;
import com.prilelio.learner.R;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.entity.LessonDetailsEntity;

import app.activity2.AssetUtils;
import app.activity2.CrashLogger;

import imageviewer.lib.core.ImageViewer;

/**
 * desc : 详情界面课程介绍视图
 */
public class DetailsIntroduceView extends LinearLayout {

    public static final String TAG = DetailsIntroduceView.class.getSimpleName();

    public Context mHostContext;

    public WebView mWebView;

    @BindView(R.id.tv_lesson_introduce_title)
    public TextView mTitleTv;

    @BindView(R.id.fl_lesson_details_introduce_container)
    public FrameLayout mContainerLayout;

    public DetailsIntroduceView(Context context) {
        this(context, null);
    }

    public DetailsIntroduceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DetailsIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mHostContext = context;

        View view = LayoutInflater.from(context).inflate(R.layout.view_lesson_details_introduce, this, true);
        ButterKnife.bind(this, view);
        
        mWebView = new WebView(mHostContext);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new ContentWebViewClient());
        // showBigImg runs on a WebView background thread, not the UI thread, so it posts to the UI
        // thread before opening the viewer.
        mWebView.addJavascriptInterface(new JsImageCallback(){

            @JavascriptInterface
            @Override
            public void showBigImg(final String imageUrl) {
                CrashLogger.infoLog(TAG, "圖片路勁：" + imageUrl);
                BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageViewer.getInstance().setContext(mHostContext).setIndex(0).setDownloadEnabled(false).setImageUrl(imageUrl).start();
                    }
                });
            }
        }, "jsCallJavaObj");
        // WRAP_CONTENT height lets the page grow with its content.
        mContainerLayout.addView(mWebView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setViewShow(LessonDetailsEntity entity) {
        // A null entity or an empty description leaves any earlier page in place.
        if (entity == null || StringUtils.isEmpty(entity.getLessonDetail()) || mWebView == null) {
            return;
        }
        String content = entity.getLessonDetail();
        if (!StringUtils.isEmpty(content)) {
            String html = AssetUtils.readText(mHostContext, "index.html");
            // The template must contain the literal <content/> marker, which the description HTML
            // replaces as is. With a null base URL, relative links resolve against about:blank.
            html = html.replace("<content/>", content);
            mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    public class ContentWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            CrashLogger.infoLog(TAG, "onPageFinished：");
            // Injection waits for this callback because the img elements exist only after the page
            // has loaded. Running it earlier would attach no handlers.
            injectImageClickHandler(DetailsIntroduceView.this, view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String Url) {
             CrashLogger.infoLog(TAG, "捕获的链接是：" + Url + "内部拦截，不跳转");
             // Returning true cancels every link navigation, so tapping a link in the description
             // leaves the page unchanged.
             return true;
        }
    }
    
    
    /////////////////////////////////////////////////////////////
    // web 点击图片预览
    /**
     * 图片点击的回调接口
     */
    public interface JsImageCallback {
        /** 
         * 显示大图 
         * @param imageUrl 
         */  
        public void showBigImg(String imageUrl);
    }
    
    public static void injectImageClickHandler(DetailsIntroduceView view, WebView webView) {
        view.setWebImageClick(webView);
    }

    /**
     * The script sets onclick only on the img elements present when it runs. Images that the page
     * adds later get no handler.
     */
    private void setWebImageClick(WebView view) {
        // 注入js函数监听,必须等网页加载完成后再尝试注入
        mWebView.loadUrl("javascript:(function(){" +  
                "var imgs=document.getElementsByTagName(\"img\");" + //获取所有的<img>标签  
                "for(var i=0;i<imgs.length;i++){" +  
                "imgs[i].onclick=function(){" +  
                "window.jsCallJavaObj.showBigImg(this.src);" + //设置js的回调函数  
                "}}})()");
        CrashLogger.infoLog(TAG, "mWebView.loadUrl(jsCode);");
    }

    // 拼接样式
    private String wrapHtml(String html) {
        // Puts a head block that declares UTF-8 and links a stylesheet from the app's assets
        // folder in front of the given HTML.
        String css = "<head>\n" +
                "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/>\n" +
                "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/css/quill.snow.css\"/>\n" +
                "</head>\n";
        return css + html;
    }
    
    /**
     * 流程相关
     */
    public void pauseWeb() {
        if(mWebView!=null) {
            mWebView.onPause();
        }
    }

    public void resumeWeb() {
        if(mWebView!=null) {
            mWebView.onResume();
        }
     }
    
    /**
     * The view is detached from its parent before it is destroyed, and loading about:blank after
     * clearing history drops the current page. After this call the WebView is destroyed, so
     * pauseWeb, resumeWeb and setViewShow must not be called again.
     */
    public void release() {
        ViewParent parent = mWebView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mWebView);
        }
        
        mWebView.stopLoading();
        mWebView.getSettings().setJavaScriptEnabled(false);
        mWebView.clearHistory();
        mWebView.loadUrl("about:blank");
        mWebView.removeAllViews();
        mWebView.destroy();
    }
}
