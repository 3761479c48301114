/*
 * Wraps one UI action as a no-argument function. An integer kind picks the action, and it is
 * applied to a target and an argument, both held as Any?. On invoke, the code casts both values to
 * the types that kind expects. It then calls a callback, writes a MutableState, or launches a
 * coroutine on a view model. A kind that does not match its pair fails with a ClassCastException
 * only when invoked, not when built.
 */
package app.player

import app.addons.ui.CatalogOrderItem
import app.addons.ui.HomeCatalogOrderViewModel
import app.addons.ui.SuspendTask
import app.collections.CatalogReference
import app.collections.CollectionMode
import app.collections.TmdbCollectionPreset
import app.domain.playback.LiveTrackOption
import app.livetv2.ChannelGroup
import app.privavia.PrivaViaLibraryListOption
import app.ondemand.SortOrder
import app.ondemand.VersionInfo
import app.playback2.Contributor
import app.playback2.ExternalLinkOption
import app.playback2.ProgressUpdate
import app.recording.LiveTvRecording
import app.recording.RecordingSchedule
import app.recording.SeriesRule
import app.ui.CardStyleChange
import app.ui.CardStyleHolder
import app.ui.OptionEntry
import app.ui.PresetOption
import app.ui.actions.ActionSink
import app.ui.actions.TestScraper
import app.ui3.EpgRow
import app.ui3.LiveSearchHit
import app.ui3.SearchResultsModel
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.supabase.AvatarCatalogItem
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.TraktCommentReview
import kotlinx.coroutines.launch

class ActionCallback2(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : Function0<Unit> {
    /**
     * Takes kind last but builds the same object as the primary constructor, so callers may use
     * either argument order.
     */
    constructor(target: Any?, argument: Any?, kind: Int) : this(kind, target, argument)

    override fun invoke() {
        when {
            // Kinds 0 to 10 cast target to a one-argument callback; some pass the argument as is,
            // others pass one of its fields, such as the preset's value or the entry's id.
            kind == 0 -> (target as (SubtitleCue) -> Unit).invoke(argument as SubtitleCue)
            kind == 1 -> (target as ActionSink).onAction(TestScraper((argument as ScraperInfo).id))
            kind == 2 -> (target as (Int) -> Unit).invoke((argument as PresetOption).value)
            kind == 3 -> (target as (CardStyleChange) -> Unit).invoke(CardStyleChange((argument as CardStyleHolder).style))
            kind == 4 -> (target as (PrivaViaLibraryListOption) -> Unit).invoke(argument as PrivaViaLibraryListOption)
            kind == 5 -> (target as (String) -> Unit).invoke((argument as OptionEntry).id)
            kind == 6 -> (target as (Contributor) -> Unit).invoke(argument as Contributor)
            kind == 7 -> (target as (ExternalLinkOption) -> Unit).invoke(argument as ExternalLinkOption)
            kind == 8 -> (target as (ProgressUpdate) -> Unit).invoke(argument as ProgressUpdate)
            kind == 9 -> (target as (VersionInfo) -> Unit).invoke(argument as VersionInfo)
            kind == 10 -> (target as (SortOrder) -> Unit).invoke(argument as SortOrder)
            // Clears both states in one action, target first and then argument.
            kind == 11 -> {
                (target as MutableState<Any?>).value = null
                (argument as MutableState<Any?>).value = null
            }
            // For kinds 12, 13, 14, 24 and 27 the roles are reversed: target is the value and
            // argument is the state that receives it.
            kind == 12 -> (argument as MutableState<Any?>).value = target as RecordingSchedule
            kind == 13 -> (argument as MutableState<Any?>).value = target as SeriesRule
            kind == 14 -> (argument as MutableState<Any?>).value = target as LiveTvRecording
            kind == 15 -> {
                // The EpgRow is split into its source and entry, which go to a two-argument
                // callback in that order.
                val callback = target as (Any?, Any?) -> Unit
                val row = argument as EpgRow
                callback.invoke(row.source, row.entry)
            }
            kind == 16 -> (target as (ChannelGroup) -> Unit).invoke(argument as ChannelGroup)
            kind == 17 -> (target as (LiveTrackOption) -> Unit).invoke(argument as LiveTrackOption)
            // Calls the model's open function with the hit, not target itself.
            kind == 18 -> (target as SearchResultsModel<LiveSearchHit>).open.invoke(argument as LiveSearchHit)
            // Stores only the hit's channel, not the hit.
            kind == 19 -> (argument as MutableState<Any?>).value = (target as LiveSearchHit).channel
            kind == 20 -> (target as (AvatarCatalogItem) -> Unit).invoke(argument as AvatarCatalogItem)
            kind == 21 -> (argument as MutableState<Any?>).value = (target as Addon).baseUrl
            kind == 22 -> {
                val viewModel = target as HomeCatalogOrderViewModel
                val disableKey = (argument as CatalogOrderItem).disableKey
                // toMutableSet makes a new set, so the toggle below leaves viewModel.disabledKeys
                // as it was until the launched task writes the result.
                val set = viewModel.disabledKeys.toMutableSet()
                // Flips the key's membership. With {a, b} and key a the set becomes {b}; with key
                // c it becomes {a, b, c}.
                when (disableKey in set) {
                    true -> set.remove(disableKey)
                    else -> set.add(disableKey)
                }
                // The toggled set goes to SuspendTask variant 1 in the view model's scope, so the
                // write happens later, on the coroutine, and not inside invoke.
                viewModel.viewModelScope.launch(block = SuspendTask(1, viewModel, set))
            }
            kind == 23 -> (target as (CatalogReference) -> Unit).invoke(argument as CatalogReference)
            kind == 24 -> (argument as MutableState<Any?>).value = target as CollectionFolder
            kind == 25 -> (target as (CollectionMode) -> Unit).invoke(argument as CollectionMode)
            // Passes the preset's source, not the preset.
            kind == 26 -> (target as (Any?) -> Unit).invoke((argument as TmdbCollectionPreset).source)
            kind == 27 -> (argument as MutableState<Any?>).value = target as Collection
            kind == 28 -> (target as (TraktCommentReview) -> Unit).invoke(argument as TraktCommentReview)
            else -> (target as (MetaCompany) -> Unit).invoke(argument as MetaCompany)
        }
    }
}
