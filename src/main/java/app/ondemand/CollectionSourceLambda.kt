/*
 * A single function object whose mode picks one of three actions on six untyped captured values,
 * each cast to the type that branch expects. Mode 0 launches a background task in a captured
 * scope; mode 1 builds company collection sources and passes them to a callback; any other mode
 * writes two state holders, reports a catalog row key and forwards the focused preview. A capture
 * of the wrong type throws ClassCastException only when invoked.
 */
package app.ondemand

import app.collections.CollectionEditorUiState
import app.home3.FocusedPoster
import app.player.SuspendTask4
import com.sysalin.tv.data.remote.api.TmdbCompanySearchResult
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.catalogRowStableKey
import g1.i1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

public class CollectionSourceLambda(public val first: Any?, public val second: Any?, public val third: Any?, public val fourth: Any?, public val fifth: Any?, public val sixth: Any?, public val mode: Int) : () -> Any? {
  public override operator fun invoke(): Any? {
    when (mode) {
      // Starts the background task with the captured values.
      0 -> {
        val scope: CoroutineScope = first as CoroutineScope
        // launch returns at once; the task then runs in the captured scope.
        scope.launch(block = SuspendTask4(second, third, fourth, fifth, sixth, null, 12) as suspend CoroutineScope.() -> Unit)
      }
      // Builds one company source per selected media type and hands the list on.
      1 -> {
        val onSources = first as (List<TmdbCollectionSource>) -> Unit
        val state: CollectionEditorUiState = second as CollectionEditorUiState
        // Both types give two sources, MOVIE then TV; otherwise one source of the state's single
        // type.
        val mediaTypes: List<TmdbCollectionMediaType> = if (state.tmdbMediaBoth) {
          listOf(TmdbCollectionMediaType.MOVIE, TmdbCollectionMediaType.TV)
        } else {
          listOf(state.tmdbMediaType)
        }
        val name: String = third as String
        val movieLabel: String = fourth as String
        val seriesLabel: String = fifth as String
        val company: TmdbCompanySearchResult = sixth as TmdbCompanySearchResult
        // With both types the label is appended, so name "Pixar" with labels "Movies" and "Series"
        // gives "Pixar Movies" and "Pixar Series".
        val sources: List<TmdbCollectionSource> = mediaTypes.map { type ->
          val title: String = if (!state.tmdbMediaBoth) {
            name
          } else {
            "$name ${when (type) {
              TmdbCollectionMediaType.MOVIE -> movieLabel
              TmdbCollectionMediaType.TV -> seriesLabel
              else -> throw NoWhenBranchMatchedException()
            }}"
          }
          // Sort order and filters come from the editor state and are shared by every source in
          // the list.
          TmdbCollectionSource(TmdbCollectionSourceType.COMPANY, title, company.id, type, state.tmdbSortBy, state.tmdbFilters)
        }
        onSources(sources)
      }
      // Stores the selection, reports the row key and opens the item.
      else -> {
        (first as i1_2<String?>).value = second as String
        (third as i1_2<Any?>).value = null
        val onRowKey = fourth as (String) -> Unit
        val item: FocusedPoster = fifth as FocusedPoster
        // Each !! here and below throws NullPointerException on a null field, after the two state
        // writes above have already taken effect.
        val preview: MetaPreview = item.preview!!
        onRowKey(catalogRowStableKey(item.addonId!!, item.catalogId!!, preview.apiType, item.catalogName!!))
        (sixth as (MetaPreview) -> Unit)(preview)
      }
    }
    return Unit
  }
}
