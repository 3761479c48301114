/*
 * Wraps five home-state values into a CompanySource, followed by four fixed flags (true, false,
 * false, true), passing everything by position, so the order depends on CompanySource's
 * parameters.
 */
package app.home3

import com.sysalin.tv.domain.model.HomeLayout

class HomeLayoutMapper() : suspend (HomeLayout, List<Any?>, Boolean, Boolean, Boolean) -> CompanySource {

    override suspend fun invoke(
        layout: HomeLayout,
        stateItems: List<Any?>,
        pendingFocus: Boolean,
        resuming: Boolean,
        hasPendingFocus: Boolean
    ): CompanySource =
        CompanySource(
            layout,
            stateItems,
            pendingFocus,
            resuming,
            hasPendingFocus,
            true,
            false,
            false,
            true
        )
}
