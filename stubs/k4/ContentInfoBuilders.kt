// Stand-in for androidx.core's ContentInfoCompat builders under their shortened names, written for this project:
// k4.e_2 the builder interface, k4.f_2 the builder with its clip (b), source (c) and flags fields, k4.d_2 the one made
// with clip and source. build() hands on to the real ContentInfoCompat.Builder.
package k4

import android.content.ClipData
import androidx.core.view.ContentInfoCompat

interface e_2 {
    fun setFlags(flags: Int)
    fun build(): ContentInfoCompat
}

open class f_2 : e_2 {
    @JvmField var b: ClipData? = null
    @JvmField var c: Int = 0
    @JvmField var d: Int = 0

    override fun setFlags(flags: Int) { d = flags }
    override fun build(): ContentInfoCompat = ContentInfoCompat.Builder(b!!, c).setFlags(d).build()
}

class d_2(clip: ClipData, source: Int) : f_2() {
    init { b = clip; c = source }
}
