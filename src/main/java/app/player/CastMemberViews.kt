package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.MetaCastMember

// The two views of the player's cast overlay (PlayerCastOverlay), written from its calls.

/** The selected [member]: the name, the character played, and Back ([onBack]) to the collapsed view. */
@Composable
internal fun CastMemberDetails(member: MetaCastMember, onBack: () -> Unit) {
    Column {
        Text(member.name)
        member.character?.let { Text(it) }
        Button(onClick = onBack) { Text(stringResource(R.string.action_back)) }
    }
}

/**
 * The person's entry: [name], [role] and the details given, then the filmography; OK on it hands the
 * person as a cast member ([name], [role] as the character, [profileUrl] as the photo) to [onClick].
 */
@Composable
internal fun CollapsedView(
    name: String,
    role: String,
    profileUrl: String?,
    age: Int?,
    height: Int?,
    nationality: String?,
    about: String?,
    bio: String,
    filmography: List<String>,
    onClick: (MetaCastMember) -> Unit,
) {
    Button(onClick = { onClick(MetaCastMember(name, role, profileUrl)) }) {
        Column {
            Text(name)
            Text(role)
            age?.let { Text(it.toString()) }
            height?.let { Text(it.toString()) }
            nationality?.let { Text(it) }
            about?.let { Text(it) }
            Text(bio)
            filmography.forEach { Text(it) }
        }
    }
}
