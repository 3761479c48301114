package app.support

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.SlotComposer
import androidx.compose.ui.platform.LocalResources
import com.ui.runtime.ComposeHelpers

/**
 * The string helpers of AppUtils.kt under the object name the screens call them by: in source form
 * (read in the running composition) and in compiled form (the composer passed last).
 */
object AppUtils {
    /** The string [resId] (source form). */
    @Composable
    @JvmStatic
    fun getStringResource(resId: Int): String = LocalResources.current.getString(resId)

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
}
