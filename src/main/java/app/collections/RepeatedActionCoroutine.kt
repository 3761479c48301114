/*
 * Three near-identical suspend helpers request focus once a guard holds: a true flag, a loaded
 * folder or a loaded collection. The guard is read only once on entry, so a false or null value
 * returns at once without waiting for it to change.
 */
package app.collections

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder

suspend fun requestFocusWhenEnabled(enabled: MutableState<Boolean>, onComplete: FocusRequester){
    if (enabled.value){
        // Wait three frames before requesting focus.
        repeat(3) {
            withFrameNanos { }
        }
        // Any exception thrown by requestFocus is caught and dropped, so the calling coroutine
        // still completes normally.
        try {
            onComplete.requestFocus()
        } catch (e: Exception) {}
    }
}

suspend fun requestFocusWhenFolderLoaded(mutableState: MutableState<CollectionFolder?>, onComplete: FocusRequester){
    if (mutableState.value != null){
        repeat(3) {
            withFrameNanos { }
        }
        try {
            onComplete.requestFocus()
        } catch (e: Exception) {}
    }
}

suspend fun requestFocusWhenCollectionLoaded(mutableState: MutableState<Collection?>, onComplete: FocusRequester){
    if (mutableState.value != null){
        repeat(3) {
            withFrameNanos { }
        }
        try {
            onComplete.requestFocus()
        } catch (e: Exception) {}
    }
}
