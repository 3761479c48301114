package app.search

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import b2.z_2
import g1.i1_2
import app.livetv2.LiveTvSettings
import app.livetv2.LiveUserState
import app.ui.LoadingIndicator
import app.ui.SettingsToggleItem
import app.ui.section
import app.ui3.LibraryViewModel

/**
 * The detail page's tabs between the cast and the similar titles, as `app.ui.detail.MetaDetailsListContent` adds them:
 * "Cast" puts false into [moreLikeFocusState], "More like this" (while [showMoreLikeThis]) true; the cast row
 * (`PeopleSectionItem`) reads it. The list, the focus requesters and the other state are taken and left unused.
 * The seven-argument form taking the flag first is the live TV settings' Parental Controls section
 * (LazyContentLambda case 0): opened and closed by the "parental" key, whether a PIN is set, the locked groups, and
 * the Lock Adult Content switch.
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
internal class SearchContent private constructor(
    private val showMoreLikeThis: Boolean,
    private val moreLikeFocusState: i1_2<*>?,
    private val parental: Array<Any?>?,
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(
        moreLikeItems: List<*>, castPersonState: z_2, episodeFocusState: z_2, moreLikeState: z_2, seasonSelector: i1_2<*>,
        showMoreLikeThis: Boolean, moreLikeFocusState: i1_2<*>,
    ) : this(showMoreLikeThis, moreLikeFocusState, null)

    constructor(
        pinSet: Boolean, userState: g1.d3_2<LiveUserState>, open: i1_2<Set<String>>, viewModel: LibraryViewModel,
        pinState: i1_2<*>, dialog: i1_2<*>, settings: i1_2<*>,
    ) : this(pinSet, null, arrayOf(userState, open, viewModel, settings))

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val parental = parental
        if (parental != null) {
            val userState = parental[0] as g1.d3_2<LiveUserState>
            val open = parental[1] as i1_2<Set<String>>
            val viewModel = parental[2] as LibraryViewModel
            val settings = (parental[3] as i1_2<LiveTvSettings>).value
            invokeComposable({
                LoadingIndicator.section(
                    title = "Parental Controls",
                    subtitle = if (showMoreLikeThis) "PIN set" else "No PIN set",
                    icon = null,
                    expanded = "parental" in open.value,
                    onExpandedChange = { LoadingIndicator.setSection(open, "parental") },
                ) {
                    SettingsToggleItem(
                        title = "Lock Adult Content", subtitle = "Adult groups ask for the PIN",
                        checked = settings.lockAdultContent,
                        onToggle = { viewModel.updateSettings { it.copy(lockAdultContent = !it.lockAdultContent) } },
                    )
                    Text("Locked groups: ${userState.value.lockedGroups.size}")
                }
            }, composer as g1.n_2, 0)
            return Unit
        }
        val selected = moreLikeFocusState as i1_2<Any?>
        invokeComposable({
            Row {
                Button(onClick = { selected.value = false }) { Text("Cast") }
                if (showMoreLikeThis) Button(onClick = { selected.value = true }) { Text("More like this") }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }
}
