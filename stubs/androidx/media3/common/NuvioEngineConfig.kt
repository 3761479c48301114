// Stand-in for androidx.media3.common.NuvioEngineConfig, the process-wide engine mode of the media3
// build the player was written against (stock vs. the tuned mode). Stock media3 1.8.0 has no such
// switch, so the mode is only held here: the tuning itself (load control, bandwidth meter, HTTP
// pool) is applied by the app's own PlayerTuning through stock media3 builders.
package androidx.media3.common

class NuvioEngineConfig private constructor(private val nativeAllocation: Boolean) {
    // Whether buffers come from native memory; the tuned mode asks for it, stock media3 never does it.
    fun isNativeAllocationEnabled(): Boolean = nativeAllocation

    companion object {
        private val STOCK = NuvioEngineConfig(false)
        private val TUNED = NuvioEngineConfig(true)

        @Volatile
        private var current: NuvioEngineConfig = STOCK

        @JvmStatic
        fun stockMode(): NuvioEngineConfig = STOCK

        @JvmStatic
        fun sysalinMode(): NuvioEngineConfig = TUNED

        @JvmStatic
        fun get(): NuvioEngineConfig = current

        @JvmStatic
        fun set(config: NuvioEngineConfig) {
            current = config
        }
    }
}
