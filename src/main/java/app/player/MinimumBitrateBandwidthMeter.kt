/*
 * Wraps a DefaultBandwidthMeter and forwards its listeners, transfer listener and
 * time-to-first-byte estimate unchanged. Only the bitrate estimate can differ from the delegate's.
 * Because the delegate's transfer listener is the one returned, the delegate still receives the
 * transfer data behind its estimate.
 */
package app.player

import android.os.Handler
import androidx.annotation.OptIn
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.upstream.BandwidthMeter
import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * Decorator that applies a minimum bandwidth floor to the delegate's estimate
 * when enabled.
 */
@OptIn(UnstableApi::class)
class MinimumBitrateBandwidthMeter(
    private val delegate: DefaultBandwidthMeter,
    private val enabled: Boolean
) : BandwidthMeter {

    override fun getBitrateEstimate(): Long {
        val raw = delegate.bitrateEstimate
        // For example, a raw estimate of 8,000,000 is returned as 25,000,000, while 40,000,000 is
        // returned unchanged; when the floor is disabled the raw value passes through.
        return if (enabled) {
            maxOf(raw, 25_000_000L) // 25 Mbps minimum floor
        } else {
            raw
        }
    }

    override fun getTransferListener(): TransferListener? = delegate.transferListener

    override fun addEventListener(eventHandler: Handler, eventListener: BandwidthMeter.EventListener) {
        delegate.addEventListener(eventHandler, eventListener)
    }

    override fun removeEventListener(eventListener: BandwidthMeter.EventListener) {
        delegate.removeEventListener(eventListener)
    }

    override fun getTimeToFirstByteEstimateUs(): Long = delegate.timeToFirstByteEstimateUs
}
