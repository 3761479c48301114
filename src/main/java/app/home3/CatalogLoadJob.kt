/*
 * Loads the first page of one addon catalog into the home screen while holding a permit from the
 * view model's shared semaphore. run waits for a permit, stops if the view model's
 * sessionStartTime no longer equals the generation given at construction, then fetches from skip 0
 * and passes each emission to a CatalogRefreshCollector. The collector gets the same generation
 * and a boolean flag that lives for this run only. The permit is released in finally, so an early
 * return or a failed fetch still frees it.
 */
package app.home3

import android.util.Log
import app.playback2.fetchCatalog
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlin.jvm.internal.Ref

internal class CatalogLoadJob(
    private val viewModel: HomeViewModel,
    private val generation: Long,
    private val catalogDescriptor: CatalogDescriptor,
    private val addonInfo: Addon,
    private val landscapeEnabled: Boolean,
    private val fullScreenEnabled: Boolean,
    private val clearLogoEnabled: Boolean,
) {
    suspend fun run() {
        // Flag shared with the row collector.
        val allRowsLoaded = Ref.BooleanRef()
        val semaphore = viewModel.loadSemaphore
        // The generation check comes after acquire so that a job that waited for a permit still
        // gives up if a newer session began meanwhile.
        semaphore.acquire()
        try {
            // Returning here still runs the finally block, so the permit is released.
            if (generation != viewModel.sessionStartTime) return

            val supportsSkip = catalogDescriptor.supportsExtra("skip")
            val displayStep = catalogDescriptor.skipStep()

            Log.d(
                "HomeViewModel",
                "Loading home catalog addonId=${addonInfo.id} addonName=${addonInfo.name} " +
                    "type=${catalogDescriptor.apiType} catalogId=${catalogDescriptor.id} " +
                    "catalogName=${catalogDescriptor.name} supportsSkip=$supportsSkip " +
                    "skipStep=$displayStep"
            )

            // Asks for one page starting at offset 0, sized by the catalog's skip step, and tells
            // the repository whether the catalog accepts a skip extra.
            viewModel.catalogRepository.fetchCatalog(
                addonBaseUrl = addonInfo.baseUrl,
                addonId = addonInfo.id,
                addonName = addonInfo.displayName,
                catalogId = catalogDescriptor.id,
                catalogName = catalogDescriptor.name,
                type = catalogDescriptor.apiType,
                skip = 0,
                pageSize = displayStep,
                supportsSkip = supportsSkip,
            ).collect(
                CatalogRefreshCollector(
                    generation,
                    viewModel,
                    addonInfo,
                    catalogDescriptor,
                    landscapeEnabled,
                    fullScreenEnabled,
                    clearLogoEnabled,
                    allRowsLoaded,
                ),
            )
        } finally {
            semaphore.release()
        }
    }
}
