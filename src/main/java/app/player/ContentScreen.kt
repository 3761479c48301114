package app.player

import com.sysalin.tv.domain.model.Stream

/** The stream list's item key (LazyListBuilder mode 0, kind 1); pick: a stream's index with its url, else its name. */
@Suppress("UNUSED_PARAMETER")
class ContentScreen(val items: List<*>, val kind: Int, flags: Byte) : IndexedCallback {
    override fun invoke(index: Int, item: Any?): Any? = "$index:" + ((item as? Stream)?.url ?: (item as? Stream)?.name)
}
