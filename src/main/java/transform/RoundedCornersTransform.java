/*
 * A Glide bitmap transformation that redraws a bitmap with rounded corners. Constructors convert a
 * dp radius to pixels using the system display density, storing the result both in a static field
 * and in the instance. transform draws with the instance value, and getId puts that value in the
 * cache key so different radii are cached apart. The static roundBitmap overload instead uses the
 * radius from the most recently built instance.
 */
package transform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Description：给图片加圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {

    /**
     * This is static and holds the radius most recently set by any constructor; each instance
     * keeps its own copy for drawing and getId.
     */
    public static float radius;

    private final float cornerRadius;

    public RoundedCornersTransform(Context context) {
        // The default radius is 4dp.
        this(context, 4);
    }

    public RoundedCornersTransform(Context context, int radius) {
        super(context);
        // Resources.getSystem() supplies the density, so 4dp at density 2.0 becomes 8.0px.
        RoundedCornersTransform.radius = radius * Resources.getSystem().getDisplayMetrics().density;
        this.cornerRadius = RoundedCornersTransform.radius;
    }

    @Override
    public Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are unused, so the output keeps the input's size.
        return roundBitmap(pool, toTransform, cornerRadius);
    }

    /**
     * Description：将Bitmap变为圆角的图片
     *
     * @param toTransform 要转换的图片
     */
    public static Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform) {
        // Uses whatever radius the last constructor stored, whichever instance that was.
        return roundBitmap(pool, toTransform, radius);
    }

    private static Bitmap roundBitmap(BitmapPool pool, Bitmap toTransform, float radius) {
        // A null input comes back as null with nothing drawn.
        if (toTransform == null) {
            return null;
        }
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();

        // A bitmap is reused from Glide's pool when one of this size exists; otherwise a new
        // ARGB_8888 bitmap is made.
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        // The shader paints the source pixels inside the rounded shape. CLAMP only matters outside
        // the source bounds, which this same-size rectangle never reaches.
        BitmapShader bitmapShader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader
                .TileMode.CLAMP);
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        RectF roundRect = new RectF(0, 0, toTransform.getWidth(), toTransform.getHeight());
        // The same radius on both axes gives circular corners. The pixels outside the corners are
        // not painted.
        canvas.drawRoundRect(roundRect, radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // The radius is rounded in the id, so for example 8.4px and 8.0px share the id suffix 8.
        return RoundedCornersTransform.class.getName() + Math.round(cornerRadius);
    }
}
