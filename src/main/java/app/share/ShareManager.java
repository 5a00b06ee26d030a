/*
 * Implements ShareProvider on the Umeng share SDK. share() first checks that the target app is
 * installed, showing a toast if it is not. It then picks a builder by ShareType for text, an
 * image, a web link, a video or a mini-program card, fills it from the ShareParams and its
 * ShareBean, and hands it to a ShareAction. Each action gets a ShareListener, which maps
 * SHARE_MEDIA back to ShareChannel, relays start, result, error and cancel to the caller's
 * ShareCallback, and maintains the outer sharing flag.
 */
package app.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.prilelio.learner.baselibrary.utils.StringUtils;
import com.prilelio.learner.thirdsupport.R;
import com.prilelio.learner.thirdsupport.umeng.share.bean.ShareBean;

import app.activity2.AppStateUtils;
import app.activity2.CrashLogger;
import app.activity2.ToastUtils;
import share.umeng.UmengFacade.ShareParams;
import app.learner.common.thirdsupport.umeng.share.provider.ShareCallback;
import app.learner.common.thirdsupport.umeng.share.provider.ShareChannel;
import app.learner.common.thirdsupport.umeng.share.provider.ShareProvider;
import app.learner.common.thirdsupport.umeng.share.provider.ShareType;

import java.io.File;

public class ShareManager implements ShareProvider {

    /**
     * Set true by share() after dispatch and by ShareListener.onStart; cleared by the listener on
     * result, error or cancel. Read through isSharing().
     */
    public boolean sharing = false;
    public static final String TAG = "";

    /**
     * Registers platform configuration through the static PlatformConfig setters each time an
     * instance is created.
     */
    public ShareManager() {
        PlatformConfig.setWeixin("", "不传就不行？又用不到，传它干啥");
        PlatformConfig.setWeixin("", "不传就不行？又用不到，传它干啥");
        PlatformConfig.setWXFileProvider("com.tencent.sample2.fileprovider");
    }

    @Override
    public void share(ShareParams params) {

        // A null request is ignored silently, with no callback.
        if (null == params) {
            return;
        }

        // The check uses params.activity, so the request needs a non-null activity; an uninstalled
        // target ends the share with a toast and no callback.
        if (!isInstalled(params.activity, params.mediaType)) {

            ToastUtils.showToast(params.activity, errorMessage(params.mediaType));

            return;
        }

        ShareType shareType = params.shareType;
        if (shareType == ShareType.TEXT) {

            // For text shares the title is the body; when StringUtils.isEmpty(title) holds, the
            // app name from AppStateUtils is sent instead.
            shareText(params, StringUtils.isEmpty(params.title) ? AppStateUtils.getAppName(params.activity) : params.title);

        } else if (shareType == ShareType.IMAGE) {

            shareImage(params);
        } else if (shareType == ShareType.LINK) {

            shareWeb(params);
        } else if (shareType == ShareType.VIDEO) {

            shareVideo(params);
        } else if (shareType == ShareType.APPLET) {

            shareMiniProgram(params);
        }
        // Marks a share in progress right after handing off; the ShareListener clears it when the
        // SDK reports back.
        sharing = true;
    }

    /**
     * QQ and QZONE share one message, matching isInstalled, which checks QZONE as QQ.
     */
    private String errorMessage(ShareChannel channel) {

        String error = "";

        if (channel == ShareChannel.QQ || channel == ShareChannel.QZONE) {
            error = "您手机暂未安装QQ";
        } else if (channel == ShareChannel.WX || channel == ShareChannel.WX_CIRCLE) {
            error = "";
        } else if (channel == ShareChannel.SINA) {
            error = "";
        }

        return error;
    }

    @Override
    public void release(Activity activity) {
        UMShareAPI.get(activity).release();
    }

    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {

        // The host activity's result arguments are passed unchanged to UMShareAPI for its context.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isSharing() {

        return sharing;
    }

    private void shareText(ShareParams params, String content) {

        // Text to QQ is refused up front: the caller gets onShareError with QQ and no ShareAction
        // is built; QZONE is not caught here.
        if (params.mediaType == ShareChannel.QQ) {

            ShareCallback callback = params.shareCallback;
            if (null != callback) {
                callback.onShareError(ShareChannel.QQ, new Exception("unSupport share type：text"));
            }

            return;
        }

        // The ShareListener captures callback and activity from params, so the SDK's later events
        // reach this request's caller.
        new ShareAction(params.activity)
                .setPlatform(toShareMedia(params.mediaType))
                .withText(content)
                .setCallback(new ShareListener(params))
                .share();
    }

    private void shareImage(ShareParams params) {

        ShareBean shareBean = params.shareBean;
        // Without a ShareBean the share is dropped with no callback; the other builders use the
        // same guard.
        if (null == shareBean) {
            return;
        }

        // buildImage falls back to the default icon, so a missing or unsupported url still yields
        // an image rather than null.
        UMImage image = buildImage(params.activity, shareBean.getUrl());
        // Compression is by scaling, with PNG as the output format, which keeps transparency.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        image.compressFormat = Bitmap.CompressFormat.PNG;
        // The thumbnail goes through buildImage too, so it also falls back to the default icon.
        image.setThumb(buildImage(params.activity, params.shareBean.getThumb()));

        new ShareAction(params.activity)
                .setPlatform(toShareMedia(params.mediaType))
                .withMedia(image)
                .setCallback(new ShareListener(params))
                .share();
    }

    private void shareWeb(ShareParams params) {

        ShareBean shareBean = params.shareBean;
        if (null == shareBean) {
            return;
        }

        // The url is the link target; title, description and thumbnail form the preview card.
        UMWeb web = new UMWeb(shareBean.getUrl());
        web.setTitle(shareBean.getTitle());
        web.setThumb(buildImage(params.activity, params.shareBean.getThumb()));
        web.setDescription(shareBean.getDesc());

        new ShareAction(params.activity)
                .setPlatform(toShareMedia(params.mediaType))
                .withMedia(web)
                .setCallback(new ShareListener(params))
                .share();
    }

    private void shareVideo(ShareParams params) {

        ShareBean shareBean = params.shareBean;
        if (null == shareBean) {
            return;
        }
        // Built like shareWeb but as UMVideo, so the url is the video's address.
        UMVideo video = new UMVideo(shareBean.getUrl());
        video.setTitle(shareBean.getTitle());//视频的标题
        video.setThumb(buildImage(params.activity, shareBean.getThumb()));
        video.setDescription(shareBean.getDesc());//视频的描述

        new ShareAction(params.activity)
                .withMedia(video)
                .setPlatform(toShareMedia(params.mediaType))//传入平台
                .setCallback(new ShareListener(params))//回调监听器
                .share();
    }

    private void shareMiniProgram(ShareParams params) {

        ShareBean shareBean = params.shareBean;
        if (null == shareBean) {
            return;
        }


        // UMMin takes the url in its constructor; the platform is fixed to SHARE_MEDIA.WEIXIN
        // below, whatever params.mediaType says, while the install check in share() used
        // params.mediaType.
        UMMin umMin = new UMMin(shareBean.getUrl());
        //兼容低版本的网页链接
        umMin.setThumb(buildImage(params.activity, params.shareBean.getThumb()));
        // 小程序消息封面图片
        umMin.setTitle(shareBean.getTitle());
        // 小程序消息title
        umMin.setDescription(shareBean.getDesc());
        // 小程序消息描述
        umMin.setPath(shareBean.getPath());
        //小程序页面路径
        umMin.setUserName("");
        // 小程序原始id,在微信平台查询
        new ShareAction(params.activity).withMedia(umMin)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(new ShareListener(params))
                .share();
    }

    /**
     * Turns a String url, File, Integer resource id, Bitmap or byte array into a UMImage. The
     * instanceof checks exclude each other, so at most one branch runs. A missing file, resource
     * id 0, an empty array, null or any other type falls through to R.drawable.ic_launcher_share;
     * for example, a File that does not exist yields the default icon.
     */
    private UMImage buildImage(Context context, Object obj) {
        UMImage image = null;
        //网络图片
        if (obj instanceof String && !StringUtils.isEmpty(String.valueOf(obj))) {
            image = new UMImage(context, String.valueOf(obj));//网络图片
        }
        //本地文件
        if (obj instanceof File) {
            File file = (File) obj;
            if (file.exists()) {
                image = new UMImage(context, file);
            }
        }
        //资源文件
        if (obj instanceof Integer && (int) obj != 0) {
            image = new UMImage(context, (int) obj);
        }
        //bitmap
        if (obj instanceof Bitmap) {
            image = new UMImage(context, (Bitmap) obj);
        }
        //字节流
        if (obj instanceof byte[] && ((byte[]) obj).length > 0) {
            image = new UMImage(context, (byte[]) obj);
        }

        if (null == image) {
            image = new UMImage(context, R.drawable.ic_launcher_share);//默认图片
        }
        return image;
    }

    /**
     * Returns null for any channel not listed, and that null reaches setPlatform or isInstall
     * unchanged.
     */
    private SHARE_MEDIA toShareMedia(ShareChannel mediaType) {
        SHARE_MEDIA media = null;
        if (mediaType == ShareChannel.QQ) {
            media = SHARE_MEDIA.QQ;
        } else if (mediaType == ShareChannel.QZONE) {
            media = SHARE_MEDIA.QZONE;
        } else if (mediaType == ShareChannel.WX) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (mediaType == ShareChannel.WX_CIRCLE) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (mediaType == ShareChannel.SINA) {
            media = SHARE_MEDIA.SINA;
        }
        return media;
    }

    /**
     * Inverse of toShareMedia, used by ShareListener; unlisted platforms map to null, and a
     * mini-program sent as WEIXIN reports WX.
     */
    private ShareChannel toPlatformType(SHARE_MEDIA mediaType) {
        ShareChannel media = null;
        if (mediaType == SHARE_MEDIA.QQ) {
            media = ShareChannel.QQ;
        } else if (mediaType == SHARE_MEDIA.QZONE) {
            media = ShareChannel.QZONE;
        } else if (mediaType == SHARE_MEDIA.WEIXIN) {
            media = ShareChannel.WX;
        } else if (mediaType == SHARE_MEDIA.WEIXIN_CIRCLE) {
            media = ShareChannel.WX_CIRCLE;
        } else if (mediaType == SHARE_MEDIA.SINA) {
            media = ShareChannel.SINA;
        }
        return media;
    }

    private boolean isInstalled(Activity activity, ShareChannel mediaType) {

        // QQ空间的安装检测按QQ处理
        if (mediaType == ShareChannel.QZONE) {
            // Reassigns only the local parameter; the caller's params.mediaType is untouched.
            mediaType = ShareChannel.QQ;
        }

        return UMShareAPI.get(activity).isInstall(activity, toShareMedia(mediaType));
    }

    /**
     * Non-static inner class, so its callbacks can write the outer sharing flag; one instance is
     * created per ShareAction.
     */
    public class ShareListener implements UMShareListener {

        public ShareCallback callback;
        public Activity activity;

        /**
         * Copies callback and activity at construction, so later changes to params do not affect
         * this listener.
         */
        public ShareListener(ShareParams params) {
            callback = params.shareCallback;
            activity = params.activity;
        }

        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
            sharing = true;
            CrashLogger.infoLog(TAG, "=======onStart========>");
            // Every callback null-checks the ShareCallback, so a request without one still updates
            // sharing and logs.
            if (null != callback) {
                callback.onStartShare(toPlatformType(shareMedia));
            }
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            // Success, error and cancel each end the share, so each clears the flag before
            // notifying.
            sharing = false;
            CrashLogger.infoLog(TAG, "=======onResult========>");
            if (null != callback) {
                callback.onShareResult(toPlatformType(shareMedia));
            }
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            sharing = false;
            CrashLogger.infoLog(TAG, "=======onError========>");
            if (null != callback) {
                // The SDK's Throwable is forwarded as-is, alongside the mapped channel.
                callback.onShareError(toPlatformType(shareMedia), throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            sharing = false;
            CrashLogger.infoLog(TAG, "============onCancel==========>");
            if (null != callback) {
                callback.onShareCancel(toPlatformType(shareMedia));
            }
        }
    }
}
