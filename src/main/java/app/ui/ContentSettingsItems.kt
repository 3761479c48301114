@file:JvmName("ContentSettingsItems")
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.data.local.ContentIdentifier
import com.sysalin.tv.data.local.PlaybackSettings

/** A content settings switch row (MultiActionLambda kind 1): its title and subtitle; a click calls onCheckedChange
 *  with the switch turned over. */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun ContentSettingsItem(
    id: ContentIdentifier, title: String, subtitle: String, settings: PlaybackSettings, checked: Boolean,
    onCheckedChange: Function1<*, *>, composer: g1.n_2, changed: Int,
) = invokeComposable({
    Button(onClick = { (onCheckedChange as (Boolean) -> Unit)(!checked) }) { Column { Text(title); Text(subtitle) } }
}, composer, changed)
