package app.autoplay

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The stream panel's message, with retry when [onRetry] is given. */
@Composable
fun StreamMessage(message: String, onRetry: (() -> Unit)?) {
    Column {
        Text(message)
        if (onRetry != null) Button(onClick = onRetry) { Text(stringResource(R.string.action_retry)) }
    }
}

/** The stream panel when no addon gave a stream. */
@Composable
fun EmptyStreamsText() = Text("No streams found")
