/*
 * Casts its single argument to whatever type the chosen variant expects, then configures it,
 * transforms it or tests it. Some variants only set properties on a navigation, JSON or focus
 * builder and return Unit; the rest return a Boolean, a new value or a string. Passing an argument
 * of the wrong type for a variant throws ClassCastException.
 */
package app.navigation

import com.sysalin.tv.data.remote.dto.RealDebridTorrentFileDto

import java.util.Locale

import androidx.compose.ui.focus.FocusProperties
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.privavia.AddonMatcher
import app.privavia.PrivaViaStoredAuth
import kotlinx.serialization.json.JsonBuilder

/**
 * Small single-argument lambdas grouped in one class; [variant] selects the behaviour.
 */
class DispatchLambda(val variant: Int) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        return when (variant) {
            // This is an optional string argument: StringType accepts null, which nullable = true
            // requires, and the default is null.
            0 -> {
                (arg as NavArgumentBuilder).let { b ->
                    b.type = NavType.StringType
                    b.nullable = true
                    b.defaultValue = null
                }
            }
            1 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType }
            }
            2 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType; b.nullable = true; b.defaultValue = null }
            }
            3 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.ReferenceType }
            }
            4 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType; b.nullable = true; b.defaultValue = null }
            }
            5 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType }
            }
            6 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType; b.nullable = true; b.defaultValue = null }
            }
            7 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType }
            }
            8 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType }
            }
            // The default is the text "false", not a Boolean, so readers of this argument compare
            // strings.
            9 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType; b.nullable = true; b.defaultValue = "false" }
            }
            // Not nullable, but it still has a default, so a route that omits it receives "tv".
            10 -> {
                (arg as NavArgumentBuilder).let { b -> b.type = NavType.StringType; b.defaultValue = "tv" }
            }
            // Pops back to "live_tv_player" and, because inclusive is true, removes that entry as
            // well. launchSingleTop then stops a second copy of the target being stacked on top.
            11 -> {
                (arg as NavOptionsBuilder).let { b -> b.popUpTo("live_tv_player") { inclusive = true }; b.launchSingleTop = true }
            }
            12 -> {
                (arg as PopUpToBuilder).let { b -> b.inclusive = true }
            }
            13 -> {
                (arg as String).contains("dropped")
            }
            // True for any string containing "watched", or for exactly "journal_at"; for example,
            // "journal_at_x" gives false.
            14 -> {
                (arg as String).let { s -> s.contains("watched") || s == "journal_at" }
            }
            15 -> {
                (arg as String).contains("paused")
            }
            16 -> {
                (arg as JsonBuilder).let { b -> b.ignoreUnknownKeys = true }
            }
            17 -> {
                (arg as JsonBuilder).let { b -> b.ignoreUnknownKeys = true }
            }
            // copy keeps every other field and clears only the token info and access token.
            18 -> {
                (arg as PrivaViaStoredAuth).let { a -> a.copy(tokenInfo = null, accessToken = null) }
            }
            19 -> {
                (arg as JsonBuilder).let { b -> b.ignoreUnknownKeys = true; b.encodeDefaults = true }
            }
            // The input is ignored and a fresh default-constructed instance is returned.
            20 -> {
                (arg as PrivaViaStoredAuth).let { _ -> PrivaViaStoredAuth() }
            }
            21 -> {
                (arg as String).let { s -> AddonMatcher.match(s, false) }
            }
            22 -> {
                (arg as String).let { s -> AddonMatcher.match(s, true) }
            }
            23 -> {
                (arg as JsonBuilder).let { b -> b.ignoreUnknownKeys = true; b.encodeDefaults = true }
            }
            // Makes the element unfocusable, so focus traversal skips it.
            24 -> {
                    (arg as FocusProperties).let { p -> p.canFocus = false }
            }
            // Accepts a Long and does nothing with it; the result is Unit.
            25 -> {
                (arg as Long).let { _ -> }
            }
            26 -> {
                (arg as JsonBuilder).let { b -> b.ignoreUnknownKeys = true }
            }
            // Lowercases with ROOT, then uppercases the first character: "hELLO wORLD" becomes
            // "Hello world", and an empty string stays empty.
            27 -> {
                (arg as String).let { s -> s.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase() } }
            }
            // Blank input is returned untouched, so "  " stays "  ". Otherwise this uses US-locale
            // rules, so "mOVIE" becomes "Movie".
            28 -> {
                (arg as String).let { s -> if (s.isBlank()) s else s.lowercase(Locale.US).replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.US) else it.toString() } }
            }
            else -> {
                (arg as RealDebridTorrentFileDto).let { it.path.orEmpty() }
            }
        }
    }
}
