// Stand-in for coil's drawable size helpers under a shortened name (g7.o_2), written for this project: b is the
// width, a the height (a bitmap drawable's bitmap size, else the intrinsic size).
package g7

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

object o_2 {
    @JvmStatic fun b(drawable: Drawable): Int = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
    @JvmStatic fun a(drawable: Drawable): Int = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight
}
