package app.image.glide;

import android.content.Context;
import android.widget.ImageView;

import app.image.api.ImageLoader;

import g.d.a.l_2;

//Glide 下载策略实现类
public class GlideImageLoader implements ImageLoader {

    @Override
    public void load(Context context, Object url, ImageView target, int errorResId) {
        l_2.d(context)
                .a(url)
                .e(errorResId)
                .a(target);
    }

    @Override
    public void load(Context context, Object url, ImageView target, int placeholderId, int width, int height) {
        l_2.d(context)
                .a(url)
                .e(placeholderId)
                .d(width,height)
                .a(target);
    }

}
