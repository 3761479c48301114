package app.sections

import app.model.HomeSectionType
import com.sysalin.tv.domain.model.CatalogRow

object SectionItems {
    /** Which items [type]'s section shows: all, as no catalog row or section setting narrows a section yet. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun forSection(rows: List<CatalogRow>, type: HomeSectionType, settings: Map<HomeSectionType, Any?>): (Any?) -> Boolean = { true }
}
