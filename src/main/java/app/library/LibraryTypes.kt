package app.library

import app.home3.HomeViewModel
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.MetaPreview

/** The library list's controller (ComposeLambda kind 3 hands it to the items); no file in the build calls a member. */
class LibraryController

/** The library's item actions (LibraryItemToggle calls them statically). */
object LibraryActions {
    /** The local library's toggle of [preview] from the addon at [addonBaseUrl] (the home view model's). */
    fun toggleLocal(viewModel: HomeViewModel, preview: MetaPreview, addonBaseUrl: String) =
        viewModel.togglePosterLibrary(preview, addonBaseUrl, LibrarySourceMode.LOCAL)

    /** The library entry of [item], listed by the addon at [addonBaseUrl] (none when blank). */
    fun buildEntryInput(item: MetaPreview, addonBaseUrl: String) = LibraryEntryInput(
        itemId = item.id, itemType = item.apiType, title = item.name, poster = item.poster, posterShape = item.posterShape,
        background = item.background, description = item.description, releaseInfo = item.releaseInfo,
        imdbRating = item.imdbRating, genres = item.genres, addonBaseUrl = addonBaseUrl.ifBlank { null }, logo = item.logo,
    )
}

/** A library list's content types are LazyItemTypeFactory's (none for every index). */
internal typealias ItemContentTypeProvider = app.player.LazyItemTypeFactory
