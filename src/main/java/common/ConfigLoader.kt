package common

import kotlinx.coroutines.sync.Mutex

/** A loader run one load at a time under [mutex] (gap: app.profile.SuspendTask kind 8). */
abstract class ConfigLoader {
    val mutex = Mutex()
    abstract suspend fun load(): Any?
}

/** The content filter for [scope]: blank when the mode is off, else the chosen set joined by commas. */
fun resolveContentFilter(mode: String, scope: screens.FilterScope, set: Set<String>): String =
    if (mode == "off") "" else set.joinToString(",")
