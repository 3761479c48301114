package app.player

import androidx.compose.ui.focus.FocusRequester

/**
 * The focus requester for [key]: a new one is made and stored in [requesters] under the key, so
 * later reads of the map find it (callers look the key up first and call this only when absent).
 */
fun registerFocusRequester(key: String, requesters: MutableMap<String, FocusRequester>): FocusRequester {
    val requester = FocusRequester()
    requesters[key] = requester
    return requester
}
