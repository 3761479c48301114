/*
 * Runs when a category is chosen. If the action is not suppressed, count is positive and category
 * is non-null, it resets that category's page index to 0, updates focusedIndex and reloadCounter,
 * selects the category and launches a catalog refresh. Otherwise it turns on the fallback flag and
 * launches the fallback action.
 */
package app.search

import app.livetv.CatalogRefreshLambda
import app.player.ActionLambda
import b2.z_2
import app.lazylayout.f0_2
import g1.i1_2
import g1.p1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x2.m2_2

class LaunchAction(val count: Int, val category: String?, val pageIndexByCategory: MutableMap<String, Int>, val focusedIndex: p1_2, val coroutineScope: CoroutineScope, val isSuppressed: i1_2<Boolean>, val selectedCategory: i1_2<String?>, val reloadCounter: p1_2, val catalogItems: Map<String, Any>, val catalogStates: Map<String, Any>, val showFallback: i1_2<Boolean>, val listState: f0_2, val controller: m2_2?, val focusRequester: z_2?) : Function0<Unit> {
    override fun invoke() {
        // Any failed check leads to the fallback path, for example a count of 0 or a null
        // category.
        if (!this.isSuppressed.value && count > 0 && category != null) {
            pageIndexByCategory.set(category, 0)
            this.focusedIndex.i(0)
            this.selectedCategory.value = category
            // The new reloadCounter value is its current value plus one.
            this.reloadCounter.i(this.reloadCounter.h() + 1)
            this.coroutineScope.launch(block = CatalogRefreshLambda(catalogItems, category, catalogStates, null, 1))
            return
        }
        this.showFallback.value = true
        this.coroutineScope.launch(block = ActionLambda(listState, controller, focusRequester, null, 10))
    }
}
