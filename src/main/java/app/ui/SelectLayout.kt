package app.ui

import com.sysalin.tv.domain.model.HomeLayout

/** Event that selects [layout] as the home layout. */
data class SelectLayout(val layout: HomeLayout) : LayoutSettingsEvent()
