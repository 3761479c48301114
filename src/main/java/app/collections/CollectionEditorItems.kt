/*
 * Builds one of three parts of a collection-folder editor, chosen by variant. Variant 0 draws the
 * cover controls: a row of three cover-type chips, URL fields for cover image, focus GIF, hero
 * backdrop, hero video and title logo, preview buttons for non-blank URLs, and a GIF button.
 * Variant 1 draws one chip per PosterShape, and any other value draws a single full-width button.
 * Each handler is read back with impl.R(), rebuilt only when its change check is true or the read
 * value is emptyValue, then stored with impl.o0. Every d0 or h0 call on impl is matched by a later
 * p call on the same path, including paths that draw nothing.
 */
package app.collections

import app.player.ComposerOutlines
import app.player.FlagFolderContent
import app.player.LabelContent
import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape
import gd.ThemeAccess
import app.design.tokens.AppColors
import app.design.tokens.BorderFactory
import app.design.tokens.Corners
import app.design.tokens.Spacing
import app.design.tokens.ThemeLocals
import app.addons.ui.BoundAction
import ixrivo.IndexedAction

/**
 * The class is used as a three-argument function whose invoke draws the section picked by variant.
 * It reads folder's fields afresh on each call and never writes them. All edits go through handler
 * objects that capture editorState.
 */
class CollectionEditorItems(
    val variant: Int,
    val folder: CollectionFolder,
    val editorState: CollectionsViewModel,
) : Function3<g0.b_2, g1.n_2, Int, Unit> {
    /**
     * This constructor fixes variant at 2, which no when branch names, so it always reaches the
     * final else branch and draws the single full-width button.
     */
    constructor(viewModel: CollectionsViewModel, folder: CollectionFolder) : this(2, folder, viewModel)

    /**
     * The three branches share one gate: content is built only when impl.U returns true, otherwise
     * only impl.X() runs. The second argument to U is (changed and 0x11) != 16. For changed = 16
     * that is false, because 16 and 0x11 is 16. For changed = 17 or 0 it is true, because 17 and
     * 0x11 is 17 and 0 and 0x11 is 0.
     */
    override fun invoke(scope: g0.b_2, composer: g1.n_2, changed: Int) {
        // topAlignment is used by the cover-chip row and the tile-shape row. The later rows in
        // variant 0 use centerVertically and pass 48 instead of 0 to e0.u1_2.a.
        val topAlignment = w1.b_2.j
        // Each cached handler or map is compared by identity with this marker. A read that returns
        // it means nothing has been stored at that spot yet.
        val emptyValue = g1.m_2.a
        // Every modifier chain in all three branches starts from this base value.
        val modifier = w1.n_2.b
        when (variant) {
            0 -> {
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // A blank or whitespace-only coverEmoji counts as no emoji, so a folder with
                    // coverEmoji = " " and no image URL selects "none".
                    val hasEmojiCover = !folder.coverEmoji.isNullOrBlank()
                    // The image test comes first, so a folder with both an image URL and an emoji
                    // selects "image". The image test only checks for null: coverImageUrl = ""
                    // still selects "image".
                    val selectedCoverType = when {
                        folder.coverImageUrl != null -> "image"
                        hasEmojiCover -> "emoji"
                        else -> "none"
                    }
                    val coverLabel = t6.g_2.C(R.string.collections_editor_cover, composer)
                    val typography = x5.k2_2.a
                    // The same lookup, field m of the value read for typography, is repeated
                    // before each later heading. All headings therefore share one style and the
                    // labelText colour.
                    val coverLabelStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        coverLabel, null, ThemeAccess.colors(composer).labelText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, coverLabelStyle, composer, 0, 0, 65530
                    )
                    val spacing = Spacing.defaults
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))

                    // Row of cover type chips: none, emoji, image
                    val rowPolicy = e0.u1_2.a(e0.i_2.g(spacing.mediumGap), topAlignment, composer, 0)
                    // Each row takes its own hash and locals at the point where it starts. The
                    // three later rows repeat these reads instead of reusing keyHash and locals.
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    val rowModifier = w1.a_2.c(composer, modifier)
                    val constructor = w2.i_2.b
                    // Opens the chip row with h0. Its matching p(true) comes after the third chip.
                    // The S check picks between k(constructor) and r0 before any of the setters
                    // below are applied.
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    // The setters are applied in a fixed order: measure policy, locals, key hash,
                    // then applyKeyHash, then the modifier. The later rows pass the same setter
                    // values in the same order.
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, locals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, keyHash, setKeyHash)
                    val applyKeyHash = w2.i_2.h
                    g1.h_2.C(composer, applyKeyHash)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowModifier, setModifier)

                    // The three chips share one styling rule. The selected chip gets accent at
                    // 0.3F alpha as its container, accent as its content colour and an accent
                    // border. The others get surface, labelText and x5.c_2.d. Each branch passes
                    // its own d0 key, followed by p(false).
                    val noneContainer = if (selectedCoverType == "none") {
                        impl.d0(-469503884)
                        d2.a0_2.b(ThemeAccess.colors(composer).accent, 0.3F)
                    } else {
                        impl.d0(-469502544)
                        ThemeAccess.colors(composer).surface
                    }
                    impl.p(false)
                    val noneContent = if (selectedCoverType == "none") {
                        impl.d0(-469499285)
                        ThemeAccess.colors(composer).accent
                    } else {
                        impl.d0(-469498225)
                        ThemeAccess.colors(composer).labelText
                    }
                    impl.p(false)
                    val noneColors = x5.f_2.b(
                        noneContainer, noneContent, ThemeAccess.colors(composer).focusedSurface,
                        ThemeAccess.colors(composer).focusedContent, 0L, 0L, composer, 240
                    )
                    // In the border choice, p(false) is called inside each branch before its value
                    // is returned, not after the if. The d0 and p pairing is the same either way.
                    val noneSelectedBorder = if (selectedCoverType == "none") {
                        impl.d0(-469487677)
                        val stroke = y.l.a(ThemeAccess.colors(composer).accent, spacing.borderWidth)
                        val strokeShape = l0.g_2.b(Corners.defaults.card)
                        val border = x5.c_2(stroke, strokeShape)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469480282)
                        impl.p(false)
                        x5.c_2.d
                    }
                    // The focused border is built separately from the selected border, using the
                    // theme's border stroke at borderWidth with 1.0F. x5.f_2.a receives both, so a
                    // chip that is not selected still gets a stroke from the theme's border
                    // stroke.
                    val noneFocusedStroke = ThemeAccess.borders(composer).stroke(spacing.borderWidth, 1.0F)
                    val cornerRadius = Corners.defaults.card
                    val noneFocusedShape = l0.g_2.b(cornerRadius)
                    val noneBorder = x5.f_2.a(noneSelectedBorder, x5.c_2(noneFocusedStroke, noneFocusedShape), composer, 28)
                    val noneShape = x5.f_2.d(l0.g_2.b(cornerRadius), 30)
                    // The handler is rebuilt only when the editorState check is true. Otherwise
                    // the object stored on an earlier pass is reused. The same pattern, with a
                    // different number, holds for the emoji and image chips.
                    val changedNone = impl.h(editorState)
                    var onNone = impl.R()
                    if (changedNone || onNone === emptyValue) {
                        onNone = EditorAction(editorState, 16)
                        impl.o0(onNone)
                    }
                    // The none and image chips use fixed content objects from
                    // CollectionEditorParts. The trailing integer arguments are the same for all
                    // three chips.
                    x5.g1_2.a(
                        onNone as Function0<Unit>, null, false, null, noneShape, noneColors, noneBorder, null,
                        CollectionEditorParts.noneCoverContent, composer, 0, 384, 3390
                    )

                    val emojiContainer = if (selectedCoverType == "emoji") {
                        impl.d0(-469457196)
                        d2.a0_2.b(ThemeAccess.colors(composer).accent, 0.3F)
                    } else {
                        impl.d0(-469455856)
                        ThemeAccess.colors(composer).surface
                    }
                    impl.p(false)
                    val emojiContent = if (selectedCoverType == "emoji") {
                        impl.d0(-469452565)
                        ThemeAccess.colors(composer).accent
                    } else {
                        impl.d0(-469451505)
                        ThemeAccess.colors(composer).labelText
                    }
                    impl.p(false)
                    val emojiColors = x5.f_2.b(
                        emojiContainer, emojiContent, ThemeAccess.colors(composer).focusedSurface,
                        ThemeAccess.colors(composer).focusedContent, 0L, 0L, composer, 240
                    )
                    // From this chip on, the shape comes from cornerRadius, which holds the same
                    // Corners.defaults.card value the none chip read directly.
                    val emojiSelectedBorder = if (selectedCoverType == "emoji") {
                        impl.d0(-469440925)
                        val stroke = y.l.a(ThemeAccess.colors(composer).accent, spacing.borderWidth)
                        val strokeShape = l0.g_2.b(cornerRadius)
                        val border = x5.c_2(stroke, strokeShape)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469433530)
                        impl.p(false)
                        x5.c_2.d
                    }
                    val emojiFocusedStroke = ThemeAccess.borders(composer).stroke(spacing.borderWidth, 1.0F)
                    val emojiFocusedShape = l0.g_2.b(cornerRadius)
                    val emojiBorder = x5.f_2.a(emojiSelectedBorder, x5.c_2(emojiFocusedStroke, emojiFocusedShape), composer, 28)
                    val emojiShape = x5.f_2.d(l0.g_2.b(cornerRadius), 30)
                    val changedEmoji = impl.h(editorState)
                    var onEmoji = impl.R()
                    if (changedEmoji || onEmoji === emptyValue) {
                        onEmoji = EditorAction(editorState, 18)
                        impl.o0(onEmoji)
                    }
                    // The emoji chip's content is rebuilt on each pass from hasEmojiCover and
                    // folder, so it follows the current emoji. The other two chips' content
                    // objects are fixed.
                    x5.g1_2.a(
                        onEmoji as Function0<Unit>, null, false, null, emojiShape, emojiColors, emojiBorder, null,
                        q1.x_2.d(168018569, FlagFolderContent(hasEmojiCover, folder, 3), composer), composer, 0, 384, 3390
                    )

                    val imageContainer = if (selectedCoverType == "image") {
                        impl.d0(-469401900)
                        d2.a0_2.b(ThemeAccess.colors(composer).accent, 0.3F)
                    } else {
                        impl.d0(-469400560)
                        ThemeAccess.colors(composer).surface
                    }
                    impl.p(false)
                    val imageContent = if (selectedCoverType == "image") {
                        impl.d0(-469397269)
                        ThemeAccess.colors(composer).accent
                    } else {
                        impl.d0(-469396209)
                        ThemeAccess.colors(composer).labelText
                    }
                    impl.p(false)
                    val imageColors = x5.f_2.b(
                        imageContainer, imageContent, ThemeAccess.colors(composer).focusedSurface,
                        ThemeAccess.colors(composer).focusedContent, 0L, 0L, composer, 240
                    )
                    val imageSelectedBorder = if (selectedCoverType == "image") {
                        impl.d0(-469385629)
                        val stroke = y.l.a(ThemeAccess.colors(composer).accent, spacing.borderWidth)
                        val strokeShape = l0.g_2.b(cornerRadius)
                        val border = x5.c_2(stroke, strokeShape)
                        impl.p(false)
                        border
                    } else {
                        impl.d0(-469378234)
                        impl.p(false)
                        x5.c_2.d
                    }
                    val imageFocusedStroke = ThemeAccess.borders(composer).stroke(spacing.borderWidth, 1.0F)
                    val imageFocusedShape = l0.g_2.b(cornerRadius)
                    val imageBorder = x5.f_2.a(imageSelectedBorder, x5.c_2(imageFocusedStroke, imageFocusedShape), composer, 28)
                    val imageShape = x5.f_2.d(l0.g_2.b(cornerRadius), 30)
                    val changedImage = impl.h(editorState)
                    var onImage = impl.R()
                    if (changedImage || onImage === emptyValue) {
                        onImage = EditorAction(editorState, 19)
                        impl.o0(onImage)
                    }
                    x5.g1_2.a(
                        onImage as Function0<Unit>, null, false, null, imageShape, imageColors, imageBorder, null,
                        CollectionEditorParts.imageCoverContent, composer, 0, 384, 3390
                    )
                    // Matches the h0 that opened the chip row, ending that row before the optional
                    // image URL row.
                    impl.p(true)

                    val centerVertically = w1.b_2.k
                    // This row appears only when selectedCoverType is "image", which means
                    // coverImageUrl is non-null. For any other type, a d0 and p(false) pair with
                    // its own key runs and nothing is drawn.
                    if (selectedCoverType == "image") {
                        impl.d0(387730665)
                        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))
                        val imageRowPolicy = e0.u1_2.a(e0.i_2.g(spacing.mediumGap), centerVertically, composer, 48)
                        val imageRowHash = impl.T.hashCode()
                        val imageRowLocals = impl.l()
                        val imageRowModifier = w1.a_2.c(composer, modifier)
                        impl.h0()
                        if (impl.S) {
                            impl.k(constructor)
                        } else {
                            impl.r0()
                        }
                        g1.h_2.H(composer, imageRowPolicy, setMeasurePolicy)
                        g1.h_2.H(composer, imageRowLocals, setLocals)
                        // Here m0.e1_2.x receives the row hash together with setKeyHash and
                        // applyKeyHash. It replaces the separate H and C calls used in the first
                        // row.
                        m0.e1_2.x(imageRowHash, composer, setKeyHash, composer, applyKeyHash)
                        g1.h_2.H(composer, imageRowModifier, setModifier)
                        // A null URL is shown as an empty string, so the field shows nothing for
                        // both null and "". Typed text goes to the EditorTextUpdate handler below.
                        val coverImageUrl = folder.coverImageUrl ?: ""
                        val changedImageUrl = impl.h(editorState)
                        var onImageUrl = impl.R()
                        if (changedImageUrl || onImageUrl === emptyValue) {
                            onImageUrl = EditorTextUpdate(editorState, 19)
                            impl.o0(onImageUrl)
                        }
                        CollectionEditorParts.urlTextField(
                            coverImageUrl, onImageUrl as Function1<String, Unit>, e0.x1_2.a(modifier, 1.0F),
                            t6.g_2.C(R.string.collections_editor_url_short_placeholder, composer),
                            null, composer, 0, 16
                        )
                        // The preview needs a non-blank URL, while the row itself only needs a
                        // non-null one. For coverImageUrl = " ", the URL field appears but no
                        // preview button does.
                        if (!folder.coverImageUrl.isNullOrBlank()) {
                            impl.d0(1787122714)
                            // This handler has no change check: it is built once from
                            // IndexedAction(5) and then reused, since it captures neither folder
                            // nor editorState. The button content, FolderButtonContent(4, folder),
                            // is rebuilt on each pass.
                            var previewAction = impl.R()
                            if (previewAction === emptyValue) {
                                previewAction = IndexedAction(5)
                                impl.o0(previewAction)
                            }
                            // Both modifier layers take spacing.iconButtonSize. The backdrop
                            // preview below uses the same pair, while the title-logo preview
                            // passes 100f to the inner call.
                            val previewModifier = androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.b_2.q(modifier, spacing.iconButtonSize),
                                spacing.iconButtonSize
                            )
                            x5.g1_2.c(
                                previewAction as Function0<Unit>, previewModifier, null, x5.m_2.e(l0.g_2.b(cornerRadius), 6),
                                x5.m_2.b(ThemeAccess.colors(composer).surface, 0L, composer, 0, 62), x5.m_2.d(1.0F, 5),
                                null, null, null,
                                q1.x_2.d(555712526, FolderButtonContent(4, folder), composer), composer, 805306374, 452
                            )
                            impl.p(false)
                        } else {
                            impl.d0(1788240357)
                            impl.p(false)
                        }
                        // p(true) ends the image row opened by its h0, and p(false) matches the
                        // d0(387730665) that opened this branch. Swapping them would break both
                        // pairings.
                        impl.p(true)
                        impl.p(false)
                    } else {
                        impl.d0(389601732)
                        impl.p(false)
                    }

                    // kotlinx.coroutines.a_2.e receives the base modifier, mediumGap and the
                    // string resource, and its result is used as the heading text. The first
                    // heading used t6.g_2.C instead.
                    val focusGifLabel = kotlinx.coroutines.a_2.e(
                        modifier, spacing.mediumGap, composer, R.string.collections_editor_focus_gif, composer
                    )
                    val focusGifStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        focusGifLabel, null, ThemeAccess.colors(composer).labelText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, focusGifStyle, composer, 0, 0, 65530
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))
                    // The GIF field has no row and no preview button. It takes a full-width
                    // modifier built with b_2.f, and its integer argument is 384 rather than the 0
                    // passed by the fields inside rows.
                    val focusGifUrl = folder.focusGifUrl ?: ""
                    val changedGif = impl.h(editorState)
                    var onGifUrl = impl.R()
                    if (changedGif || onGifUrl === emptyValue) {
                        onGifUrl = EditorTextUpdate(editorState, 20)
                        impl.o0(onGifUrl)
                    }
                    CollectionEditorParts.urlTextField(
                        focusGifUrl, onGifUrl as Function1<String, Unit>,
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0F),
                        t6.g_2.C(R.string.collections_editor_placeholder_gif, composer), null, composer, 384, 16
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.mediumGap))
                    val fullWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F)
                    val buttonColors = x5.m_2.b(
                        ThemeAccess.colors(composer).surface, ThemeAccess.colors(composer).focusedSurface, composer, 0, 58
                    )
                    val buttonStroke = ThemeAccess.borders(composer).stroke(spacing.borderWidth, 1.0F)
                    val buttonStrokeShape = l0.g_2.b(cornerRadius)
                    val buttonBorder = x5.m_2.a(null, x5.c_2(buttonStroke, buttonStrokeShape), composer, 5)
                    val buttonScale = x5.m_2.d(1.0F, 5)
                    val buttonShape = x5.m_2.e(l0.g_2.b(cornerRadius), 6)
                    // This uses Kotlin's non-short-circuit or, so both impl.h and impl.f run on
                    // every pass. The handler captures folder as well as editorState, so a change
                    // in either must rebuild it.
                    val changedGifButton = impl.h(editorState) or impl.f(folder)
                    var onGifButton = impl.R()
                    if (changedGifButton || onGifButton === emptyValue) {
                        // FolderEditorAction(1, ...) is the GIF button's handler. The final else
                        // branch uses the same class with 0.
                        onGifButton = FolderEditorAction(1, folder, editorState)
                        impl.o0(onGifButton)
                    }
                    x5.g1_2.c(
                        onGifButton as Function0<Unit>, fullWidth, null, buttonShape, buttonColors, buttonScale,
                        buttonBorder, null, null,
                        q1.x_2.d(-693367564, FolderButtonContent(5, folder), composer), composer, 805306416, 388
                    )

                    val heroBackdropLabel = kotlinx.coroutines.a_2.e(
                        modifier, spacing.mediumGap, composer, R.string.collections_editor_hero_backdrop, composer
                    )
                    val heroBackdropStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        heroBackdropLabel, null, ThemeAccess.colors(composer).labelText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, heroBackdropStyle, composer, 0, 0, 65530
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))
                    // The backdrop row opens with the same sequence as the first row. Its matching
                    // p(true) follows the optional preview button.
                    val backdropRowPolicy = e0.u1_2.a(e0.i_2.g(spacing.mediumGap), centerVertically, composer, 48)
                    val backdropRowHash = impl.T.hashCode()
                    val backdropRowLocals = impl.l()
                    val backdropRowModifier = w1.a_2.c(composer, modifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    g1.h_2.H(composer, backdropRowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, backdropRowLocals, setLocals)
                    m0.e1_2.x(backdropRowHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, backdropRowModifier, setModifier)
                    // A null heroBackdropUrl shows as empty text. Edits go through
                    // EditorTextUpdate with 16, the number the none chip passes to EditorAction.
                    val heroBackdropUrl = folder.heroBackdropUrl ?: ""
                    val changedBackdrop = impl.h(editorState)
                    var onBackdropUrl = impl.R()
                    if (changedBackdrop || onBackdropUrl === emptyValue) {
                        onBackdropUrl = EditorTextUpdate(editorState, 16)
                        impl.o0(onBackdropUrl)
                    }
                    CollectionEditorParts.urlTextField(
                        heroBackdropUrl, onBackdropUrl as Function1<String, Unit>, e0.x1_2.a(modifier, 1.0F),
                        t6.g_2.C(R.string.collections_editor_placeholder_hero_backdrop, composer),
                        null, composer, 0, 16
                    )
                    // The preview button follows the same rule as the image preview: a non-blank
                    // URL shows it, while null, "" or spaces show nothing. Its handler is built
                    // once from IndexedAction(3).
                    if (!folder.heroBackdropUrl.isNullOrBlank()) {
                        impl.d0(1513421352)
                        var backdropPreview = impl.R()
                        if (backdropPreview === emptyValue) {
                            backdropPreview = IndexedAction(3)
                            impl.o0(backdropPreview)
                        }
                        x5.g1_2.c(
                            backdropPreview as Function0<Unit>,
                            androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.b_2.q(modifier, spacing.iconButtonSize),
                                spacing.iconButtonSize
                            ),
                            null, x5.m_2.e(l0.g_2.b(cornerRadius), 6),
                            x5.m_2.b(ThemeAccess.colors(composer).surface, 0L, composer, 0, 62), x5.m_2.d(1.0F, 5),
                            null, null, null,
                            q1.x_2.d(-654226966, FolderButtonContent(2, folder), composer), composer, 805306374, 452
                        )
                        impl.p(false)
                    } else {
                        impl.d0(1514467881)
                        impl.p(false)
                    }
                    // Matches the h0 that opened the backdrop row. The video field that follows
                    // sits outside any row.
                    impl.p(true)

                    val heroVideoLabel = kotlinx.coroutines.a_2.e(
                        modifier, spacing.mediumGap, composer, R.string.collections_editor_hero_video, composer
                    )
                    val heroVideoStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        heroVideoLabel, null, ThemeAccess.colors(composer).labelText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, heroVideoStyle, composer, 0, 0, 65530
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))
                    // The hero video field has no preview button and, like the GIF field, takes
                    // the full-width modifier with 384.
                    val heroVideoUrl = folder.heroVideoUrl ?: ""
                    val changedVideo = impl.h(editorState)
                    var onVideoUrl = impl.R()
                    if (changedVideo || onVideoUrl === emptyValue) {
                        onVideoUrl = EditorTextUpdate(editorState, 17)
                        impl.o0(onVideoUrl)
                    }
                    CollectionEditorParts.urlTextField(
                        heroVideoUrl, onVideoUrl as Function1<String, Unit>,
                        androidx.compose.foundation.layout.b_2.f(modifier, 1.0F),
                        t6.g_2.C(R.string.collections_editor_placeholder_hero_video, composer), null,
                        composer, 384, 16
                    )

                    val titleLogoLabel = kotlinx.coroutines.a_2.e(
                        modifier, spacing.mediumGap, composer, R.string.collections_editor_title_logo, composer
                    )
                    val titleLogoStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        titleLogoLabel, null, ThemeAccess.colors(composer).labelText, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, titleLogoStyle, composer, 0, 0, 65530
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, spacing.smallGap))
                    // The title-logo row repeats the row sequence. Its preview button is the only
                    // one whose first size argument is 100f instead of iconButtonSize.
                    val logoRowPolicy = e0.u1_2.a(e0.i_2.g(spacing.mediumGap), centerVertically, composer, 48)
                    val logoRowHash = impl.T.hashCode()
                    val logoRowLocals = impl.l()
                    val logoRowModifier = w1.a_2.c(composer, modifier)
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    g1.h_2.H(composer, logoRowPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, logoRowLocals, setLocals)
                    m0.e1_2.x(logoRowHash, composer, setKeyHash, composer, applyKeyHash)
                    g1.h_2.H(composer, logoRowModifier, setModifier)
                    val titleLogoUrl = folder.titleLogoUrl ?: ""
                    val changedLogo = impl.h(editorState)
                    var onLogoUrl = impl.R()
                    if (changedLogo || onLogoUrl === emptyValue) {
                        onLogoUrl = EditorTextUpdate(editorState, 18)
                        impl.o0(onLogoUrl)
                    }
                    CollectionEditorParts.urlTextField(
                        titleLogoUrl, onLogoUrl as Function1<String, Unit>, e0.x1_2.a(modifier, 1.0F),
                        t6.g_2.C(R.string.collections_editor_placeholder_title_logo, composer), null,
                        composer, 0, 16
                    )
                    // The preview button appears only for a non-blank titleLogoUrl, with a handler
                    // built once from IndexedAction(4) and content FolderButtonContent(3, folder).
                    if (!folder.titleLogoUrl.isNullOrBlank()) {
                        impl.d0(-2049383230)
                        var logoPreview = impl.R()
                        if (logoPreview === emptyValue) {
                            logoPreview = IndexedAction(4)
                            impl.o0(logoPreview)
                        }
                        x5.g1_2.c(
                            logoPreview as Function0<Unit>,
                            androidx.compose.foundation.layout.b_2.h(
                                androidx.compose.foundation.layout.b_2.q(modifier, 100f),
                                spacing.iconButtonSize
                            ),
                            null, x5.m_2.e(l0.g_2.b(cornerRadius), 6),
                            x5.m_2.b(ThemeAccess.colors(composer).surface, 0L, composer, 0, 62), x5.m_2.d(1.0F, 5),
                            null, null, null,
                            q1.x_2.d(809411051, FolderButtonContent(3, folder), composer), composer, 805306374, 452
                        )
                        impl.p(false)
                    } else {
                        impl.d0(-2048362648)
                        impl.p(false)
                    }
                    // Matches the h0 that opened the logo row and is the last call on this path.
                    impl.p(true)
                } else {
                    // When the gate is false, no folder field is read and no handler is read,
                    // created or stored.
                    impl.X()
                }
            }
            1 -> {
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // This branch reads colours and borders through impl.j with
                    // ThemeLocals.LocalColors and LocalBorders, cast to AppColors and
                    // BorderFactory, instead of going through ThemeAccess.
                    val tileShapeLabel = t6.g_2.C(R.string.collections_editor_tile_shape, composer)
                    val typography = x5.k2_2.a
                    val labelStyle = (impl.j(typography) as x5.j2_2).m
                    x5.i2_2.b(
                        tileShapeLabel, null, (impl.j(ThemeLocals.LocalColors) as AppColors).labelText, 0L, null, null,
                        0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 0, 0, 65530
                    )
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, Spacing.defaults.smallGap))

                    // One focus requester per tile shape, kept across recompositions
                    var remembered = impl.R()
                    if (remembered === emptyValue) {
                        // The map gets one key for every PosterShape entry and is stored only
                        // once, when the read returns emptyValue. It is kept even when folder
                        // changes.
                        val requesters = PosterShape.entries.associateWith { b2.z_2() }
                        impl.o0(requesters)
                        remembered = requesters
                    }
                    val focusRequesters = remembered as Map<PosterShape, b2.z_2>
                    val shapeArrangement = e0.i_2.g(Spacing.defaults.mediumGap)
                    val changedFolder = impl.f(folder)
                    var restoreFocus = impl.R()
                    if (changedFolder || restoreFocus === emptyValue) {
                        // restoreFocus captures the requester map and folder, so only the folder
                        // check can rebuild it. It is passed as a function returning one requester
                        // to b2.d_2.f.
                        restoreFocus = BoundAction(focusRequesters, folder, 4)
                        impl.o0(restoreFocus)
                    }
                    val shapeRowModifier = b2.d_2.f(modifier, restoreFocus as Function0<b2.z_2>)
                    val rowPolicy = e0.u1_2.a(shapeArrangement, topAlignment, composer, 0)
                    val keyHash = impl.T.hashCode()
                    val locals = impl.l()
                    // The row's modifier comes from shapeRowModifier, so the restoreFocus chain
                    // applies to the whole row, not to any single chip.
                    val rowModifier = w1.a_2.c(composer, shapeRowModifier)
                    val constructor = w2.i_2.b
                    impl.h0()
                    if (impl.S) {
                        impl.k(constructor)
                    } else {
                        impl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f)
                    g1.h_2.H(composer, locals, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, rowModifier, w2.i_2.d)
                    // This d0 key encloses the whole loop. It is matched by p(false) after the
                    // loop, and then p(true) matches the row's h0.
                    impl.d0(-1925921552)
                    // Shapes are visited in entries order. Each iteration picks a fixed group key
                    // and label for its shape, and any entry other than POSTER, LANDSCAPE or
                    // SQUARE reaches the throw.
                    for (shape in PosterShape.entries) {
                        val groupKey: Int
                        val labelRes: Int
                        when (shape) {
                            PosterShape.POSTER -> {
                                groupKey = -1669012712
                                labelRes = R.string.collections_editor_shape_poster
                            }
                            PosterShape.LANDSCAPE -> {
                                groupKey = -1669009194
                                labelRes = R.string.collections_editor_shape_wide
                            }
                            PosterShape.SQUARE -> {
                                groupKey = -1669005832
                                labelRes = R.string.collections_editor_shape_square
                            }
                            else -> throw ComposerOutlines.failGroup(impl, -1669014486, false)
                        }
                        // m0.e1_2.h receives the shape's own group key and string resource, and
                        // its result is the chip label.
                        val shapeLabel = m0.e1_2.h(impl, groupKey, labelRes, composer, false)
                        // Only the chip whose shape equals folder.tileShape gets accent styling.
                        // If tileShape matches no visited entry, all chips use surface and
                        // labelText.
                        val selected = folder.tileShape == shape
                        // The map built above has a key for every entry, so the lookup finds a
                        // requester for each shape the loop visits.
                        val requester = focusRequesters[shape]!!
                        val chipModifier = b2.d_2.d(modifier, requester)
                        val containerColor = if (selected) {
                            impl.d0(-1668989486)
                            d2.a0_2.b((impl.j(ThemeLocals.LocalColors) as AppColors).accent, 0.3F)
                        } else {
                            impl.d0(-1668988146)
                            (impl.j(ThemeLocals.LocalColors) as AppColors).surface
                        }
                        impl.p(false)
                        val contentColor = if (selected) {
                            impl.d0(-1668985047)
                            (impl.j(ThemeLocals.LocalColors) as AppColors).accent
                        } else {
                            impl.d0(-1668983987)
                            (impl.j(ThemeLocals.LocalColors) as AppColors).labelText
                        }
                        impl.p(false)
                        val localColors = ThemeLocals.LocalColors
                        val chipColors = x5.f_2.b(
                            containerColor, contentColor, (impl.j(localColors) as AppColors).focusedSurface,
                            (impl.j(localColors) as AppColors).focusedContent, 0L, 0L, composer, 240
                        )
                        val selectedBorder = if (selected) {
                            impl.d0(-1668973075)
                            val stroke = y.l.a((impl.j(localColors) as AppColors).accent, Spacing.defaults.borderWidth)
                            val strokeShape = l0.g_2.b(Corners.defaults.card)
                            val border = x5.c_2(stroke, strokeShape)
                            impl.p(false)
                            border
                        } else {
                            impl.d0(-1668965308)
                            impl.p(false)
                            x5.c_2.d
                        }
                        val focusedStroke = (impl.j(ThemeLocals.LocalBorders) as BorderFactory)
                            .stroke(Spacing.defaults.borderWidth, 1.0F)
                        val cornerRadius = Corners.defaults.card
                        val focusedShape = l0.g_2.b(cornerRadius)
                        val chipBorder = x5.f_2.a(selectedBorder, x5.c_2(focusedStroke, focusedShape), composer, 28)
                        val chipShape = x5.f_2.d(l0.g_2.b(cornerRadius), 30)
                        // The change check adds shape.ordinal through impl.d. With or, both checks
                        // run, so the handler is rebuilt when either editorState or the ordinal
                        // seen at this spot changes.
                        val changedChip = impl.h(editorState) or impl.d(shape.ordinal)
                        var onSelect = impl.R()
                        if (changedChip || onSelect === emptyValue) {
                            // Each chip's handler captures the shape of its own iteration, so the
                            // chip passes that shape together with editorState to BoundAction.
                            onSelect = BoundAction(editorState, shape, 5)
                            impl.o0(onSelect)
                        }
                        // Unlike the cover chips, these chips pass chipModifier carrying their
                        // requester, which ties each chip to its entry in the map. The last
                        // integer is 3388 rather than 3390.
                        x5.g1_2.a(
                            onSelect as Function0<Unit>, chipModifier, false, null, chipShape, chipColors, chipBorder, null,
                            q1.x_2.d(534782672, LabelContent(shapeLabel, 13), composer), composer, 0, 384, 3388
                        )
                    }
                    impl.p(false)
                    impl.p(true)
                } else {
                    impl.X()
                }
            }
            else -> {
                val impl = composer as g1.k0_2
                if (impl.U(changed and 1, (changed and 0x11) != 16)) {
                    // This branch draws a single full-width button styled like the GIF button. The
                    // difference is a 1.02F value passed to x5.m_2.d, where every other button
                    // passes 1.0F.
                    val fullWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F)
                    val localColors = ThemeLocals.LocalColors
                    val buttonColors = x5.m_2.b(
                        (impl.j(localColors) as AppColors).surface, (impl.j(localColors) as AppColors).focusedSurface,
                        composer, 0, 58
                    )
                    val focusedStroke = (impl.j(ThemeLocals.LocalBorders) as BorderFactory)
                        .stroke(Spacing.defaults.borderWidth, 1.0F)
                    val cornerRadius = Corners.defaults.card
                    val strokeShape = l0.g_2.b(cornerRadius)
                    val buttonBorder = x5.m_2.a(null, x5.c_2(focusedStroke, strokeShape), composer, 5)
                    val buttonShape = x5.m_2.e(l0.g_2.b(cornerRadius), 6)
                    val buttonScale = x5.m_2.d(1.02F, 5)
                    // Both checks run because of or. A new folder or editorState rebuilds
                    // FolderEditorAction(0, ...), so the button never keeps a handler bound to an
                    // earlier folder.
                    val changedButton = impl.h(editorState) or impl.f(folder)
                    var onClick = impl.R()
                    if (changedButton || onClick === emptyValue) {
                        onClick = FolderEditorAction(0, folder, editorState)
                        impl.o0(onClick)
                    }
                    // The button content is FolderButtonContent(1, folder), rebuilt on each pass,
                    // so its content follows the current folder even when the handler is reused.
                    x5.g1_2.c(
                        onClick as Function0<Unit>, fullWidth, null, buttonShape, buttonColors, buttonScale,
                        buttonBorder, null, null,
                        q1.x_2.d(-1715391882, FolderButtonContent(1, folder), composer), composer, 805306416, 388
                    )
                } else {
                    // As in the other branches, a false gate leaves only the impl.X() call.
                    impl.X()
                }
            }
        }
    }
}
