package app.profile

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.UserProfile

/** A PIN asked for before [profile] is edited. */
class EditProfileTarget(profile: UserProfile) : ProfilePinRequest(profile)

/** A profile opened for editing after its [pin] was checked. */
data class UnlockedEdit(val profile: UserProfile, val pin: String)

/** How creating a profile ended: done with the settings copy's [ProfileActionDone.result] (null: none), or failed. */
sealed interface ProfileActionResult
class ProfileActionDone(val result: Result<*>?) : ProfileActionResult
object ProfileActionFailed : ProfileActionResult

object ProfileKeys {
    /** A profile list's key: the profile's id. */
    val BY_ID: (Any?) -> Any = { (it as UserProfile).id }
}

/** A "copy settings from" row of [profiles]: the profile at the index, marked when it is [selectedId]; a click selects it. */
@Suppress("UNUSED_PARAMETER")
class ProfileRow(
    private val profiles: List<*>, private val selectedId: Int?, private val focusRequester: b2.z_2,
    private val selection: MutableState<Any?>, kind: Int,
) : Function4<Any?, Int, g1.n_2, Int, Unit> {
    override fun invoke(scope: Any?, index: Int, composer: g1.n_2, changed: Int) {
        val profile = profiles[index] as UserProfile
        invokeComposable({
            Button(onClick = { selection.value = profile.id }) {
                Text((if (profile.id == selectedId) "✓ " else "") + stringResource(R.string.profile_copy_settings_create_source, profile.name))
            }
        }, composer, changed)
    }
}

/** A lazy list key of the item at an index (its selector of that item). */
typealias IndexedKey = app.common.ItemKeyLambda
