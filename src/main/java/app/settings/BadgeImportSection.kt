package app.settings

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.sidebar.ServiceComponent
import app.stream.StreamBadgeSettings
import com.sysalin.tv.SysalinApplication
import com.sysalin.tv.data.local.StreamBadgeSettingsDataStore
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * The stream badge import of the playback settings: the badge file at the URL given (the
 * "badge_import" endpoint setting until edited) becomes the active import of the graph's badge
 * store (id 57), whose filters then badge the streams on the stream route; the active import's
 * enabled filter count shows, or why the import failed (nothing is saved then).
 */
@Composable
fun BadgeImportSection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val store = remember {
        ((context.applicationContext as SysalinApplication).b() as ServiceComponent).provider57.get() as StreamBadgeSettingsDataStore
    }
    val settings = store.badgeSettings.collectAsState(StreamBadgeSettings()).value
    val url = remember { mutableStateOf(ServiceEndpoints.value(context, "badge_import", "")) }
    val error = remember { mutableStateOf<String?>(null) }
    Text("Stream badges: " + settings.rules.activeFilterCount() + " filters")
    BasicTextField(value = url.value, onValueChange = { url.value = it; error.value = null }, singleLine = true)
    Button(onClick = {
        error.value = null
        scope.launch {
            try {
                store.importFrom(url.value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                error.value = e.message ?: e.javaClass.simpleName
            }
        }
    }) { Text("Import badges") }
    error.value?.let { Text(it) }
}
