package com.sysalin.tv.domain.model

import androidx.compose.runtime.internal.SlotComposer
import com.sysalin.livetv.R
import com.ui.runtime.ComposeHelpers

/** Key of the tab that stands for the library kept on the device (offered first in list pickers). */
const val LOCAL_LIBRARY_TAB_KEY = "local"

/**
 * The title a library tab shows, read in the composition (compiled form: composer last). The
 * device's own library tab is named from the current locale's resources, so a title stored under
 * another locale is not shown; every other tab keeps the title its service gave it.
 */
fun localizedTitle(tab: LibraryListTab, composer: SlotComposer, changed: Int): String =
    if (tab.key == LOCAL_LIBRARY_TAB_KEY) {
        ComposeHelpers.stringResource(R.string.trakt_library_source_sysalin, composer)
    } else {
        tab.title
    }

/** [localizedTitle] called on the tab. */
@JvmName("localizedTitleOf")
fun LibraryListTab.localizedTitle(composer: SlotComposer, changed: Int): String =
    localizedTitle(this, composer, changed)

/** The title of a tab in the list-membership picker (the same naming as [localizedTitle]). */
fun localizedMembershipTitle(tab: LibraryListTab, composer: SlotComposer, changed: Int): String =
    localizedTitle(tab, composer, changed)
