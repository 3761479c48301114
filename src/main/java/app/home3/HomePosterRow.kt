package app.home3

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R

/** The home list's action row (compiled form): loading while [isLoading], else see all, close and retry. */
object HomePosterRow {
    @JvmStatic
    fun render(onSeeAll: Function0<*>, isLoading: Boolean, onClose: Function0<*>, onRetry: Function0<*>, modifier: Modifier, composer: g1.n_2, changed: Int, defaults: Int) {
        invokeComposable({
            Row(modifier) {
                if (isLoading) Text("Loading…")
                else {
                    Button(onClick = { onSeeAll.invoke() }) { Text(stringResource(R.string.action_see_all)) }
                    Button(onClick = { onClose.invoke() }) { Text(stringResource(R.string.action_close)) }
                    Button(onClick = { onRetry.invoke() }) { Text(stringResource(R.string.action_retry)) }
                }
            }
        }, composer, changed)
    }
}
