package app.profile

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.sysalin.tv.domain.model.UserProfile

/** The name a profile button shows: the profile's name. */
fun profileDisplayName(profile: UserProfile): String = profile.name

/** [ActionButton] in the form [ProfileItemContent] calls: selected is highlighted; highlightWhenFocused kept unused. */
@Composable
fun ActionButton(text: String, onClick: Function0<*>, modifier: Modifier, selected: Boolean, @Suppress("UNUSED_PARAMETER") highlightWhenFocused: Boolean) =
    ActionButton(label = text, highlighted = selected, modifier = modifier, onClick = { onClick() })
