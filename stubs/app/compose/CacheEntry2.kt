// Stand-in for the UI toolkit (R8-merged class of Compose material pieces under the name app.compose.CacheEntry2),
// written for this project: renderStyledContent(contentColor, textStyle, content, composer, changed) is
// ProvideContentColorTextStyle — content runs with LocalContentColor and the merged LocalTextStyle provided
// (the same as io.sentry.config.a_2.f, its material3 twin).
package app.compose

object CacheEntry2 {
    @JvmStatic
    fun renderStyledContent(contentColor: Long, textStyle: h3.t0_2, content: Function2<*, *, *>,
                            composer: androidx.compose.runtime.internal.SlotComposer, changed: Int) =
        io.sentry.config.a_2.f(contentColor, textStyle, content, composer, changed)
}
