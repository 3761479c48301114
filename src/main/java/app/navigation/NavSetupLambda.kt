package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument setup of the detail and stream routes (the graph registration's): the path segments (1 videoId,
 * 2 contentType, 4 title) are strings that must be present; the others read as null when left out.
 */
class NavSetupLambda(val variant: Int) : Function1<NavArgumentBuilder, Unit> {
    override fun invoke(builder: NavArgumentBuilder) {
        builder.type = NavType.StringType
        if (variant != 1 && variant != 2 && variant != 4) { builder.nullable = true; builder.defaultValue = null }
    }
}
