/*
 * Click callback for a detail item: it casts the clicked value to a video id and asks
 * PlaybackAvailability whether streams exist for it under the held Meta's type and id. If none do,
 * it shows a short toast; otherwise it forwards the video id and Meta fields to onPlay.
 */
package app.ui.detail

import android.content.Context
import android.widget.Toast
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.resolveContentLanguage
import app.stream.PlaybackAvailability

/** Starts playback of the given video id when it is available, otherwise shows a toast. */
class ColumnItemContent(
    @JvmField val availability: PlaybackAvailability,
    @JvmField val meta: Meta,
    @JvmField val context: Context,
    @JvmField val onPlay: Function14<Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?, Any?>,
    @JvmField val originTag: String?,
    @JvmField val originLabel: String?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // A value that is not a String throws ClassCastException here.
        val videoId = value as String
        val meta = this.meta
        if (!availability.hasStreamsFor(meta.apiType, videoId, meta.id, null)) {
            Toast.makeText(context, R.string.playback_unavailable_message, Toast.LENGTH_SHORT).show()
        } else {
            // Arguments are positional, so inserting or reordering one shifts every later slot.
            onPlay.invoke(
                videoId,
                meta.apiType,
                meta.id,
                meta.name,
                meta.poster,
                meta.backdropUrl,
                meta.logo,
                null,
                null,
                null,
                originTag,
                originLabel,
                null,
                meta.resolveContentLanguage()
            )
        }
        // Returns Unit on both branches, matching the Function1 result type.
        return Unit
    }
}
