package app.player

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

// The player view effect (ComposeLambda kind 0) and the row keys of ComposeLambda's lists.

/** The player view's state the effect hands to its listener; no file in the build reads a member. */
class PlayerViewState

/** Writes the player's playing flag into [state] and configures [view] from the states, as PlayerViewUpdater does. */
@Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
class PlayerViewListener(
    viewState: PlayerViewState, private val view: PlayerView, private val state: MutableState<*>,
    private val firstState: MutableState<*>, private val secondState: MutableState<*>, thirdState: MutableState<*>,
) : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        (state as MutableState<Any?>).value = isPlaying
        PlayerViewUpdater(view, state, firstState, secondState, 0).run()
    }

    /** The form without the view state (ComposeLambda2 kind 0). */
    constructor(view: PlayerView, state: MutableState<*>, firstState: MutableState<*>, secondState: MutableState<*>) :
        this(PlayerViewState(), view, state, firstState, secondState, secondState)
}

/** Removes [listener] from [player] when the effect leaves. */
class PlayerListenerDisposer(private val player: Player, private val listener: Player.Listener, private val kind: Int) : DisposableEffectResult {
    override fun dispose() = player.removeListener(listener)
}

/** The row lists' key factories and key providers are the browse lists'. */
typealias RowKeyFactory = app.browse.ListKeyFactory
typealias IndexKeyProvider = app.browse.ListItemKeyProvider

/** A collection's folder key: CardRenderers.folderKey (the collection's id with the folder's). */
class CollectionKeyFactory(private val collection: Collection, private val kind: Int) : (Int, Any?) -> Any {
    override fun invoke(index: Int, item: Any?): Any = app.ui4.CardRenderers.folderKey(collection, item as CollectionFolder)
}
