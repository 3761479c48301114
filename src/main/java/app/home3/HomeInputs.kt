package app.home3

import com.sysalin.tv.data.local.LayoutPreferenceDataStore
import com.sysalin.tv.domain.model.PrivaViaSettings
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** The settings the home's library observer follows: the layout and catalog order, the poster corner radius and width, the ratings settings. */
class HomePreferenceFlows(store: LayoutPreferenceDataStore, val ratingsFlow: Flow<PrivaViaSettings>) {
    val layoutFlow = store.homeLayout
    val sectionsFlow = store.catalogOrder
    val cardStyleFlow = store.intPreferenceFlow
    val cardSizeFlow = store.firstPreferenceFlow
}

/** The home's five layout and card settings, in order. */
@Suppress("UNUSED_PARAMETER")
class StateBuilder(completion: Continuation<*>?) : suspend (Any?, Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(a: Any?, b: Any?, c: Any?, d: Any?, e: Any?): Any? = listOf(a, b, c, d, e)
}

/** The home's inputs: library state, settings, profile and refresh request, in order. */
@Suppress("UNUSED_PARAMETER")
class HomeInputsCombiner(arity: Int, completion: Continuation<*>?) : suspend (Any?, Any?, Any?, Any?) -> Any? {
    override suspend fun invoke(library: Any?, settings: Any?, profile: Any?, refresh: Any?): Any? = listOf(library, settings, profile, refresh)
}

/** New home inputs: the home loads again. */
@Suppress("UNUSED_PARAMETER")
class SyncLambda4(private val viewModel: HomeViewModel, scope: CoroutineScope, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    override suspend fun invoke(inputs: Any?) = viewModel.refreshHome()
}

/** A home row asked for by its catalog [key]. */
class RowRequest(val key: String)
