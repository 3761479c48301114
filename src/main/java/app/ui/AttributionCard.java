package app.ui;

/**
 * Common base of the appearance (theme) settings events: SelectTheme, SelectFont, SaveCustomTheme,
 * SelectSettingsUiStyle and the theme screen's toggles. ThemeSettingsViewModel.onEvent takes it.
 * It declares no members; each subclass defines its own equality.
 */
public abstract class AttributionCard {
    /** The bridge the restart lambda ComposableRestarter (kind 0) calls (SectionStateHelper.rememberStableUnitCallback). */
    public static void access$rememberStableUnitCallback(kotlin.jvm.functions.Function0 callback, b2.z_2 focusRequester, g1.n_2 composer, int changed) {
        SectionStateHelper.rememberStableUnitCallback(callback, focusRequester, composer, changed);
    }
    /** A settings dialog (ComposableDispatcher kind 0): the subtitle picker dialog for the target (SubtitleSettingsKt). */
    public static void SettingsDialog(SubtitlePickerTarget target, com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) {
        SubtitleSettingsKt.subtitlePicker(0, target, settings, onUpdate, onDismiss, composer, changed);
    }

    /** A settings sheet (ComposableDispatcher kind 2): the same picker for the target. */
    public static void SettingsSheet(SubtitlePickerTarget target, com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) {
        SubtitleSettingsKt.subtitlePicker(2, target, settings, onUpdate, onDismiss, composer, changed);
    }
}
