package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import com.sysalin.tv.data.local.PlaybackSettings

/** The collapsible playback list's section kind (SettingsSectionContent) is the settings key. */
typealias ContentKind = SettingKey

/** The section rows' peer-to-peer settings callbacks; no file reads a member. */
class P2pSettingsUi

typealias SectionCallbacks = P2pSettingsUi
typealias AccountSource = P2pSettingsUi

/** A section's body restarts through the first-commit CollapsibleSectionLambda, which takes the same captures. */
typealias SectionBodyContent = CollapsibleSectionLambda

/** Opens or closes [section] (kind 2): its name leaves or joins the expanded names. */
class SectionToggleAction(
    @Suppress("UNUSED_PARAMETER") kind: Int,
    private val section: SettingKey,
    private val expandedSections: MutableState<*>,
    private val expanded: Boolean,
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        val names = expandedSections.value as List<String>
        (expandedSections as MutableState<Any?>).value = if (expanded) names - section.name else names + section.name
    }
}

/**
 * A collapsible section: a settings row ([title], [subtitle]) that runs [onToggle] and takes
 * [requester]; while [expanded], [content] below it. [icon] and [extra] keep the form of the call.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CollapsibleSettingsSection(
    title: String, subtitle: String, expanded: Boolean, onToggle: () -> Unit, modifier: Modifier, icon: ImageVector?,
    requester: FocusRequester?, extra: Any?, content: q1.s_2, composer: g1.n_2, changed: Int,
) {
    invokeComposable({
        Column(modifier = modifier) {
            SettingsClickableItem(
                title = title,
                subtitle = subtitle,
                onClick = onToggle,
                modifier = if (requester != null) Modifier.focusRequester(requester) else Modifier,
            )
            if (expanded) content.invoke(this, currentComposer, 0)
        }
    }, composer, changed)
}

/**
 * A section's rows (the first commit's `SettingKeyContent` of ComposeRouteLambda). No file gives a
 * section or its rows, and [SettingKey] has no constant, so there is no row to draw.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun CollapsibleSection(
    section: SettingKey, settings: PlaybackSettings?, callbacks: AccountSource, enabled: Boolean,
    onSelect: (Any?) -> Unit, onChange: (Any?) -> Unit, onOpen: () -> Unit, onReset: () -> Unit,
    composer: g1.n_2, changed: Int,
) {
}
