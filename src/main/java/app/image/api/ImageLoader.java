/*
 * Loads an image source into an ImageView, with an error image and optionally a fixed size.
 */
package app.image.api;

import android.content.Context;
import android.widget.ImageView;

public interface ImageLoader {
    void load(Context context, Object url, ImageView target, int errorResId);
    void load(Context context, Object url, ImageView target, int placeholderId,int width,int height);
}
