@file:JvmName("AddonSettingsSheetKt")

package app.player

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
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
