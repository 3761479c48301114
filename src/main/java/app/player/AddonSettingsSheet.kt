@file:JvmName("AddonSettingsSheetKt")

package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.focusRequester
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaCastMember

// The cast row's entry in its compiled form, under the class name its item content (CastMemberItemContent) calls.

/**
 * One cast member's row: the name, then the character when there is one, on a button that calls
 * [onClick] (as the detail page's cast card, RetryHelper.CastMemberCard, shows a member).
 */
@Composable
@Suppress("UNUSED_PARAMETER")
fun CastMemberRow(member: MetaCastMember, onClick: Function0<*>, composer: Any?, changed: Int) {
    Button(onClick = { onClick() }) {
        Row {
            Text(member.name)
            member.character?.takeIf { it.isNotBlank() }?.let { Text(it) }
        }
    }
}

/**
 * An option group's row: a button with [icon], OK doing [onClick] while [enabled]; it takes
 * [focusRequester]. No file tells the roles of the other four focus requesters and [onSelect]: they
 * are kept for the restart. Its restart lambda is [OptionGroupContent] (kind 0).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun OptionGroupRow(
    icon: app.vector.ImageVector, enabled: Boolean, focusRequester: retry.FocusRequester2, first: retry.FocusRequester2,
    second: retry.FocusRequester2, third: retry.FocusRequester2, fourth: retry.FocusRequester2, onClick: Function0<*>,
    onSelect: Function1<Any?, *>, composer: g1.n_2, changed: Int, defaults: Int,
) {
    composer.startRestartGroup(0x2e8f47b5)
    androidx.compose.runtime.internal.invokeComposable({
        Button(
            onClick = { onClick() }, enabled = enabled,
            modifier = androidx.compose.ui.Modifier.focusRequester(focusRequester),
        ) { androidx.tv.material3.Icon(icon, null) }
    }, composer, changed)
    composer.endRestartGroup()?.updateScope(
        OptionGroupContent(icon, enabled, focusRequester, first, second, third, fourth, onClick, onSelect, changed, defaults)
            as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
    )
}
