package app.ui4

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.Modifier
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/** The home preview of the focused title (compiled form): its name, release and (when [showDetails]) description. */
object MetaPreviewView {
    @JvmStatic
    fun render(preview: MetaPreview, showDetails: Boolean, modifier: Modifier, composer: g1.n_2, changed: Int) {
        invokeComposable({
            Column(modifier) {
                Text(preview.name)
                preview.releaseInfo?.let { Text(it) }
                if (showDetails) preview.description?.let { Text(it) }
            }
        }, composer, changed)
    }
}
