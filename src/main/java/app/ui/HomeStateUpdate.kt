/*
 * Turns an untyped value into a state change on a ConfigServerViewModel, with caseIndex choosing
 * whether badgeSettings or a field of layoutState receives it. Each branch casts value to the type
 * its field expects. A caller must therefore pair the index with a matching value, or the cast
 * throws ClassCastException inside the update.
 */
package app.ui

import app.stream.StreamBadgeSettings
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget
import com.sysalin.tv.domain.model.HomeImdbRatingsVisibility
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.enabledAddons
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.data.local.TrailerSettings
import kotlinx.coroutines.flow.update

/**
 * This holds the target view model and a fixed caseIndex, so one instance can be invoked
 * repeatedly, each call writing the latest value.
 */
private class HomeStateUpdate(
    private val viewModel: ConfigServerViewModel,
    private val caseIndex: Int,
) : suspend (Any) -> Unit {

    /**
     * Every branch goes through MutableStateFlow.update, which applies its lambda atomically and
     * may run it again if another writer changed the state meanwhile. Indices 0 to 10 each have
     * their own branch, and any other index, negatives included, rebuilds catalogRows. For
     * example, an enabled addon with three catalogs, one of which has a required extra named
     * Search, yields two rows keyed by catalogRowLegacyKey of the addon id, apiType and catalog
     * id.
     */
    override suspend fun invoke(value: Any) = when (caseIndex) {
        // This replaces badgeSettings outright instead of copying from the previous value.
        0 -> viewModel.badgeSettings.update { value as StreamBadgeSettings }
        1 -> viewModel.layoutState.update { it.copy(discoverLocation = value as DiscoverLocation) }
        2 -> viewModel.layoutState.update { it.copy(searchDiscoverLocation = value as DiscoverLocation) }
        3 -> viewModel.layoutState.update { it.copy(selectedLayout = value as HomeLayout) }
        4 -> viewModel.layoutState.update { it.copy(focusedPosterBackdropTrailerPlaybackTarget = value as FocusedPosterTrailerPlaybackTarget) }
        5 -> viewModel.layoutState.update { it.copy(cardDepthStyle = value as CardDepthStyle) }
        6 -> viewModel.layoutState.update { it.copy(episodeOptionsOverlayStyle = value as EpisodeOptionsOverlayStyle) }
        7 -> viewModel.layoutState.update { it.copy(homeImdbRatingsVisibility = value as HomeImdbRatingsVisibility) }
        8 -> viewModel.layoutState.update { it.copy(detailImdbRatingsVisibility = value as DetailImdbRatingsVisibility) }
        // One TrailerSettings value fills four detail-page trailer fields in a single copy, so
        // observers never see them partly updated.
        9 -> viewModel.layoutState.update {
            val trailers = value as TrailerSettings
            it.copy(
                detailPageTrailerAutoplayEnabled = trailers.enabled,
                detailPageTrailerAutoplayDelaySeconds = trailers.delaySeconds,
                detailPageTrailerPlayInBackground = trailers.playInBackground,
                detailPageTrailerPauseOnScroll = trailers.pauseOnScroll,
            )
        }
        // The List<String> cast is unchecked because of type erasure, so a list of other elements
        // passes here and fails only when an element is read as a String.
        10 -> viewModel.layoutState.update { it.copy(disabledHomeCatalogKeys = value as List<String>) }
        else -> viewModel.layoutState.update { state ->
            // Catalogs that require a search query cannot be shown as home rows
            state.copy(catalogRows = (value as List<Addon>).enabledAddons().flatMap { addon ->
                addon.catalogs
                    .filterNot { descriptor -> descriptor.extra.any { it.name.equals("search", true) && it.isRequired } }
                    .map { CardStyleHolder(catalogRowLegacyKey(addon.id, it.apiType, it.id), it.name, addon.displayName) }
            })
        }
    }
}
