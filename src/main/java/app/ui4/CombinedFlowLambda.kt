/*
 * A two-argument suspend function switched on kind; the source and both arguments must match the
 * types each branch casts to, or the call throws ClassCastException.
 */
package app.ui4

import app.data.CatalogDataSource
import app.flow.ListFlowSource
import app.alignment.SwitchFunction
import app.stream.PlaybackAvailability
import app.stream.StreamFunctionRef
import com.sysalin.tv.data.local.PlayerFactory
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.ScraperInfo

class CombinedFlowLambda(
    val kind: Int,
    val source: Any
) {
    suspend operator fun invoke(arg1: Any?, arg2: Any?): Any? {
        if (kind != 0) {
            val wb = arg1 as PlayerFactory
            val map = arg2 as Map<*, *>
            // The value built from the factory and map decides the result: null returns null, and
            // anything else is loaded through the catalog source's syncSource.
            val syncSource = h0.i_2.j0(h0.i_2.a0(wb, SwitchFunction(map, 4)))
            return if (syncSource != null) (source as CatalogDataSource).syncSource.load(syncSource) else null
        }
        return PlaybackAvailability(
            arg1 as List<Addon>,
            arg2 as List<ScraperInfo>,
            true,
            StreamFunctionRef(source as ListFlowSource, 2)
        )
    }
}
