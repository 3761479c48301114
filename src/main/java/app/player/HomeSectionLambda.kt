/*
 * Draws one lazy-list item, chosen by variant, from the item at the given index and the callbacks
 * and state objects held in nine untyped fields. Each secondary constructor fixes a variant and
 * places its arguments into those fields in its own order; invoke casts them back according to the
 * variant. Every branch works out change flags for the scope and index, then either skips to the
 * group end or opens a replace group. Inside the group it rebuilds remembered click, focus and
 * long-press callbacks only when their inputs change, and then calls one card or button
 * composable. Variant 1 is built only through the nine-argument constructor, which takes the
 * variant as an argument.
 */
package app.player

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.ViewModel
import app.catalog.SelectedCheck
import app.details.PosterClickAction
import app.home.HomeActions
import app.library.LibraryEntryLambda
import app.library2.LibraryViewModel
import app.ondemand.CatalogRepository
import app.ondemand.VersionInfo
import app.ondemand.VersionPlayCallback
import app.ondemand.VodItem
import app.ui3.ChannelComposables
import app.ui3.StringStateSetter
import app.ui4.CardRenderers
import app.ui4.FolderFocusLambda
import app.ui4.PosterCardStyle
import app.util.StringUtils
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import kotlinx.coroutines.CoroutineScope

/**
 * Lazy list item content; [variant] selects the kind of item that is drawn:
 * 0 stream rows, 1 version buttons, 2 collection folders, 3 meta previews, 4 library entries.
 */
@Suppress("UNCHECKED_CAST")
class HomeSectionLambda private constructor(
    @JvmField val variant: Int,
    @JvmField val items: List<*>,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
    @JvmField val focusRequesters: Any?,
    @JvmField val handler: Any?,
    @JvmField val option: Any?,
    @JvmField val firstExtra: Any?,
    @JvmField val secondExtra: Any?,
) : Function4<Any?, Int, Composer, Int, Unit> {

    /**
     * Builds variant 2 (collection folders): the collection goes to primary, the style to
     * secondary, the selected-index state to handler and the folder state to option. The two extra
     * states are passed on to the folder focus callback.
     */
    constructor(
        items: List<*>,
        collection: Collection,
        style: PosterCardStyle,
        focusRequesters: Map<*, *>,
        selectedIndex: MutableIntState,
        folderState: MutableState<*>,
        firstExtra: MutableState<*>,
        secondExtra: MutableState<*>,
    ) : this(2, items, collection, style, focusRequesters, selectedIndex, folderState, firstExtra, secondExtra)

    /**
     * Takes the variant as an argument and is the only constructor that can produce variant 1 or
     * 4. The viewModel argument is stored as secondary, which variant 1 reads as a
     * CatalogRepository and variant 4 reads as a LibraryViewModel. In variant 4, primary holds the
     * focused-key state, option holds the card style and the two extras hold the saved-id sets. In
     * variant 1, primary holds a CoroutineScope, option holds the VodItem and secondExtra holds
     * the version list state.
     */
    constructor(
        items: List<*>,
        focusRequesters: Any?,
        primary: Any?,
        viewModel: ViewModel,
        handler: Function3<*, *, *, *>,
        option: Any?,
        firstExtra: State<*>,
        secondExtra: State<*>,
        variant: Int,
    ) : this(variant, items, primary, viewModel, focusRequesters, handler, option, firstExtra, secondExtra)

    /**
     * Builds variant 0 (stream rows). The click and long-click go to primary and secondary, the
     * select callback goes to handler, and the details callback goes to option. The two
     * two-argument callbacks become firstExtra and secondExtra.
     */
    constructor(
        items: List<*>,
        focusRequesters: Map<*, *>,
        onClick: Function0<*>,
        onLongClick: Function0<*>,
        onSelect: Function1<*, *>,
        firstExtra: Function2<*, *, *>,
        secondExtra: Function2<*, *, *>,
        option: Function1<*, *>,
    ) : this(0, items, onClick, onLongClick, focusRequesters, onSelect, option, firstExtra, secondExtra)

    /**
     * Builds variant 3 (meta previews). The item click goes to primary, the actions to secondary,
     * isSelected to handler and the style to option. The long-press callback goes to firstExtra
     * and the focused-key state to secondExtra, so the field names do not match the argument
     * names.
     */
    constructor(
        items: List<*>,
        focusRequesters: Map<*, *>,
        isSelected: Function1<*, *>,
        onItemClick: Function3<*, *, *, *>,
        actions: HomeActions,
        style: PosterCardStyle,
        focusedKey: MutableState<*>,
        onLongPress: Function2<*, *, *>,
    ) : this(3, items, onItemClick, actions, focusRequesters, isSelected, style, onLongPress, focusedKey)

    /**
     * The changed argument carries caller-supplied flags: bits 1–2 describe scope and bits 4–5
     * describe index. A branch asks the composer itself only when those bits are zero.
     */
    override fun invoke(scope: Any?, index: Int, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                val onDetails = option as Function1<*, *>
                val onSecond = secondExtra as Function2<*, *, *>
                val onFirst = firstExtra as Function2<*, *, *>
                val onSelect = handler as Function1<*, *>
                // Compose change flags for the item scope and the index.
                var dirty = changed
                // Example: when changed is 0 and neither scope nor index differs, dirty becomes 2
                // and then 2 or 16, which is 18.
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // The body runs unless the masked flags equal 146. With dirty at 18, 18 and 0x93
                // is 18, so the body still runs; when it is skipped, skipToGroupEnd keeps the
                // previous output.
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    // The cast assumes that every element of items is a StreamResultHolder in this
                    // variant; another element type throws ClassCastException.
                    val item = items[index] as StreamResultHolder
                    composer.startReplaceGroup(213959755)
                    // The requester is looked up by providerId, not by index, and is null when the
                    // map has no entry for that provider.
                    val focusRequester = (focusRequesters as Map<Any?, *>)[item.providerId] as FocusRequester?
                    val onClick = primary as () -> Unit
                    val onLongClick = secondary as () -> Unit
                    val selectChanged = composer.changed(onSelect) or composer.changed(item)
                    // Remembered values are read positionally from the slot table, so these three
                    // remember blocks must keep the same order and count on every pass. Reordering
                    // or conditionally skipping one would hand a callback the wrong slot.
                    var onSelectItem = composer.rememberedValue()
                    if (selectChanged || onSelectItem === Composer.Empty) {
                        onSelectItem = SingleArgActionLambda(onSelect, item, 0)
                        composer.updateRememberedValue(onSelectItem)
                    }
                    val pairChanged = composer.changed(item) or composer.changed(onFirst) or composer.changed(onSecond)
                    var onPairAction = composer.rememberedValue()
                    if (pairChanged || onPairAction === Composer.Empty) {
                        onPairAction = ThreeArgActionLambda(item, onFirst, onSecond, 0)
                        composer.updateRememberedValue(onPairAction)
                    }
                    val detailsChanged = composer.changed(onDetails) or composer.changed(item)
                    var onDetailsItem = composer.rememberedValue()
                    if (detailsChanged || onDetailsItem === Composer.Empty) {
                        onDetailsItem = SingleArgActionLambda(onDetails, item, 1)
                        composer.updateRememberedValue(onDetailsItem)
                    }
                    // Every callback passed here is either a remembered wrapper or one of the
                    // stored functions, so a row gets new lambdas only when the item or a callback
                    // it binds changes.
                    StreamRowComposables.StreamItem(
                        item, focusRequester, onClick, onLongClick,
                        onSelectItem as () -> Unit, onPairAction as () -> Unit, onDetailsItem as () -> Unit,
                        composer, 0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val vodItem = option as VodItem
                val repository = secondary as CatalogRepository
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val version = items[index] as VersionInfo
                    composer.startReplaceGroup(808218043)
                    val label = version.label
                    val detail = version.detail
                    // When detail is blank, cutLabel is empty and the title is just "Play · "
                    // followed by the label. Otherwise the title also ends with the result of
                    // StringUtils.withSeparator for the detail.
                    val cutLabel = if (!detail.isBlank()) StringUtils.withSeparator("  —  ", detail) else ""
                    val title = "Play · $label$cutLabel"
                    // first() needs the version list in secondExtra to be non-empty. The match
                    // uses equals, so a version equal to the first one also counts as first.
                    val isFirst = version == (secondExtra as MutableState<List<Any?>>).value.first()
                    val modifier = Modifier
                    // Only the first version's button is attached to the shared FocusRequester, so
                    // requesting that requester focuses the top play button.
                    val enhancedModifier: Modifier =
                        if (isFirst) modifier.focusRequester(focusRequesters as FocusRequester) else modifier
                    // The play callback captures the scope, repository, version, handler, VodItem
                    // and play state. Any one of them changing rebuilds the callback, so it never
                    // keeps a stale VodItem or scope.
                    val invalid = composer.changedInstance(primary as CoroutineScope) or
                        composer.changedInstance(repository) or
                        composer.changed(version) or
                        composer.changed(handler as Function3<*, *, *, *>) or
                        composer.changed(vodItem) or
                        composer.changed(firstExtra as State<*>)
                    var onPlayClicked = composer.rememberedValue()
                    if (invalid || onPlayClicked === Composer.Empty) {
                        val scopeValue = primary as CoroutineScope
                        val onPlay = handler as Function3<*, *, *, *>
                        val playState = firstExtra as State<*>
                        val action = VersionPlayCallback(scopeValue, repository, version, onPlay, vodItem, playState, 0)
                        composer.updateRememberedValue(action)
                        onPlayClicked = action
                    }
                    // The trailing 0, 0 are passed straight to LabelButton as its own flag
                    // arguments.
                    ChannelComposables.LabelButton(title, enhancedModifier, onPlayClicked as () -> Unit, composer, 0, 0)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            2 -> {
                val collection = primary as Collection
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val folder = items[index] as CollectionFolder
                    composer.startReplaceGroup(180143329)
                    val nullChanged = composer.changed(null)
                    // indexFlags isolates the index bits of dirty. The check in the next line
                    // treats the index as changed either when those bits say the caller is unsure
                    // and the composer reports a change, or when the bits equal 32.
                    val indexFlags = (dirty and 0x70) xor 0x30
                    val selectionChanged =
                        nullChanged or (indexFlags > 32 && composer.changed(index) || (dirty and 0x30) == 32)
                    var focusedState = composer.rememberedValue()
                    if (selectionChanged || focusedState === Composer.Empty) {
                        // The derived state reads the selected-index state through SelectedCheck
                        // with this index. Recomposition of the card therefore follows selection
                        // changes without rebuilding the callbacks.
                        focusedState = derivedStateOf(SelectedCheck(index, handler as MutableIntState))
                        composer.updateRememberedValue(focusedState)
                    }
                    val style = secondary as PosterCardStyle
                    val collectionId = collection.id
                    val folderId = folder.id
                    // The open callback is keyed only on the collection id and folder id, not on
                    // the whole objects. A changed folder with the same id keeps the earlier
                    // callback and the folder instance it captured.
                    val collectionChanged = composer.changed(collectionId)
                    val openChanged = composer.changed(folderId) or collectionChanged
                    var onOpen = composer.rememberedValue()
                    if (openChanged || onOpen === Composer.Empty) {
                        val folderState = option as MutableState<*>
                        onOpen = ThreeArgActionLambda(collection, folder, folderState, 3)
                        composer.updateRememberedValue(onOpen)
                    }
                    val focusFolderId = folder.id
                    // The focus callback is rebuilt when the index or the folder id changes,
                    // because FolderFocusLambda captures the index together with the
                    // selected-index and extra states.
                    val focusChanged =
                        (indexFlags > 32 && composer.changed(index) || (dirty and 0x30) == 32) or composer.changed(focusFolderId)
                    var onFocus = composer.rememberedValue()
                    if (focusChanged || onFocus === Composer.Empty) {
                        val selectedIndex = handler as MutableIntState
                        val firstState = firstExtra as MutableState<*>
                        val secondState = secondExtra as MutableState<*>
                        onFocus = FolderFocusLambda(index, collection, folder, selectedIndex, firstState, secondState)
                        composer.updateRememberedValue(onFocus)
                    }
                    val isFocused = (focusedState as State<Boolean>).value
                    var modifier: Modifier = Modifier
                    if (isFocused) {
                        // No focus requester is supplied for folders, so the modifier is left as is.
                        val requester: FocusRequester? = null
                        if (requester != null) modifier = modifier.focusRequester(requester)
                    }
                    val requesters = focusRequesters as Map<String, FocusRequester>
                    // Folder requesters are keyed by CardRenderers.folderKey. When the key is
                    // missing, the result of DebugLogger.focusRequesterFor with that key and the
                    // map is used instead.
                    val collectionKey = CardRenderers.folderKey(collection, folder)
                    val existing = requesters[collectionKey]
                    CardRenderers.FolderCard(
                        folder, collection, style, onOpen as () -> Unit, onFocus as () -> Unit, modifier,
                        existing ?: DebugLogger.focusRequesterFor(collectionKey, requesters),
                        composer, 0,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            3 -> {
                val onItemClick = primary as Function3<*, *, *, *>
                val focusedKey = secondExtra as MutableState<*>
                val actions = secondary as HomeActions
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val item = items[index] as MetaPreview
                    composer.startReplaceGroup(-435137828)
                    // The key combines position and id, for example index 2 with id "abc" gives
                    // "2_abc". The same preview at two positions therefore gets two distinct keys
                    // and requesters.
                    val itemKey = "${index}_${item.id}"
                    val requesters = focusRequesters as Map<String, FocusRequester>
                    val existing = requesters[itemKey]
                    val focusRequester = existing ?: DebugLogger.focusRequesterFor(itemKey, requesters)
                    // isSelected is evaluated on every pass rather than remembered, so it reflects
                    // whatever selection the handler reports at that moment.
                    val isSelected = (handler as (MetaPreview) -> Boolean).invoke(item)
                    val clickChanged = composer.changed(item) or composer.changed(onItemClick) or composer.changed(actions)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === Composer.Empty) {
                        onClick = ThreeArgActionLambda(item, onItemClick, actions, 6)
                        composer.updateRememberedValue(onClick)
                    }
                    val style = option as PosterCardStyle
                    // The long-press callback captures the focused-key state, the item key, the
                    // long-press function, the item and the actions, so each of these is part of
                    // its invalidation.
                    val longPressChanged = composer.changed(focusedKey) or composer.changed(itemKey) or
                        composer.changed(firstExtra as Function2<*, *, *>) or composer.changed(item) or
                        composer.changed(actions)
                    var onLongPress = composer.rememberedValue()
                    if (longPressChanged || onLongPress === Composer.Empty) {
                        val onLongPressItem = firstExtra as Function2<*, *, *>
                        val focusedKeyState = secondExtra as MutableState<*>
                        val signal = PosterClickAction(3, focusedKeyState, itemKey, onLongPressItem, item, actions)
                        composer.updateRememberedValue(signal)
                        onLongPress = signal
                    }
                    val focusChanged = composer.changed(focusedKey) or composer.changed(itemKey)
                    var onFocus = composer.rememberedValue()
                    if (focusChanged || onFocus === Composer.Empty) {
                        // On focus, StringStateSetter receives the focused-key state and this
                        // item's key, so the state can track which card has focus.
                        onFocus = StringStateSetter(1, focusedKey, itemKey)
                        composer.updateRememberedValue(onFocus)
                    }
                    CardRenderers.MetaPreviewCard(
                        item, onClick as () -> Unit, null, style, false, false, isSelected, focusRequester,
                        null, null, null, true, onLongPress as () -> Unit, onFocus as () -> Unit,
                        composer, 0, 384, 3700,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // In the library variant, primary is the focused-key state and secondary the view
                // model, which is the reverse of their use as click and actions in variant 3.
                val viewModel = secondary as LibraryViewModel
                val focusedKey = primary as MutableState<*>
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
                    val entry = items[index] as LibraryEntry
                    composer.startReplaceGroup(1415835417)
                    // The requester map is indexed by this joined type and id key. The focused-key
                    // callbacks below are built with the same key.
                    val key = StringUtils.joinKey(entry.type, ":", entry.id)
                    // The type is compared case-insensitively: "TV", "tv" and "Series" all count
                    // as series. Any other type, such as "movie", reads the second saved-id set.
                    val isSeries = entry.type.equals("series", true) || entry.type.equals("tv", true)
                    val entryChanged = composer.changed(entry)
                    var remembered = composer.rememberedValue()
                    // Converting the entry and forcing the POSTER shape happens only when the
                    // entry changes, so the same MetaPreview instance is reused across passes.
                    if (entryChanged || remembered === Composer.Empty) {
                        remembered = entry.toMetaPreview().copy(posterShape = PosterShape.POSTER)
                        composer.updateRememberedValue(remembered)
                    }
                    val model = remembered as MetaPreview
                    // Selection means membership of entry.id in the set chosen by isSeries. An
                    // entry whose id is only in the other set is not marked selected.
                    val savedIds =
                        if (isSeries) (firstExtra as State<Set<Any?>>).value else (secondExtra as State<Set<Any?>>).value
                    val isSelected = savedIds.contains(entry.id)
                    // Unlike variant 3, no requester is created for a missing key, so the card
                    // gets null and cannot be focused through the map.
                    val focusRequester = (focusRequesters as Map<String, *>)[key] as FocusRequester?
                    val clickChanged = composer.changed(focusedKey) or composer.changed(key) or
                        composer.changedInstance(viewModel) or composer.changed(entry) or
                        composer.changed(handler as Function3<*, *, *, *>)
                    var onClick = composer.rememberedValue()
                    if (clickChanged || onClick === Composer.Empty) {
                        val onEntryClick = handler as Function3<*, *, *, *>
                        val focusedKeyState = primary as MutableState<*>
                        // The click callback, PosterClickAction 4, gets the focused-key state,
                        // key, view model, entry and click handler. The long press,
                        // PosterClickAction 5, gets the converted model instead of the handler.
                        val action = PosterClickAction(4, focusedKeyState, key, viewModel, entry, onEntryClick)
                        composer.updateRememberedValue(action)
                        onClick = action
                    }
                    val style = option as PosterCardStyle
                    val longPressChanged = composer.changed(focusedKey) or composer.changed(key) or
                        composer.changedInstance(viewModel) or composer.changed(model) or composer.changed(entry)
                    var onLongPress = composer.rememberedValue()
                    if (longPressChanged || onLongPress === Composer.Empty) {
                        val focusedKeyState = primary as MutableState<*>
                        val action = PosterClickAction(5, focusedKeyState, key, viewModel, model, entry)
                        composer.updateRememberedValue(action)
                        onLongPress = action
                    }
                    val focusChanged = composer.changed(focusedKey) or composer.changed(key) or
                        composer.changedInstance(viewModel) or composer.changed(entry)
                    var onFocus = composer.rememberedValue()
                    if (focusChanged || onFocus === Composer.Empty) {
                        // The focus callback captures the key, view model, entry and focused-key
                        // state, matching the inputs checked just above.
                        val action = LibraryEntryLambda(5, key, viewModel, entry, focusedKey)
                        composer.updateRememberedValue(action)
                        onFocus = action
                    }
                    CardRenderers.MetaPreviewCard(
                        model, onClick as () -> Unit, null, style, true, false, isSelected, focusRequester,
                        null, null, null, false, onLongPress as () -> Unit, onFocus as () -> Unit,
                        composer, 24576, 0, 7780,
                    )
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
