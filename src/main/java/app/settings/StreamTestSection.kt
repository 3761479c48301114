package app.settings

import android.net.Uri
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import app.ui.SpeedTestCoroutine2
import com.sysalin.livetv.R
import com.sysalin.tv.data.remote.api.ServiceEndpoints
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The stream test of the playback settings: the file at the URL given (the "stream_test" endpoint
 * setting until edited) is downloaded once plainly, then over 1, 4, 8 and 16 parallel ranges
 * (SpeedTestCoroutine2); each rate shows as it is measured.
 */
@Composable
fun StreamTestSection() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val url = remember { mutableStateOf(ServiceEndpoints.value(context, "stream_test", "")) }
    val baseline = remember { mutableStateOf<Double?>(null) }
    val parallel1 = remember { mutableStateOf<Double?>(null) }
    val parallel4 = remember { mutableStateOf<Double?>(null) }
    val parallel8 = remember { mutableStateOf<Double?>(null) }
    val parallel16 = remember { mutableStateOf<Double?>(null) }
    val error = remember { mutableStateOf<String?>(null) }
    val status = remember { mutableStateOf<String?>(null) }
    val measuring = status.value != null && status.value != "Done" && status.value != "Error"
    val host = Uri.parse(url.value.trim()).host
    Text(stringResource(R.string.stream_test_card_title))
    BasicTextField(value = url.value, onValueChange = { url.value = it }, singleLine = true)
    Text(if (host != null) stringResource(R.string.stream_test_server_label, host) else stringResource(R.string.stream_test_no_stream))
    val errorFallback = stringResource(R.string.network_error_unknown)
    Button(onClick = {
        // No second run on top of a running one, and none without a server.
        if (host != null && !measuring) {
            status.value = "Baseline"
            scope.launch {
                SpeedTestCoroutine2(url.value.trim(), emptyMap(), context, errorFallback, baseline, parallel1, parallel4, parallel8, parallel16, error, status).run()
            }
        }
    }) {
        Text(
            when (status.value) {
                "Baseline" -> stringResource(R.string.stream_test_btn_measuring_baseline)
                "Parallel1" -> stringResource(R.string.stream_test_btn_measuring_parallel1)
                "Parallel4" -> stringResource(R.string.stream_test_btn_measuring_parallel4)
                "Parallel8" -> stringResource(R.string.stream_test_btn_measuring_parallel8)
                "Parallel16" -> stringResource(R.string.stream_test_btn_measuring_parallel16)
                else -> stringResource(R.string.network_speed_test_run)
            },
        )
    }
    fun rate(mbps: Double?) = mbps?.let { String.format(Locale.US, "%.1f Mbps", it) } ?: "–"
    Text("Baseline: " + rate(baseline.value))
    Text("1 / 4 / 8 / 16 connections: " + listOf(parallel1, parallel4, parallel8, parallel16).joinToString(" / ") { rate(it.value) })
    error.value?.let { Text(it) }
}
