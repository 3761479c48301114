/*
 * Runs one of nine behaviours through a single three-argument function object, chosen by the fixed
 * kind and fed by the read-only captured value. Kind 5 treats all three arguments as strings and
 * forwards them to a captured function. Every other kind treats p2 as the composer and p3 as a
 * number of change bits, and only kind 1 also reads p1, as a link string. Each composable branch
 * renders its text, row or column only when impl.U accepts bits taken from p3; otherwise it calls
 * impl.X. No state changes between calls, so one instance can be invoked repeatedly.
 */
package app.ui.compose

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.collections.CollectionMode
import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.dispatch2.StringResources
import app.init.ContextStringFormatter
import app.library2.formatFileSize
import app.player.ComposeErrors
import app.ui.detail.EpisodeRatingChipUi
import app.ui.detail.VideoLabels
import pellefen.mapping.CardData
import app.ui.model.LinkActions
import app.ui.model.MeasuredSize
import app.util.StringUtils
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.localizedTitle
import java.util.Locale

/**
 * Composable slot content; [kind] selects which slot is rendered with [captured].
 */
class ComposeSlotLambda(
    val captured: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {
    /**
     * Builds a kind 1 instance holding the link actions and drops size. The kind 1 branch never
     * reads captured, so neither argument affects what invoke does.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(captured: LinkActions, size: MeasuredSize) : this(kind = 1, captured = captured)

    /**
     * The meaning of p1, p2 and p3 depends on kind, and every cast below is unchecked against the
     * caller. A mismatched argument or captured type raises ClassCastException, not a fallback.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Kinds 0 to 7 have their own branches. Any other value, negative ones included, takes the
        // final else branch, which expects captured to be CardData.
        when (kind) {
            0 -> {
                // The same p2 object is cast to both g1.n_2 and g1.k0_2, so callers must pass an
                // object of both types.
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                // The second argument is false only when bits 0 and 4 of changed read exactly 16.
                // For example, changed 16 gives 16 and 0x11 = 16, so false. Changed 17 gives 17,
                // so true. Changed 0 gives 0, so true.
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    @Suppress("UNCHECKED_CAST")
                    val content = captured as Function2<Any?, Any?, Any?>
                    // captured must be a two-argument function. It gets the composer and a zero
                    // flag, and its result is discarded.
                    content(composer, 0)
                } else {
                    impl.X()
                }
                return Unit
            }

            // Kind 1 only adjusts the change bits for link and emits no text in either branch.
            1 -> {
                val link = p1 as String
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                var changedInt: Int = changed
                // When bits 1 and 2 are both clear, the result of impl.f(link) sets one of them.
                // True adds 4 and false adds 2, so changed 0 becomes 4 or 2.
                if (changed and 6 == 0) {
                    changedInt = changed or (if (impl.f(link)) {
                        4
                    } else {
                        2
                    })
                }
                // impl.X runs only when the masked bits equal 18 and impl.G() is true. For
                // example, changed 16 with impl.f false gives 18, and 18 and 0x13 = 18. Changed 0
                // with impl.f true gives 4, which fails the test.
                if (changedInt and 0x13 == 18 && impl.G()) {
                    impl.X()
                } else {
                    // This path passes a fixed key to impl.d0 and closes with impl.p(false), and
                    // nothing is placed between the two calls.
                    impl.d0(1643297092)
                    impl.p(false)
                }
                return Unit
            }

            2 -> {
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // Ordinals 0 to 7 each pick one string resource and pass their own distinct
                    // integer key to StringResources.stringInGroup. Any other ordinal throws the
                    // error returned by ComposeErrors.unmatchedBranch, so adding a CollectionMode
                    // constant needs a new branch here.
                    val text: String = when ((captured as CollectionMode).ordinal) {
                        0 -> StringResources.stringInGroup(
                            impl,
                            -441811160,
                            R.string.collections_editor_tmdb_mode_presets,
                            composer,
                            false
                        )

                        1 -> StringResources.stringInGroup(
                            impl,
                            -441808148,
                            R.string.collections_editor_tmdb_mode_public_list,
                            composer,
                            false
                        )

                        2 -> StringResources.stringInGroup(
                            impl,
                            -441804821,
                            R.string.collections_editor_tmdb_mode_production,
                            composer,
                            false
                        )

                        3 -> StringResources.stringInGroup(
                            impl,
                            -441801624,
                            R.string.collections_editor_tmdb_mode_network,
                            composer,
                            false
                        )

                        4 -> StringResources.stringInGroup(
                            impl,
                            -441798426,
                            R.string.collections_editor_tmdb_collection,
                            composer,
                            false
                        )

                        5 -> StringResources.stringInGroup(
                            impl,
                            -441795417,
                            R.string.collections_editor_tmdb_mode_person,
                            composer,
                            false
                        )

                        6 -> StringResources.stringInGroup(
                            impl,
                            -441792311,
                            R.string.collections_editor_tmdb_mode_director,
                            composer,
                            false
                        )

                        7 -> StringResources.stringInGroup(
                            impl,
                            -441789145,
                            R.string.collections_editor_tmdb_mode_custom,
                            composer,
                            false
                        )

                        else -> throw ComposeErrors.unmatchedBranch(
                            impl,
                            -441811986,
                            false
                        )
                    }
                    // The chosen label is the only content argument. Color, style and the rest use
                    // the same zero or null values and trailing 131070 as the privacy branch.
                    x5.i2_2.b(
                        text,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    impl.X()
                }
                return Unit
            }

            3 -> {
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                // Unlike the other composable branches, this cast runs before the impl.U check, so
                // a non-Video captured value throws even when rendering is skipped.
                val source = captured as Video
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // The label comes from VideoLabels for the whole video, and the title is
                    // formatted with a Context read from the composition through impl.j.
                    val label = VideoLabels.label(source)
                    val title = source.title
                    // The label, a two-space separator and the formatted title go to
                    // StringUtils.concat in that order. This call shares the 2, 1, 3120 and 120830
                    // arguments with the library tab branch.
                    x5.i2_2.b(
                        StringUtils.concat(
                            label,
                            "  ",
                            ContextStringFormatter.format(
                                impl.j(AndroidCompositionLocals_androidKt.b) as Context,
                                title
                            )
                        ),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        3120,
                        120830
                    )
                } else {
                    impl.X()
                }
                return Unit
            }

            4 -> {
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // The padding width is the shared spacing token from LayoutTokens. It wraps
                    // the size modifier built from w1.n_2.b with 72 and 46.
                    val modifier = e0.b_2.v(
                        androidx.compose.foundation.layout.b_2.o(w1.n_2.b, 72, 46),
                        LayoutTokens.defaults.spacing,
                        6
                    )
                    val arrangement = e0.i_2.e
                    // The ratings chip is read only after the modifier and arrangement exist, and
                    // it supplies every piece of text and color in this row.
                    val ratings = captured as EpisodeRatingChipUi
                    // The measure policy combines the e0.i_2.e arrangement with w1.b_2.n and flag
                    // 54. The card column in the else branch passes 0 instead.
                    val measurePolicy = e0.y_2.a(arrangement, w1.b_2.n, composer, 54)
                    val compositeKeyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materializeModifier = w1.a_2.c(composer, modifier)
                    val nodeFactory = w2.i_2.b
                    // Emit the layout node, creating it on first composition and reusing it afterwards
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    // Each value computed above goes to g1.h_2.H with its own w2.i_2 member. These
                    // calls sit after the impl.S branch and before any child text, and changing
                    // that order changes what the emitted node receives.
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materializeModifier, w2.i_2.d)
                    // The episode number is the single format argument for ratings_episode_label,
                    // resolved through the composer.
                    val episodeLabel = t6.g_2.D(
                        R.string.ratings_episode_label,
                        arrayOf<Any?>(ratings.episodeNumber),
                        composer
                    )
                    val typographyLocal = x5.k2_2.a
                    // The label uses the typography field o and the rating text below uses field
                    // m, both read from the same composition local.
                    val labelStyle = (impl.j(typographyLocal) as x5.j2_2).o
                    // The label and the rating text both use the chip's chipTextColor and differ only
                    // in typography style.
                    x5.i2_2.b(
                        episodeLabel,
                        null,
                        ratings.chipTextColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        labelStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // ratingText is shown as given, with no formatting or fallback here.
                    val ratingText = ratings.ratingText
                    val ratingStyle = (impl.j(typographyLocal) as x5.j2_2).m
                    x5.i2_2.b(
                        ratingText,
                        null,
                        ratings.chipTextColor,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        ratingStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // This closes the row begun before node emission. The skip path through impl.X
                    // never reaches it, so no unbalanced call is left behind.
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }

            5 -> {
                // Kind 5 is not composable, and all three arguments must be non-null strings.
                val id: String = p1 as String
                val type: String = p2 as String
                val addonBaseUrl: String = p3 as String
                // captured must accept three strings. Its return value is dropped and invoke still
                // returns Unit.
                @Suppress("UNCHECKED_CAST")
                val function = captured as (String, String, String) -> Any?
                function(id, type, addonBaseUrl)
                return Unit
            }

            6 -> {
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // Only the privacy's apiValue is shown, and no string resource is involved.
                    val privacy = captured as LibraryListPrivacy
                    x5.i2_2.b(
                        privacy.apiValue.replaceFirstChar {
                            it.uppercase(
                                Locale.ROOT
                            )
                        },
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        0,
                        131070
                    )
                } else {
                    impl.X()
                }
                return Unit
            }

            7 -> {
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // The tab's title comes from its composable localizedTitle, called with the
                    // composer and a zero flag.
                    val libraries = captured as LibraryListTab
                    x5.i2_2.b(
                        libraries.localizedTitle(composer, 0),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        2,
                        false,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        0,
                        3120,
                        120830
                    )
                } else {
                    impl.X()
                }
                return Unit
            }

            else -> {
                // Every kind other than 0 to 7 renders a details column for a CardData, with a
                // name, an optional size and a play label.
                val composer = p2 as g1.n_2
                val changed = (p3 as Number).toInt()
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, changed and 0x11 != 16)) {
                    // The fill modifier uses fraction 1.0f before e0.b_2.u is applied with 14.
                    val modifier = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f), 14)
                    val arrangement = e0.i_2.g(LayoutTokens.defaults.spacing)
                    val cardDetailsContent = captured as CardData
                    // The vertical arrangement spaces children by the same spacing token that pads
                    // the ratings row.
                    val measurePolicy = e0.y_2.a(arrangement, w1.b_2.m, composer, 0)
                    val compositeKeyHash = impl.T.hashCode()
                    val localMap = impl.l()
                    val materializeModifier = w1.a_2.c(composer, modifier)
                    val nodeFactory = w2.i_2.b
                    // Emit the layout node, creating it on first composition and reusing it afterwards
                    impl.h0()
                    if (impl.S) {
                        impl.k(nodeFactory)
                    } else {
                        impl.r0()
                    }
                    // These five calls mirror the ratings row. They pass the values computed above
                    // with the same w2.i_2 members, in the same order.
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materializeModifier, w2.i_2.d)
                    // The name is drawn in primaryText with field j of the typography and
                    // l3.t_2.o. It is the only call here that passes 196608 as its first flag.
                    val name = cardDetailsContent.name
                    val typographyLocal = x5.k2_2.a
                    val nameStyle = (impl.j(typographyLocal) as x5.j2_2).j
                    val colorsLocal = AppColorsLocal.local
                    x5.i2_2.b(
                        name,
                        null,
                        (impl.j(colorsLocal) as AppColors).primaryText,
                        0L,
                        l3.t_2.o,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        nameStyle,
                        composer,
                        196608,
                        0,
                        65498
                    )
                    // formatFileSize can return null. Null skips the size line, and the name and
                    // play label are still shown.
                    val fileSize = formatFileSize(cardDetailsContent.size)
                    if (fileSize == null) {
                        // The null arm and the non-null arm pass different keys to impl.d0,
                        // 1911561244 and 1911561245. Both close with impl.p(false), so either
                        // outcome leaves the calls balanced.
                        impl.d0(1911561244)
                        impl.p(false)
                    } else {
                        impl.d0(1911561245)
                        // The size text uses typography field l_2 and secondaryText, which sets it
                        // apart from the name.
                        val sizeStyle = (impl.j(typographyLocal) as x5.j2_2).l_2
                        x5.i2_2.b(
                            fileSize,
                            null,
                            (impl.j(colorsLocal) as AppColors).secondaryText,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            null,
                            sizeStyle,
                            composer,
                            0,
                            0,
                            65530
                        )
                        impl.p(false)
                    }
                    // The play label is a fixed string resource drawn in the accent color with
                    // typography field n.
                    val playLabel = t6.g_2.C(R.string.cloud_library_play_file, composer)
                    val playStyle = (impl.j(typographyLocal) as x5.j2_2).n
                    x5.i2_2.b(
                        playLabel,
                        null,
                        (impl.j(colorsLocal) as AppColors).accent,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        playStyle,
                        composer,
                        0,
                        0,
                        65530
                    )
                    // This closes the column after the play label, matching the ratings row's
                    // closing call.
                    impl.p(true)
                } else {
                    impl.X()
                }
                return Unit
            }
        }
    }
}
