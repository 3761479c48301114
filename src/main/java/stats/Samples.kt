package stats

import androidx.compose.runtime.internal.invokeComposable
import androidx.tv.material3.Text

/** The running summary of timed samples (LambdaDispatcher kind 7). */
data class SampleSummary(val count: Int, val min: Double, val max: Double, val sum: Double, val lastTimestamp: Long)

class SampleAggregator {
    /** [summary] with one more sample; null starts a new summary. */
    fun addSample(summary: SampleSummary?, value: Double, timestamp: Long): SampleSummary =
        if (summary == null) SampleSummary(1, value, value, value, timestamp)
        else SampleSummary(summary.count + 1, minOf(summary.min, value), maxOf(summary.max, value), summary.sum + value, timestamp)
}

/** The samples a chart shows (LambdaDispatcher kind 8). */
class SampleChartState(val summary: SampleSummary?)

object SampleCharts {
    /** The chart: the summary's count, min, mean and max ([content] draws no more here: nothing is drawn). */
    @JvmStatic fun sampleChart(content: kotlin.jvm.functions.Function5<*, *, *, *, *, *>, state: SampleChartState, composer: g1.n_2, changed: Int) {
        val s = state.summary
        invokeComposable({ Text(if (s == null) "-" else "${s.count}: ${s.min} / ${s.sum / s.count} / ${s.max}") }, composer, changed)
    }
}
