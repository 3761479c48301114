/*
 * Shows one cast entry either as a collapsed summary or as the full details of a chosen member.
 * The switch depends only on the shared selectedMember state: CollapsedView's click stores a
 * member there, and the details view's back action sets it to null again.
 */
package app.player

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.sysalin.tv.domain.model.MetaCastMember

@Composable
internal fun PlayerCastOverlay(
    name: String,
    role: String,
    profileUrl: String?,
    age: Int?,
    height: Int?,
    nationality: String?,
    about: String?,
    bio: String,
    filmography: List<String>,
    selectedMember: MutableState<MetaCastMember?>
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Reading the state here subscribes this composable to it, so any write from either branch
        // recomposes and swaps the view.
        if (selectedMember.value != null) {
            selectedMember.value?.let { memberValue ->
                CastMemberDetails(
                    member = memberValue,
                    onBack = { selectedMember.value = null }
                )
            }
        } else {
            // The summary gets the flattened fields passed in, not selectedMember itself; only its
            // click writes the state.
            CollapsedView(
                name = name,
                role = role,
                profileUrl = profileUrl,
                age = age,
                height = height,
                nationality = nationality,
                about = about,
                bio = bio,
                filmography = filmography,
                onClick = {
                    selectedMember.value = it
                }
            )
        }
    }
}
