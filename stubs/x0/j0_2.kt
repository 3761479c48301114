// Stand-in for the UI toolkit (a shortened foundation holder, x0.j0_2), written for this project:
// app.compose.LazyStateReader reads its field a only to have the holder initialised and uses no value of it; b and c are the magnifier's offset converter and threshold.
package x0

object j0_2 {
    @JvmField
    val a: w.m_2? = null
    /** UnspecifiedSafeOffsetVectorConverter: Offset (boxed c2.b_2) to a 2D vector. */
    @JvmField val b: androidx.compose.animation.core.TwoWayConverter<c2.b_2, androidx.compose.animation.core.AnimationVector2D> =
        object : androidx.compose.animation.core.TwoWayConverter<c2.b_2, androidx.compose.animation.core.AnimationVector2D> {}
    /** OffsetDisplacementThreshold, Offset(0.01f, 0.01f) packed. */
    @JvmField val c: Long = (0.01f.toRawBits().toLong() shl 32) or (0.01f.toRawBits().toLong() and 0xFFFFFFFFL)
}
