package app.ui

import androidx.compose.runtime.internal.invokeComposable

/** What the hub pane's body selects within a category ([AnimatedCategoryContent]); no file reads a member. */
class StabilityConfig

/** A remembered setter (kind 15 in [AnimatedCategoryContent]): writes the value it is given into [state]. */
class IntegrationUtils<T>(@Suppress("unused") private val kind: Int, private val state: g1.i1_2<T>) : (T) -> Unit {
    override fun invoke(value: T) {
        state.value = value
    }
}

object CategorySettings {
    /**
     * The hub pane's body for [category] (compiled form, from [AnimatedCategoryContent]): [SettingsSectionDetail].
     * Pick: the first two callbacks are the About pane's supporters and licences links, the third closes the pane;
     * the flags, map, view model, selection, focus requesters and the last three callbacks are passed and not used.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNUSED_PARAMETER")
    fun CategoryContent(
        category: SettingsCategory, enabled: Boolean, visible: Boolean, settings: Map<*, *>, config: ExperienceModeViewModel,
        selected: StabilityConfig?, onSelect: Function1<StabilityConfig?, Unit>,
        f1: b2.z_2, f2: b2.z_2, f3: b2.z_2, f4: b2.z_2, f5: b2.z_2,
        onSupporters: Function0<Unit>, onLicences: Function0<Unit>, onClose: Function0<Unit>,
        a4: Function0<Unit>, a5: Function0<Unit>, a6: Function0<Unit>, composer: g1.n_2, changed: Int,
    ) {
        invokeComposable({ SettingsSectionDetail(category, { onClose() }, { onSupporters() }, { onLicences() }) }, composer, changed)
    }
}
