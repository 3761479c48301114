package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.ui.NetworkTestsItemContent
import app.ui.SpeedResultsItemContent
import app.ui.SpeedTestPhase
import app.ui.StreamSpeedResultsItemContent
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.ServiceEndpoints

/**
 * The network tests of the playback settings, through the first commit's NetworkTestContent (the list's [NetworkTestsItemContent]):
 * the speed test (latency and one download from the file at the "speed_test" endpoint setting) and
 * the stream test (the file at the URL given, the "stream_test" endpoint setting until edited,
 * downloaded once plainly, then over 1, 4, 8 and 16 parallel ranges); each result shows as it is
 * measured.
 */
@Composable
fun StreamTestSection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val url = remember { mutableStateOf(ServiceEndpoints.value(context, "stream_test", "")) }
    // The speed test's holders: network name, phase, latency (ms), rate (Mbit/s), error.
    val networkName = remember { mutableStateOf<String?>(null) }
    val speedPhase = remember { mutableStateOf(SpeedTestPhase.Idle) }
    val latencyMs = remember { mutableStateOf<String?>(null) }
    val speedMbps = remember { mutableStateOf<String?>(null) }
    val speedError = remember { mutableStateOf<String?>(null) }
    // The stream test's holders: the five rates, the error and the phase.
    val baseline = remember { mutableStateOf<String?>(null) }
    val parallel1 = remember { mutableStateOf<String?>(null) }
    val parallel4 = remember { mutableStateOf<String?>(null) }
    val parallel8 = remember { mutableStateOf(0) }
    val parallel16 = remember { mutableStateOf<String?>(null) }
    val streamError = remember { mutableStateOf<String?>(null) }
    val streamPhase = remember { mutableStateOf("Idle") }
    val errorFallback = stringResource(R.string.network_error_unknown)
    val tests = NetworkTestsItemContent(
        scope, context, errorFallback, url.value.trim().ifEmpty { null }, mutableMapOf<String, String>(),
        speedPhase, networkName, latencyMs, speedMbps, speedError,
        streamPhase, baseline, parallel1, parallel4, parallel8, parallel16, streamError, 0,
    ).tests
    Text(stringResource(R.string.advanced_section_network_tests))
    BasicTextField(value = url.value, onValueChange = { url.value = it }, singleLine = true)
    Column { with(tests) { NetworkTestGroupCard() } }
    if (speedPhase.value != SpeedTestPhase.Idle) {
        // The holders are filled with the measured numbers, whatever their declared types.
        networkName.value?.let { Text("Network: $it") }
        SpeedResultsItemContent(latencyMs, speedPhase, speedMbps, speedError, 0).Rows()
    }
    // The first-commit list shows the stream results once the stream test has left Idle.
    if (streamPhase.value != "Idle") {
        StreamSpeedResultsItemContent(remember { mutableStateOf<Any?>(null) }, baseline, streamPhase, parallel1, parallel4, parallel8, parallel16, streamError, 0).Rows()
    }
}
