package app.collections

import androidx.compose.foundation.layout.RowScope
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.CollectionFolder

/** The source row's "move up" button content ([kind] 0); pick: an arrow, the row's [index] kept unused. */
class AddonSyncLambda(private val index: Int, private val kind: Int) : (RowScope) -> Unit {
    override fun invoke(scope: RowScope) = Text("↑")
}

/** The source row's "move down" button content; pick: an arrow, the row's [index] and [folder] kept unused. */
class DurationChoiceLambda(private val index: Int, private val folder: CollectionFolder) : (RowScope) -> Unit {
    override fun invoke(scope: RowScope) = Text("↓")
}
