// Stand-in for the UI toolkit (Compose compiled-form helpers under the shrunk package oa), written for this
// project: m0_2.K(n) is n.sp (a packed TextUnit, as app.ui4.m0_2.K); j1_2.y() the "more actions" icon,
// j1_2.i(x, y) a packed Velocity, j1_2.L(rect) a rounded t3.l.
package oa

import androidx.compose.material.icons.namedIcon
import androidx.compose.ui.graphics.vector.ImageVector

object m0_2 {
    /** n.sp as the packed TextUnit Long. */
    @JvmStatic fun K(value: Int): Long = app.ui4.m0_2.K(value)

    /** preferencesDataStore(name, corruptionHandler) in compiled form (datastore, merged here by the shrinker); [mask] marks the defaulted arguments. */
    @JvmStatic fun T(name: String, corruptionHandler: a2.k_2?, mask: Int): u4.b_2 = u4.b_2(name, corruptionHandler?.handler)

    /** emptyPreferences(). */
    @JvmStatic fun z(): androidx.datastore.preferences.core.Preferences = androidx.datastore.preferences.core.emptyPreferences()
}

object j1_2 {
    @JvmStatic fun y(): ImageVector = namedIcon("oa.j1_2.y")

    /** Rect.roundToIntRect(). */
    @JvmStatic fun L(rect: androidx.compose.ui.geometry.Rect): t3.l =
        t3.l(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom))

    /** Velocity(x, y) packed: x's float bits in the upper 32 bits, y's in the lower. */
    @JvmStatic fun i(x: Float, y: Float): Long = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}
