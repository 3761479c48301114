// Stand-in for the UI toolkit (lifecycle-viewmodel-compose's viewModel(modelClass, owner, factory,
// extras) in compiled form, shortened name gd.n_2.F0), written for this project: the ViewModel of the
// owner's store, made by the given factory (else the owner's default one); g0 the app's colours (AppColorsLocal) as
// packed fields under the letters the update banner reads; j0 the border colour.
package gd

import androidx.compose.runtime.internal.SlotComposer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

object n_2 {
    /**
     * O(navController, startDestination, modifier, contentAlignment, enter, exit, popEnter, popExit, builder, composer,
     * changed, default): navigation-compose's NavHost in compiled form, handed to the stand-in's NavHost (the content
     * alignment is not used there).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun O(navController: androidx.navigation.NavHostController, startDestination: String, modifier: w1.q_2?, contentAlignment: Any?,
          enterTransition: Function1<*, *>?, exitTransition: Function1<*, *>?, popEnterTransition: Function1<*, *>?,
          popExitTransition: Function1<*, *>?, builder: Function1<*, *>, composer: SlotComposer, changed: Int, default: Int) {
        androidx.compose.runtime.internal.invokeComposable({
            androidx.navigation.compose.NavHost(
                navController, startDestination, modifier ?: androidx.compose.ui.Modifier, null, enterTransition, exitTransition,
                popEnterTransition ?: enterTransition, popExitTransition ?: exitTransition,
                builder as androidx.navigation.compose.NavGraphBuilder.() -> Unit,
            )
        }, composer, changed)
    }

    /** L(source, fileSystem): coil's ImageSource over a source (merged here by the shrinker). */
    @JvmStatic fun L(source: okio.BufferedSource, fileSystem: okio.FileSystem): coil3.decode.ImageSource =
        coil3.decode.ImageSource(source, fileSystem)

    /** The app's colours in the composition, packed; the letters are picks from the banner's reads. */
    class Colors(c: app.design.tokens.AppColors) {
        @JvmField val b = c.surface.value          // banner background
        @JvmField val y = c.accent.value           // its bottom line
        @JvmField val m = c.textSecondary.value    // icon and version text
        @JvmField val u = c.error.value            // error status
        @JvmField val k = c.textPrimary.value      // downloading status, button content
        @JvmField val n = c.textMuted.value        // other status
        @JvmField val i = c.surfaceVariant.value   // button
        @JvmField val j = c.focusedSurface.value   // focused button
        @JvmField val l = c.focusedText.value      // focused button content
        @JvmField val c = c.surfaceVariant.value   // row button (collections editor)
        @JvmField val o = c.textMuted.value        // subtitle
        @JvmField val r = c.focusedSurface.value   // focused row button
        @JvmField val g = c.focusedText.value      // its content
    }

    /** The app's border colour; a(width, alpha) its stroke. */
    class BorderColor(private val color: Long) {
        fun a(width: Float, alpha: Float): androidx.compose.foundation.BorderStroke =
            androidx.compose.foundation.BorderStroke(androidx.compose.ui.unit.Dp(width), androidx.compose.ui.graphics.SolidColor(d2.a0_2(color)))
    }

    @JvmStatic fun j0(composer: SlotComposer): BorderColor =
        BorderColor((composer.consume(app.design.tokens.AppColorsLocal.local) as app.design.tokens.AppColors).border.value)

    @JvmStatic fun g0(composer: SlotComposer): Colors = Colors(composer.consume(app.design.tokens.AppColorsLocal.local) as app.design.tokens.AppColors)

    @JvmStatic fun F0(modelClass: Class<*>, owner: Any, factory: ViewModelProvider.Factory?, extras: CreationExtras,
                      composer: SlotComposer): ViewModel {
        @Suppress("UNCHECKED_CAST")
        val cls = modelClass as Class<ViewModel>
        val provider = if (factory != null) ViewModelProvider.create((owner as ViewModelStoreOwner).viewModelStore, factory, extras)
            else ViewModelProvider.create(owner as ViewModelStoreOwner)
        return provider[cls]
    }

    /** Appends value zero-padded to width digits (the ISO timestamp formatter's padding). */
    @JvmStatic fun t0(sb: StringBuilder, value: Int, width: Int) {
        val digits = value.toString()
        for (i in digits.length until width) sb.append('0')
        sb.append(digits)
    }

    /** Parses an ISO-8601 timestamp to epoch millis; a malformed one throws IllegalArgumentException. */
    @JvmStatic fun v0(value: String): Long = try {
        java.time.OffsetDateTime.parse(value).toInstant().toEpochMilli()
    } catch (e: java.time.format.DateTimeParseException) {
        throw IllegalArgumentException(e.message, e)
    }
}
