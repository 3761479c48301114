package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.CompositionComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.profile.ComposeLambda
import app.ui.SettingsClickableItem
import app.ui.ThemeOptionCard
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CustomThemeColors

/** Settings rows in compiled form; each restarts through [ComposeLambda] (the variant named at each). */
object SettingsComposables {
    /** An icon beside a title over a subtitle (variant 4); pick: the flag is kept, no file tells its use. */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun IconInfoRow(modifier: w1.q_2, icon: j2.e_2, title: String, subtitle: String, flag: Boolean, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d7)
        invokeComposable({
            Row(modifier as Modifier) {
                Icon(icon, null)
                Column {
                    Text(title)
                    Text(subtitle)
                }
            }
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(ComposeLambda(modifier, icon, title, subtitle, flag, changed) as Function2<CompositionComposer, Int, Unit>)
    }

    /** A settings row with an icon ([SettingsClickableItem]): the flag enables it, OK runs [onClick], focus runs [onFocused] (variant 5). */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun IconActionRow(icon: j2.e_2, title: String, enabled: Boolean, onClick: Function0<*>, onFocused: Function0<*>, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d8)
        invokeComposable({
            SettingsClickableItem(title = title, subtitle = null, onClick = { onClick.invoke() }, onFocused = { onFocused.invoke() },
                enabled = enabled, icon = icon as ImageVector)
        }, composer, changed)
        composer.endRestartGroup()?.updateScope(ComposeLambda(icon, title, enabled, onClick, onFocused, changed, 5) as Function2<CompositionComposer, Int, Unit>)
    }

    /** One theme's card ([ThemeOptionCard]) (variant 6). */
    @JvmStatic
    @Suppress("FunctionName", "UNCHECKED_CAST")
    fun ThemeOption(theme: AppTheme, customColors: CustomThemeColors, isSelected: Boolean, onClick: Function0<*>, modifier: w1.q_2, composer: g1.n_2, changed: Int) {
        composer.startRestartGroup(0x6a41c0d9)
        invokeComposable({ ThemeOptionCard(theme, customColors, isSelected, { onClick.invoke() }, modifier as Modifier) }, composer, changed)
        composer.endRestartGroup()?.updateScope(ComposeLambda(theme, customColors, isSelected, onClick, modifier, changed, 6) as Function2<CompositionComposer, Int, Unit>)
    }
}
