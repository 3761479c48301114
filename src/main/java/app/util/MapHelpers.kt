package app.util

import androidx.compose.ui.focus.FocusRequester

/** Map helpers of the live channel rows. */
object MapHelpers {
    /**
     * A new focus requester stored under [key] in [map] (a mutable map of requesters by channel id),
     * so later lookups of the same channel get the same requester.
     */
    @Suppress("UNCHECKED_CAST")
    fun putNew(key: String, map: Map<String, Any?>): FocusRequester {
        val requester = FocusRequester()
        (map as MutableMap<String, Any?>)[key] = requester
        return requester
    }
}
