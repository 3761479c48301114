package app.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import app.ui.NetworkTestContent
import app.ui.SpeedTestPhase
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import java.util.Locale

/**
 * The network tests of the playback settings, through the first commit's [NetworkTestContent]:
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
    val tests = NetworkTestContent(
        scope, context, errorFallback, url.value.trim().ifEmpty { null }, mutableMapOf(),
        speedPhase, networkName, latencyMs, speedMbps, speedError,
        streamPhase, baseline, parallel1, parallel4, parallel8, parallel16, streamError,
    )
    Text(stringResource(R.string.advanced_section_network_tests))
    BasicTextField(value = url.value, onValueChange = { url.value = it }, singleLine = true)
    Column { with(tests) { NetworkTestGroupCard() } }
    if (speedPhase.value != SpeedTestPhase.Idle) {
        // The holders are filled with the measured numbers, whatever their declared types.
        networkName.value?.let { Text("Network: $it") }
        Text("Latency: " + (valueOf(latencyMs)?.let { "$it ms" } ?: "–"))
        Text("Download: " + rate(valueOf(speedMbps) as? Double))
        speedError.value?.let { Text(it) }
    }
    Text("Baseline: " + rate(valueOf(baseline) as? Double))
    Text("1 / 4 / 8 / 16 connections: " + listOf(parallel1, parallel4, parallel8, parallel16).joinToString(" / ") { rate(valueOf(it) as? Double) })
    streamError.value?.let { Text(it) }
}

private fun valueOf(state: MutableState<*>): Any? = state.value

private fun rate(mbps: Double?) = mbps?.let { String.format(Locale.US, "%.1f Mbps", it) } ?: "–"
