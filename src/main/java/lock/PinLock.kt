package lock

import kotlinx.coroutines.flow.MutableStateFlow

/** The locked live TV groups opened with the PIN in this run of the app. */
object PinLock {
    val unlockedIds = MutableStateFlow<Set<String>>(emptySet())
}
