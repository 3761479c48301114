/*
 * Builds the rows of a lazy profile list from a shared selection holder. The caller passes the
 * holder and the list scope; each button's click writes its profile into the holder, and the
 * highlight compares every row against it.
 */
package app.shared

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.profile.ActionButton
import app.profile.sourceLabel
import com.sysalin.tv.domain.model.UserProfile

/**
 * The copy-settings dialog's profile list: one button a profile, highlighted when selected, which selects it; the
 * profile [focusedProfileId] holds the focus requester; none is clickable while [copying].
 */
class CopySourceListContent(
    private val profiles: List<*>?,
    private val copying: Boolean,
    private val focusedProfileId: Int?,
    private val focusRequester: b2.z_2?,
    private val selectedProfile: g1.i1_2<*>,
) : (Any?) -> Unit {
    /**
     * A null profiles list yields no rows. Entries that are not UserProfile are dropped by
     * filterIsInstance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?) {
        // The holder's type is a star projection, so it is cast to accept Any? before a clicked
        // profile can be stored in it.
        val selected = selectedProfile as g1.i1_2<Any?>
        (scope as LazyListScope).items(profiles.orEmpty().filterIsInstance<UserProfile>()) { profile ->
            val requester = focusRequester as FocusRequester?
            ActionButton(
                label = sourceLabel(profile),
                highlighted = selected.value == profile,
                modifier = if (requester != null && profile.id == focusedProfileId) Modifier.focusRequester(requester) else Modifier,
                enabled = !copying,
                onClick = { selected.value = profile },
            )
        }
    }
}
