package app.ui.detail

import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Video

/** An episode's playback session to be written (DetailEventHandler kind 4); the view model takes no action on it yet. */
data class SessionWriter(val video: Video) : CatalogItem()

/** A trailer picked on the detail page (DetailEventHandler kind 7); the view model takes no action on it yet. */
data class SharedTrailerSelected(val trailer: MetaTrailer) : CatalogItem()

/** An anime search by title from the detail page (DetailEventHandler's last kind); the view model takes no action on it yet. */
data class AnimeSearchClient(val query: String) : CatalogItem()
