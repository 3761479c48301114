/*
 * Packs many small UI callbacks into one Function0 whose invoke picks a branch by kind and casts
 * owner and argument to the types that branch expects. Most branches forward to a view model, a
 * callback or a coroutine scope; others compute values for the home screen: a focus requester, a
 * carousel index, a row, a section, a packed text-handle position or a visibility check. The
 * object keeps no state between calls, and each invoke works only from the three constructor
 * values.
 */
package app.addons.ui

import androidx.lifecycle.viewModelScope
import app.cards.CardContent
import app.collections.CollectionsViewModel
import app.collections.FolderDetailUiState
import app.collections.HomeViewModel
import app.continuation.TextSelectionState
import app.dispatch2.CursorStyle
import geometry.PackedFloats
import app.home3.CatalogEntry
import app.home3.HeroCarouselRow
import app.home3.SectionIndex
import app.home3.isPlaceholderBackdrop
import app.init.CatalogRows
import app.init.ChannelRepository
import app.lazylayout.CollectionRef
import app.lazylayout.LazyListState as RowListState
import app.library.support.ChannelSource
import app.library2.LibraryOption
import app.library2.LibrarySyncAction
import app.library2.LibraryViewModel
import app.library2.SourceMode
import kotlinx.coroutines.Job as CancelAction
import kotlinx.coroutines.Job as CancelHandle
import app.player.ActionSuspendLambda
import app.profile.RepeatingTask
import app.units.PackedSize
import com.sysalin.livetv.R
import com.sysalin.tv.core.server.AddonWebConfigMode
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.FolderViewMode
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.coroutines.Continuation
import kotlin.math.abs
import retry.FocusRequester2
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.MutableIntState

/**
 * The same class serves every kind, so a caller must pair each kind with the owner and argument
 * types its branch casts to, or that cast can fail at invoke time; any kind outside 0 to 23
 * reaches the final branch.
 */
class HomeActionLambda(
    val owner: Any?,
    val argument: Any?,
    val kind: Int,
) : Function0<Any?> {

    /**
     * Fixes kind 11, so the closure runs as a suspend block in the given scope.
     */
    constructor(
        owner: CoroutineScope,
        closure: Function1<Continuation<Unit>, Any?>,
    ) : this(owner, closure, 11)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val controller = owner as AddonWebConfigController
                val configMode = argument as AddonWebConfigMode
                controller.setWebConfigMode(configMode)
                return Unit
            }

            1 -> {
                val callback = owner as Function1<Boolean, Unit>
                val addonEntry = argument as Addon
                callback.invoke(addonEntry.enabled.not())
                return Unit
            }

            2 -> {
                val scope = owner as CoroutineScope
                val requester = argument as FocusRequester2
                // The launched Job is returned, so the caller can keep or cancel it.
                return scope.launch { RepeatingTask(7, requester as b2.z_2)(this) }
            }

            3 -> {
                val controller = owner as AddonWebConfigController
                val cancelHandle = argument as CancelHandle?
                controller.reset()
                if (cancelHandle != null) {
                    (cancelHandle as CancelAction).cancel()
                }
                return Unit
            }

            4 -> {
                val requesters = owner as Map<*, *>
                val folder = argument as CollectionFolder
                // A tile shape with no entry in the map falls back to FocusRequester2.Default
                // rather than null.
                return (requesters[folder.tileShape] as FocusRequester2?) ?: FocusRequester2.Default
            }

            5 -> {
                val vm = owner as CollectionsViewModel
                val posterShape = argument as PosterShape
                val stateFlow = vm.mutableState
                // The compareAndSet loop rereads and retries until no other write landed in
                // between, so a concurrent update is never overwritten; with no folder being
                // edited, editingFolder stays null.
                while (true) {
                    val oldState = stateFlow.value
                    val oldFolder = oldState.editingFolder
                    val updated = stateFlow.compareAndSet(
                        expect = oldState,
                        update = oldState.copy(
                            editingFolder = oldFolder?.copy(tileShape = posterShape),
                        ),
                    )
                    if (updated) {
                        break
                    }
                }
                return Unit
            }

            6 -> {
                val vm = owner as CollectionsViewModel
                val folderViewMode = argument as FolderViewMode
                val stateFlow = vm.mutableState
                // Same retry loop as kind 5, replacing only viewMode and keeping every other field
                // from the state it read.
                while (true) {
                    val oldState = stateFlow.value
                    val updated = stateFlow.compareAndSet(
                        expect = oldState,
                        update = oldState.copy(
                            viewMode = folderViewMode,
                        ),
                    )
                    if (updated) {
                        break
                    }
                }
                return Unit
            }

            7 -> {
                val vm = owner as CollectionsViewModel
                val function0Block = argument as Function0<Unit>
                val function0Block19 = object : Function0<Unit> {
                    override fun invoke() {
                        function0Block.invoke()
                    }
                }
                val oldState = vm.mutableState.value
                // With no folders, nothing is saved and the block is never run; otherwise the
                // block runs only after saveCollection returns, inside the view model's scope.
                if (oldState.folders.isNotEmpty()) {
                    // Saves the edited collection, then runs the block (pick: no file tells more of this effect).
                    vm.viewModelScope.launch { vm.saveCollection(); function0Block19.invoke() }
                }
                return Unit
            }

            8 -> {
                val vm = owner as HomeViewModel
                val detail = argument as MutableState<FolderDetailUiState>
                val oldState = detail.value
                val tabIndex = oldState.selectedTabIndex
                // Reads the tab index from the detail state at call time and passes it on, so
                // later tab changes do not affect this call.
                vm.selectTab(tabIndex)
                return Unit
            }

            9 -> {
                val selectedKey = owner as MutableState<*>
                val requesters = argument as Map<*, *>
                // A null selected key or a key missing from the map both yield
                // FocusRequester2.Default.
                return (selectedKey.value as String?)?.let {
                    requesters[it] as FocusRequester2?
                } ?: FocusRequester2.Default
            }

            10 -> {
                val handler = owner as Function3<String, String, String, Unit>
                val row = argument as CatalogRow
                // Arguments go to the handler in the order catalogId, addonId, apiType.
                handler.invoke(row.catalogId, row.addonId, row.apiType)
                return Unit
            }

            11 -> {
                val coroutineScope = owner as CoroutineScope
                val delayCloseLambda = argument as Function1<Continuation<Unit>, Any?>
                @Suppress("UNCHECKED_CAST")
                coroutineScope.launch(start = CoroutineStart.UNDISPATCHED) {
                    ActionSuspendLambda(delayCloseLambda as suspend () -> Any?).run(this)
                }
                return Unit
            }

            12 -> {
                val source = owner as TextSelectionState
                val sizeState = argument as MutableState<*>
                // Its high 32 bits are read below as the width used for the distance check.
                val size = (sizeState.value as PackedSize).packed
                // Both packed halves are NaN: the value for "no position"
                val unspecified = 9205357640488583168L
                val result = run {
                    // Each missing piece (drag position, non-empty text, cursor style, layout)
                    // ends the block with the no-position value rather than throwing.
                    val dragPosition = source.dragPosition() ?: return@run unspecified
                    val position = dragPosition.packedValue
                    val displayedText = source.displayedText()
                    if (displayedText == null || displayedText.text.length == 0) {
                        return@run unspecified
                    }
                    val style = source.cursorStyle.value ?: return@run unspecified
                    // The selection packs start in its high 32 bits and end in its low 32; Cursor
                    // and SelectionStart read the start, SelectionEnd reads the end.
                    val offset = when (style) {
                        CursorStyle.Cursor, CursorStyle.SelectionStart ->
                            source.currentValue().selection shr 32
                        CursorStyle.SelectionEnd ->
                            source.currentValue().selection and 0xFFFFFFFFL
                    }.toInt()
                    val layoutHolder = source.layoutHolder ?: return@run unspecified
                    val layoutSnapshot = layoutHolder.layoutSnapshot() ?: return@run unspecified
                    val layoutHolder2 = source.layoutHolder ?: return@run unspecified
                    val layoutText = layoutHolder2.delegate.text
                        ?: return@run unspecified
                    // The mapped offset is clamped to 0..text length so lineForOffset always gets
                    // an index the layout can hold.
                    val coercedOffset = source.offsetMapper.mapOffset(offset).coerceIn(
                        0,
                        layoutText.text.length,
                    )
                    // The high 32 bits of the local position hold the horizontal coordinate as
                    // float bits.
                    val line = Float.fromBits(
                        (layoutSnapshot.localPosition(position) shr 32).toInt(),
                    )
                    val textLayout = layoutSnapshot.layout
                    val lineForOffset =
                        textLayout.paragraphs.lineForOffset(coercedOffset)
                    val lineLeft = textLayout.lineLeft(lineForOffset)
                    val lineRight = textLayout.lineRight(lineForOffset)
                    // Clamps the x coordinate into the line's horizontal span, in either order of
                    // left and right; for example, x 5 on a line from 12 to 80 snaps to 12.
                    val snappedLine = line.coerceIn(minOf(lineLeft, lineRight), maxOf(lineLeft, lineRight))
                    // Too far from the line horizontally: no position
                    if (!PackedSize.packedEquals(size, 0L) &&
                        abs(line - snappedLine) > (size shr 32).toInt() / 2
                    ) {
                        // With x 5 snapped to 12 and a width of 10, the distance 7 exceeds the
                        // integer half-width 5, so there is no position; a zero size skips this
                        // check.
                        return@run unspecified
                    }
                    val lineTop = textLayout.paragraphs.lineTop(lineForOffset)
                    // Vertical middle of the line: for a top of 10 and a bottom of 30 this gives
                    // 20; the result packs snapped x in the high 32 bits and this y in the low 32.
                    val finalY = (textLayout.paragraphs.lineBottom(lineForOffset) - lineTop) / 2 + lineTop
                    (snappedLine.toRawBits().toLong() shl 32) or
                        (finalY.toRawBits().toLong() and 0xFFFFFFFFL)
                }
                return PackedFloats(result)
            }

            13 -> {
                val company = owner as MetaCompany
                val onSelected = argument as Function0<Unit>
                // The callback runs only for companies that have a tmdbId; otherwise the click
                // does nothing.
                if (company.tmdbId != null) {
                    onSelected.invoke()
                }
                return Unit
            }

            14 -> {
                val function0Block5 = owner as Function0<Unit>
                val function0Block21 = argument as Function0<Unit>
                // Runs the owner block first, then the argument block.
                function0Block5.invoke()
                function0Block21.invoke()
                return Unit
            }

            15 -> {
                val divider = owner as SectionIndex
                val index = argument as ChannelSource
                val previousSection = index.firstVisibleItemIndex
                val validSections = divider.sortedSectionKeys
                val section = if (!validSections.isEmpty()) {
                    // Finds the last section key not greater than the first visible index, which
                    // requires sortedSectionKeys to be in ascending order.
                    var binarySearchIndex = divider.sortedSectionKeys.binarySearch(
                        element = previousSection,
                    )
                    if (binarySearchIndex < 0) {
                        // Turns a miss into the index just below the insertion point; for keys [0,
                        // 5, 12] and first visible 7, the search returns -3, which becomes 1, so
                        // key 5 is chosen.
                        binarySearchIndex = -(binarySearchIndex + 1) - 1
                    }
                    if (binarySearchIndex >= 0) {
                        val key = validSections[binarySearchIndex]
                        divider.indexToSection[key]
                    } else {
                        // A first visible index below the smallest key gives -1 here, so no
                        // section is returned.
                        null
                    }
                } else {
                    null
                }
                return section
            }

            16 -> {
                val safeIndex = owner as MutableState<*>
                val heroCarouselTitle = argument as MutableIntState
                // Clamps the stored index into the row's item range; for three items, an index of
                // 5 becomes 2. An empty row clamps to 0, and a null row also gives 0.
                return (safeIndex.value as HeroCarouselRow?)
                    ?.let { oldState ->
                        heroCarouselTitle.intValue
                            .coerceIn(0, (oldState.items.size - 1).coerceAtLeast(0))
                    } ?: 0
            }

            17 -> {
                val selectedKey = owner as MutableState<*>
                val heroCarousel = argument as ChannelRepository
                // A null key gives null, as does a key with no row.
                return (selectedKey.value as String?)
                    ?.let { key ->
                        heroCarousel.rows[key] as HeroCarouselRow?
                    }
            }

            18 -> {
                val card = owner as CardContent
                val repositoryState = argument as MutableState<*>
                // Only CatalogEntry cards with a non-null itemId look up a preview; every other
                // card yields null.
                return (card as? CatalogEntry)
                    ?.itemId
                    ?.let { itemId ->
                        val repository = repositoryState.value as ChannelRepository
                        repository.rows[itemId] as MetaPreview?
                    }
            }

            19 -> {
                val indices = owner as Map<*, *>
                val key = argument as String
                // A missing key gives 0.
                return indices[key] as Int? ?: 0
            }

            20 -> {
                val rowsState = owner as MutableState<*>
                val group = argument as RowListState
                val allRows = (rowsState.value as CatalogRows).items
                var result = false
                val ref = group.layoutInfo().visibleItems
                // An empty visible list skips the scan and returns false.
                if (ref !is Collection<*> || !ref.isEmpty()) {
                    val ref2 = ref.iterator()
                    while (true) {
                        if (!ref2.hasNext()) {
                            return result
                        }
                        val blockIndex2 = ref2.next() as CollectionRef
                        // getOrNull makes a visible index beyond the current rows count as no
                        // match instead of throwing.
                        val block = allRows.getOrNull(blockIndex2.index) as HeroCarouselRow?
                        if (block != null
                            && block.isPlaceholderBackdrop()
                        ) {
                            result = true
                            return result
                        }
                    }
                }
                return result
            }

            21 -> {
                val rows = owner as RowListState
                val catalogRows = argument as CatalogRows
                val group2 = rows.layoutInfo()
                // With four rows, rowIndex is 3; with no rows it is -1, and the result is false.
                val rowIndex = catalogRows.rows.size - 1
                val ref = group2.visibleItems
                val lastEntry = ref.lastOrNull {
                    (it as CollectionRef).index == rowIndex
                } as CollectionRef?
                return rowIndex >= 0
                        && lastEntry != null
                        && lastEntry.offset + lastEntry.size <= group2.viewportEnd
            }

            22 -> {
                val callback = owner as Function1<LibraryOption, Unit>
                val sortOption = argument as LibraryOption
                callback.invoke(sortOption)
                return Unit
            }

            23 -> {
                val vm = owner as LibraryViewModel
                val showDeleteDialog = argument as MutableState<Boolean>
                // The dialog is closed before the delete starts, even when no list is selected.
                showDeleteDialog.value = false
                val tab = vm.getSelectedPersonalTab()
                if (tab != null) {
                    val listId = tab.key
                    // Without a selected personal tab or a list key, nothing is deleted and no
                    // feedback is shown.
                    if (listId != null) {
                        val stringId = R.string.library_list_deleted
                        val errorStringId = R.string.library_error_delete_list_failed
                        vm.runWithFeedback(stringId, errorStringId) {
                            // The source mode is read at the moment the action runs, not when the
                            // lambda was built.
                            LibrarySyncAction(1, vm, vm.uiStateFlow.value.sourceMode, listId).run()
                        }
                    }
                }
                return Unit
            }

            else -> {
                // Any kind not matched above is treated as a source-mode callback.
                val callback = owner as Function1<SourceMode, Unit>
                val mode = argument as SourceMode
                callback.invoke(mode)
                return Unit
            }
        }
    }
}
