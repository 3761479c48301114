package app.sidebar

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument setup of the see-all and detail routes (the graph registration's): 24-26 (catalogId, addonId, type) are
 * path strings; 27 (fromSearch) a Boolean, false when left out, as the see-all route reads it; the others optional
 * strings that read as null.
 */
class NavArgTypeConfigurer(val variant: Int) : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        when (variant) {
            24, 25, 26 -> builder.type = NavType.StringType
            27 -> { builder.type = NavType.BoolType; builder.defaultValue = false }
            else -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
        }
    }
}
