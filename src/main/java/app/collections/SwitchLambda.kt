/*
 * Turns one Function1 object into ten unrelated one-argument behaviours, picked by caseId, with
 * the three captured values reused as whatever each behaviour needs. Some branches fill a
 * LazyListScope with category sections or list rows. Others mirror focus changes into state, store
 * a selection, or build the editor's floating text toolbar. Others consume pointer changes for a
 * selection handle, or move focus to a visible list item after scrolling. Captures are untyped and
 * are cast only when invoke runs, so pairing a caseId with the wrong capture types fails at call
 * time, not at construction.
 */
package app.collections

import android.content.Context
import android.os.Build
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.actions.ItemKeyFactory
import app.actions.ItemTypeFactory
import app.actions.LaunchAction
import app.categories.CategorySection
import app.composable.ComposableLambda
import app.contextmenu.MenuItem
import app.contextmenu.MenuMarker
import app.contextmenu.TextMenuItem
import app.focus.FocusRequester2
import app.focus.FocusStatus
import app.home3.HomeUiState
import app.home3.SelectionCursor
import app.keys.KeyLambda
import app.keys.MappedKeyFactory
import app.lazylayout.LazyListItem
import app.lazylayout.LazyListState
import app.listitems.ItemContentFactory
import app.listitems.ListItemTypeFactory
import app.pointer.EffectHandler
import app.rowcontent.RowContentFactory
import app.settings.ItemSource
import app.text.TextRangeUtils
import app.textfield.EditorAction
import app.textfield.EditorState
import app.textfield.ScopeCallback
import app.textfield.SelectionAction
import app.textinput.MenuType
import app.toolbar.ToolbarRequest
import app.util.StringUtils
import com.sysalin.tv.domain.model.MetaPreview
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The three captures mean something different in each branch, and the when in invoke gives each
 * its role. Any caseId other than 0 to 9 falls through to the ItemSource row branch.
 */
class SwitchLambda(
    @JvmField val captureI: Any?,
    @JvmField val captureL: Any?,
    @JvmField val captureE: Any?,
    @JvmField val caseId: Int,
) : Function1<Any?, Any?> {
    /**
     * Arguments arrive as (i, e, l) but are forwarded in primary order (i, l, e), so the function
     * lands in captureE and the requester in captureL. This fixes case 1.
     */
    constructor(i: String?, e: Function1<*, *>?, l: FocusRequester2?) :
        this(i, l, e, 1)

    /**
     * The parameter order here also differs from the primary one; it is rearranged to (i, l, e)
     * with caseId 9.
     */
    constructor(e: Function1<*, *>?, i: Function0<*>?, l: MutableState<*>?) :
        this(i, l, e, 9)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        when (caseId) {
            1 -> {
                val selectedKey = captureI as String?
                val onCategoryFocused = captureE as Function1<Any?, Any?>?
                val requester = captureL as FocusRequester2?
                val scope = p1 as LazyListScope
                // first() throws NoSuchElementException when the catalog is empty, so case 1 needs
                // at least one category.
                val categories = CategoryCatalog.categories
                val firstKey = categories.keys.first() as String
                // One lazy item per category, keyed "category_<key>"
                for (entry in categories.entries) {
                    val categoryKey = entry.key as String
                    val entries = entry.value as List<*>?
                    val itemKey = StringUtils.concat("category_", categoryKey)
                    // Every section receives both the selected key and the first category's key,
                    // plus the shared requester and callback.
                    val section = CategorySection(requester, categoryKey, selectedKey, firstKey, entries, onCategoryFocused)
                    app.lazylayout.LazyLayoutBuilder.addItem(scope, itemKey, ComposableLambda(1320513667, section, true), 2)
                }
            }
            0 -> {
                val items = captureI as List<*>
                val itemKeys = captureL as List<*>?
                val onItemClick = captureE as Function1<Any?, Any?>?
                val scope = p1 as LazyListScope
                val keySelector = kotlinx.coroutines.debug.internal.b_2(18)
                // The count and both factories read the same items list, so keys and content types
                // stay aligned by index; itemKeys may be null and is handed on unchanged.
                scope.items(
                    items.size,
                    ItemKeyFactory(keySelector, items, 2),
                    ItemTypeFactory(items, 2),
                    ComposableLambda(2039820996, ItemContentFactory(items, itemKeys, onItemClick, 3), true),
                )
            }
            6 -> {
                val onFocused = captureI as Function0<Any?>?
                val onFocusedExtra = captureL as Function0<Any?>?
                val focusedState = captureE as MutableState<Any?>
                val focusState = p1 as FocusStatus
                // The state is written before the callbacks, so they see the new value. Losing
                // focus only updates the state, and either nullable callback is skipped when
                // absent.
                focusedState.value = focusState.isFocused
                if (focusState.isFocused) {
                    onFocused?.invoke()
                    onFocusedExtra?.invoke()
                }
            }
            5 -> {
                val manager = captureI as EditorState
                val scope = captureL as CoroutineScope
                val context = captureE as Context
                val request = p1 as ToolbarRequest
                val toolbar = request.toolbar
                // The marker is set both before the first item and after the last, so every
                // conditional item is added between these two calls.
                toolbar.setMenu(MenuMarker.MENU_SHOWN)

                MenuType.Autofill
                // Cut needs a non-empty selection, an editable field, no password masking and a
                // change listener; a caret at 3..3 is collapsed, so Cut stays hidden.
                val canCut = !TextRangeUtils.isCollapsed(manager.textState.selection) && manager.isEditable() &&
                    manager.transformation !is PasswordVisualTransformation && manager.onChange != null
                // The launch action and handler are built even when the item is not shown.
                val cutAction = LaunchAction(scope, EditorAction(manager, null, 1))
                val cutResources = context.resources
                val onCut = io.github.jan.supabase.auth.b_2(cutAction, null, 26)
                if (canCut) {
                    toolbar.setMenu(
                        TextMenuItem(MenuItem.CUT, cutResources.getString(android.R.string.cut), android.R.attr.actionModeCutDrawable, onCut)
                    )
                }

                MenuType.Autofill
                // Copy has the same rules as Cut except editability, so read-only text can still
                // be copied.
                val canCopy = !TextRangeUtils.isCollapsed(manager.textState.selection) &&
                    manager.transformation !is PasswordVisualTransformation && manager.onChange != null
                val copyAction = LaunchAction(scope, EditorAction(manager, null, 2))
                val copyResources = context.resources
                val onCopy = io.github.jan.supabase.auth.b_2(copyAction, null, 26)
                if (canCopy) {
                    toolbar.setMenu(
                        TextMenuItem(MenuItem.COPY, copyResources.getString(android.R.string.copy), android.R.attr.actionModeCopyDrawable, onCopy)
                    )
                }

                MenuType.Autofill
                // Paste ignores the selection; pasteEnabled must hold a Boolean or the cast
                // throws.
                val canPaste = manager.isEditable() && (manager.pasteEnabled.value as Boolean) && manager.onChange != null
                val pasteAction = LaunchAction(scope, EditorAction(manager, null, 3))
                val pasteResources = context.resources
                val onPaste = io.github.jan.supabase.auth.b_2(pasteAction, null, 26)
                if (canPaste) {
                    toolbar.setMenu(
                        TextMenuItem(MenuItem.PASTE, pasteResources.getString(android.R.string.paste), android.R.attr.actionModePasteDrawable, onPaste)
                    )
                }

                MenuType.Autofill
                // Select all is offered unless the whole text is already selected
                val canSelectAll = TextRangeUtils.length(manager.textState.selection) != manager.textState.text.length
                val selectAllAfter = SelectionAction(manager, 0)
                val selectAllAction = SelectionAction(manager, 1)
                val selectAllResources = context.resources
                // Unlike the other items, Select all hands b_2 a second SelectionAction (variant
                // 0) next to variant 1.
                val onSelectAll = io.github.jan.supabase.auth.b_2(selectAllAction, selectAllAfter, 26)
                if (canSelectAll) {
                    toolbar.setMenu(
                        TextMenuItem(MenuItem.SELECT_ALL, selectAllResources.getString(android.R.string.selectAll), android.R.attr.actionModeSelectAllDrawable, onSelectAll)
                    )
                }

                // Autofill appears only from API 26 and, unlike Cut and Copy, requires a collapsed
                // selection in an editable field. Its key, label and icon come from
                // MenuType.Autofill rather than MenuItem.
                if (Build.VERSION.SDK_INT >= 26) {
                    val autofill = MenuType.Autofill
                    val canAutofill = manager.isEditable() && TextRangeUtils.isCollapsed(manager.textState.selection)
                    val autofillAction = SelectionAction(manager, 2)
                    val autofillResources = context.resources
                    val onAutofill = io.github.jan.supabase.auth.b_2(autofillAction, null, 26)
                    if (canAutofill) {
                        toolbar.setMenu(
                            TextMenuItem(autofill.key, autofillResources.getString(autofill.labelRes), autofill.iconRes, onAutofill)
                        )
                    }
                }
                toolbar.setMenu(MenuMarker.MENU_SHOWN)
            }
            4 -> {
                val selectionHelper = captureI as io.sentry.android.core.b1
                val callback = captureL as ScopeCallback?
                val consumed = captureE as Ref.BooleanRef
                val change = p1 as EffectHandler
                val timestamp = change.timestamp
                val manager = selectionHelper.d as EditorState
                var handled = false
                // The helper's i is called only when the editor has focus, the text is non-empty
                // and a handle with an action exists.
                if (manager.hasFocus() && manager.textState.text.length != 0) {
                    val handle = manager.handle
                    if (handle != null && handle.action != null) {
                        selectionHelper.i(manager.textState, timestamp, false, callback)
                        handled = true
                    }
                }
                // A handled change is released and the shared flag set to true. An unhandled one
                // is left alone, and the flag is never reset to false here.
                if (handled) {
                    change.release()
                    consumed.element = true
                }
            }
            3 -> {
                val selected = captureI as MutableState<Any?>
                val key = captureL as String?
                val positions = captureE as MutableMap<Any?, Any?>
                val position = p1 as Int
                selected.value = key
                // A repeated key overwrites its earlier position; a null key is stored like any
                // other.
                positions[key] = position
            }
            // Chooses a visible item to focus after a scroll; p1 below zero means moving backward.
            2 -> {
                val listState = captureI as LazyListState
                val focusRequesters = captureL as Map<*, *>
                val scope = captureE as CoroutineScope
                val direction = p1 as Int
                val layoutInfo = listState.layoutInfo
                val visibleItems = layoutInfo.visibleItems
                // An empty list gives lastIndex -1, which makes lastItemFullyVisible false.
                val lastIndex = layoutInfo.totalItemsCount - 1
                val viewportEnd = layoutInfo.viewportEndOffset
                val lastItemFullyVisible = if (lastIndex >= 0) {
                    // The last item counts as fully visible when offset plus size fits the
                    // viewport: offset 900, size 100, end 1000 gives 1000 <= 1000, true.
                    val lastItem = visibleItems.lastOrNull { (it as LazyListItem).index == lastIndex } as LazyListItem?
                    lastItem != null && lastItem.offset + lastItem.size <= viewportEnd
                } else {
                    false
                }

                // When scrolling back, keep the first item if at least half of it is visible
                var target: LazyListItem? = null
                if (direction < 0) {
                    val first = visibleItems.firstOrNull() as LazyListItem?
                    if (first != null && first.offset > -first.size / 2) {
                        target = first
                    }
                }
                // At the end of the list the last item wins in either direction, replacing any
                // backward choice.
                if (lastItemFullyVisible) {
                    target = visibleItems.lastOrNull { (it as LazyListItem).index == lastIndex } as LazyListItem?
                } else if (target == null) {
                    // Otherwise the first item not scrolled above the viewport is used, falling
                    // back to the first visible item.
                    target = (visibleItems.firstOrNull { (it as LazyListItem).offset >= 0 }
                        ?: visibleItems.firstOrNull()) as LazyListItem?
                }

                // Looks up the requester by the full key, else by the key passed through StringsKt.w0 with '_'
                fun requesterFor(item: LazyListItem): FocusRequester2? {
                    // Items whose key is not a String never get a requester.
                    val key = item.key as? String ?: return null
                    return if (focusRequesters.containsKey(key)) {
                        focusRequesters[key] as FocusRequester2?
                    } else {
                        // Key "movie_42" missing from the map falls back to "movie"; a key without
                        // '_' is looked up unchanged again and yields null.
                        focusRequesters[key.substringBefore('_')] as FocusRequester2?
                    }
                }

                var requester: FocusRequester2? = null
                if (target != null) {
                    requester = requesterFor(target)
                    if (requester == null) {
                        // If the target has no requester, the first visible item that has one is
                        // used, in visible order.
                        for (item in visibleItems) {
                            requester = requesterFor(item as LazyListItem)
                            if (requester != null) {
                                break
                            }
                        }
                    }
                }
                if (requester != null) {
                    // Focus is requested asynchronously in the captured scope; nothing is launched
                    // when no requester was found.
                    scope.launch(block = RequestFocusJob(0, requester, null) as suspend CoroutineScope.() -> Unit)
                }
                // Only this branch returns null; every other branch returns Unit.
                return null
            }
            9 -> {
                // Unlike case 6, the callbacks here are non-null, and onFocusChanged runs on every
                // change, gaining or losing focus, with the new Boolean.
                val onFocusChanged = captureE as Function1<Any?, Any?>
                val onFocused = captureI as Function0<Any?>
                val focusedState = captureL as MutableState<Any?>
                val focusState = p1 as FocusStatus
                focusedState.value = focusState.isFocused
                onFocusChanged.invoke(focusState.isFocused)
                if (focusState.isFocused) {
                    onFocused.invoke()
                }
            }
            8 -> {
                // The same text goes to the holder's label, the text state and the callback
                // currently in callbackState.
                val holder = captureI as SelectionCursor
                val textState = captureL as MutableState<Any?>
                val callbackState = captureE as MutableState<*>
                val text = p1 as String?
                holder.label = text
                textState.value = text
                (callbackState.value as Function1<Any?, Any?>).invoke(text)
            }
            7 -> {
                val uiState = captureI as HomeUiState
                val focusedIndex = captureL as MutableIntState
                val focusedItem = captureE as MutableState<Any?>
                val item = p1 as MetaPreview
                // The focused item is stored even when it is not in uiState.items.
                focusedItem.value = item
                // The first item with a matching id wins when ids repeat; if none matches, the
                // focused index keeps its previous value.
                val index = uiState.items.indexOfFirst { (it as MetaPreview).id == item.id }
                if (index >= 0) {
                    focusedIndex.setIntValue(index)
                }
            }
            else -> {
                val source = captureI as ItemSource
                val selectedKey = captureL as String?
                val onSelect = captureE as Function1<Any?, Any?>?
                val scope = p1 as LazyListScope
                // Rows are rebuilt from the source on every invocation, and that one list feeds
                // the count, the keys, the types and the row content.
                val entries = source.buildItems()
                val keySelector = KeyLambda(14)
                scope.items(
                    entries.size,
                    MappedKeyFactory(entries, 1, keySelector),
                    ListItemTypeFactory(entries, 7),
                    ComposableLambda(802480018, RowContentFactory(entries, selectedKey, source, onSelect, 5), true),
                )
            }
        }
        // Every branch except case 2 reaches this return.
        return Unit
    }
}
