/*
 * Applies one of a fixed set of argument shapes to a navigation argument builder, chosen by the
 * variant. Most variants, and the else branch, make an optional nullable string that defaults to
 * null, so any unlisted or negative variant gets that shape. A few variants instead make a
 * required string, a Boolean defaulting to false, or a nullable string whose default is the text
 * "false".
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

/**
 * Argument setup for navigation routes; [variant] selects the type, nullability and default value.
 */
class NavArgumentConfigurator(val variant: Int) : Function1<NavArgumentBuilder, Unit> {
    /**
     * The variant is fixed at construction, so each instance always applies the same setup to
     * whatever builder it receives.
     */
    override fun invoke(builder: NavArgumentBuilder) {
        when (variant) {
            // Type is set before nullable because StringType accepts null; a type that forbids
            // null would reject nullable = true when the argument is built.
            0 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            1 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            2 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            // Only the type is set here, with no nullable flag or default, so a route using this
            // variant must supply the value itself.
            3 -> { builder.type = NavType.StringType }
            4 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            5 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            6 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            7 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            8 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            9 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            // A real Boolean type with default false, unlike variants 16–18 and 22, which store
            // "false" as a string.
            10 -> { builder.type = NavType.BoolType; builder.defaultValue = false }
            11 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            12 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            13 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            14 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            // Required string like variant 3: no default, so leaving it out of the route fails.
            15 -> { builder.type = NavType.StringType }
            // Variants 16, 17, 18 and 22 default to the string "false" yet stay nullable, so an
            // explicit null can still be passed.
            16 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = "false" }
            17 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = "false" }
            18 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = "false" }
            19 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            20 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            21 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            22 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = "false" }
            23 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            24 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            25 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            26 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            27 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            // Same shape as the else branch, so changing the fallback will not affect this listed
            // variant.
            28 -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
            else -> { builder.type = NavType.StringType; builder.nullable = true; builder.defaultValue = null }
        }
    }
}
