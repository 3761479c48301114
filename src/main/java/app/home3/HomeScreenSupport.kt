package app.home3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/** The continue-watching entries under the name the home screen callbacks use. */
typealias ContinueWatchingItem = ContentItem

/** The poster whose action dialog is open, with the addon it was listed by. */
data class PosterDialogTarget(val preview: MetaPreview, val addonBaseUrl: String)

/** The key watched and library state are kept under: "type:id". */
fun contentKey(id: String, apiType: String): String = "$apiType:$id"

/** What the modern layout draws: the hero carousel and the rows below it. */
data class ModernHomePresentation(
    val hero: HeroRow = HeroRow(emptyList()),
    val rows: List<CatalogRow> = emptyList(),
)

/**
 * A thread-safe key set whose content is also observable: every change is published to [flow],
 * so the screen can follow which catalogs are loading.
 */
class ObservableKeySet private constructor(
    private val keys: MutableSet<String>,
) : MutableSet<String> by keys {
    constructor() : this(ConcurrentHashMap.newKeySet())

    private val state = MutableStateFlow<Set<String>>(emptySet())
    val flow: StateFlow<Set<String>> get() = state

    @Synchronized
    private fun publish() {
        state.value = keys.toSet()
    }

    override fun add(element: String): Boolean = keys.add(element).also { if (it) publish() }
    override fun remove(element: String): Boolean = keys.remove(element).also { if (it) publish() }
    override fun addAll(elements: Collection<String>): Boolean = keys.addAll(elements).also { if (it) publish() }
    override fun removeAll(elements: Collection<String>): Boolean = keys.removeAll(elements.toSet()).also { if (it) publish() }
    override fun retainAll(elements: Collection<String>): Boolean = keys.retainAll(elements.toSet()).also { if (it) publish() }
    override fun clear() {
        keys.clear()
        publish()
    }

    @Composable
    fun collectAsStateWithLifecycle(): State<Set<String>> = flow.collectAsStateWithLifecycle()
}

/** The poster card style from dp sizes (the Java class keeps them as plain dp values). */
fun PosterCardStyle(
    width: androidx.compose.ui.unit.Dp,
    height: androidx.compose.ui.unit.Dp,
    cornerRadius: androidx.compose.ui.unit.Dp,
    focusedBorderWidth: androidx.compose.ui.unit.Dp,
    focusedScale: Float,
): app.ui4.PosterCardStyle = app.ui4.PosterCardStyle(width.value, height.value, cornerRadius.value, focusedBorderWidth.value, focusedScale)

/** The content id and type a continue-watching entry opens. */
fun continueWatchingTarget(item: ContinueWatchingItem): Pair<String, String> = when (item) {
    is InProgressItem -> item.progress.contentId to item.progress.contentType
    is NextUpItem -> item.info.contentId to item.info.contentType
}
