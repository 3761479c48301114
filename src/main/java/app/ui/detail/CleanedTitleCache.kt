/*
 * Draws one item of a list of MetaPreview cards: invoke reads previews[index], picks its image,
 * and either builds the item or, when U returns false, calls X. The image is selectedPreviewImage
 * for the selected id, firstPreviewImage for an unselected item at index 0, and otherwise a per-id
 * value from imageCache. Click, long-click and select callbacks are built from the constructor's
 * handlers and reused from R until an f check or the g1.m_2.a sentinel forces a rebuild. The two
 * variant branches run the same steps and differ only in d0 keys and the integer tags given to the
 * callback classes.
 */
package app.ui.detail

import com.sysalin.tv.domain.model.MetaPreview

@Suppress("UNCHECKED_CAST")
internal class CleanedTitleCache(
    private val previews: List<MetaPreview>,
    private val selectedId: String,
    private val selectedPreviewImage: b2.z_2,
    private val firstPreviewImage: b2.z_2,
    private val modifier: w1.q_2,
    private val animateSelection: Boolean,
    private val selectionState: g1.i1_2<*>,
    private val imageCache: Map<String, Any>,
    private val previewFilter: (MetaPreview) -> Boolean,
    private val onPreviewClick: (MetaPreview) -> Unit,
    private val style: app.ui4.PosterCardStyle,
    private val cardTarget: b2.z_2,
    private val backdropUrl: b2.z_2,
    private val onPreviewLongClick: (MetaPreview) -> Unit,
    private val onItemFocus: (MetaPreview) -> Unit,
    private val onItemSelect: (MetaPreview) -> Unit,
    private val focusState: g1.i1_2<*>,
    private val onAction: () -> Unit,
    private val variant: Int,
) : (g0.b_2, Int, g1.n_2, Int) -> Unit {
    /**
     * Variant 0 picks the first branch, and every other value, not just 1, picks the second. index
     * must lie within previews, or previews[index] throws IndexOutOfBoundsException.
     */
    override fun invoke(itemScope: g0.b_2, index: Int, composer: g1.n_2, changed: Int) {
        when (variant) {
            0 -> {
                var dirty: Int
                // When bits 6 of changed are clear, the itemScope check supplies them: 4 if
                // f(itemScope) is true, otherwise 2. For example, changed = 0 with f true gives
                // dirty = 4.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as g1.k0_2).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                // Bits 0x30 are filled the same way from d(index), as 32 or 16. Continuing the
                // example, d false gives dirty = 4 or 16 = 20.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if ((composer as g1.k0_2).d(index)) 32 else 16
                }
                // Only the exact pattern 146 in bits 0x93 makes this false: dirty = 2 or 16 or 128
                // = 146 does, while the example value 20 masks to 16 and keeps shouldCompose true.
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as g1.k0_2
                // When U returns false, none of the body below runs and the else branch at the end
                // calls X instead.
                if (composerImpl.U(dirty and 1, shouldCompose)) {
                    val preview = previews[index]
                    composerImpl.d0(-1119614282)
                    // Selection is a plain string compare of ids, so two previews that share an id
                    // would both count as selected.
                    val isSelected = preview.id == selectedId
                    val isFirst = index == 0
                    val empty = g1.m_2.a
                    val previewImage: b2.z_2
                    // Image precedence: a selected item takes selectedPreviewImage even at index
                    // 0, only an unselected item at index 0 gets firstPreviewImage, and every
                    // other item uses a per-id value.
                    if (isSelected) {
                        composerImpl.d0(-1283039634)
                        composerImpl.p(false)
                        previewImage = selectedPreviewImage
                    } else if (isFirst) {
                        composerImpl.d0(-1283037808)
                        composerImpl.p(false)
                        previewImage = firstPreviewImage
                    } else {
                        composerImpl.d0(-1119413031)
                        // The value from R is reused unless f(preview.id) is true or R returned
                        // the g1.m_2.a sentinel; only then is imageCache read and the new value
                        // handed to o0.
                        val idChanged = composerImpl.f(preview.id)
                        var remembered = composerImpl.R()
                        if (idChanged || remembered === empty) {
                            val previewId = preview.id
                            // A missing id falls back to MapEntries.putDefault with the id and the
                            // whole cache, and whichever path supplies the value, it is cast to
                            // b2.z_2.
                            remembered = (imageCache[previewId] ?: app.player.MapEntries.putDefault(previewId, imageCache)) as b2.z_2
                            composerImpl.o0(remembered)
                        }
                        previewImage = remembered as b2.z_2
                        composerImpl.p(false)
                    }
                    val companion = w1.n_2.b
                    val itemModifier: w1.q_2
                    // Only a selected item with animateSelection set gets the callback modifier;
                    // every other item uses w1.n_2.b as it is.
                    if (isSelected && animateSelection) {
                        composerImpl.d0(-1119157126)
                        val state = selectionState
                        val stateChanged = composerImpl.f(state)
                        // The itemScope part is true when the 0xe bits of dirty, xor 6, exceed 4
                        // and f(itemScope) is true, or when the 6 bits equal 4. With dirty = 20: 4
                        // xor 6 = 2, not above 4, but 20 and 6 = 4, so it holds. Because this is
                        // joined with or, not ||, f(previewImage) still runs.
                        val invalid = ((((dirty and 0xe) xor 6) > 4 && composerImpl.f(itemScope)) || (dirty and 6) == 4) or stateChanged or composerImpl.f(previewImage)
                        var callback = composerImpl.R()
                        if (invalid || callback === empty) {
                            // Tag 1 is passed to SelectedItemPositionCallback here; the other
                            // branch passes 5 with the same other arguments.
                            callback = app.ui.focus.SelectedItemPositionCallback(itemScope, state as g1.i1_2<Any?>, previewImage, 1)
                            composerImpl.o0(callback)
                        }
                        // The callback is cast to a one-argument function and handed to u2.d0_2.m
                        // along with w1.n_2.b.
                        itemModifier = u2.d0_2.m(companion, callback as Function1<Any?, Unit>)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1118858007)
                        composerImpl.p(false)
                        itemModifier = companion
                    }
                    // The constructor's modifier goes through d with itemModifier, and that result
                    // is what w1.a_2.c receives below.
                    val columnModifier = modifier.d(itemModifier)
                    val measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, columnModifier)
                    val factory = w2.i_2.b
                    composerImpl.h0()
                    // S decides between k(factory) and r0 after h0; either way, the H and C calls
                    // that follow write the measure policy, local map, hash of T and materialized
                    // modifier under separate w2.i_2 keys, in this order.
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    // previewFilter runs on every pass through the item, and its result goes
                    // straight to MetaPreviewCard without passing through o0.
                    val filtered = previewFilter(preview)
                    val clickHandler = onPreviewClick
                    // Each callback follows the same pattern as the image: a new BoundCallback is
                    // built only when f returns true for the handler or the preview, or R returns
                    // the sentinel. Tags 7 and 8 tell click from long click in this branch.
                    val clickChanged = composerImpl.f(clickHandler) or composerImpl.f(preview)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === empty) {
                        onClick = app.search.BoundCallback(clickHandler, preview, 7)
                        composerImpl.o0(onClick)
                    }
                    val function0 = onClick as () -> Unit
                    val longClickHandler = onPreviewLongClick
                    val longClickChanged = composerImpl.f(longClickHandler) or composerImpl.f(preview)
                    var onLongClick = composerImpl.R()
                    if (longClickChanged || onLongClick === empty) {
                        onLongClick = app.search.BoundCallback(longClickHandler, preview, 8)
                        composerImpl.o0(onLongClick)
                    }
                    val function02 = onLongClick as () -> Unit
                    // The select action depends on seven inputs: g checks the Boolean isSelected
                    // and f checks the rest, and all seven calls run because they are joined with
                    // or.
                    val selectChanged = composerImpl.f(onItemFocus) or composerImpl.f(preview) or composerImpl.f(onItemSelect) or composerImpl.g(isSelected) or composerImpl.f(selectedId) or composerImpl.f(focusState) or composerImpl.f(onAction)
                    var onSelect = composerImpl.R()
                    if (selectChanged || onSelect === empty) {
                        // Tag 0 goes to MetaPreviewClickAction here, and 1 in the other branch.
                        val action = MetaPreviewClickAction(onItemFocus, preview, onItemSelect, isSelected, selectedId, onAction, focusState, 0)
                        composerImpl.o0(action)
                        onSelect = action
                    }
                    val function03 = onSelect as () -> Unit
                    // Passes previewImage, cardTarget and backdropUrl with the three callbacks
                    // built above; the third and eleventh arguments are null and the fifth and
                    // sixth true, the same in both branches.
                    app.ui4.CardRenderers.MetaPreviewCard(preview, function0, null, style, true, true, filtered, previewImage, cardTarget, backdropUrl, null, false, function02, function03, composer, 1597440, 0, 6180)
                    val releaseInfo = preview.releaseInfo
                    // The release line appears only for non-blank text; a null or whitespace-only
                    // value such as "  " takes the else branch, which only calls d0 and p(false).
                    if (releaseInfo != null && !releaseInfo.isBlank()) {
                        composerImpl.d0(-1736816591)
                        val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).l_2
                        val textColor = (composerImpl.j(app.design.tokens.LocalAppColors) as app.design.tokens.AppColors).textSecondary
                        // The text takes the card's style.width, the same itemPadding for the
                        // first three padding values with 0 for the fourth, textSecondary from
                        // LocalAppColors, and the l_2 style read from x5.k2_2.a.
                        val widthModifier = androidx.compose.foundation.layout.b_2.q(companion, style.width)
                        val padding = app.design.tokens.Dimensions.itemPadding
                        x5.i2_2.b(releaseInfo, e0.b_2.y(widthModifier, padding, padding, padding, 0.0f, 8), textColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 3120, 55288)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1736258529)
                        composerImpl.p(false)
                    }
                    // These two calls end the item, just as each nested branch above follows its
                    // d0 with p(false).
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    // Reached only when U returns false for this dirty value.
                    composerImpl.X()
                }
            }
            else -> {
                // The dirty computation matches variant 0; in this branch only the d0 keys and the
                // callback tags differ.
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as g1.k0_2).f(itemScope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or if ((composer as g1.k0_2).d(index)) 32 else 16
                }
                val shouldCompose = (dirty and 0x93) != 146
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(dirty and 1, shouldCompose)) {
                    val preview = previews[index]
                    composerImpl.d0(889743774)
                    val isSelected = preview.id == selectedId
                    val isFirst = index == 0
                    val empty = g1.m_2.a
                    val previewImage: b2.z_2
                    if (isSelected) {
                        // Same image precedence as variant 0: selected first, then index 0, then
                        // imageCache by id.
                        composerImpl.d0(1137083014)
                        composerImpl.p(false)
                        previewImage = selectedPreviewImage
                    } else if (isFirst) {
                        composerImpl.d0(1137084840)
                        composerImpl.p(false)
                        previewImage = firstPreviewImage
                    } else {
                        composerImpl.d0(889945025)
                        val idChanged = composerImpl.f(preview.id)
                        var remembered = composerImpl.R()
                        if (idChanged || remembered === empty) {
                            val previewId = preview.id
                            // A cache miss again falls back to MapEntries.putDefault with the id
                            // and the cache.
                            remembered = (imageCache[previewId] ?: app.player.MapEntries.putDefault(previewId, imageCache)) as b2.z_2
                            composerImpl.o0(remembered)
                        }
                        previewImage = remembered as b2.z_2
                        composerImpl.p(false)
                    }
                    val companion = w1.n_2.b
                    val itemModifier: w1.q_2
                    if (isSelected && animateSelection) {
                        composerImpl.d0(890200930)
                        val state = selectionState
                        val stateChanged = composerImpl.f(state)
                        val invalid = ((((dirty and 0xe) xor 6) > 4 && composerImpl.f(itemScope)) || (dirty and 6) == 4) or stateChanged or composerImpl.f(previewImage)
                        var callback = composerImpl.R()
                        if (invalid || callback === empty) {
                            // Tag 5 here, where variant 0 passes 1.
                            callback = app.ui.focus.SelectedItemPositionCallback(itemScope, state as g1.i1_2<Any?>, previewImage, 5)
                            composerImpl.o0(callback)
                        }
                        itemModifier = u2.d0_2.m(companion, callback as Function1<Any?, Unit>)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(890500049)
                        composerImpl.p(false)
                        itemModifier = companion
                    }
                    val columnModifier = modifier.d(itemModifier)
                    val measurePolicy = e0.y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, columnModifier)
                    val factory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(factory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, measurePolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val filtered = previewFilter(preview)
                    val clickHandler = onPreviewClick
                    val clickChanged = composerImpl.f(clickHandler) or composerImpl.f(preview)
                    var onClick = composerImpl.R()
                    if (clickChanged || onClick === empty) {
                        // Click and long-click tags are 9 and 10 here, instead of 7 and 8.
                        onClick = app.search.BoundCallback(clickHandler, preview, 9)
                        composerImpl.o0(onClick)
                    }
                    val function0 = onClick as () -> Unit
                    val longClickHandler = onPreviewLongClick
                    val longClickChanged = composerImpl.f(longClickHandler) or composerImpl.f(preview)
                    var onLongClick = composerImpl.R()
                    if (longClickChanged || onLongClick === empty) {
                        onLongClick = app.search.BoundCallback(longClickHandler, preview, 10)
                        composerImpl.o0(onLongClick)
                    }
                    val function02 = onLongClick as () -> Unit
                    val selectChanged = composerImpl.f(onItemFocus) or composerImpl.f(preview) or composerImpl.f(onItemSelect) or composerImpl.g(isSelected) or composerImpl.f(selectedId) or composerImpl.f(focusState) or composerImpl.f(onAction)
                    var onSelect = composerImpl.R()
                    if (selectChanged || onSelect === empty) {
                        // Tag 1 here, where variant 0 passes 0.
                        val action = MetaPreviewClickAction(onItemFocus, preview, onItemSelect, isSelected, selectedId, onAction, focusState, 1)
                        composerImpl.o0(action)
                        onSelect = action
                    }
                    val function03 = onSelect as () -> Unit
                    app.ui4.CardRenderers.MetaPreviewCard(preview, function0, null, style, true, true, filtered, previewImage, cardTarget, backdropUrl, null, false, function02, function03, composer, 1597440, 0, 6180)
                    val releaseInfo = preview.releaseInfo
                    // As in variant 0, the release line is shown only for non-null, non-blank
                    // text.
                    if (releaseInfo != null && !releaseInfo.isBlank()) {
                        composerImpl.d0(1040595993)
                        val textStyle = (composerImpl.j(x5.k2_2.a) as x5.j2_2).l_2
                        val textColor = (composerImpl.j(app.design.tokens.LocalAppColors) as app.design.tokens.AppColors).textSecondary
                        val widthModifier = androidx.compose.foundation.layout.b_2.q(companion, style.width)
                        val padding = app.design.tokens.Dimensions.itemPadding
                        x5.i2_2.b(releaseInfo, e0.b_2.y(widthModifier, padding, padding, padding, 0.0f, 8), textColor, 0L, null, null, 0L, null, 0L, 2, false, 1, 0, null, textStyle, composer, 0, 3120, 55288)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1041154055)
                        composerImpl.p(false)
                    }
                    composerImpl.p(true)
                    composerImpl.p(false)
                } else {
                    // X is called only when U returns false.
                    composerImpl.X()
                }
            }
        }
    }
}
