// Stand-in for the UI toolkit (Jetpack Compose foundation shapes, compiled-form names), written for
// this project. l0.g_2 is the holder the compiled-form callers use: b(dp) RoundedCornerShape(dp),
// a CircleShape (field and function), c(topStart, topEnd, bottomEnd, bottomStart, mask) per-corner;
// l0.f_2 is the type they declare those shapes with (CornerBasedShape).
package l0

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp

object g_2 {
    @JvmField val a: RoundedCornerShape = CircleShape
    @JvmStatic fun a(): RoundedCornerShape = CircleShape
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun b(size: Any): RoundedCornerShape = b(androidx.compose.ui.unit.looseDp(size))
    @JvmStatic fun b(size: Float): RoundedCornerShape = RoundedCornerShape(Dp(size))
    /** Overload taking boxed Dp/Color or Int values too (see androidx.compose.ui.unit.looseDp). */
    @JvmStatic fun c(topStart: Any, topEnd: Any, bottomEnd: Any, bottomStart: Any, mask: Int): RoundedCornerShape = c(androidx.compose.ui.unit.looseDp(topStart), androidx.compose.ui.unit.looseDp(topEnd), androidx.compose.ui.unit.looseDp(bottomEnd), androidx.compose.ui.unit.looseDp(bottomStart), mask)
    @JvmStatic fun c(topStart: Float, topEnd: Float, bottomEnd: Float, bottomStart: Float, mask: Int): RoundedCornerShape =
        RoundedCornerShape(Dp(if (mask and 1 != 0) 0f else topStart), Dp(if (mask and 2 != 0) 0f else topEnd),
            Dp(if (mask and 4 != 0) 0f else bottomEnd), Dp(if (mask and 8 != 0) 0f else bottomStart))
}

/** CornerBasedShape under its compiled-form name (the rounded shapes above implement it). */
interface f_2 : d2.y0_2
