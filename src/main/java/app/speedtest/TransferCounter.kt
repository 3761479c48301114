/*
 * Implements media3's TransferListener so that a running byte total lands in an AtomicLong the
 * caller owns and can read while transfers run. The initializing, start and end callbacks ignore
 * their events.
 */
package app.speedtest

import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import java.util.concurrent.atomic.AtomicLong

/** Adds every transferred byte to [byteCounter], from any thread, as the data arrives. */
@UnstableApi
class TransferCounter(private val byteCounter: AtomicLong) : TransferListener {
    override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

    /**
     * The Int is widened to Long so the total can pass 2^31 bytes, and addAndGet keeps overlapping
     * callbacks from losing counts.
     */
    override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
        byteCounter.addAndGet(bytesTransferred.toLong())
    }

    override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
}
