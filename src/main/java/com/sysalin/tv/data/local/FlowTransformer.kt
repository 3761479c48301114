/*
 * Wraps a downstream flow collector and, for each upstream value, applies one fixed projection
 * chosen by the integer tag, such as an auth flag, a settings field or a list size, then emits the
 * result downstream. The tag is set once at construction, so one instance keeps the same mapping.
 */
package com.sysalin.tv.data.local

import app.autoplay.StreamScreenUiState
import com.sysalin.tv.core.torrent.TorrentSettingsData
import app.ui.detail.DetailUiState
import kotlinx.coroutines.flow.FlowCollector
import playback.PlaybackSettingsUtils
import ixrivo.IxrivoAuthState

/**
 * Maps each upstream value to the value selected by [tag] and forwards it to [downstream].
 */
class FlowTransformer<T>(
    val downstream: FlowCollector<T>,
    val tag: Int
) : FlowCollector<Any?> {
    /**
     * The casts to T are unchecked under type erasure, so a wrong T for the tag shows up only in
     * the consumer, while a wrong upstream type throws ClassCastException here.
     */
    override suspend fun emit(value: Any?) {
        when (tag) {
            0 -> downstream.emit((value as TraktAuthState).hasTokens as T)
            1 -> {
                (value as Number).toInt()
                // Every Number upstream value maps to true.
                downstream.emit(true as T)
            }
            // Emits a Pair of message and progress, so T must be a Pair for this tag.
            2 -> downstream.emit(((value as StreamScreenUiState).directAutoPlayMessage to value.directAutoPlayProgress) as T)
            3 -> downstream.emit(((value as PlaybackSettings).playerPreference) as T)
            4 -> downstream.emit(((value as TorrentSettingsData).p2pEnabled) as T)
            5 -> {
                val state = value as r4.l0_2
                when (state) {
                    is r4.f0_2 -> throw state.b
                    is r4.d_2 -> downstream.emit(state.b as T)
                    is r4.c0_2, is r4.n0_2 -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Tags 6, 7 and 8 all emit the same authentication flag.
            6 -> downstream.emit((value as IxrivoAuthState).isAuthenticated as T)
            7 -> downstream.emit((value as IxrivoAuthState).isAuthenticated as T)
            8 -> downstream.emit((value as IxrivoAuthState).isAuthenticated as T)
            // Emits null when meta is null.
            9 -> downstream.emit((value as DetailUiState).meta?.videos as T)
            // Tags 10 and 11 share this check, and any tag not matched, including negatives, falls
            // to the list size.
            10 -> downstream.emit(PlaybackSettingsUtils.isEnabled(value as PlaybackSettings) as T)
            11 -> downstream.emit(PlaybackSettingsUtils.isEnabled(value as PlaybackSettings) as T)
            else -> downstream.emit((value as List<*>).size as T)
        }
    }
}
