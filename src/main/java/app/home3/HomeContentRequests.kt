package app.home3

import kotlinx.coroutines.flow.Flow

/** A request to play a content item, at an episode where given (ActionInvoker's other modes). */
data class ContentRequest(val contentId: String, val season: Int?, val episode: Int?, val autoPlay: Boolean)

/** A request to open an item's details (ActionInvoker mode 1). */
data class ItemDetailsRequest(val itemId: String, val title: String, val subtitle: String?, val apiType: String, val extra: Any?)

fun openItemDetails(viewModel: HomeViewModel, itemId: String, title: String, subtitle: String?, apiType: String, extra: Any?) {
    viewModel.contentRequests.tryEmit(ItemDetailsRequest(itemId, title, subtitle, apiType, extra))
}

/** The installed addons as the home's repository updates (DistinctCollectLambda). */
val app.flow.AddonRepository.updates: Flow<List<com.sysalin.tv.domain.model.Addon>> get() = installedAddons
