/*
 * Flips the content-ready flag to true when the shared state holds ContentState.Content; other
 * states leave it unchanged.
 */
package app.sidebar

import kotlin.jvm.internal.Ref
import app.ui4.BooleanStateHolder
import app.ui4.ContentState

private suspend fun markContentReady(contentState: Ref.ObjectRef<ContentState>, contentReady: BooleanStateHolder) {
    if (contentState.element == ContentState.Content) {
        contentReady.state.value = true
    }
}
