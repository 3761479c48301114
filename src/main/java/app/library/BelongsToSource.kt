package app.library

import com.sysalin.tv.domain.model.LibraryListTab

/** True when [tab] is a list of the tracking service [sourceId] (its lists are the ones the list picker offers for it). */
fun belongsToSource(tab: LibraryListTab, sourceId: String): Boolean =
    sourceId.isNotEmpty() && tab.trackingProviderId.equals(sourceId, ignoreCase = true)
