// Stand-in for the UI toolkit (R8-merged helpers of the graphics package d2), written for this project.
// d2.a_2(kind) is a merged lambda the compiled code hands to an arrangement as its alignment (e0.f_2's third
// argument, only stored here); its static d()/f() are the API-26 bitmap configs image decoding uses:
// d() RGBA_F16 (the second allowed transformation config), f() HARDWARE (the default config from API 26).
package d2

import android.graphics.Bitmap

class a_2(@JvmField val kind: Int) {
    companion object {
        @JvmStatic fun d(): Bitmap.Config = Bitmap.Config.RGBA_F16
        @JvmStatic fun f(): Bitmap.Config = Bitmap.Config.HARDWARE
    }
}
