package app.ui.detail

/**
 * The detail events that the first commit declares under this second name (season selected,
 * comment selected, comments episode selected, comment overlay advance). They are detail events
 * like every other [CatalogItem] and go to [DetailViewModel.onEvent] the same way.
 */
abstract class CollectionEditorContent : CatalogItem() {
    companion object {
        /**
         * The collection editor's list (compiled form, as app.collections.ScreenContentLambda2 kind 1
         * re-runs it): [title] and [subtitle] over its [entries] (an entry by its text in [entryMap],
         * else its own). [showFolders] and the four focus requesters keep the form of the call.
         */
        @JvmStatic
        @Suppress("FunctionName", "UNUSED_PARAMETER", "UNCHECKED_CAST")
        fun Content(
            entries: List<*>, entryMap: Map<*, *>, showFolders: Boolean, title: String, modifier: w1.q_2,
            subtitle: String?, first: b2.z_2, second: b2.z_2, third: b2.z_2, fourth: b2.z_2, composer: g1.n_2, changed: Int,
        ) {
            composer.startRestartGroup(0x7e3c5a21)
            androidx.compose.runtime.internal.invokeComposable({
                androidx.compose.foundation.layout.Column(modifier as androidx.compose.ui.Modifier) {
                    androidx.compose.material3.Text(text = title)
                    if (!subtitle.isNullOrEmpty()) androidx.compose.material3.Text(text = subtitle)
                    androidx.compose.foundation.lazy.LazyColumn {
                        items(entries.size) { i ->
                            val entry = entries[i]
                            androidx.compose.material3.Text(text = (entryMap[entry] ?: entry).toString())
                        }
                    }
                }
            }, composer, changed)
            composer.endRestartGroup()?.updateScope(
                app.collections.ScreenContentLambda2(entries, entryMap, showFolders, title, modifier, subtitle, first, second, third, fourth, changed)
                    as Function2<androidx.compose.runtime.internal.CompositionComposer, Int, Unit>
            )
        }

        /**
         * The list key of [company] at [index] under [prefix] (app.collections.CompanyKeyMapper's
         * keys): prefix, index and the company's TMDB id (its name when it has none), joined by
         * underscores as the mapper joins its other keys.
         */
        @JvmStatic
        fun companyKey(prefix: String, index: Int, company: com.sysalin.tv.domain.model.MetaCompany): String =
            prefix + "_" + index + "_" + (company.tmdbId ?: company.name)
    }
}
