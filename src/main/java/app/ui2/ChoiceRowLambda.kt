/*
 * Renders one of three composable text rows, chosen by mode, using payload as that row's captured
 * data: a bracketed marker built from a Boolean, a label from a LiveTrackOption, or one entry of a
 * string list picked by index. payload's type has to match the mode (TextStyle, LiveTrackOption,
 * List<String>) or its cast fails. Each branch folds comparison results for its arguments into the
 * changed bits and then either draws the row or calls X().
 */
package app.ui2

import androidx.compose.foundation.layout.RowScope
import app.coroutines.MessageBuilders
import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.domain.playback.LiveTrackOption
import app.font.FontFamily
import app.lazylayout.MeasureRange
import app.modifier.Modifier2
import app.runtime.Composer
import app.runtime.ComposerImpl
import app.text.TextStyle
import app.ui.theme2.Text
import app.ui3.HomeUiUtils
import app.ui4.AppUtils
import app.util.StringUtils
import io.sentry.config.a_2

/**
 * The four untyped arguments are cast differently in each branch, so callers must pass them in
 * that branch's order and types, or a ClassCastException is thrown.
 */
class ChoiceRowLambda(@JvmField val payload: Any?, @JvmField val mode: Int) : Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?, arg3: Any?) {
        when (mode) {
            0 -> {
                val selected = arg0 as Boolean
                val modifier = arg1 as Modifier2
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                // Change flags: only compare arguments whose state the caller left open
                val changed2 = if ((changed and 6) == 0) (if (composerImpl.g(selected)) 4 else 2) or changed else changed
                // Example: with changed = 0, a true g(selected) and a false f(modifier) give 4,
                // then 4 or 16 = 20.
                val changed3 = if ((changed and 48) == 0) changed2 or (if (composerImpl.f(modifier)) 32 else 16) else changed2
                // Masking with 147 gives 146 only when both slots report 2 and 16, bit 128 is set
                // and bit 1 is clear; drawing is skipped only then, and only if G() is also true.
                if ((changed3 and 147) != 146 || !composerImpl.G()) {
                    val labelOpen = "["
                    val labelCheck = if (selected) "x" else " "
                    val labelClose = "] "
                    val markerLabel = MessageBuilders.concat(labelOpen, labelCheck, labelClose)
                    // The label comes out as "[x] " or "[ ] "; changed3 and 112 forwards just the
                    // modifier slot's bits.
                    a_2.d(markerLabel, modifier, TextStyle.a(payload as TextStyle, 0, 0, null, FontFamily.i, 0, 0, null, 0, 0, 0, null, null, 16777183), composer, changed3 and 112, 0)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val button = arg0 as RowScope
                val selected = arg1 as Boolean
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                val changed2 = if ((changed and 48) == 0) changed or (if (composerImpl.g(selected)) 32 else 16) else changed
                // Only selected is compared here; the second argument is false only when masking
                // with 145 gives 144, meaning 16 for selected, bit 128 set and bit 1 clear.
                if (composerImpl.U(changed2 and 1, (changed2 and 145) != 144)) {
                    val choice = payload as LiveTrackOption
                    // choice.selected, not the selected argument, picks the prefix; the argument
                    // only drives pickTint.
                    val selectedPrefix = if (choice.selected) "\u2713  " else ""
                    val label = StringUtils.concat(selectedPrefix, choice.label)
                    val textColor = HomeUiUtils.pickTint(selected, composer)
                    HomeUiUtils.StyledText(label, null, textColor, 0, null, 0, null, false, composer, 0, 250)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val item = arg0 as MeasureRange
                val index = (arg1 as Number).toInt()
                val composer = arg2 as Composer
                val changed = (arg3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                val changed2 = if ((changed and 6) == 0) changed or (if (composerImpl.f(item)) 4 else 2) else changed
                val changed3 = if ((changed and 48) == 0) changed2 or (if (composerImpl.d(index)) 32 else 16) else changed2
                if (composerImpl.U(changed3 and 1, (changed3 and 147) != 146)) {
                    val playbackItems = payload as List<String>
                    // index has to lie inside payload's list, or get throws
                    // IndexOutOfBoundsException.
                    val label = playbackItems[index]
                    // d0 here and p(false) below enclose the lookups and the Text call, so keep
                    // the two together.
                    composerImpl.d0(-112589959)
                    val textStyle = AppUtils.packInt(12)
                    val colorScheme = composerImpl.j(AppColorsLocal.local) as ColorScheme
                    Text(label, null, colorScheme.text, textStyle, null, FontFamily.i, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3072, 0, 130994)
                    composerImpl.p(false)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
