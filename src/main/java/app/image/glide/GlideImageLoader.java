/*
 * Implements ImageLoader with Glide, which loads the source asynchronously into the target view
 * and shows the given resource if loading fails.
 */
package app.image.glide;

import android.content.Context;
import android.widget.ImageView;

import app.image.api.ImageLoader;

import com.bumptech.glide.Glide;

//Glide 下载策略实现类
public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(Context context, Object url, ImageView target, int errorResId) {
        Glide.with(context)
                .load(url)
                .error(errorResId)
                .into(target);
    }

    @Override
    public void load(Context context, Object url, ImageView target, int placeholderId, int width, int height) {
        // override has Glide size the image to width by height pixels; placeholderId serves as the
        // error image.
        Glide.with(context)
                .load(url)
                .error(placeholderId)
                .override(width,height)
                .into(target);
    }

}
