package lock

import app.text2.AdultContentFilter
import kotlinx.coroutines.flow.MutableStateFlow

/** The locked live TV groups opened with the PIN in this run of the app (one set with [AdultContentFilter.selection]). */
object PinLock {
    val unlockedIds: MutableStateFlow<Set<String>> get() = AdultContentFilter.selection
}
