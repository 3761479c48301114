package app.collections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.internal.invokeComposable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.livetv.R
import com.sysalin.tv.data.local.ValidationResult

/** The import dialog's mode under the name its list content ([app.autoplay.StreamListContent] mode 1) uses. */
typealias StreamListModel = ImportMode

/** The import dialog's input item: [CollectionItemContent] (the composable) with the eleven values it takes. */
@Suppress("UNCHECKED_CAST")
class CollectionItemContent(
    private val mode: ImportMode, private val error: String?, private val onFile: Function0<*>, private val text: String?,
    private val onPreview: Function0<*>, private val loading: Boolean, private val onPaste: Function0<*>,
    private val onClear: Function0<*>, private val onText: Function1<*, *>, private val url: String?, private val onUrl: Function1<*, *>,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invokeComposable({
        (scope as LazyItemScope).CollectionItemContent(
            mode, error, { onFile() }, text.orEmpty(), { onPreview() }, loading, { onPaste() }, { onClear() },
            { (onText as (String) -> Any?)(it) }, url.orEmpty(), { (onUrl as (String) -> Any?)(it) },
        )
    }, composer as g1.n_2, changed as Int)
}

/** The checked import's summary item: its collection and folder counts, and [onImport] to merge it (pick: labelled "Import"). */
class AppStates(private val result: ValidationResult, private val onImport: Function0<*>, private val kind: Int) :
    Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = invokeComposable({
        Text("${result.collectionCount} collections, " + stringResource(R.string.collections_folder_count, result.folderCount))
        Button(onClick = { onImport() }) { Text("Import") }
    }, composer as g1.n_2, changed as Int)
}
