package app.collections

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress

/** A test on watch progress against [meta], by [kind]: 4 is "progress of this title". */
class MetaUpdate(private val meta: Meta, private val kind: Int) : (WatchProgress) -> Boolean {
    override fun invoke(progress: WatchProgress): Boolean = progress.contentId == meta.id
}
