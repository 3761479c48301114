// Stand-in for coil's bitmap helpers under a shortened name (a0.m4_2), written for this project: g is Config.isHardware.
package a0

import android.graphics.Bitmap
import android.os.Build

object m4_2 {
    @JvmStatic fun g(config: Bitmap.Config): Boolean = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
