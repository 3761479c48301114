// Stand-in for the sentry library's shortened hint class io.sentry.hints.j_2, written for this project. The shrinker
// merged into it the player settings' defaults that PlayerSettingsCollector reads: m = the downmix layout stored by
// name, q/p/o = the default subtitle text, background and outline colours (raw colour Longs, as d2.a0_2 keeps them).
package io.sentry.hints

import com.sysalin.tv.data.local.AudioChannelLayout

class j_2 {
    companion object {
        @JvmStatic
        fun m(name: String?): AudioChannelLayout = AudioChannelLayout.entries.firstOrNull { it.name == name } ?: AudioChannelLayout.AUTO

        @JvmStatic
        fun q(): Long = d2.a0_2.d

        @JvmStatic
        fun p(): Long = d2.a0_2.k

        @JvmStatic
        fun o(): Long = d2.a0_2.b
    }
}
