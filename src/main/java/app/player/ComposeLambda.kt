/*
 * Bundles five Compose callbacks in one function object; the constructor used sets kind, which
 * picks the branch invoke runs. Each public constructor writes its arguments into the same eight
 * slots in its own order, and invoke casts them back per kind, so constructor order and cast order
 * must change together. Kind 0 attaches a player listener, kind 1 switches speech listening on or
 * off, and the other kinds add rows or items to a LazyListScope.
 */
package app.player

import android.content.Context
import android.content.Intent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import app.browse.CatalogRowContent
import app.browse.ListContentTypeProvider
import app.browse.ListItemKeyProvider
import app.browse.ListKeyFactory
import app.home.CollectionRowConfig
import app.library.ItemContentTypeProvider
import app.library.LibraryActions
import app.library.LibraryController
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import kotlinx.coroutines.CoroutineScope

/**
 * Shared implementation of several Compose callbacks; [kind] selects which one runs.
 * The captured values are stored in untyped slots and cast back per kind.
 */
class ComposeLambda private constructor(
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val state: MutableState<*>,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val sixth: Any?
) : (Any?) -> Any? {

    /**
     * Kind 1: enabledState lands in the state slot, listeningState in the third, the recognizer in
     * the fourth and the intent provider in the fifth.
     */
    constructor(
        context: Context,
        message: String,
        enabledState: MutableState<Boolean>,
        listeningState: MutableState<Boolean>,
        recognizer: SpeechRecognizer?,
        intentProvider: () -> Intent,
        errorMessage: String
    ) : this(1, context, message, enabledState, listeningState, recognizer, intentProvider, errorMessage)

    /**
     * Kind 0: firstState goes to the third slot and viewState to the fourth, which is why invoke
     * reads them crosswise.
     */
    constructor(
        player: ExoPlayer,
        playerView: PlayerView,
        viewState: PlayerViewState,
        state: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>
    ) : this(0, player, playerView, state, firstState, viewState, secondState, thirdState)

    /**
     * Kind 3: itemsState fills the state slot, onItemAction the third and controller the fourth;
     * the list itself is read only when invoke runs.
     */
    constructor(
        itemsState: MutableState<*>,
        target: b2.z_2,
        coroutineScope: CoroutineScope,
        controller: LibraryController,
        onItemAction: Function3<*, *, *, *>,
        actions: LibraryActions,
        otherState: State<*>
    ) : this(3, target, coroutineScope, itemsState, onItemAction, controller, actions, otherState)

    /**
     * The caller picks kind: 2 runs the rows branch and any value other than 0 to 3 runs the
     * collection-folder branch; 0, 1 or 3 would meet casts that do not fit these slots.
     */
    constructor(
        first: Any?,
        second: Any?,
        map: Map<*, *>,
        sixth: Any?,
        state: MutableState<*>,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        kind: Int
    ) : this(kind, first, second, state, firstState, map, secondState, sixth)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // A cast that does not fit throws ClassCastException, while casts to generic types such as
        // MutableState<Boolean> check only the raw class.
        return when (kind) {
            0 -> {
                val player = first as ExoPlayer
                val view = second as PlayerView
                val viewState = fourth as PlayerViewState
                val firstState = third as MutableState<*>
                val secondState = fifth as MutableState<*>
                val thirdState = sixth as MutableState<*>
                val listener = PlayerViewListener(viewState, view, state, firstState, secondState, thirdState)
                player.addListener(listener)
                // post defers the first PlayerViewUpdater run to the view's queue instead of
                // running it here; the listener is already added by then.
                view.post(PlayerViewUpdater(view, state, firstState, secondState, 0))
                PlayerListenerDisposer(player, listener, 1)
            }
            1 -> {
                val context = first as Context
                val message = second as String
                val listeningState = third as MutableState<Boolean>
                val recognizer = fourth as SpeechRecognizer?
                val intentProvider = fifth as () -> Intent
                val errorMessage = sixth as String
                // arg must be a Boolean; null or any other type throws here, before any state
                // changes.
                val isEnabled = arg as Boolean
                (state as MutableState<Boolean>).value = isEnabled
                if (isEnabled) {
                    // The flag is set before starting, so a failure below can reset it. With a
                    // null recognizer nothing starts, so the flag is set to false.
                    listeningState.value = recognizer != null
                    runCatching {
                        // cancel stops any session already running before a new one starts; with a
                        // null recognizer both calls are skipped.
                        recognizer?.cancel()
                        recognizer?.startListening(intentProvider())
                    }.onFailure {
                        // Any exception from cancel, the intent provider or startListening lands
                        // here: the listening flag drops back and errorMessage is shown.
                        listeningState.value = false
                        Toast.makeText(context, errorMessage, 0).show()
                    }
                } else {
                    // Switching off only shows message; the recognizer and the listening flag are
                    // left as they are.
                    Toast.makeText(context, message, 0).show()
                }
                Unit
            }
            2 -> {
                val rows = first as ArrayList<*>
                val items = second as List<*>
                val map = fourth as Map<*, *>
                val onSelect = sixth as Function1<*, *>
                val firstState = third as MutableState<*>
                val secondState = fifth as MutableState<*>
                val scope = arg as LazyListScope
                val keyFactory = RowKeyFactory(22)
                // Count, keys and content types all come from rows, so the list shows rows.size
                // entries; items, map, onSelect and the states reach only the row content.
                val size = rows.size
                val key = IndexKeyProvider(keyFactory, rows, 26)
                val contentType = ListContentTypeProvider(rows, 4)
                val content = CatalogRowContent(rows, items, map, onSelect, state, firstState, secondState)
                scope.items(size, key, contentType, q1.s_2(2039820996, content, true))
                Unit
            }
            3 -> {
                val target = first as b2.z_2
                val coroutineScope = second as CoroutineScope
                val controller = fourth as LibraryController
                val onItemAction = third as Function3<*, *, *, *>
                val actions = fifth as LibraryActions
                val otherState = sixth as State<*>
                val scope = arg as LazyListScope
                val itemsState: State<*> = state
                // The list is read from the state on each invoke, so count and providers match its
                // current value; a value that is not a List throws.
                val items = itemsState.value as List<*>
                val keyFactory = ListKeyFactory(24)
                val size = items.size
                val key = ListItemKeyProvider(keyFactory, items, 3)
                val contentType = ItemContentTypeProvider(items, 2)
                val content = LazyItemContent(
                    items, target, coroutineScope, controller, onItemAction, actions, otherState, itemsState, 1
                )
                scope.items(size, key, contentType, q1.s_2(802480018, content, true))
                Unit
            }
            else -> {
                val collection = first as Collection
                val rowConfig = second as CollectionRowConfig
                val map = fourth as Map<*, *>
                val extra = sixth as g1.p1_2
                val firstState = third as MutableState<*>
                val secondState = fifth as MutableState<*>
                val scope = arg as LazyListScope
                // Count, keys and content types come from the collection's folders, and the key
                // factory also captures the collection; an empty folder list adds no entries.
                val folders: List<CollectionFolder> = collection.folders
                val keyFactory = CollectionKeyFactory(collection, 18)
                val size = folders.size
                val key = ListItemKeyProvider(keyFactory, folders, 23)
                val contentType = ItemContentTypeProvider(folders, 24)
                val content = LazyItemContent(
                    folders, collection, rowConfig, map, extra, state, firstState, secondState
                )
                scope.items(size, key, contentType, q1.s_2(2039820996, content, true))
                Unit
            }
        }
    }
}
