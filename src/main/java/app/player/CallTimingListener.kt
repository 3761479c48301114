/*
 * Times each phase of an OkHttp call by stamping SystemClock.elapsedRealtime in the event
 * callbacks and turning pairs of stamps into durations. callStart raises the global and per-host
 * in-flight counters shared through ItemStore. The first terminal event (callEnd, callFailed or
 * canceled) lowers those counters and writes one summary line to ItemStore.logLines. A zero stamp
 * means that event never fired, and any duration built from it is reported as -1.
 */
package app.player

import android.os.SystemClock
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.Call
import okhttp3.Connection
import okhttp3.EventListener
import okhttp3.Handshake
import okhttp3.Protocol
import okhttp3.Response

class CallTimingListener(val callId: Long) : EventListener() {
    /**
     * Set by the first terminal callback, so a later terminal callback neither lowers the counters
     * again nor logs a duplicate line.
     */
    val finished = AtomicBoolean(false)

    var callStartMs = 0L; var dnsStartMs = 0L; var connectStartMs = 0L
    var secureStartMs = 0L; var dnsEndMs = 0L; var connectEndMs = 0L
    var headersEndMs = 0L; var connectionAcquiredMs = 0L

    var dnsDurationMs = -1L; var connectDurationMs = -1L; var tlsDurationMs = -1L
    var headersDurationMs = -1L; var connectAttempts = 0

    var host: String? = null; var rangeHeader: String? = null; var protocolName: String? = null
    var globalSeq = -1; var hostInflight = -1; var responseCode = -1

    override fun callStart(call: Call) {
        callStartMs = SystemClock.elapsedRealtime()
        val req = call.request(); rangeHeader = req.header("Range")
        host = req.url.host; val h = host!!
        // globalSeq and hostInflight take the counter values from before the increment, so they
        // count calls already running. With two calls in flight, this call records 2 and leaves
        // the counter at 3.
        val hc = ItemStore.hostCounters.getOrPut(h) { AtomicInteger(0) }
        globalSeq = ItemStore.seqCounter.getAndIncrement().coerceAtLeast(0)
        hostInflight = hc.getAndIncrement().coerceAtLeast(0)
    }

    override fun dnsStart(call: Call, domainName: String) { dnsStartMs = SystemClock.elapsedRealtime() }
    override fun dnsEnd(call: Call, domainName: String, inetAddressList: List<InetAddress>) {
        dnsEndMs = SystemClock.elapsedRealtime(); val s = dnsStartMs
        dnsDurationMs = if (s > 0L) (dnsEndMs - s).coerceAtLeast(0L) else -1L
    }

    /**
     * Counts every connection attempt, including retried routes. If it stays at zero, a pooled
     * connection was reused and the summary shows pooled=true.
     */
    override fun connectStart(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy) {
        connectAttempts++; connectStartMs = SystemClock.elapsedRealtime()
    }

    override fun secureConnectStart(call: Call) { secureStartMs = SystemClock.elapsedRealtime() }
    override fun secureConnectEnd(call: Call, handshake: Handshake?) {
        val s = secureStartMs
        tlsDurationMs = if (s > 0L) (SystemClock.elapsedRealtime() - s).coerceAtLeast(0L) else -1L
    }

    override fun connectionAcquired(call: Call, connection: Connection) {
        connectionAcquiredMs = SystemClock.elapsedRealtime()
        // Fills the protocol only when connectEnd has not set it, so a new connection keeps the
        // value connectEnd reported while a pooled one still gets a name.
        if (protocolName == null) protocolName = connection.protocol().toString()
    }

    override fun connectEnd(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?) {
        connectEndMs = SystemClock.elapsedRealtime(); val s = connectStartMs
        connectDurationMs = if (s > 0L) (connectEndMs - s).coerceAtLeast(0L) else -1L
        if (protocol != null) protocolName = protocol.toString()
    }

    /**
     * A failed attempt logs its own line and overwrites connectDurationMs. If a later route
     * succeeds, connectEnd replaces that value.
     */
    override fun connectFailed(call: Call, inetSocketAddress: InetSocketAddress, proxy: Proxy, protocol: Protocol?, ioe: IOException) {
        val took = if (connectStartMs > 0L) (SystemClock.elapsedRealtime() - connectStartMs).coerceAtLeast(0L) else -1L
        connectDurationMs = took; val h = host ?: "unknown"
        val msg = "NET_CONN id=$callId connectFailed after $took" + "ms host=" + h + " err=" + ioe.message
        ItemStore.logLines.addLast(msg); while (ItemStore.logLines.size > 50) ItemStore.logLines.pollFirst()
    }

    override fun responseHeadersEnd(call: Call, response: Response) {
        headersEndMs = SystemClock.elapsedRealtime(); val s = callStartMs
        // Measured from callStart, so it includes DNS, connect and TLS time, not only the wait for
        // the server.
        headersDurationMs = if (s > 0L) (headersEndMs - s).coerceAtLeast(0L) else -1L
        responseCode = response.code
        // Skips redirect responses, so lastHost records the host that finally answered.
        if (!response.isRedirect) {
            ItemStore.lastHost = response.request.url.host.takeIf { !it.isNullOrBlank() }
        }
    }

    override fun callEnd(call: Call) { logOutcome(outcome = "ok") }
    override fun callFailed(call: Call, ioe: IOException) { logOutcome(outcome = "failed") }
    override fun canceled(call: Call) { logOutcome(outcome = "canceled") }

    fun logOutcome(outcome: String) {
        if (!finished.compareAndSet(false, true)) return
        val h = host ?: "unknown"
        // Lowers the counters only when callStart ran, since only callStart raised them.
        // coerceAtLeast keeps the counters from going negative.
        if (callStartMs > 0L) {
            ItemStore.seqCounter.updateAndGet { (it - 1).coerceAtLeast(0) }
            ItemStore.hostCounters[h]?.updateAndGet { (it - 1).coerceAtLeast(0) }
        }
        val totalMs = if (callStartMs > 0L) (SystemClock.elapsedRealtime() - callStartMs).coerceAtLeast(0L) else -1L
        val range = rangeHeader ?: "none"; val proto = protocolName ?: "unknown"
        val preDnsMs = if (dnsStartMs > 0L && callStartMs > 0L) (dnsStartMs - callStartMs).coerceAtLeast(0L) else -1L
        val routeMs = if (connectStartMs > 0L && dnsEndMs > 0L) (connectStartMs - dnsEndMs).coerceAtLeast(0L) else -1L
        // ttfb needs connectEnd, so it stays -1 on a pooled connection, and acqToHdr covers that
        // case. For example, connectEnd at 1200 and headersEnd at 1500 give ttfb=300ms.
        val ttfbMs = if (connectEndMs > 0L && headersEndMs > 0L) (headersEndMs - connectEndMs).coerceAtLeast(0L) else -1L
        val acqToHdrMs = if (connectionAcquiredMs > 0L && headersEndMs > 0L) (headersEndMs - connectionAcquiredMs).coerceAtLeast(0L) else -1L
        val pooled = connectAttempts == 0

        val msg = "NET_CONN id=$callId outcome=$outcome pooled=$pooled opens=$connectAttempts dns=" +
            "${dnsDurationMs}ms connect=${connectDurationMs}ms tls=${tlsDurationMs}ms headers=${headersDurationMs}ms total=${totalMs}ms " +
            "preDns=${preDnsMs}ms route=${routeMs}ms ttfb=${ttfbMs}ms acqToHdr=${acqToHdrMs}ms " +
            "inflight=$globalSeq hostInflight=$hostInflight code=$responseCode proto=$proto range=$range host=$h"

        // Trims from the head, so the shared log keeps only the newest 50 lines.
        ItemStore.logLines.addLast(msg); while (ItemStore.logLines.size > 50) ItemStore.logLines.pollFirst()
    }
}
