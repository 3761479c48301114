package app.ui.compose

import androidx.compose.ui.focus.FocusRequester

/** A new focus requester for [key], kept in [requesters] (source form of `app.common.Outlines.createFocusRequester`). */
fun createFocusRequester(key: String, requesters: MutableMap<String, FocusRequester>): FocusRequester =
    FocusRequester().also { requesters[key] = it }
