/*
 * Function object whose invoke() runs one of four handlers, chosen by the constructor that built
 * it: acting on a detail-screen selection, opening two kinds of live TV group menu, or resolving
 * the home screen hero. Each constructor stores its arguments in the same generic fields, but in
 * different slots, and invoke() casts them back according to branch, so a field's meaning depends
 * on the branch. Branches 0 to 2 work only by writing Compose state and launching focus requests,
 * then return Unit. Branch 3 returns a Triple of backdrop URL, hero preview and settled flag.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.collections.toStableList
import app.home3.CardMetrics
import app.home3.CatalogItem
import app.home3.HeroPreview
import app.home3.HeroCarouselRow
import app.player.heroPreview
import app.home3.HomeUiState
import app.init.ChannelRepository
import app.livetv2.ChannelGroup
import app.livetv2.LiveUserState
import app.ui3.ChannelViewModel
import app.ui3.LiveTvUiState
import app.util.formatRuntime
import com.sysalin.tv.domain.model.MetaPreview
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retry.FocusRequester2

// Several handlers share this class; [branch] selects which one invoke() runs.
class MetaDetailsLoader : (() -> Any?) {
  /**
   * Set to 0, 1, 2 or 3 by the constructors; invoke() sends any value other than 0, 1 and 2 to the
   * hero branch.
   */
  val branch: Int
  /**
   * Holds a different type per branch, as do the fields below. For example, stateRef is a State in
   * branches 0, 1 and 3 but the FocusRequester2 in branch 2.
   */
  val state: Any?
  val context: Any?
  val stateRef: Any?
  val stateSet: Any?
  val stateFlag: MutableState<Any?>
  val stateMap: Any?
  val stateProvider: Any?
  constructor(actions: DetailActions, onFallback: () -> Any?, skipNext: MutableState<Any?>, uiState: MutableState<Any?>, contributorName: MutableState<Any?>, progressMessage: MutableState<Any?>, externalUrl: MutableState<Any?>) {
    branch = 0
    state = actions
    context = onFallback
    stateFlag = skipNext
    stateRef = uiState
    stateSet = contributorName
    stateMap = progressMessage
    stateProvider = externalUrl
  }
  /**
   * Branch 1: opens a group menu listing every non-special, non-custom group and marking which of
   * them the user has hidden.
   */
  constructor(viewModel: ChannelViewModel, scope: CoroutineScope, menuState: MutableState<Any?>, visibleGroups: MutableState<Any?>, userState: State<Any?>, hiddenSelection: MutableState<Any?>, focusRequester: FocusRequester2) {
    branch = 1
    state = viewModel
    context = scope
    stateFlag = menuState
    stateSet = visibleGroups
    stateRef = userState
    stateMap = hiddenSelection
    stateProvider = focusRequester
  }
  /**
   * Branch 2: opens a group menu listing the non-special groups, with the given group preselected.
   */
  constructor(group: ChannelGroup, scope: CoroutineScope, menuState: MutableState<Any?>, uiState: MutableState<Any?>, visibleGroups: MutableState<Any?>, selectedGroupId: MutableState<Any?>, focusRequester: FocusRequester2) {
    branch = 2
    state = group
    context = scope
    stateFlag = menuState
    stateSet = uiState
    stateMap = visibleGroups
    stateProvider = selectedGroupId
    stateRef = focusRequester
  }
  /**
   * Branch 3: computes the hero backdrop, preview and settled flag for the focused catalog item.
   */
  constructor(itemState: State<Any?>, selectedId: String?, homeState: HomeUiState, pendingIds: Set<String>, heroRowKey: MutableState<Any?>, metas: Map<String, MetaPreview>, repository: ChannelRepository) {
    branch = 3
    stateRef = itemState
    state = selectedId
    context = homeState
    stateSet = pendingIds
    stateFlag = heroRowKey
    stateMap = metas
    stateProvider = repository
  }
  override fun invoke(): Any? {
    when (branch) {
      0 -> {
        val actions = state as DetailActions
        val onFallback = context as () -> Any?
        val uiState = stateRef as State<*>
        val contributorName = stateSet as MutableState<Any?>
        val progressMessage = stateMap as MutableState<Any?>
        val externalUrl = stateProvider as MutableState<Any?>
        // Checks run in order and only the first match acts, so a contributor takes precedence
        // over a supporter, and a supporter over a sponsor.
        when {
          // A true flag consumes this one call: it is reset to false and nothing else happens
          // until the next invoke().
          stateFlag.value as Boolean -> stateFlag.value = false
          (uiState.value as DetailUiState).selectedContributor != null -> {
            contributorName.value = ((uiState.value as DetailUiState).selectedContributor)?.name
            actions.openContributor()
          }
          (uiState.value as DetailUiState).selectedSupporter != null -> {
            progressMessage.value = ((uiState.value as DetailUiState).selectedSupporter)?.progress
            actions.openProgress()
          }
          (uiState.value as DetailUiState).selectedSponsor != null -> {
            externalUrl.value = ((uiState.value as DetailUiState).selectedSponsor)?.label
            actions.openExternalLink()
          }
          else -> onFallback()
        }
      }
      1 -> {
        val viewModel = state as ChannelViewModel
        val scope = context as CoroutineScope
        val visibleGroups = stateSet as MutableState<Any?>
        val userState = stateRef as State<*>
        val hiddenSelection = stateMap as MutableState<Any?>
        val focusRequester = stateProvider as FocusRequester2
        // The menu state is cleared before the group list is rebuilt.
        stateFlag.value = null
        // The provider settings passed in have hiddenGroups replaced with an empty set, and the
        // search query is empty.
        val channelState = ChannelViewModel.buildChannelState(
          items = viewModel.allChannels.value,
          selection = viewModel.providerSettings.value
            .copy(hiddenGroups = emptySet()),
          filter = viewModel.settings.value,
          rawKey = viewModel.channelListState.value.selectedGroupId,
          searchQuery = "",
          isSearchMode = true,
          showEpgData = false
        )
        // Special groups and groups whose id starts with "custom:" are left out of this menu.
        val visible = channelState.groups.filter { !it.special && !it.id.startsWith("custom:") }
        visibleGroups.value = visible
        val hiddenGroups = (userState.value as LiveUserState).hiddenGroups
        val visibleIds = visible.map { it.id }.toSet()
        // Keeps only hidden ids that are still listed. For example, hidden {a, b} with visible {b,
        // c} gives {b}.
        hiddenSelection.value = hiddenGroups.intersect(visibleIds)
        // Focus is requested from a coroutine launched in scope rather than called directly inside
        // invoke().
        scope.launch {
          focusRequester.requestFocus()
        }
      }
      2 -> {
        val group = state as ChannelGroup
        val scope = context as CoroutineScope
        val uiState = stateSet as State<*>
        val visibleGroups = stateMap as MutableState<Any?>
        val selectedGroupId = stateProvider as MutableState<Any?>
        val focusRequester = stateRef as FocusRequester2
        stateFlag.value = null
        // Unlike branch 1, only special groups are removed here, so custom groups stay in the
        // list.
        visibleGroups.value = (uiState.value as LiveTvUiState).groups.filterNot { it.special }
        selectedGroupId.value = group.id
        scope.launch {
          focusRequester.requestFocus()
        }
      }
      else -> {
        val itemState = stateRef as State<*>
        val selectedId = state as String?
        val homeState = context as HomeUiState
        val pendingIds = stateSet as Set<String>
        val metas = stateMap as Map<String, MetaPreview>
        val repository = stateProvider as ChannelRepository
        val item = itemState.value as CatalogItem?
        val itemId = item?.metaPreview?.id
        // True only when a title is selected and it equals the current item's meta id. Two null
        // ids never count as the same title.
        val sameTitle = selectedId != null && selectedId == itemId
        // Null when there is no item, the item has no meta id, or metas has no entry for that id.
        val repositoryMeta = itemId?.let { metas[it] }
        // Text fields come from the repository meta. Year and runtime fall back to the item's own
        // preview when the formatters return null, and content type, image and trailer always come
        // from the item. The IMDb rating is shown to one decimal with Locale.US (6.84 becomes
        // "6.8"), language is uppercased and genres are cut to at most three.
        val repositoryMetaPreview = repositoryMeta?.let { meta ->
          HeroPreview(
            meta.name,
            meta.logo,
            meta.description,
            item?.heroPreview?.contentTypeText,
            app.home3.ContentLoader.isSeriesType(meta.apiType),
            CardMetrics.formatReleaseText(meta.type, meta.releaseInfo, meta.released, true)
              ?: item?.heroPreview?.yearText,
            formatRuntime(meta.runtime) ?: item?.heroPreview?.runtimeText,
            imdbText = meta.imdbRating?.let { rating -> String.format(Locale.US, "%.1f", rating.toFloat()) },
            ageRatingText = meta.ageRating,
            statusText = meta.status,
            countryText = meta.country,
            languageText = meta.language?.uppercase(Locale.ROOT),
            genres = meta.genres.take(3).toStableList(),
            poster = meta.poster,
            backdrop = meta.backdropUrl,
            imageUrl = item?.heroPreview?.imageUrl,
            privaViaRatings = meta.privaViaRatings,
            privaViaRatingOrder = meta.ratingOrder,
            trailerUrl = item?.heroPreview?.trailerUrl,
            trailerYtId = item?.heroPreview?.trailerYtId
          )
        }
        // The repository preview replaces the item's own preview only when the title differs from
        // the selected one. For the same title, the item's preview is kept even if repository meta
        // exists.
        val heroPreview = when {
          item == null -> null
          !sameTitle && repositoryMetaPreview != null -> repositoryMetaPreview
          else -> item.heroPreview
        }
        // The hero is settled when there is nothing more to wait for from the meta repository.
        val settledHero = item == null ||
          sameTitle ||
          repositoryMetaPreview != null ||
          (itemId != null && homeState.heroMetaFetchEnabled && itemId !in pendingIds)
        // The hero row is looked up in repository.rows using the key stored in stateFlag; it is
        // null when that key is null or has no entry.
        val heroRow = (stateFlag.value as String?)?.let { repository.rows[it] as HeroCarouselRow? }
        // The first non-blank backdrop among the row's items is used as the last artwork
        // candidate.
        val fallbackBackdrop = heroRow?.items?.firstNotNullOfOrNull { row ->
          row.heroPreview.backdrop?.takeIf(String::isNotBlank)
        }
        // The candidates are passed in this order: the preview's backdrop, its image URL, its
        // poster, then the row fallback.
        val backdropUrl = CardMetrics.resolveArtwork(
          heroPreview?.backdrop,
          heroPreview?.imageUrl,
          heroPreview?.poster,
          fallbackBackdrop
        )
        // The Triple is returned directly, so the trailing Unit return is reached only from
        // branches 0 to 2.
        return Triple(backdropUrl, heroPreview, settledHero)
      }
    }
    return Unit
  }
}
