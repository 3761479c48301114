package cast

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** The person page's view model and states under the names app.profile.SuspendTask kind 14 uses. */
typealias PersonDetailViewModel = app.person.PersonViewModel
typealias DetailError = app.person.PersonError
typealias DetailLoaded = app.person.PersonSuccess

/** The content filter settings kind 14 reads (gap); no setting writes them, so the filter is off. */
class ContentFilterPreferences {
    val contentFilterMode: Flow<String> = flowOf("off")
    val contentFilterSet: Flow<Set<String>> = flowOf(emptySet())
}
