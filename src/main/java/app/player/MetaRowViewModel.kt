package app.player

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A meta row's previews; picks: the ratings are the IMDb rating (the meta's, else the preview's), none when off. */
class MetaRowViewModel(previews: List<MetaPreview>) {
    val previews = MutableStateFlow(previews)
    fun fetchRatings(preview: MetaPreview, meta: Meta?, enabled: Boolean): Float? =
        if (enabled) meta?.imdbRating ?: preview.imdbRating else null
    fun updatePreview(index: Int, update: PreviewUpdate) =
        previews.update { list -> list.mapIndexed { i, p -> if (i == index) p.copy(imdbRating = update.imdbRating) else p } }
}

class MetaState(val meta: Meta?)

class RatingsOptions(val enabled: Boolean)

class PreviewUpdate(val imdbRating: Float?)
