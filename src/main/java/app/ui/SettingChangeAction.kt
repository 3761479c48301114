package app.ui

import app.ui3.LibraryViewModel

/**
 * The Live TV settings switches and cycles of the home row and menu rows ([LiveTvSettingsContent]); [index] picks
 * the setting: 17 channels in search, 18 row order, 19 channels in the row, 20 hide channels with no listings,
 * 21 OK opens the guide, 22 show what's next, 23 compact cards, 24 Live TV in the side menu.
 */
class SettingChangeAction(private val source: LibraryViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            17 -> source.updateSettings { it.copy(showInSearch = !it.showInSearch) }
            18 -> source.dispatch(FlowAction(17))
            19 -> source.dispatch(FlowAction(3))
            20 -> source.updateSettings { it.copy(homeRowHidePlaceholders = !it.homeRowHidePlaceholders) }
            21 -> source.dispatch(FlowAction(1))
            22 -> source.dispatch(FlowAction(18))
            23 -> source.updateSettings { it.copy(homeRowCompact = !it.homeRowCompact) }
            24 -> source.dispatch(FlowAction(16))
        }
    }
}

/** [index] 23, the Add Common Prefixes & Suffixes row: fills in the channel name cleanup words. */
class ToggleOptionLambda(private val source: LibraryViewModel, private val index: Int) : () -> Unit {
    override fun invoke() {
        if (index == 23) source.dispatch(FlowAction(13))
    }
}
