package app.home2

import app.home3.CwVideoSummary

/** Keeps the videos not marked unavailable (kind 11, the continue-watching meta's next release). */
class ItemFilter(@Suppress("unused") private val kind: Int) : (CwVideoSummary) -> Boolean {
    override fun invoke(video: CwVideoSummary): Boolean = video.available != false
}
