// Stand-in for the haze library's RenderScript blur context (haze.BlurParams), written for this project:
// the bitmap a blurred layer is copied into, the output allocation and the blur script the first-commit
// haze lambdas run, and whether the context was released.
package haze

import android.graphics.Bitmap
import android.renderscript.Allocation
import android.renderscript.ScriptIntrinsicBlur

@Suppress("DEPRECATION")
class BlurParams(val bitmap: Bitmap, val output: Allocation, val blurScript: ScriptIntrinsicBlur) {
    var isReleased: Boolean = false
}
