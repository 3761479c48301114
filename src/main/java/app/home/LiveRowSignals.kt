package app.home

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * What the home screen's live row tells the screen around it: [loading] while it has no channels
 * yet, [visible] once it shows channels, [anchor] the focus requester of the content below the row
 * (set by that content; focus moving down from the row's anchor goes there), [open] a card picked:
 * true when live TV opens on its guide only, false when with its player (the navigation host goes there).
 */
object LiveRowSignals {
    val loading = MutableStateFlow(false)
    val visible = MutableStateFlow(false)
    val anchor = MutableStateFlow<b2.z_2?>(null)
    val open = MutableSharedFlow<Boolean>(extraBufferCapacity = 1)
}
