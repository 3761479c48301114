// Stand-in for the UI toolkit (Compose ui's view composition context, text-input sessions and a view-state observer
// under the renamed platform package), written for this project for MultiTaskLambda's kinds 20, 24 and 25.
package platform

import android.view.View
import app.coroutines.SessionRequest
import kotlinx.coroutines.sync.withLock
import textinput.InputSessionOwner

object CompositionContexts {
    /** The composition context a view holds under the composition-context tag. */
    fun findCompositionContext(view: View): Any? = view.getTag(com.sysalin.livetv.R.id.androidx_compose_ui_view_composition_context)
}

object TextInputSessions {
    /** Runs [request] as the owner's session, after the one before it has ended. */
    suspend fun runSession(owner: InputSessionOwner, request: SessionRequest) = owner.mutex.withLock {
        owner.active = request
        try { request.start() } finally { owner.active = null }
    }
}

/** Observes a view's state flow. */
class ViewStateObserver
