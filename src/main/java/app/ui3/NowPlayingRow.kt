package app.ui3

import app.livetv2.EpgProgram
import app.livetv2.LiveChannel

/**
 * One channel of the home live row with what is on it now and next (null when its guide has
 * none), as the first-commit row filter ([ProgramFilter]) builds it.
 */
data class ChannelProgram(val channel: LiveChannel, val current: EpgProgram?, val next: EpgProgram?) {
    /** The programme airing now, under the name the row's sorts read it by. */
    val program: EpgProgram? get() = current
}

/** The live row's entry under the name its sorts ([SortComparator] 3 and 4) cast to. */
typealias NowPlayingRow = ChannelProgram
