package app.ui

import com.sysalin.tv.domain.model.AppTheme

/** Picks one of the app themes; as a data class, two selections of the same theme compare equal. */
data class SelectTheme(val theme: AppTheme) : AttributionCard()
