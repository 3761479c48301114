/*
 * Implements many Compose content lambdas as one four-argument function, and the variant fixed at
 * construction picks which body invoke runs. Each call receives its scope, content value, Composer
 * and changed-flags as untyped arguments and casts them, so a caller that passes other types gets
 * a ClassCastException. Variants 0 and 1 draw an image or a label inside an animated content
 * scope, and variants 5 to 14 draw a fixed button label in a row. Variants 2 to 4, 15 and 16 only
 * cast their arguments, and any variant outside 0 to 16 builds and returns a ServiceInstance
 * instead of Unit.
 */
package app.player

import android.content.Context
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.navigation.NavBackStackEntry
import app.continuation.ServiceFactory
import app.continuation.ServiceInstance
import app.image.NetworkImage
import app.service.ServiceArgs
import app.ui.theme2.Text
import app.ui.theme2.TextStyleHolder
import app.ui.theme2.TextStyleKey
import app.ui3.HomeUiUtils
import kotlin.coroutines.CoroutineContext

/**
 * Compose content lambdas of the player UI, selected by [variant].
 */
class ComposeLambdaDispatcher(@JvmField val variant: Int) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * The when is keyed on the immutable variant, so one instance always runs the same branch. The
     * result is Unit for every variant from 0 to 16 and a new ServiceInstance for every other
     * value, including negative ones.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? = when (variant) {
        0 -> {
            p1 as AnimatedContentScope
            val displayedRecommendation = p2 as Recommendation
            val composer = p3 as Composer
            // p4 is cast but not read, so the trailing integer arguments to NetworkImage are fixed
            // values rather than being derived from the caller's flags.
            p4 as Int
            // Only a null imageUrl falls back to posterUrl; a non-null imageUrl is used as it is.
            val imageUrl = displayedRecommendation.imageUrl
            NetworkImage(
                imageUrl ?: displayedRecommendation.posterUrl,
                null,
                androidx.compose.foundation.layout.b_2.c,
                w1.b_2.e,
                u2.l.a,
                0.0f,
                composer,
                1769904,
                1944
            )
            Unit
        }
        1 -> {
            p1 as AnimatedContentScope
            val currentLabel = p2 as String
            val composer = p3 as Composer
            // The caller's flags are shifted right by three and then masked with 0xe before Text
            // gets them. For example, flags 48 gives 48 shr 3 = 6, and 6 and 14 = 6, while flags
            // 16 gives 2.
            val flags = p4 as Int
            // The style is the labelStyle of the TextStyleHolder that TextStyleKey.LOCAL supplies
            // at this point in the composition, so the label follows whatever holder an enclosing
            // provider sets.
            Text(
                currentLabel, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null,
                (composer.consume(TextStyleKey.LOCAL) as TextStyleHolder).labelStyle,
                composer,
                flags shr 3 and 0xe,
                3072,
                57342
            )
            Unit
        }
        // Variants 2, 3, 4 and 16 take a String, two nullable Ints and a Boolean. They only cast
        // these, so other types fail with ClassCastException, and they return Unit.
        2 -> {
            p1 as String
            p2 as Int?
            p3 as Int?
            p4 as Boolean
            Unit
        }
        3 -> {
            p1 as String
            p2 as Int?
            p3 as Int?
            p4 as Boolean
            Unit
        }
        4 -> {
            p1 as String
            p2 as Int?
            p3 as Int?
            p4 as Boolean
            Unit
        }
        5 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            // When neither bit of 0x30 is set, this branch asks the composer whether highlighted
            // changed and merges in 32 if it did or 16 if it did not. For example, flags 0 with an
            // unchanged value becomes 16.
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            // The second argument to U is false only when flags masked with 0x91 equal 144, which
            // means bit 1 is clear and bits 16 and 128 are set. Flags 144 gives false, while flags
            // 16 gives 16 != 144 and so true. When U returns false, no label is emitted and
            // skipToGroupEnd skips the rest of the current group.
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                // The tint comes from pickTint applied to highlighted, so the same text is
                // recoloured whenever highlighted changes. Every label variant passes the same
                // trailing 6 and 250.
                HomeUiUtils.StyledText(
                    "Find & stream in Sysalin", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Variants 6 to 14 repeat variant 5's flag handling step for step and differ only in the
        // label text.
        6 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Watch", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        7 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Play from archive", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        8 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Watch channel now", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Variant 9 renders the same label as variant 8.
        9 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Watch channel now", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        10 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Find & stream in Sysalin", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        11 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Watch from the beginning", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        12 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Close", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        13 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Cancel", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        14 -> {
            p1 as RowScope
            val highlighted = p2 as Boolean
            val composer = p3 as Composer
            var flags = p4 as Int
            if ((flags and 0x30) == 0) {
                flags = flags or if (composer.changed(highlighted)) 32 else 16
            }
            if ((composer as ComposerImpl).U(flags and 1, (flags and 0x91) != 144)) {
                HomeUiUtils.StyledText(
                    "Off", null, HomeUiUtils.pickTint(highlighted, composer),
                    0L, null, 0, null, false, composer, 6, 250
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }
        // Variant 15 casts its four arguments and returns Unit without emitting anything, so a
        // wrong argument type still throws here.
        15 -> {
            p1 as AnimatedContentScope
            p2 as NavBackStackEntry
            p3 as Composer
            p4 as Int
            Unit
        }
        16 -> {
            p1 as String
            p2 as Int?
            p3 as Int?
            p4 as Boolean
            Unit
        }
        else -> ServiceInstance(
            p1 as CoroutineContext,
            p2 as Context,
            p3 as ServiceFactory,
            p4 as ServiceArgs
        )
    }
}
