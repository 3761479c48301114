/*
 * Data class that carries a chosen AppFont as an AttributionCard.
 */
package app.ui

import com.sysalin.tv.domain.model.AppFont

data class SelectFont(val font: AppFont) : AttributionCard()
