package app.text2

import app.livetv2.LiveTvSettings
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The parental filter of the live TV and on-demand groups. A group is blocked when the user locked
 * it, or when adult content is locked in the settings and its name looks adult ("Adult", "XXX",
 * "18+"). Groups opened with the parental PIN stay open for the session.
 */
object AdultContentFilter {

    /**
     * Keys of the groups opened with the parental PIN in this session. The lists collect it and
     * reload when it changes.
     */
    val selection: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    private val adultName = Regex("""\badult|xxx|\b18\s*\+""", RegexOption.IGNORE_CASE)

    /** Whether a group or category name looks adult. */
    fun isAdultName(name: String): Boolean = adultName.containsMatchIn(name)

    /**
     * Whether the group with this key ([wireValue], e.g. "vod:..." for on-demand categories) and
     * [name] is hidden: opened groups never are, user-locked ones always are, and adult-looking
     * names are while [LiveTvSettings.lockAdultContent] is on.
     */
    fun shouldBlock(
        wireValue: String,
        name: String,
        settings: LiveTvSettings,
        lockedGroups: Set<String>,
    ): Boolean {
        if (wireValue in selection.value) return false
        if (wireValue in lockedGroups) return true
        return settings.lockAdultContent && isAdultName(name)
    }
}
