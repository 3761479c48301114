package app.support

import androidx.compose.runtime.internal.SlotComposer
import com.ui.runtime.ComposeHelpers

/**
 * The forms of AppUtils.kt's helpers that the file does not hold, under the object name the screens
 * call them by: the string helpers in compiled form (the composer passed last), computeAverageSize
 * over ItemGroup and copyWithRadius over Rect.
 */
object AppUtils {
    /** The string [resId] (compiled form). */
    @JvmStatic
    fun getStringResource(resId: Int, composer: SlotComposer): String = ComposeHelpers.stringResource(resId, composer)

    /** The string [resId] (compiled form). */
    @JvmStatic
    fun stringResource(resId: Int, composer: SlotComposer): String = ComposeHelpers.stringResource(resId, composer)

    /** The string [resId] formatted with [args] (compiled form). */
    @JvmStatic
    fun getFormattedString(resId: Int, args: Array<Any>, composer: SlotComposer): String {
        val template = ComposeHelpers.stringResource(resId, composer)
        return String.format(template, *args)
    }

    /** The same over a lazy list's layout info as Java callers read it. */
    @JvmStatic
    fun computeAverageSize(group: app.lazylayout.ItemGroup): Int {
        if (group.visibleItemsInfo.isEmpty()) return 0
        return group.mainAxisItemSpacing + group.visibleItemsInfo.sumOf { it.size } / group.visibleItemsInfo.size
    }

    /**
     * [base] with every corner rounded by [radius] (x radius in the upper 32 bits, y in the lower,
     * each a float's bits).
     */
    @JvmStatic
    fun copyWithRadius(base: androidx.compose.ui.geometry.Rect, radius: Long): androidx.compose.ui.geometry.RoundRect {
        val radiusX = Float.fromBits((radius shr 32).toInt())
        val radiusY = Float.fromBits((radius and 0xFFFFFFFFL).toInt())
        return androidx.compose.ui.geometry.RoundRect(base.left, base.top, base.right, base.bottom, androidx.compose.ui.geometry.CornerRadius(radiusX, radiusY))
    }
}
