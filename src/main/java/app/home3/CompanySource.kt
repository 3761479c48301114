package app.home3

import com.sysalin.tv.domain.model.HomeLayout

/**
 * The home layout settings as the layout flows combine them: the layout, its hero catalog keys and
 * eight flags. [HomeLayoutMapper] builds it from the first five inputs with the last four flags at
 * true, false, false, true; [HomeStateMapper] keeps the first five and sets the last four from the
 * display preferences.
 */
data class CompanySource(
    val layout: HomeLayout,
    val heroCatalogKeys: List<Any?>,
    val showHeader: Boolean,
    val showFooter: Boolean,
    val isTv: Boolean,
    val landscapePostersEnabled: Boolean,
    val showImdbRatings: Boolean,
    val fullScreenBackdropEnabled: Boolean,
    val landscapeClearlogoEnabled: Boolean,
)
