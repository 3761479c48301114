/*
 * Bridges an AnimatedContent content lambda to CategorySettings.CategoryContent. Each call reads
 * the current isVisible and selectedCategory values and forwards them with the animated category
 * and the captured settings, view model, focus references and callbacks. The selection callback is
 * an IntegrationUtils over selectedCategory. It is built only when the composer slot holds the
 * g1.m_2.a sentinel, and is reused otherwise.
 */
package app.ui

import androidx.compose.animation.AnimatedContentScope

class AnimatedCategoryContent(
    val enabled: Boolean,
    val settings: Map<*, *>,
    val config: ExperienceModeViewModel,
    val startFocus: b2.z_2,
    val endFocus: b2.z_2,
    val upFocus: b2.z_2,
    val downFocus: b2.z_2,
    val forwardFocus: b2.z_2,
    val onCategorySelected: Function0<Unit>,
    val onSettingClick: Function0<Unit>,
    val onBack: Function0<Unit>,
    val onReset: Function0<Unit>,
    val onSave: Function0<Unit>,
    val onDismiss: Function0<Unit>,
    val isVisible: g1.i1_2<Boolean>,
    val selectedCategory: g1.i1_2<StabilityConfig?>
) : Function4<AnimatedContentScope, SettingsCategory, g1.n_2, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, animatedCategory: SettingsCategory, composer: g1.n_2, changed: Int) {
        val boolean = isVisible.value
        val stabilityConfig = selectedCategory.value
        val composerImpl = composer as g1.k0_2
        // Remembered setter for the selected category, created once per composition slot
        var remembered = composerImpl.R()
        if (remembered === g1.m_2.a) {
            remembered = IntegrationUtils(15, selectedCategory)
            composerImpl.o0(remembered)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelect = remembered as Function1<StabilityConfig?, Unit>
        // The flags are changed shifted right by 3, masked to bits 1 to 3 and ORed with a fixed
        // constant; for example changed = 22 gives 2, so 0x36D80C02 is passed.
        CategorySettings.CategoryContent(animatedCategory, enabled, boolean, settings, config, stabilityConfig, onSelect, startFocus, endFocus, upFocus, downFocus, forwardFocus, onCategorySelected, onSettingClick, onBack, onReset, onSave, onDismiss, composer, changed shr 3 and 0xe or 0x36D80C00)
    }
}
