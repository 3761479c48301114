package app.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier

/*
 * The settings cards in the form compiled callers (the experience mode group, the essential
 * settings groups) call them: the composer, the changed flags and a defaults mask after the
 * arguments, where bit n means "argument n was not given"; the content is a composable lambda
 * taking the card's column scope.
 */

/** [SettingsInfoCard] (a titled settings card) as compiled callers call it. */
fun SettingsInfoCard(
    modifier: Modifier?,
    title: String?,
    subtitle: String?,
    content: Any,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = SettingsGroupCard(modifier, title, subtitle, content, composer, changed, defaults)

/** [SettingsGroupCard] as compiled callers call it. */
fun SettingsGroupCard(
    modifier: Modifier?,
    title: String?,
    subtitle: String?,
    content: Any,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    invokeComposable({
        SettingsGroupCard(
            modifier = if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
            title = if (defaults and 2 != 0) null else title,
            subtitle = if (defaults and 4 != 0) null else subtitle,
            content = { invokeComposable(content, currentComposer, 0, this as ColumnScope) },
        )
    }, composer, changed)
}
