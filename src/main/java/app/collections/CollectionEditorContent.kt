/*
 * Draws one of six pieces of the collection editor for a single folder, chosen by the kind given
 * at construction and drawn each time the instance is invoked with a composer and a change mask.
 * Kind 0 is a row with the catalogs label and the folder's source count. Kind 1 is a row holding
 * the hide-title text column and a control given folder.hideTitle. Kinds 2 to 4 are the hero
 * backdrop, title logo and cover image, and any other kind is a row with the play-GIF label and
 * folder.focusGifEnabled. Every branch derives a flag from the mask and draws only when U returns
 * true, otherwise calling X; folder is only read.
 */
package app.collections

import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import app.design.tokens.LayoutTokens
import app.design.tokens.RadiusDefaults
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder

/** Composable content slots of the collection editor, selected by [kind]. */
class CollectionEditorContent(val kind: Int, val folder: CollectionFolder) :
    (Any?, Any?, Any?) -> Unit {
    /**
     * p1 is never read in any branch. p2 must be the composer and p3 the Int change mask; a value
     * of another type, or a null p3, makes a cast throw before anything is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // kind cannot change after construction, so an instance always draws the same piece.
        // Values 0 to 4 pick their own piece, and every other value, negative ones included, goes
        // to the play-GIF row.
        when (kind) {
            0 -> {
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                // Only bits 0 and 4 of changed count here. The flag is false only when bit 4 is
                // set and bit 0 is clear: for changed = 16 the masked value is 16, giving false,
                // while 17 and 0 both give true. Bit 0 alone is passed to U with the flag.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                // All drawing in this branch sits behind this call; when it returns false, the
                // branch does nothing but call X.
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Row holding the catalogs label and the source count
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f)
                    // Each row here is built the same way: take the policy, key hash, locals and
                    // materialized modifier, call h0, then call k with the node factory or r0, and
                    // then run the setter calls.
                    val measurePolicy = e0.u1_2.a(e0.i_2.g, w1.b_2.k, composer, 54)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    // S only chooses between k, which is given the node factory, and r0. The
                    // setter calls below run on both paths.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // The setter order is measure policy, locals, key hash, then C with the hash
                    // block, then the materialized modifier. The rows in this file repeat this
                    // same order.
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val catalogsLabel = t6.g_2.C(R.string.collections_editor_catalogs, composer)
                    val typographyLocal = x5.k2_2.a
                    // The label and the count read different typography members and different
                    // colors: textSecondary for the label, textTertiary for the count.
                    val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).m
                    val colorsLocal = AppColorsLocal.local
                    x5.i2_2.b(
                        catalogsLabel, null, (composerImpl.j(colorsLocal) as AppColors).textSecondary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 0, 0, 65530,
                    )
                    // Counts every entry in folder.sources, duplicates included; an empty list
                    // gives 0.
                    val sourceCount = folder.sources.size
                    // Kotlin's lowercase() is locale-independent, so the label is lowered the same
                    // way whatever the device locale is.
                    val sourcesLabel = t6.g_2.C(R.string.collections_editor_sources, composer).lowercase()
                    // The word does not change with the count. With 3 sources and a resource
                    // reading "Sources" this gives "3 sources", and 1 source gives "1 sources".
                    val countText = "$sourceCount $sourcesLabel"
                    val countStyle = (composerImpl.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(
                        countText, null, (composerImpl.j(colorsLocal) as AppColors).textTertiary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, countStyle, composer, 0, 0, 65530,
                    )
                    // Pairs with this row's single h0 call.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val companion = w1.n_2.b
                    val rowModifier = e0.b_2.u(androidx.compose.foundation.layout.b_2.f(companion, 1.0f), 20)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, w1.b_2.k, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, rowLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, rowKeyHash, setKeyHash)
                    val setKeyHashBlock = w2.i_2.h
                    g1.h_2.C(composer, setKeyHashBlock)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowMaterialized, setModifier)
                    if (!(1.0f > 0.0)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // Weighted column with the title and its description
                    val weightModifier = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnMaterialized = w1.a_2.c(composer, weightModifier)
                    // The column repeats the row's node steps with its own policy, key hash,
                    // locals and modifier, reusing the row's node factory and setters.
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    // In place of the H and C pair used for the row, one m0.e1_2.x call takes the
                    // column's key hash and both hash setters.
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, setKeyHashBlock)
                    g1.h_2.H(composer, columnMaterialized, setModifier)
                    val hideTitleLabel = t6.g_2.C(R.string.collections_editor_hide_title, composer)
                    val typographyLocal = x5.k2_2.a
                    // The title style is derived from typography member h through an extra call,
                    // unlike the other text in this file, which uses a typography member as is.
                    val hideTitleStyle = h3.t0_2.a(
                        (composerImpl.j(typographyLocal) as x5.j2_2).h, 0L, 0L, null, null, 0L, 0L, null, 0, 3, 0L,
                        null, null, 16711679,
                    )
                    val colorsLocal = AppColorsLocal.local
                    x5.i2_2.b(
                        hideTitleLabel, null, (composerImpl.j(colorsLocal) as AppColors).textPrimary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, hideTitleStyle, composer, 0, 0, 65530,
                    )
                    val spacing = LayoutTokens.spacing
                    // The description string comes back from a call that also receives
                    // spacing.small and the base modifier, rather than from t6.g_2.C like the
                    // other labels.
                    val description = kotlinx.coroutines.a_2.e(
                        companion, spacing.small, composer,
                        R.string.collections_editor_hide_title_desc, composer,
                    )
                    val descriptionStyle = (composerImpl.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(
                        description, null, (composerImpl.j(colorsLocal) as AppColors).textSecondary, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0, 65530,
                    )
                    // Pairs with the column's h0, so the spacer call and the control below belong
                    // to the row and not to the column.
                    composerImpl.p(true)
                    // Placed between the column and the control, and given spacing.large.
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(companion, spacing.large))
                    // The first argument is folder.hideTitle. The fourth is built from the theme's
                    // primary color, primary with 0.3f through d2.a0_2.b, textSecondary and
                    // surface, all read from the local colors on each run.
                    x5.x1_2.a(
                        folder.hideTitle, null, false,
                        x5.a0_2.a(
                            (composerImpl.j(colorsLocal) as AppColors).primary,
                            d2.a0_2.b((composerImpl.j(colorsLocal) as AppColors).primary, 0.3f),
                            (composerImpl.j(colorsLocal) as AppColors).textSecondary,
                            (composerImpl.j(colorsLocal) as AppColors).surface,
                            composer, 65484,
                        ),
                        composer, 48, 92,
                    )
                    // Pairs with the row's h0, closing the row opened at the top of this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Hero backdrop, drawn with the cd_preview description and the card radius
                    // token. The image branches open no layout of their own, so no p(true) follows
                    // them.
                    h0.i_2.G(
                        folder.heroBackdropUrl, t6.g_2.C(R.string.cd_preview, composer),
                        a2.j_2.b(androidx.compose.foundation.layout.b_2.c, l0.g_2.b(RadiusDefaults.Card)), null,
                        u2.l.e, 0.0f, composer, 1572864, 1976,
                    )
                } else {
                    composerImpl.X()
                }
            }
            3 -> {
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Same call as the hero backdrop, but it reads folder.titleLogoUrl and passes
                    // u2.l.b where the other two image kinds pass u2.l.e.
                    h0.i_2.G(
                        folder.titleLogoUrl, t6.g_2.C(R.string.cd_preview, composer),
                        a2.j_2.b(androidx.compose.foundation.layout.b_2.c, l0.g_2.b(RadiusDefaults.Card)), null,
                        u2.l.b, 0.0f, composer, 1572864, 1976,
                    )
                } else {
                    composerImpl.X()
                }
            }
            4 -> {
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // Identical to the hero backdrop apart from reading folder.coverImageUrl.
                    h0.i_2.G(
                        folder.coverImageUrl, t6.g_2.C(R.string.cd_preview, composer),
                        a2.j_2.b(androidx.compose.foundation.layout.b_2.c, l0.g_2.b(RadiusDefaults.Card)), null,
                        u2.l.e, 0.0f, composer, 1572864, 1976,
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // Reached for every kind outside 0 to 4; it uses the same mask test and row steps
                // as kind 0.
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val rowModifier = e0.b_2.v(
                        androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f),
                        LayoutTokens.spacing.extraLarge, 14,
                    )
                    val measurePolicy = e0.u1_2.a(e0.i_2.g, w1.b_2.k, composer, 54)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val playGifLabel = t6.g_2.C(R.string.collections_editor_play_gif, composer)
                    val typographyLocal = x5.k2_2.a
                    val labelStyle = (composerImpl.j(typographyLocal) as x5.j2_2).j
                    x5.i2_2.b(
                        playGifLabel, null, (composerImpl.j(AppColorsLocal.local) as AppColors).textPrimary, 0L, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530,
                    )
                    // folder.focusGifEnabled is passed with null where kind 1 passes its custom
                    // colors, and with 124 as the last mask instead of 92.
                    x5.x1_2.a(folder.focusGifEnabled, null, false, null, composer, 48, 124)
                    // Pairs with this row's h0.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}
