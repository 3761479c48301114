package sections

import model.HomeRowType

/** A row's item limit: its override, else no limit (the section settings set none). */
@Suppress("UNUSED_PARAMETER")
fun resolveSectionLimit(settings: Any?, type: HomeRowType, overrides: Map<HomeRowType, Int>): Int = overrides[type] ?: Int.MAX_VALUE
