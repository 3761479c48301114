package app.focus

import androidx.compose.ui.focus.FocusRequester

object FocusTargets {
    /** The requester registered in [requesters] under [key]; none for a null key. */
    fun find(fallback: FocusRequester, requesters: Map<*, *>, key: String?): FocusRequester? =
        if (key == null) null else requesters[key] as? FocusRequester
}
