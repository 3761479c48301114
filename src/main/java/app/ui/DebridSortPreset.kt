package app.ui

import com.sysalin.tv.domain.model.DebridStreamSortCriterion
import com.sysalin.tv.domain.model.DebridStreamSortDirection
import com.sysalin.tv.domain.model.DebridStreamSortKey

/**
 * The stream orders the debrid sort picker offers; picking one stores its [criteria] (what
 * resolveSortPreset reads back as this preset).
 */
enum class DebridSortPreset(val criteria: List<DebridStreamSortCriterion>) {
    ORIGINAL(emptyList()),
    BEST_QUALITY(DebridStreamSortCriterion.defaultOrder),
    LARGEST(listOf(DebridStreamSortCriterion(DebridStreamSortKey.SIZE, DebridStreamSortDirection.DESC))),
    SMALLEST(listOf(DebridStreamSortCriterion(DebridStreamSortKey.SIZE, DebridStreamSortDirection.ASC))),
    AUDIO(
        listOf(
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_TAG, DebridStreamSortDirection.DESC),
            DebridStreamSortCriterion(DebridStreamSortKey.AUDIO_CHANNEL, DebridStreamSortDirection.DESC),
        )
    ),
    LANGUAGE(listOf(DebridStreamSortCriterion(DebridStreamSortKey.LANGUAGE, DebridStreamSortDirection.DESC))),
}
