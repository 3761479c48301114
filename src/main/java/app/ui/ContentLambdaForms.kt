package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/**
 * The settings pieces that the first-commit restart lambda [ContentLambda] re-runs, in the compiled
 * form it calls them (the composer, the changed flags and, where given, a defaults mask where bit n
 * means "argument n was not given"). Each hands on to the build's source composable and registers
 * its ContentLambda kind.
 */
object ContentLambdaForms {
    /** Kind 0: the about section ([AboutSection]); the focus requester defaults to none. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun AboutSection(onLicenseClick: Function0<*>, onPrivacyClick: Function0<*>, focusRequester: b2.z_2?, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x2b91e4d7)
        invokeComposable({
            app.ui.AboutSection(
                onLicenseClick = { onLicenseClick.invoke() },
                onPrivacyClick = { onPrivacyClick.invoke() },
                initialFocusRequester = if (defaults and 4 != 0) null else focusRequester,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(changed, defaults, 0, onLicenseClick, onPrivacyClick, focusRequester) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * Kind 1: [title] over one row per entry of [items], the [selected] index checked; a click hands
     * that index to [onSelect] (as [SettingsRowForms.SettingsSelectionField] does).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ContinueWatchingRows(title: String, selected: Int, items: List<*>, onSelect: Function1<*, *>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x61c7a2f5)
        invokeComposable({
            Column {
                settingsSectionHeader(title)
                items.forEachIndexed { index, item ->
                    SettingsClickableItem(
                        title = item.toString(),
                        subtitle = null,
                        value = if (index == selected) "✓" else null,
                        onClick = { (onSelect as Function1<Int, Any?>).invoke(index) },
                    )
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(title, selected, items, onSelect, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Kind 2: [app.ui.SettingsSectionHeader]; the modifier defaults to none. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun SettingsSectionHeader(changed: Int, defaults: Int, composer: g1.n_2, title: String, subtitle: String, modifier: w1.q_2?) {
        composer.startRestartGroup(0x0e53b8c1)
        invokeComposable({
            app.ui.SettingsSectionHeader(title, subtitle, if (defaults and 4 != 0 || modifier == null) Modifier else modifier)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(changed, defaults, 2, title, subtitle, modifier) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Kind 3: [app.ui.infoText]; the modifier and kind default to none and Info. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun infoText(text: String, modifier: w1.q_2?, kind: NotificationKind?, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x3a0f9d62)
        invokeComposable({
            app.ui.infoText(
                text,
                if (defaults and 2 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 4 != 0 || kind == null) NotificationKind.Info else kind,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(changed, defaults, 3, text, modifier, kind) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** Kind 6: [app.ui3.LabelButton]; the modifier defaults to none. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun LabelButton(label: String, modifier: w1.q_2?, onClick: Function0<*>, composer: g1.n_2, changed: Int, defaults: Int) {
        composer.startRestartGroup(0x5d26c03e)
        invokeComposable({
            app.ui3.LabelButton(label, if (defaults and 2 != 0 || modifier == null) Modifier else modifier) { onClick.invoke() }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ContentLambda(changed, defaults, label, onClick, modifier) as Function2<CompositionComposer, Int, Unit>
        )
    }
}
