package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.invokeComposable
import app.livetv2.LiveTvSettings
import app.ui3.LibraryViewModel

/**
 * One opening section of the live TV settings list (LazyContentLambda case 0): its heading, which opens and closes
 * it in [open], and while open its rows. [section] 1 Groups, 2 Guide Look, 3 Watching and 4 Guide Listings show
 * [LiveTvSettingsSection]'s rows; the four-argument form (section 0) is Recordings, the recording drive and what
 * happens when it is full.
 */
@Suppress("UNCHECKED_CAST")
class GuideSectionContent private constructor(
    private val section: Int,
    private val open: g1.i1_2<Set<String>>,
    private val viewModel: LibraryViewModel,
    private val settings: g1.i1_2<*>,
    private val dialog: g1.i1_2<*>,
) : Function3<Any?, Any?, Any?, Any?> {

    constructor(open: g1.i1_2<Set<String>>, viewModel: LibraryViewModel, settings: g1.i1_2<*>, dialog: g1.i1_2<*>, section: Int) :
        this(section, open, viewModel, settings, dialog)

    /** Recordings: the settings before the view model, no section number. */
    constructor(open: g1.i1_2<Set<String>>, settings: g1.i1_2<*>, viewModel: LibraryViewModel, dialog: g1.i1_2<*>) :
        this(0, open, viewModel, settings, dialog)

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        // key, title, subtitle and LiveTvSettingsSection's index, as the screen's sections had them.
        val (key, title, subtitle, index) = when (section) {
            1 -> Section("groups", "Groups", "Built-in groups, the list, channels in a group", 2)
            2 -> Section("layout", "Guide Look", "Top of the guide, channel rows, guide size, look", 3)
            3 -> Section("watching", "Watching", "Opening Live TV, moving around, playback, catch-up, connection", 1)
            4 -> Section("listings", "Guide Listings", "How far ahead and back the guide goes, its time shift, posters", 0)
            else -> Section("recordings", "Recordings", "Where recordings are saved, a full drive", -1)
        }
        invokeComposable({
            LoadingIndicator.section(
                title = title,
                subtitle = subtitle,
                icon = null,
                expanded = key in open.value,
                onExpandedChange = { LoadingIndicator.setSection(open, key) },
            ) {
                if (index >= 0) {
                    invokeComposable(
                        LiveTvSettingsSection(viewModel, settings as MutableState<LiveTvSettings>, dialog as MutableState<String?>, index),
                        currentComposer, 0, this,
                    )
                } else {
                    val current = settings.value as LiveTvSettings
                    SettingsClickableItem(title = "Recording Storage", subtitle = current.recordingStorage.ifEmpty { "Not set" }, onClick = {})
                    SettingsClickableItem(title = "When the Drive Is Full", subtitle = current.recordingSpaceRule, onClick = {})
                }
            }
        }, composer as g1.n_2, 0)
        return Unit
    }

    private data class Section(val key: String, val title: String, val subtitle: String, val index: Int)
}
