/*
 * A two-argument function object whose variant number selects one behaviour: building keys for
 * list items, comparing two local entries, forwarding an index to an object, or emitting a fixed
 * composable piece. Key variants mostly read p2 as the item and sometimes prefix p1 as the index.
 * Composable variants take the composer as p1 and either ignore p2 or read a changed bit mask from
 * it to decide whether to skip. Any variant number not listed reads an AppTheme's name.
 */
package app.player

import app.design.tokens.AppColorsLocal
import app.design.tokens.ColorScheme
import app.components.Components as LoadingIndicatorKt
import app.privavia.PrivaViaLibraryListOption
import androidx.compose.runtime.internal.invokeComposable
import app.ui.CardStyleHolder
import app.ui.OptionEntry
import app.ui.PresetOption
import app.ui.PreferenceDialogs
import app.ui.SettingsComponents
import app.ui.SettingsSectionSpec
import app.ui3.ItemWrapper
import com.sysalin.tv.data.local.LocalEntry
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.stableKey
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.functions.Function2

class ItemKeyFunction(val variant: Int) : Function2<Any?, Any?, Any?> {

    constructor(unusedTag: Int, variant: Int) : this(variant)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (variant) {
        0 -> {
            val index = p1 as Int
            val cue = p2 as SubtitleCue
            // The key joins the index, start time, end time and text hash with colons. For
            // example, index 3 from 1000 to 2500 ms gives "3:1000:2500:" followed by the hash, so
            // two identical cues still differ by index.
            index.toString() + ":" + cue.startTimeMs + ":" + cue.endTimeMs + ":" + cue.text.hashCode()
        }
        1 -> {
            val left = p1 as LocalEntry
            val right = p2 as LocalEntry
            // This returns true only when both key and value are equal by ==, so it acts as an
            // equality check between entries.
            left.key == right.key && left.value == right.value
        }
        2 -> (p1 as u2.t0_2).w(p2 as Int)
        3 -> (p1 as u2.t0_2).L(p2 as Int)
        4 -> (p1 as u2.t0_2).a(p2 as Int)
        5 -> (p1 as u2.t0_2).G(p2 as Int)
        6 -> { invokeComposable({ app.profile.ProfileBackdrop() }, p1 as g1.n_2, g1.h_2.M(1)); Unit }
        7 -> (p2 as ItemWrapper).item.key
        8 -> {
            val composer = p1 as g1.n_2
            val changed = g1.h_2.M(1)
            LoadingIndicatorKt.LoadingIndicator(w1.n_2.b, composer, changed)
            Unit
        }
        9 -> {
            val composer = p1 as g1.n_2
            val changed = p2 as Int
            // The body runs only when the composer does not allow skipping it
            val mustRun = (changed and 3) != 2
            // Example: changed = 2 gives mustRun false and flags 0, while changed = 3 gives
            // mustRun true and flags 1; both values go to U, and X runs when U returns false.
            val flags = changed and 1
            val composerImpl = composer as g1.k0_2
            // When the check passes, an icon is drawn with the localized discover description and
            // tinted with the text color from LocalAppColors.
            if (composerImpl.U(flags, mustRun)) {
                val icon: j2.e_2 = ya.c0_2.l()
                val label = t6.g_2.C(com.sysalin.livetv.R.string.cd_open_discover, composer)
                val scheme = composerImpl.j(AppColorsLocal.LocalAppColors) as ColorScheme
                d1.g0_2.b(icon, label, null, scheme.text, composer, 0, 4)
            } else {
                composerImpl.X()
            }
            Unit
        }
        10 -> {
            val composer = p1 as g1.n_2
            val changed = p2 as Int
            // This uses the same skip check as variant 9 and draws the search placeholder string
            // in the theme's textMuted color.
            val mustRun = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as g1.k0_2
            if (composerImpl.U(flags, mustRun)) {
                val hint = t6.g_2.C(com.sysalin.livetv.R.string.search_placeholder, composer)
                val scheme = composerImpl.j(AppColorsLocal.LocalAppColors) as ColorScheme
                x5.i2_2.b(hint, null, scheme.textMuted, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                    composer, 0, 0, 131066)
            } else {
                composerImpl.X()
            }
            Unit
        }
        11 -> {
            val composer = p1 as g1.n_2
            val changed = p2 as Int
            val mustRun = (changed and 3) != 2
            val flags = changed and 1
            val composerImpl = composer as g1.k0_2
            if (composerImpl.U(flags, mustRun)) {
                val icon: j2.e_2 = m7.g_2.k()
                val label = t6.g_2.C(com.sysalin.livetv.R.string.cd_clear_search, composer)
                val scheme = composerImpl.j(AppColorsLocal.LocalAppColors) as ColorScheme
                d1.g0_2.b(icon, label, null, scheme.text, composer, 0, 4)
            } else {
                composerImpl.X()
            }
            Unit
        }
        12 -> {
            val index = p1 as Int
            val item = p2 as MetaPreview
            // An empty id falls back to "discover_" plus the index, so index 4 gives discover_4; a
            // non-empty id is used as it is.
            item.id.ifEmpty { "discover_" + index }
        }
        13 -> {
            val index = p1 as Int
            val row = p2 as CatalogRow
            // The index prefix keeps keys apart even when two rows at different positions share a
            // stableKey; for example, index 2 gives "2_" followed by that key.
            index.toString() + "_" + row.stableKey()
        }
        14 -> { SettingsComponents.ProgressPlaceholder(g1.h_2.M(1), p1 as g1.n_2); Unit }
        15 -> (p2 as PresetOption).value
        16 -> (p2 as CardStyleHolder).id
        17 -> (p2 as PrivaViaLibraryListOption).key
        18 -> (p2 as Pair<*, *>).first
        19 -> {
            val index = p1 as Int
            val option = p2 as OptionEntry
            // For example, index 0 with option id x gives "0-x".
            index.toString() + "-" + option.id
        }
        20 -> {
            val index = p1 as Int
            val option = p2 as OptionEntry
            index.toString() + "-" + option.id
        }
        21 -> (p2 as SettingsSectionSpec).category
        22 -> (p2 as SettingsSectionSpec).category
        23 -> { PreferenceDialogs.TitleContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        24 -> { PreferenceDialogs.ActionsContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        25 -> { SettingsComponents.HeaderContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        26 -> { SettingsComponents.DividerContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        27 -> { SettingsComponents.FooterContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        28 -> { SettingsComponents.SpacerContent(g1.h_2.M(1), p1 as g1.n_2); Unit }
        else -> (p2 as AppTheme).name
    }
}
