package app.player

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.tv.material3.Text

/** The loading screen's message slot (LoadingScreenContent's crossfade content): the message, centred in white; nothing without one. */
object LoadingMessageSingletons {
    @JvmField val messageContent: Function3<Any?, Any?, Any?, Unit> = { message, _, _ ->
        if (message is String) Text(message, color = Color.White, textAlign = TextAlign.Center)
    }
}
