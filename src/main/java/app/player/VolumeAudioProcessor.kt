/*
 * Scales PCM samples by gain within a media3 audio processor chain. onConfigure accepts only
 * 16-bit and float PCM and leaves the format unchanged, so each output buffer is the same size as
 * its input. Any other encoding yields NOT_SET, which keeps the processor inactive, and isActive
 * also requires enabledFlag to be nonzero.
 */
package app.player

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.roundToInt

/**
 * Software gain for 16-bit PCM and float PCM audio in the ExoPlayer audio pipeline.
 * Scaled samples are clamped to the range of their encoding; other encodings pass through unchanged.
 */
class VolumeAudioProcessor : BaseAudioProcessor() {

    @Volatile @JvmField var gain: Float = 0f
    @Volatile @JvmField var enabledFlag: Int = 0

    override fun isActive(): Boolean = super.isActive() && enabledFlag != 0

    override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
        return when (inputAudioFormat.encoding) {
            C.ENCODING_PCM_16BIT, C.ENCODING_PCM_FLOAT -> inputAudioFormat
            else -> AudioProcessor.AudioFormat.NOT_SET
        }
    }

    override fun queueInput(inputBuffer: ByteBuffer) {
        if (!inputBuffer.hasRemaining()) return
        val len = inputBuffer.remaining()
        val out = replaceOutputBuffer(len)
        // gain is read once per buffer, so a change from another thread takes effect at the next
        // buffer. A NaN gain makes roundToInt throw for 16-bit audio.
        val g = gain

        // Fast-path: exact pass-through without touching sample bytes
        if (g == 1f) {
            out.put(inputBuffer)
            out.flip()
            return
        }

        when (inputAudioFormat.encoding) {
            C.ENCODING_PCM_16BIT -> {
                inputBuffer.order(ByteOrder.nativeOrder())
                out.order(ByteOrder.nativeOrder())
                while (inputBuffer.remaining() >= 2) {
                    val s = inputBuffer.short * g
                    // For example, sample 20000 at gain 2 gives 40000, which is clamped to 32767,
                    // and -3 at gain 0.5 gives -1.5, which roundToInt turns into -1.
                    out.putShort(s.roundToInt().coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort())
                }
                if (inputBuffer.hasRemaining()) out.put(inputBuffer) // leave trailing partial byte(s) untouched
            }

            C.ENCODING_PCM_FLOAT -> {
                inputBuffer.order(ByteOrder.nativeOrder())
                out.order(ByteOrder.nativeOrder())
                while (inputBuffer.remaining() >= 4) {
                    val f = inputBuffer.float * g
                    // For example, 0.8 at gain 1.5 becomes 1.0, and input samples already beyond
                    // ±1 are clipped as well.
                    out.putFloat(f.coerceIn(-1f, 1f))
                }
                if (inputBuffer.hasRemaining()) out.put(inputBuffer)
            }

            else -> out.put(inputBuffer)
        }

        out.flip()
    }
}
