package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SaveEpgEntryCallback

/**
 * The playlist part of the live_tv_settings route: each source with its channel count (or its
 * last error), turned off or on through the first commit's SaveEpgEntryCallback (its fields kept),
 * and a form adding an Xtream panel (server, user name, password).
 */
@Composable
fun LiveTvSourcesSettings(viewModel: LibraryViewModel? = null) {
    val context = LocalContext.current
    val vm = viewModel ?: remember { LibraryViewModel(context.applicationContext as android.app.Application) }
    val sources = vm.sources.collectAsState().value
    val channels = vm.repository.channels.collectAsState().value
    Column {
        Text("Live TV playlists")
        if (sources.isEmpty()) Text("No playlists yet")
        for (source in sources) {
            val count = channels.count { it.sourceId == source.id }
            Text(source.name + ": " + (source.lastError ?: "$count channels") + if (source.enabled) "" else " (off)")
            Button(onClick = {
                val fields = if (source.isXtream) listOf(source.name, source.xtreamServer, source.xtreamUsername, source.xtreamPassword, source.userAgent)
                else listOf(source.name, source.url, source.userAgent)
                SaveEpgEntryCallback(vm, source, Saved, if (source.isXtream) 1 else 0).invoke(fields, !source.enabled)
            }) { Text((if (source.enabled) "Turn off " else "Turn on ") + source.name) }
        }
        val server = remember { mutableStateOf("") }
        val user = remember { mutableStateOf("") }
        val password = remember { mutableStateOf("") }
        Text("Add an Xtream panel: server, user name, password")
        BasicTextField(server.value, { server.value = it })
        BasicTextField(user.value, { user.value = it })
        BasicTextField(password.value, { password.value = it })
        Button(onClick = {
            if (server.value.isNotBlank()) {
                vm.addXtream("", server.value, user.value, password.value)
                server.value = ""
                user.value = ""
                password.value = ""
            }
        }) { Text("Add panel") }
    }
}

/** Nothing more to do once a source is saved: the list shows the stored sources. */
private object Saved : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() = Unit
}
