package app.ondemand

import android.content.Context
import app.streams.StreamsUpdate
import com.sysalin.tv.domain.model.AddonStreams
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Builds the episode streams flow that StreamLoader collects. */
object StreamFlowBuilder {
    /**
     * Each answer of [streamFlow] as its addon lists, the primary addon's list (named
     * [primaryAddonName], or holding a stream of [primaryAddonId]) first and the others in answer
     * order. The flow completes when [streamFlow] does.
     */
    @Suppress("UNUSED_PARAMETER")
    fun combineStreams(
        context: Context,
        streamFlow: Flow<StreamsUpdate>,
        contentType: String,
        videoId: String,
        season: Int?,
        episode: Int?,
        primaryAddonName: String?,
        primaryAddonId: String?,
    ): Flow<List<AddonStreams>> = streamFlow.map { update ->
        val (primary, others) = update.data.partition { group ->
            (primaryAddonName != null && group.addonName == primaryAddonName) ||
                (primaryAddonId != null && group.streams.any { it.addonId == primaryAddonId })
        }
        primary + others
    }
}
