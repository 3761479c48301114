/*
 * Composes parts of a mode-switch setting, picked by case. Case 1 draws a full-width
 * SettingsInfoCard titled by experience_mode_group_title, whose content is a new case 0 instance
 * holding the same settings and expandedState. Case 0 and every other case each draw one
 * SettingsClickableItem with title, subtitle and button text from string resources, plus a click
 * action kept in the composer. Every case runs its body only when composerImpl.U returns true and
 * otherwise calls X().
 */
package app.ui

import com.sysalin.livetv.R

class SettingsGroupLambda(
    val case: Int,
    val settings: b2.z_2?,
    val expandedState: g1.i1_2<*>
) : Function3<Any?, Any?, Any?, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?) {
        when (case) {
            0 -> {
                val currentComposer = composer as g1.n_2
                val flags = changed as Int
                val composerImpl = currentComposer as g1.k0_2
                // U gets bit 0 of changed and whether bits 0x11 differ from 16: changed 16 gives
                // false for the second argument, and changed 17 gives true.
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    val title = t6.g_2.C(R.string.experience_mode_switch_to_essential, currentComposer)
                    val description = t6.g_2.C(R.string.experience_mode_switch_to_essential_subtitle, currentComposer)
                    val buttonText = t6.g_2.C(R.string.experience_mode_advanced, currentComposer)
                    // Remembered click action, created once per composition slot.
                    var onClick: Any? = composerImpl.R()
                    if (onClick === g1.m_2.a) {
                        // Only the number differs from the other row's action: 20 here and 27 in
                        // the last branch, both over expandedState.
                        onClick = AuthDataStore(20, expandedState)
                        composerImpl.o0(onClick)
                    }
                    val modifier: w1.q_2 = w1.n_2.b
                    // A null settings leaves the plain modifier; otherwise modifier and settings
                    // go through b2.d_2.d.
                    val modifierWithFocus = if (settings != null) {
                        b2.d_2.d(modifier, settings)
                    } else {
                        modifier
                    }
                    // The action read back from the composer must be a () -> Unit, or this cast
                    // throws.
                    SettingsClickableItem(
                        title, description, buttonText, onClick as () -> Unit, modifierWithFocus, null, false, null,
                        null, 0L, null, null, 0.0f, 0L, currentComposer, 3072, 0, 16352
                    )
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val currentComposer = composer as g1.n_2
                val flags = changed as Int
                val composerImpl = currentComposer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // Case 1 nests only the case 0 row, so the last branch's row is never reached
                    // through this card.
                    SettingsInfoCard(
                        androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f),
                        t6.g_2.C(R.string.experience_mode_group_title, currentComposer),
                        null,
                        q1.x_2.d(1284468990, SettingsGroupLambda(0, settings, expandedState), currentComposer),
                        currentComposer,
                        3078,
                        4
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                val currentComposer = composer as g1.n_2
                val flags = changed as Int
                val composerImpl = currentComposer as g1.k0_2
                if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
                    // The strings are swapped here: the row offers switching to advanced, and the
                    // button carries the essential label.
                    val title = t6.g_2.C(R.string.experience_mode_switch_to_advanced, currentComposer)
                    val description = t6.g_2.C(R.string.experience_mode_switch_to_advanced_subtitle, currentComposer)
                    val buttonText = t6.g_2.C(R.string.experience_mode_essential, currentComposer)
                    var onClick: Any? = composerImpl.R()
                    if (onClick === g1.m_2.a) {
                        onClick = AuthDataStore(27, expandedState)
                        composerImpl.o0(onClick)
                    }
                    val modifier: w1.q_2 = w1.n_2.b
                    val modifierWithFocus = if (settings != null) {
                        b2.d_2.d(modifier, settings)
                    } else {
                        modifier
                    }
                    SettingsClickableItem(
                        title, description, buttonText, onClick as () -> Unit, modifierWithFocus, null, false, null,
                        null, 0L, null, null, 0.0f, 0L, currentComposer, 3072, 0, 16352
                    )
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
