// Stand-in for the UI toolkit (Compose foundation's text-input service, session owner and cursor blink state under
// the renamed textinput package), written for this project for MultiTaskLambda's kinds 18-20.
package textinput

import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.sync.Mutex

/** The cursor's blink: its alpha, whether it blinks, and the running blink job. */
class CursorBlinker(val blinkEnabled: Boolean = true) {
    val cursorAlpha = AtomicReference(0f)
    val jobRef = AtomicReference<Job?>(null)
}

/** The platform's text input: the events of the open session, if any. */
class TextInputService(private val events: Flow<Any?>?) {
    fun textInputEvents(): Flow<Any?>? = events
}

/** Receives a text field's input events. */
class TextInputHandler

/** Owns one text-input session at a time: [mutex] orders them, [active] is the running one. */
class InputSessionOwner {
    val mutex = Mutex()
    var active: app.coroutines.SessionRequest? = null
}
