// Stand-in for the UI toolkit (material3 SwitchTokens in compiled form, shrunk name f1.u_2), written for this project: colour roles as y5.c_2 tokens (pick: Outline read as Border, SurfaceContainerHighest as SurfaceVariant), opacities as floats.
package f1

import y5.c_2

object u_2 {
    @JvmField val a = c_2.Surface
    @JvmField val b = 1f
    @JvmField val c = c_2.OnSurface
    @JvmField val d = 0.38f
    @JvmField val e = c_2.OnSurface
    @JvmField val f = 0.12f
    @JvmField val g = c_2.OnSurface
    @JvmField val h = 0.38f
    @JvmField val i = c_2.SurfaceVariant
    @JvmField val j = 0.38f
    @JvmField val k = c_2.SurfaceVariant
    @JvmField val l = c_2.OnSurface
    @JvmField val p = c_2.OnPrimaryContainer
    @JvmField val v = c_2.Border
    @JvmField val w = c_2.Border
    @JvmField val y = c_2.SurfaceVariant
    @JvmField val z = c_2.SurfaceVariant
}
