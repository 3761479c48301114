/*
 * Chooses bitmap configurations by platform API level and reports drawable dimensions. The width
 * and height helpers prefer a BitmapDrawable's backing bitmap size over the drawable's intrinsic
 * size.
 */
package app.imaging;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public abstract class BitmapUtils {
    public static final Bitmap.Config[] configs;
    public static final Bitmap.Config defaultConfig;

    static {
        // On API 26 and later, configs holds ARGB_8888 followed by d2.a_2.d(), and defaultConfig
        // comes from d2.a_2.f(). Below API 26, both use ARGB_8888 only.
        configs = Build.VERSION.SDK_INT >= 26 ? new Bitmap.Config[]{Bitmap.Config.ARGB_8888, d2.a_2.d()} : new Bitmap.Config[]{Bitmap.Config.ARGB_8888};
        defaultConfig = Build.VERSION.SDK_INT >= 26 ? d2.a_2.f() : Bitmap.Config.ARGB_8888;
    }

    /**
     * A BitmapDrawable with a null bitmap, or any other drawable, falls back to getIntrinsicWidth,
     * which is -1 when the drawable has no intrinsic size. A null drawable throws at that call.
     */
    public static final int getDrawableWidth(Drawable drawable) {
        BitmapDrawable localBitmapDrawable = (drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null);
        Bitmap bitmap = localBitmapDrawable != null ? localBitmapDrawable.getBitmap() : null;
        return bitmap != null ? bitmap.getWidth() : drawable.getIntrinsicWidth();
    }

    public static final int getDrawableHeight(Drawable drawable) {
        BitmapDrawable localBitmapDrawable = (drawable instanceof BitmapDrawable ? (BitmapDrawable) drawable : null);
        Bitmap bitmap = localBitmapDrawable != null ? localBitmapDrawable.getBitmap() : null;
        return bitmap != null ? bitmap.getHeight() : drawable.getIntrinsicHeight();
    }
}
