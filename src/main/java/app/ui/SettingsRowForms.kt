package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/**
 * Settings pieces that compiled callers reach as ContinueWatchingSection members and that exist only
 * as their restart lambdas; each is written from that lambda's parameters, in the plainest form the
 * names tell, over the build's settings rows ([SettingsClickableItem], [settingsSectionHeader]).
 * Arguments whose use no file tells are taken and kept unused.
 */
object SettingsRowForms {
    /**
     * One duration choice: [duration] (ms, shown as [formatDuration]) with a check when [selected];
     * [onClick] picks it. Restart lambda: [DurationComposableLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun DurationOption(duration: Long, selected: Boolean, focused: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x4d2a7c13)
        invokeComposable({
            SettingsClickableItem(
                title = formatDuration(duration),
                subtitle = null,
                value = if (selected) "✓" else null,
                onClick = { onClick.invoke() },
                modifier = modifier,
            )
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            DurationComposableLambda(duration, selected, focused, onClick, modifier, changed) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * The playback settings section: its header. No file tells the use of [settings], [enabled] and
     * the two callbacks: they are kept for the restart. Restart lambda: app.player.DialogLambda kind 2
     * (through ContinueWatchingSection.PlaybackSettingsSection).
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun PlaybackSettingsSection(
        settings: com.sysalin.tv.data.local.PlaybackSettings, enabled: Boolean, onChange: Function1<*, *>,
        onAction: Function1<*, *>, composer: g1.n_2, changed: Int,
    ) {
        composer.startRestartGroup(0x6a2f0c36)
        invokeComposable({ androidx.tv.material3.Text("Playback") }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DialogLambda(settings, enabled, onChange, onAction, changed, 2) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A settings category's title: [title] as a section header. Restart lambda: [TitledComposableLambda] 1. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun SettingsCategoryTitle(changed: Int, composer: g1.n_2, title: String, onClick: Function0<*>?, onValueChange: Function1<*, *>?) {
        composer.startRestartGroup(0x1e5b3f42)
        invokeComposable({ settingsSectionHeader(title) }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            TitledComposableLambda(title, onValueChange, onClick, changed, 1) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A settings row titled [title]; [onClick] opens it. Restart lambda: [TitledComposableLambda] 0. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun TitledSettingsRow(changed: Int, composer: g1.n_2, title: String, onClick: Function0<*>?, onValueChange: Function1<*, *>?) {
        composer.startRestartGroup(0x6a0c2d57)
        invokeComposable({
            SettingsClickableItem(title = title, subtitle = null, onClick = { onClick?.invoke() })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            TitledComposableLambda(title, onValueChange, onClick, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A selection field: [title], [subtitle] and the current choice's [label] in one row that
     * [onAction] opens, then one row per entry of [items], the [selected] index checked; a click
     * hands that index to [onSelect]. Restart lambda: [ComposableWrapper].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun SettingsSelectionField(
        title: String, items: List<*>, selected: Int, label: String?, onSelect: Function1<*, *>, subtitle: String?,
        onAction: Function0<*>?, allowsNone: Boolean, modifier: w1.q_2?, composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x39f4e6a1)
        invokeComposable({
            Column(modifier = modifier ?: Modifier) {
                SettingsClickableItem(title = title, subtitle = subtitle, value = label, onClick = { onAction?.invoke() })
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
            ComposableWrapper(title, items, selected, label, onSelect, subtitle, onAction, allowsNone, modifier, changed, defaults)
                as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A settings section: [title] as its header, then one row per entry of [items], which a click
     * hands to [onItemClick] (rows off unless [enabled]). Restart lambda: [SectionLambda].
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun renderSection(
        title: String, items: List<*>, key: Long, enabled: Boolean, onItemClick: Function1<*, *>, onDismiss: Function0<*>?,
        composer: com.ui.runtime.UiComposer, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x58b1d0e6)
        invokeComposable({
            Column {
                settingsSectionHeader(title)
                for (item in items) {
                    SettingsClickableItem(
                        title = item.toString(),
                        subtitle = null,
                        onClick = { (onItemClick as Function1<Any?, Any?>).invoke(item) },
                        enabled = enabled,
                    )
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            SectionLambda(title, items, key, enabled, onItemClick, onDismiss, changed, defaults) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /** A settings item: [text], which [onClick] opens (off unless [enabled]). Restart lambda: [ComposableLambda2] 0. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ContinueWatchingItem(text: String, enabled: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x27e93b5c)
        invokeComposable({
            SettingsClickableItem(title = text, subtitle = null, onClick = { onClick.invoke() }, modifier = modifier, enabled = enabled)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            ComposableLambda2(text, enabled, onClick, modifier, changed, 0) as Function2<CompositionComposer, Int, Unit>
        )
    }

    /**
     * A settings item showing [title], [subtitle] and [description] (off unless [enabled]). Written
     * from its restart lambda [PanelLambda], which alone names it; its four ints and two callbacks,
     * whose use no file tells, are kept unused, so the row does nothing when clicked.
     */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun ContinueWatchingItem(
        title: String, titleFlags: Int, subtitle: String?, subtitleFlags: Int, descriptionFlags: Int, iconFlags: Int,
        onValue: Function1<*, *>?, description: String?, onAction: Function0<*>?, enabled: Boolean, modifier: w1.q_2,
        composer: g1.n_2, changed: Int, defaults: Int,
    ) {
        composer.startRestartGroup(0x58c1f0a3)
        invokeComposable({
            SettingsClickableItem(title = title, subtitle = subtitle, value = description, onClick = {}, modifier = modifier, enabled = enabled)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            PanelLambda(title, titleFlags, subtitle, subtitleFlags, descriptionFlags, iconFlags, onValue, description, onAction, enabled, modifier, changed, defaults)
                as Function2<CompositionComposer, Int, Unit>
        )
    }
}
