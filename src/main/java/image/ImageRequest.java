/*
 * A fluent builder that collects a context, model, size and placeholder, then hands the load to a
 * pluggable engine. The engine defaults to GlideImageLoader. into() picks the sized or unsized
 * engine call depending on the stored width and height.
 */
package image;

import android.content.Context;
import android.widget.ImageView;

import app.image.api.ImageLoader;
import app.image.glide.GlideImageLoader;

import com.prilelio.learner.baselibrary.R;

/**
 * Description : 链式加载图片
 */
public class ImageRequest {

    public Context context;
    public Object model;
    /**
     * Any engine set through setEngine replaces this default for the one request.
     */
    public ImageLoader engine = new GlideImageLoader();
    public int width;
    public int height;
    public int placeholder = R.color.color_f7f7f7;

    public ImageRequest(Context context){
        this.context = context;
    }

    /**
     * Each call starts a fresh request with width and height 0 and the default colour placeholder.
     */
    public static ImageRequest with(Context context){
        return new ImageRequest(context);
    }

    public ImageRequest setWidth(int width) {
        this.width = width;
        return this;
    }

    public ImageRequest setPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public ImageRequest setEngine(ImageLoader engine) {
        this.engine = engine;
        return this;
    }

    public ImageRequest setModel(Object model) {
        this.model = model;
        return this;
    }

    public ImageRequest setHeight(int height) {
        this.height = height;
        return this;
    }

    public void into(ImageView target){
        // Both sides must be positive. For example, width 200 with height 0 takes the unsized
        // call, and the stored width is ignored.
        if(width > 0 && height >0 ){
            engine.load(context, model, target, placeholder, width, height);
        }else {
            engine.load(context, model, target, placeholder);
        }

    }


}
