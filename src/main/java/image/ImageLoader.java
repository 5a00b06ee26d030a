/*
 * Static helpers that load images through Glide 3 into ImageViews, plain Views, ViewGroups or
 * callbacks. Most ImageView methods either delegate with default arguments or build a request with
 * createRequest. That request gets a context and a placeholder/error resource, then has a
 * cross-fade, a fixed size or bitmap transforms added before into() starts the load. The View and
 * ViewGroup variants call Glide.with directly and set the result as the view background through a
 * custom target. When a caller passes no placeholder, the default is the colour resource
 * R.color.color_f7f7f7.
 */
package image;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import transform.CircleCropTransform;
import transform.RoundedCornersTransform;

import com.prilelio.learner.baselibrary.R;
import com.prilelio.learner.baselibrary.base.BaseApplication;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.target.ViewTarget;

/**
 * 图片加载工具类
 */
public class ImageLoader {

    public static final String TAG = "c";

    /**
     * Description： 加载图片
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param into     图片实体
     */
    public static void load(Context context, Object model, ImageView into) {
        // Width and height of 0 mean no size override is added, so Glide sizes the image from the
        // ImageView.
        loadWithSizeAndPlaceholder(context, model, into, 0, 0, R.color.color_f7f7f7);
    }

    /**
     * Description：加载指定大小的图片
     *
     * @param placeholder 展位图资源
     */
    public static void loadWithPlaceholder(Context context, Object model, ImageView into, int placeholder) {
        // Same as load, but the caller picks the placeholder, which also becomes the error image.
        loadWithSizeAndPlaceholder(context, model, into, 0, 0, placeholder);
    }

    /**
     * Description：加载图片，并设置渐变
     */
    public static void loadWithPlaceholderOnly(Context context, Object model, ImageView into, int placeholder) {
        // Passes 0 for both sizes, so only the cross-fade is added. The target
        // loadCrossFadeWithSize takes placeholder before width and height, unlike
        // loadWithSizeAndPlaceholder.
        loadCrossFadeWithSize(context, model, into, placeholder, 0, 0);
    }

    /**
     * Description：加载图片，使用默认的占位图
     */
    public static void loadCircle(Context context, Object model, ImageView into) {
        // The default colour is the placeholder while the circle-cropped image fades in.
        loadCircleCrossFade(context, model, into, R.color.color_f7f7f7);
    }

    /**
     * Description：创建图片加载请求
     */
    public static void loadSimple(Context context, Object model, ImageView into, int placeholder) {
        // The request keeps the placeholder and error resource set by createRequest when
        // placeholder is non-zero.
        DrawableTypeRequest<Object> request = createRequest(context, model, placeholder);
        // dontAnimate turns off Glide's default fade, so the image replaces the placeholder at
        // once.
        request.dontAnimate();
        request.into(into);
    }

    /**
     * Description： 加载带圆角的图片
     */
    public static void loadCroppedWithPlaceholder(Context context, Object model, ImageView into, int placeholder) {
        // The default colour is passed as the placeholder, and this method's fourth argument
        // becomes the corner radius in dp. For example, 8 gives 8dp corners.
        loadRoundedWithSize(context, model, into, R.color.color_f7f7f7, placeholder);
    }

    /**
     * Description：加载指定大小的图片
     */
    public static void loadWithSize(Context context, Object model, ImageView into, int width, int height) {
        // Sizes go to loadWithSizeAndPlaceholder, which overrides only when both are positive.
        loadWithSizeAndPlaceholder(context, model, into, width, height, R.color.color_f7f7f7);
    }

    /**
     * Description： 加载图片，并设置渐变，显示默认的图标
     */
    public static void loadCrossFadeDefault(Context context, Object model, ImageView into) {
        loadWithPlaceholderOnly(context, model, into, R.color.color_f7f7f7);
    }

    /**
     * Description：加载圆角图片
     *
     * @param into    图片实体
     * @param color   占位符
     * @param radius  圆角的大小
     */
    public static void loadRoundedWithSize(Context context, Object model, ImageView into, int color, int radius) {
        // Here color is the placeholder/error resource. The radius is in dp and
        // RoundedCornersTransform converts it to pixels; for example, 6 at density 3.0 gives 18px
        // corners.
        DrawableTypeRequest<Object> request = createRequest(context, model, color);
        // The transforms run in array order, so the corners are cut after the first transform.
        request.transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransform(context, radius)});
        request.into(into);
    }

    /**
     * Description： 加载圆形的图片
     *
     * @param into    图片实体，{@link ImageView}
     * @param color   占位符
     */
    public static void loadCircleCrossFade(Context context, Object model, ImageView into, int color) {
        // The circle crop is the only transform, so no centre crop is applied before it.
        DrawableTypeRequest<Object> request = createRequest(context, model, color);
        request.crossFade();// 应用渐变动画
        request.transform(new BitmapTransformation[]{new CircleCropTransform(context)});//应用变换效果（转为圆形）
        request.into(into);
    }

    /**
     * Description：加载指定大小的图片
     *
     * @param placeholder 展位图资源
     */
    public static void loadWithSizeAndPlaceholder(Context context, Object model, ImageView into, int width,
                                                  int height, int placeholder) {
        // All size-taking ImageView methods without a cross-fade funnel into this method.
        DrawableTypeRequest<Object> request = createRequest(context, model, placeholder);

        // Both sides must be positive to override. For example, 300 x 0 skips the override and
        // Glide falls back to the ImageView's own size.
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(into);

    }

    /**
     * Description：加载图片，并设置渐变
     */
    public static void loadCrossFade(Context context, Object model, ImageView into, int width, int height) {
        // Uses the default colour placeholder; the size rule is the same as in
        // loadCrossFadeWithSize.
        loadCrossFadeWithSize(context, model, into, R.color.color_f7f7f7, width, height);
    }

    /**
     * Description：加载图片，并设置渐变与指定大小（宽 x 高）
     *
     * @param placeholder 展位图资源
     */
    public static void loadCrossFadeWithSize(Context context, Object model, ImageView into, int placeholder, int width, int height) {
        // The cross-fade is added before the size check, so it applies whether or not a size is
        // forced.
        DrawableTypeRequest<Object> request = createRequest(context, model, placeholder);
        request.crossFade();// 应用渐变动画
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(into);
    }

    /**
     * Description： 默认加载图片
     *
     * @param context      上下文
     * @param model        图片的载体；例如url，file，uri
     * @param into         图片实体
     */
    public static void loadWithDefaultPlaceholder(Context context, Object model, ImageView into) {
        // This path uses dontAnimate, unlike load, so the image appears without a fade.
        loadSimple(context, model, into, R.color.color_f7f7f7);
    }

    /**
     * Description： 加载指定大小并设置渐变
     *
     * @param placeholder 展位图
     */
    public static void loadCrossFadeWithSizeAndPlaceholder(Context context, Object model, ImageView into, int width, int height, int placeholder) {
        // Of the ImageView methods here, only this one asks for fitCenter; the rest keep Glide's
        // default scaling.
        DrawableTypeRequest<Object> request = createRequest(context, model, placeholder);
        request.crossFade();// 应用渐变动画
        request.fitCenter();
        if (width > 0 && height > 0) {
            request.override(width, height);
        }
        request.into(into);
    }

    /**
     * Description： 根据资源加载图片
     */
    public static void loadViewWithError(Context context, Object resId, View into, int placeholder) {
        // Named for errors, but it forwards the default colour as placeholder and error, and its
        // placeholder argument becomes the corner radius of loadViewWithSize.
        loadViewWithSize(context, resId, into, R.color.color_f7f7f7, placeholder);
    }

    /**
     * Description：获取图片加载请求
     *
     * @param context     上下文
     * @param model       图片的载体；例如url，file，uri
     * @param placeholder 占位符，指图片还未加载完成之前显示的图片
     * @return 图片加载请求
     */
    public static DrawableTypeRequest<Object> createRequest(Context context, Object model, int placeholder) {
        DrawableTypeRequest<Object> request;
        // Because of short-circuiting, the cast runs only when context is null or an Activity. A
        // null context gives isActivityDestroyed(null) true, and so does a finishing or destroyed
        // Activity. In those cases the application context is used, so the load is not tied to
        // that Activity's lifecycle. Any other Context, or a live Activity, goes to the else
        // branch unchanged.
        if ((context == null || context instanceof Activity) && isActivityDestroyed((Activity) context)) {
            context = BaseApplication.appContext;// 使用全局的context
            request = Glide.with(context).load(model);
        } else {
            request = Glide.with(context).load(model);
        }
        // 0 means no placeholder resource. A non-zero id is used both while loading and when the
        // load fails.
        if (placeholder != 0) {
            request.placeholder(placeholder).error(placeholder);
        }
        return request;
    }

    /**
     * Description： 检查该Activity是否已经销毁
     */
    public static boolean isActivityDestroyed(Activity activity) {
        // Activity.isDestroyed exists only from API 17, so older devices rely on isFinishing
        // alone. A finishing Activity already counts as destroyed.
        if (activity == null || activity.isFinishing() || (Build.VERSION.SDK_INT >= Build
                .VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
            return true;
        }
        return false;
    }

    /**
     * Description： 加载图片，应用渐变动画 & 不使用磁盘缓存
     */
    public static void loadWithPlaceholderNoCache(Context context, Object model, ImageView into, int placeholder) {
        // This bypasses createRequest, so the context is used as given. skipMemoryCache together
        // with DiskCacheStrategy.NONE makes every call fetch and decode the source again, and
        // centerCrop fills the view before the fade.
        Glide.with(context)
                .load(model)
                .centerCrop()
                .crossFade() // 应用渐变动画
                .placeholder(placeholder)// 占位符
                .skipMemoryCache(true)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE) // 不从磁盘缓存加载图片
                .error(placeholder)// 显示占位符
                .into(into);// 加载图片
    }

    /**
     * Description：  加载用于View的图片
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param into     图片实体
     */
    public static void loadView(Context context, Object model, View into) {
        // Delivers to the View background with the default colour as placeholder and error.
        loadViewWithPlaceholder(context, model, into, R.color.color_f7f7f7);
    }

    /**
     * Description：加载用于View的图片
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param into     图片实体
     */
    public static void loadViewWithPlaceholder(final Context context, Object model, final View into, int placeholder) {
        // The result becomes the view's background rather than image content, so any View works.
        // Like the other direct Glide.with chains, this skips the Activity check in createRequest.
        Glide.with(context).load(model).placeholder(placeholder).error(placeholder).into(new ViewTarget<View, GlideDrawable>(into) {

            @Override
            public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> transition) {
                // The drawable returned by getCurrent replaces the whole background each time a
                // resource arrives.
                into.setBackground(resource.getCurrent());
            }
        });
    }

    /**
     * Description： 加载用于View的圆角图片
     *
     * @param context    上下文
     * @param model      图片的载体；例如url，file，uri
     * @param into       图片实体
     */
    public static void loadViewWithSize(final Context context, Object model, final View into, int placeHolder, int cornerRadius) {
        // Same background delivery as loadViewWithPlaceholder, with the rounded-corner transforms
        // applied first.
        Glide.with(context)
                .load(model)
                .transform(new BitmapTransformation[]{new com.bumptech.glide.load.resource.bitmap.CenterCrop(context), new RoundedCornersTransform(context, cornerRadius)})
                .placeholder(placeHolder)
                .error(placeHolder)
                .into(new ViewTarget<View, GlideDrawable>(into) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> transition) {
                        // The drawable already has the centre crop and rounded corners applied
                        // before it becomes the background.
                        Drawable drawable = resource.getCurrent();
                        into.setBackground(drawable);
                    }
                });
    }

    /**
     * Description：加载用于ViewGroup的图片
     *
     * @param context     上下文
     * @param model       图片的载体；例如url，file，uri
     * @param into        图片实体
     * @param placeHolder 占位图资源
     */
    public static void loadViewGroupBackground(final Context context, Object model, final ViewGroup into, Drawable placeHolder) {
        //使用背景
        Glide.with(context)
                .load(model)
                .error(placeHolder)
                .placeholder(placeHolder)
                .into(new ViewTarget<View, GlideDrawable>(into) {

                    // The ViewTarget takes the ViewGroup as a View; the placeholder here is a
                    // Drawable, not a resource id.
                    @Override
                    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> transition) {
                        into.setBackground(resource.getCurrent());
                    }
                });
    }

    /**
     * Description：加载位图
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param callback BitmapCallback
     */
    public static void loadBitmap(final Context context, Object model, final BitmapCallback callback) {
        // asBitmap makes Glide decode the model to a Bitmap. SimpleTarget's no-argument
        // constructor loads at the source size.
        Glide.with(context)
                .load(model)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        // Activity已销毁时不再回调
                        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
                            return;
                        }
                        // A null callback is allowed; the decoded bitmap is then dropped.
                        if (callback != null) {
                            callback.onBitmapReady(resource, glideAnimation);
                        }
                    }
                });
    }

    /**
     * Description：加载{@link android.graphics.drawable.Drawable}
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param callback LoadCallback
     */
    public static void loadWithCallback(final Context context, final ImageView into,
                                        Object model, final LoadCallback callback) {
        // The listener only observes. Glide still puts the image or error into the ImageView, and
        // the callback is told in addition.
        Glide.with(context)
                .load(model)
                .listener(new com.bumptech.glide.request.RequestListener<Object, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, Object model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onError(e);
                        }
                        // Returning false lets Glide go on with its own failure handling on the
                        // target instead of marking the event as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, Object model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                        // Returning false lets Glide still set the resource on the ImageView and
                        // run its animation.
                        return false;
                    }
                })
                .into(into);
    }

    /**
     * Description： 加载{@link Drawable}
     *
     * @param context  上下文
     * @param model    图片的载体；例如url，file，uri
     * @param callback 图片加载回调接口
     */
    public static void loadDrawable(final Context context, Object model, final LoadCallback callback) {
        // No view is involved, so the drawable comes at the source size and reaches the caller
        // only through the callback.
        Glide.with(context)
                .load(model)
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super GlideDrawable> glideAnimation) {
                        if (callback != null) {
                            callback.onResourceReady(resource);
                        }
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        // On failure, errorDrawable is ignored and only the exception reaches the
                        // callback.
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }
                });
    }

    /**
     * Description：加载用于ViewGroup的图片
     *
     * @param context 上下文
     * @param model   图片的载体；例如url，file，uri
     * @param into    图片实体
     * @param width   图片的宽
     * @param height  图片的高
     */
    public static void loadViewGroupWithSize(final Context context, Object model, final ViewGroup into, int width, int height) {
        // Passes the default colour as the placeholder used when the bitmap is null.
        loadViewGroupBackgroundWithSize(context, model, into, width, height, R.color.color_f7f7f7);
    }

    /**
     * @param context     上下文
     * @param model       图片的载体；例如url，file，uri
     * @param into        图片实体
     * @param width       图片的宽
     * @param height      图片的高
     * @param placeHolder 占位图
     */
    public static void loadViewGroupBackgroundWithSize(final Context context, Object model, final ViewGroup into, int width, int height,
                                                       final int placeHolder) {
        // No placeholder or error is set on the request. The placeholder id is only used inside
        // onResourceReady when resource is null.
        Glide.with(context)
                .load(model)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(width, height) {
                    @Override
                    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation) {
                        Drawable drawable;
                        // The bitmap is wrapped with the context's resources so its density
                        // matches the screen.
                        if (resource != null) {
                            drawable = new BitmapDrawable(context.getResources(), resource);
                        } else {
                            drawable = androidx.core.content.ContextCompat.getDrawable(context, placeHolder);
                        }
                        // View.setBackground exists from API 16; older versions use
                        // setBackgroundDrawable.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            into.setBackground(drawable);
                        } else {
                            into.setBackgroundDrawable(drawable);
                        }
                    }
                });
    }

    /**
     * Description：图片加载回调接口
     */
    public interface LoadCallback {
        /**
         * Called with the loaded drawable; implementations may receive a GlideDrawable.
         */
        void onResourceReady(Drawable resource);

        /**
         * Receives the exception Glide reports for a failed load.
         */
        void onError(Exception e);
    }

    /**
     * Description：获取图片位图
     */
    public interface BitmapCallback {
        /**
         * Gets the decoded bitmap plus Glide's animation object, unless the Activity context was
         * already destroyed.
         */
        void onBitmapReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> glideAnimation);
    }
}
