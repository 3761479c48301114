package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester as focusRequesterModifier
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.livetv.R
import app.ui.theme.AppDimens
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.ui.graphics.Color

/**
 * The settings components (SettingsComponents.kt) as compiled callers call them: the composer, the
 * changed flags and a defaults mask after the arguments, where bit n means "argument n was not given".
 */
object SettingsComponents {
    /** focusRequester(modifier, requester): the modifier focus moves to through [requester]. */
    @JvmStatic
    fun focusRequester(modifier: Modifier, requester: androidx.compose.ui.focus.FocusRequester): Modifier =
        modifier.focusRequesterModifier(requester)

    /**
     * switchRow(title, subtitle, checked, onToggle, modifier, onFocused, enabled, icon, titleColor, emphasized, composer,
     * changed, defaults): [SettingsToggleItem]; bit n of [defaults] means argument n was not given.
     */
    fun switchRow(
        title: String, subtitle: String?, checked: Boolean, onToggle: Function0<*>, modifier: Modifier?, onFocused: Function0<*>?,
        enabled: Boolean, icon: ImageVector?, titleColor: Long, emphasized: Boolean, composer: Composer, changed: Int, defaults: Int,
    ) {
        invokeComposable({
            app.ui.SettingsToggleItem(
                title = title,
                subtitle = subtitle,
                checked = checked,
                onToggle = { onToggle.invoke() },
                modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier,
                onFocused = if (defaults and 32 != 0 || onFocused == null) ({}) else ({ onFocused.invoke() }),
                enabled = if (defaults and 64 != 0) true else enabled,
                icon = if (defaults and 128 != 0) null else icon,
                emphasized = if (defaults and 512 != 0) false else emphasized,
            )
        }, composer, changed)
    }

    fun SettingsGroupCard(modifier: Modifier?, title: String?, subtitle: String?, content: Any, composer: Composer, changed: Int, defaults: Int) =
        app.ui.SettingsGroupCard(modifier, title, subtitle, content, composer, changed, defaults)

    fun SettingsClickableItem(
        title: String, subtitle: String?, value: String?, onClick: () -> Unit, modifier: Modifier?, onFocused: (() -> Unit)?,
        enabled: Boolean, trailingIcon: ImageVector?, titleIcon: ImageVector?, titleColor: Long, icon: ImageVector?, iconRes: Int?,
        iconSize: Float, secondaryTextColor: Long, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        invokeComposable({
            app.ui.SettingsClickableItem(
                title = title,
                subtitle = subtitle,
                value = if (defaults and 4 != 0) null else value,
                onClick = onClick,
                modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier,
                onFocused = if (defaults and 32 != 0 || onFocused == null) ({}) else onFocused,
                enabled = if (defaults and 64 != 0) true else enabled,
                trailingIcon = if (defaults and 128 != 0 || trailingIcon == null) Icons.AutoMirrored.Filled.KeyboardArrowRight else trailingIcon,
                titleIcon = if (defaults and 256 != 0) null else titleIcon,
                titleColor = if (defaults and 512 != 0) LocalAppColors.current.textPrimary else Color(titleColor),
                icon = if (defaults and 1024 != 0) null else icon,
                iconRes = if (defaults and 2048 != 0) null else iconRes,
                secondaryTextColor = if (defaults and 8192 != 0) LocalAppColors.current.textSecondary else Color(secondaryTextColor),
            )
        }, composer, changed)
    }

    /**
     * An information row: [title], then [value], on [modifier]. Its restart lambda is
     * app.player.TextContent (kind 2). No file tells the use of [flags]: it is kept for the restart.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SettingsInfoRow(changed: Int, flags: Int, composer: g1.Composer, title: String, value: String, modifier: w1.Modifier) {
        composer.startRestartGroup(0x3c1a9e57)
        invokeComposable({
            androidx.compose.foundation.layout.Row(modifier) {
                androidx.tv.material3.Text(title)
                androidx.tv.material3.Text(value)
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.TextContent(0, flags, title, value, modifier)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }

    /** [app.ui.infoText] as the restart lambda ContentLambda (kind 3) re-runs it (ContentLambdaForms.infoText). */
    @JvmStatic
    fun infoText(text: String, modifier: Modifier?, kind: NotificationKind?, composer: g1.n_2, changed: Int, defaults: Int) =
        ContentLambdaForms.infoText(text, modifier, kind, composer, changed, defaults)

    /** [app.ui.settingsSectionHeader] in compiled form (SettingsContentLambdas kinds 4-7); defaults bits 1/2: no modifier, no description. */
    @JvmStatic
    fun settingsSectionHeader(changed: Int, defaults: Int, composer: g1.n_2, text: String, modifier: Modifier?, description: String?) {
        invokeComposable({
            app.ui.settingsSectionHeader(text, if (defaults and 2 != 0 || modifier == null) Modifier else modifier, if (defaults and 4 != 0) null else description)
        }, composer, changed)
    }

    /** ItemKeyFunction 14's restart: the debug screen's default-size progress placeholder. */
    @JvmStatic
    fun ProgressPlaceholder(changed: Int, composer: g1.n_2) {
        invokeComposable({ app.ui.ProgressPlaceholder(stringResource(R.string.debug_progress_indicator_default), 40.dp) }, composer, changed)
    }

    /** ItemKeyFunction 25-28's restarts: no file tells a header's or footer's text, so those two keep the spacing only. */
    @JvmStatic
    fun HeaderContent(changed: Int, composer: g1.n_2) = SpacerContent(changed, composer)

    @JvmStatic
    fun DividerContent(changed: Int, composer: g1.n_2) {
        invokeComposable({ settingsDivider() }, composer, changed)
    }

    @JvmStatic
    fun FooterContent(changed: Int, composer: g1.n_2) = SpacerContent(changed, composer)

    @JvmStatic
    fun SpacerContent(changed: Int, composer: g1.n_2) {
        invokeComposable({ Spacer(Modifier.height(AppDimens.spacingMedium)) }, composer, changed)
    }

    /**
     * A settings action row (DelegateLambda kind 5): [title] on [modifier], OK runs [onClick], and the
     * row taking focus runs [onFocused] ([SettingsClickableItem]).
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SettingsActionRow(title: String, onClick: Function0<*>, modifier: w1.Modifier, onFocused: Function0<*>, composer: g1.Composer, changed: Int) {
        composer.startRestartGroup(0x5d20e6b3)
        invokeComposable({
            SettingsClickableItem(title, null, onClick = { onClick.invoke() }, modifier = modifier, onFocused = { onFocused.invoke() })
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(
            app.player.DelegateLambda(title, onClick, modifier, onFocused as kotlin.Function<*>, changed, 5)
                as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
        )
    }
}
