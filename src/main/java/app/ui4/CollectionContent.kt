/*
 * Draws one of four collection screen pieces from a single function object: the buttons of an
 * options dialog, a folder row, a collection row, or a catalog row section. Each constructor fixes
 * variant and stores its arguments in shared, loosely typed fields. invoke reads those fields back
 * and casts them to the types that variant's constructor stored, taking the composer from its
 * second parameter and the change bits from its third. In the catalog variant, firstAction,
 * secondAction and model hold state objects rather than click handlers. Every variant first tests
 * the change bits with U, and calls X instead of building its content when U returns false.
 */
package app.ui4

import com.sysalin.livetv.R
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.PosterShape

/**
 * Composable content used by the collection screens; [variant] selects what is drawn:
 * 0 = options dialog buttons, 1 = folder row, 2 = collection row, 3 = catalog row item.
 */
class CollectionContent : (Any?, Any?, Any?) -> Unit {
    /**
     * Each constructor sets this to 0, 1, 2 or 3. invoke's when sends every value other than 0, 1
     * and 2 to the catalog branch, so only the constructor that sets 3 reaches that branch.
     */
    val variant: Int
    /**
     * Holds the dialog model in variant 0, the folder in variant 1, the collection in variant 2
     * and the selection state in variant 3. The field is typed Any?, so if a value and a variant
     * do not match, the cast in invoke throws a ClassCastException.
     */
    val model: Any?
    val leadingFlag: Boolean
    /**
     * A () -> Unit in variants 0 to 2, but the ya.s2 UI state in variant 3, which is why the field
     * is typed Any?.
     */
    val firstAction: Any?
    val trailingFlag: Boolean
    /**
     * A () -> Unit in variants 0 to 2, but the focused index state (g1.p1_2) in variant 3.
     */
    val secondAction: Any?
    val focusRequester: b2.z_2?
    val thirdAction: Function<*>
    /**
     * Both thirdAction and fourthAction hold () -> Unit in variants 0 to 2. In variant 3 they hold
     * a Function3 and a Function1, so the type is widened to Function<*>.
     */
    val fourthAction: Function<*>

    /**
     * Builds the collection row (variant 2). All four click lambdas have the same type, so
     * argument order at the call site is the only thing that ties each lambda to its button. Every
     * constructor in this class lists its parameters in a different order.
     */
    constructor(
        collection: Collection,
        leadingFlag: Boolean,
        firstAction: () -> Unit,
        trailingFlag: Boolean,
        secondAction: () -> Unit,
        focusRequester: b2.z_2?,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit
    ) {
        variant = 2
        this.model = collection
        this.leadingFlag = leadingFlag
        this.firstAction = firstAction
        this.trailingFlag = trailingFlag
        this.secondAction = secondAction
        this.focusRequester = focusRequester
        this.thirdAction = thirdAction
        this.fourthAction = fourthAction
    }

    /**
     * p2 must be a g1.n_2 that is also a g1.k0_2, and p3 must be an Int, or the casts in each
     * branch throw. p1 is never read.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val currentVariant = variant
        // Shared by the branches: horizontalAlignment is used only by the column in variants 1 and
        // 2, verticalAlignment only by their outer rows, and modifier is the base that every sized
        // or focused modifier is built from.
        val horizontalAlignment = w1.b_2.m
        val verticalAlignment = w1.b_2.k
        val modifier = w1.n_2.b
        val currentModel = model
        val fourth = fourthAction
        val third = thirdAction
        val second = secondAction
        val requester = focusRequester
        val trailing = trailingFlag
        val leading = leadingFlag
        val first = firstAction
        when (currentVariant) {
            0 -> {
                val firstOnClick = first as () -> Unit
                val secondOnClick = second as () -> Unit
                val dialogModel = currentModel as ya.f0_2
                val thirdOnClick = third as () -> Unit
                val fourthOnClick = fourth as () -> Unit
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                // Only bits 0 and 4 of changed are tested, and the result is false only when bit 4
                // is set and bit 0 is clear. For example, changed = 16 gives false, while 17, 0
                // and 1 give true.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                // U receives the lowest change bit together with shouldCompose. The same test
                // opens every variant.
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // The first dialog button is the only one in this variant that gets the
                    // requester. It is passed to b2.d_2.d even when null, unlike variants 1 and 2,
                    // which check for null first.
                    val firstModifier = b2.d_2.d(androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), requester)
                    x5.g1_2.a(
                        firstOnClick, firstModifier, false, null, null,
                        x5.f_2.b(gd.n_2.g0(composer).c, gd.n_2.g0(composer).m, 0L, 0L, 0L, 0L, composer, 252), null, null,
                        CardRenderers.dialogActionContent, composer, 0, 384, 3964
                    )
                    // The second button is drawn only when both flags are true. For example,
                    // leading = true and trailing = false skips it.
                    if (leading && trailing) {
                        // Each side of this if/else calls d0 with its own constant and then
                        // p(false), so both paths make exactly one d0/p pair. Any new content
                        // belongs between those two calls.
                        composerImpl.d0(595864501)
                        val colors = x5.f_2.b(gd.n_2.g0(composer).c, gd.n_2.g0(composer).m, 0L, 0L, 0L, 0L, composer, 252)
                        x5.g1_2.a(
                            secondOnClick, androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), false, null, null,
                            colors, null, null, CardRenderers.dialogOptionalActionContent, composer, 48, 384, 3964
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(596253055)
                        composerImpl.p(false)
                    }
                    // The third button needs the dialog model to be a ya.d0_2 and trailing to be
                    // true. leadingFlag plays no part in this test.
                    if (dialogModel is ya.d0_2 && trailing) {
                        composerImpl.d0(596351294)
                        val colors = x5.f_2.b(gd.n_2.g0(composer).c, gd.n_2.g0(composer).m, 0L, 0L, 0L, 0L, composer, 252)
                        x5.g1_2.a(
                            thirdOnClick, androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), false, null, null,
                            colors, null, null, CardRenderers.dialogSourceActionContent, composer, 48, 384, 3964
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(596761951)
                        composerImpl.p(false)
                    }
                    // The fourth button has no condition, so a dialog always shows at least the
                    // first and fourth buttons.
                    val colors = x5.f_2.b(gd.n_2.g0(composer).c, gd.n_2.g0(composer).m, 0L, 0L, 0L, 0L, composer, 252)
                    x5.g1_2.a(
                        fourthOnClick, androidx.compose.foundation.layout.b_2.f(modifier, 1.0f), false, null, null, colors,
                        null, null, CardRenderers.dialogLastActionContent, composer, 48, 384, 3964
                    )
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                // Lays out an outer row holding a weighted column (title over subtitle) and an
                // actions row of four buttons. Each of the three layouts starts with h0 and the S
                // check.
                val folder = currentModel as CollectionFolder
                val firstOnClick = first as () -> Unit
                val secondOnClick = second as () -> Unit
                val thirdOnClick = third as () -> Unit
                val fourthOnClick = fourth as () -> Unit
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = ib.l0_2.a
                    // The full-width row is padded by spacing.f, while the collection variant uses
                    // spacing.g here.
                    val paddedRow = e0.b_2.u(fillWidth, spacing.f)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, verticalAlignment, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = w1.a_2.c(composer, paddedRow)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    // The S check picks k(nodeFactory) or r0. The same pair is repeated before the
                    // column and before the actions row.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    val setMeasurePolicy = w2.i_2.f
                    // The row's values are applied in a fixed order: measure policy, locals and
                    // key hash through H, then C with reuseCheck, then the modifier. The column
                    // and actions row repeat this order, but hand the key hash and reuse step to
                    // m0.e1_2.x.
                    g1.h_2.H(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = w2.i_2.e
                    g1.h_2.H(composer, rowLocals, setLocals)
                    val setKeyHash = w2.i_2.g
                    g1.h_2.H(composer, rowKeyHash, setKeyHash)
                    val reuseCheck = w2.i_2.h
                    g1.h_2.C(composer, reuseCheck)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowModifier, setModifier)
                    if (!(1.0f > 0.0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The column's modifier is built from what e0.b1 returns for 1.0f (capped at
                    // Float.MAX_VALUE) and true, so it is the only child of the row that receives
                    // this value.
                    val weight = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, horizontalAlignment, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = w1.a_2.c(composer, weight)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, reuseCheck)
                    g1.h_2.H(composer, columnModifier, setModifier)
                    val title = folder.title
                    val typographyLocal = x5.k2_2.a
                    // The title style starts from typography field i and adds a value that a.b_2.n
                    // derives from the title text itself. The collection variant uses field h
                    // instead.
                    val titleStyle = h3.t0_2.a(
                        (composerImpl.j(typographyLocal) as x5.j2_2).i, 0L, 0L, null, null, 0L, 0L, null, 0,
                        a.b_2.n(folder.title), 0L, null, null, 16711679
                    )
                    val colorsLocal = ib.x0_2.a
                    x5.i2_2.b(
                        title, null, (composerImpl.j(colorsLocal) as ib.e_2).m, 0L, null, null, 0L, null, 0L, 2, false, 1, 0,
                        null, titleStyle, composer, 0, 3120, 55290
                    )
                    // This when is used as an expression over the enum, so it must stay
                    // exhaustive. Adding a PosterShape constant makes this fail to compile until
                    // the new constant gets a label here.
                    val shapeLabel = when (folder.tileShape) {
                        PosterShape.POSTER -> R.string.collections_editor_shape_poster
                        PosterShape.LANDSCAPE -> R.string.collections_editor_shape_wide
                        PosterShape.SQUARE -> R.string.collections_editor_shape_square
                    }
                    // D receives the shape label, the literal " - " and the source count string.
                    // For example, a SQUARE folder with 3 sources passes the square label, " - ",
                    // and collections_editor_source_count formatted with 3.
                    val subtitle = u8.p_2.D(
                        t6.g_2.C(shapeLabel, composer), " - ",
                        t6.g_2.D(
                            R.string.collections_editor_source_count,
                            arrayOf<Any>(folder.sources.size), composer
                        )
                    )
                    val subtitleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(
                        subtitle, null, (composerImpl.j(colorsLocal) as ib.e_2).o, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        subtitleStyle, composer, 0, 0, 65530
                    )
                    // Closes the column. Three h0 calls (row, column, actions) are matched by this
                    // p(true) and the two at the end of the branch, so a new nested layout needs
                    // its own pair.
                    composerImpl.p(true)
                    // The actions row spaces its buttons by spacing.c and aligns them with
                    // w1.b_2.j.
                    val actionsPolicy = e0.u1_2.a(e0.i_2.g(spacing.c), w1.b_2.j, composer, 0)
                    val actionsKeyHash = composerImpl.T.hashCode()
                    val actionsLocals = composerImpl.l()
                    val actionsModifier = w1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, actionsPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, actionsLocals, setLocals)
                    m0.e1_2.x(actionsKeyHash, composer, setKeyHash, composer, reuseCheck)
                    g1.h_2.H(composer, actionsModifier, setModifier)
                    // The contents of the first two buttons are built from leading and trailing
                    // respectively, so those flags change what those buttons show, not whether
                    // they appear.
                    wa.k1_2.l(
                        firstOnClick, null, false, q1.x_2.d(343886695, ab.r4_2(leading, 2, 0.toByte()), composer), composer,
                        3072, 6
                    )
                    wa.k1_2.l(
                        secondOnClick, null, false, q1.x_2.d(-1212025570, ab.r4_2(trailing, 3, 0.toByte()), composer), composer,
                        3072, 6
                    )
                    // The third button takes the requester only when it is non-null, and otherwise
                    // gets the plain modifier.
                    wa.k1_2.l(
                        thirdOnClick, if (requester != null) b2.d_2.d(modifier, requester) else modifier, false, wa.k1_2.s,
                        composer, 3072, 4
                    )
                    wa.k1_2.l(fourthOnClick, null, false, wa.k1_2.t, composer, 3072, 6)
                    // These two calls close the actions row and then the outer row.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            2 -> {
                // Uses the same three-layout structure as the folder row. It differs in padding
                // (spacing.g), title style (field h), colors read from gd.n_2.g0 instead of the
                // ib.x0_2 local, and bordered, shaped buttons in the actions row.
                val collection = currentModel as Collection
                val firstOnClick = first as () -> Unit
                val secondOnClick = second as () -> Unit
                val thirdOnClick = third as () -> Unit
                val fourthOnClick = fourth as () -> Unit
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val fillWidth = androidx.compose.foundation.layout.b_2.f(modifier, 1.0f)
                    val spacing = ib.l0_2.a
                    val rowPadding = spacing.g
                    val borderWidth = spacing.c
                    val paddedRow = e0.b_2.u(fillWidth, rowPadding)
                    val rowPolicy = e0.u1_2.a(e0.i_2.g, verticalAlignment, composer, 54)
                    val rowKeyHash = composerImpl.T.hashCode()
                    val rowLocals = composerImpl.l()
                    val rowModifier = w1.a_2.c(composer, paddedRow)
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
                    val reuseCheck = w2.i_2.h
                    g1.h_2.C(composer, reuseCheck)
                    val setModifier = w2.i_2.d
                    g1.h_2.H(composer, rowModifier, setModifier)
                    if (!(1.0f > 0.0f)) {
                        f0.a_2.a("invalid weight; must be greater than zero")
                    }
                    val weight = e0.b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = e0.y_2.a(e0.i_2.c, horizontalAlignment, composer, 0)
                    val columnKeyHash = composerImpl.T.hashCode()
                    val columnLocals = composerImpl.l()
                    val columnModifier = w1.a_2.c(composer, weight)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, columnLocals, setLocals)
                    m0.e1_2.x(columnKeyHash, composer, setKeyHash, composer, reuseCheck)
                    g1.h_2.H(composer, columnModifier, setModifier)
                    val title = collection.title
                    val typographyLocal = x5.k2_2.a
                    val titleStyle = h3.t0_2.a(
                        (composerImpl.j(typographyLocal) as x5.j2_2).h, 0L, 0L, null, null, 0L, 0L, null, 0,
                        a.b_2.n(collection.title), 0L, null, null, 16711679
                    )
                    x5.i2_2.b(
                        title, null, gd.n_2.g0(composer).m, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                        composer, 0, 0, 65530
                    )
                    // The subtitle is only the folder count. For example, a collection with 5
                    // folders formats collections_folder_count with 5.
                    val subtitle = t6.g_2.D(
                        R.string.collections_folder_count,
                        arrayOf<Any>(collection.folders.size), composer
                    )
                    val subtitleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).l_2
                    x5.i2_2.b(
                        subtitle, null, gd.n_2.g0(composer).o, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, subtitleStyle,
                        composer, 0, 0, 65530
                    )
                    composerImpl.p(true)
                    // The buttons here are spaced by spacing.d, while the folder row uses
                    // spacing.c.
                    val actionsPolicy = e0.u1_2.a(e0.i_2.g(spacing.d), w1.b_2.j, composer, 0)
                    val actionsKeyHash = composerImpl.T.hashCode()
                    val actionsLocals = composerImpl.l()
                    val actionsModifier = w1.a_2.c(composer, modifier)
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, actionsPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, actionsLocals, setLocals)
                    m0.e1_2.x(actionsKeyHash, composer, setKeyHash, composer, reuseCheck)
                    g1.h_2.H(composer, actionsModifier, setModifier)
                    // Every action button gets its own color set and border built from the same
                    // theme values. The border uses borderWidth (spacing.c) and the corner radius
                    // from ib.y_2.a.e.
                    val firstColors = x5.f_2.b(
                        gd.n_2.g0(composer).c, gd.n_2.g0(composer).n, gd.n_2.g0(composer).r, gd.n_2.g0(composer).g, 0L, 0L,
                        composer, 240
                    )
                    val cornerRadius = ib.y_2.a.e
                    val firstBorder = x5.f_2.a(
                        null, x5.c_2(gd.n_2.j0(composer).a(borderWidth, 1.0f), l0.g_2.b(cornerRadius)), composer,
                        29
                    )
                    // The third argument is !leading, so a true leadingFlag turns it false for the
                    // first button. The third and fourth buttons always pass false.
                    x5.g1_2.a(
                        firstOnClick, null, !leading, null, x5.f_2.d(l0.g_2.b(cornerRadius), 30), firstColors, firstBorder, null,
                        wa.k1_2.K, composer, 0, 384, 3382
                    )
                    val secondColors = x5.f_2.b(
                        gd.n_2.g0(composer).c, gd.n_2.g0(composer).n, gd.n_2.g0(composer).r, gd.n_2.g0(composer).g, 0L,
                        0L, composer, 240
                    )
                    val secondBorder = x5.f_2.a(
                        null, x5.c_2(gd.n_2.j0(composer).a(borderWidth, 1.0f), l0.g_2.b(cornerRadius)), composer, 29
                    )
                    // The second button mirrors the first, with !trailing in the same position.
                    x5.g1_2.a(
                        secondOnClick, null, !trailing, null, x5.f_2.d(l0.g_2.b(cornerRadius), 30), secondColors, secondBorder,
                        null, wa.k1_2.L, composer, 0, 384, 3382
                    )
                    // As in the folder row, the third button is the only one tied to the
                    // requester, and only when the requester is non-null.
                    val thirdModifier = if (requester != null) b2.d_2.d(modifier, requester) else modifier
                    val thirdColors = x5.f_2.b(
                        gd.n_2.g0(composer).c, gd.n_2.g0(composer).n, gd.n_2.g0(composer).r, gd.n_2.g0(composer).g, 0L,
                        0L, composer, 240
                    )
                    val thirdBorder = x5.f_2.a(
                        null, x5.c_2(gd.n_2.j0(composer).a(borderWidth, 1.0f), l0.g_2.b(cornerRadius)), composer, 29
                    )
                    x5.g1_2.a(
                        thirdOnClick, thirdModifier, false, null, x5.f_2.d(l0.g_2.b(cornerRadius), 30), thirdColors, thirdBorder,
                        null, wa.k1_2.M, composer, 0, 384, 3388
                    )
                    // The fourth button's colors take theme field u where the other three take g.
                    val fourthColors = x5.f_2.b(
                        gd.n_2.g0(composer).c, gd.n_2.g0(composer).n, gd.n_2.g0(composer).r, gd.n_2.g0(composer).u, 0L,
                        0L, composer, 240
                    )
                    val fourthBorder = x5.f_2.a(
                        null, x5.c_2(gd.n_2.j0(composer).a(borderWidth, 1.0f), l0.g_2.b(cornerRadius)), composer, 29
                    )
                    x5.g1_2.a(
                        fourthOnClick, null, false, null, x5.f_2.d(l0.g_2.b(cornerRadius), 30), fourthColors, fourthBorder,
                        null, wa.k1_2.N, composer, 0, 384, 3390
                    )
                    // These calls close the actions row and then the outer row, matching the three
                    // h0 calls as in variant 1.
                    composerImpl.p(true)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // Unpacks the catalog state from the repurposed fields, in the layout set by the
                // variant 3 constructor.
                val uiState = first as ya.s2
                val focusedIndexState = second as g1.p1_2
                val itemCallback = third as Function3<*, *, *, *>
                val itemListener = fourth as Function1<*, *>
                val selectionState = currentModel as g1.i1_2<*>
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val skipFlag = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldCompose)) {
                    val rowModel = h0.r_2.n(uiState.n)
                    // The requester is forwarded when either flag is true. For example, leading =
                    // false and trailing = true passes it, and both false passes null.
                    val rowFocusRequester = if (!leading && !trailing) null else requester
                    val showRatings = uiState.m.showRatings
                    val stateFlag = uiState.c0
                    val stateItems = uiState.d0
                    val focusedIndex = focusedIndexState.h()
                    // The wrapper from ya.l is rebuilt only when f reports a change for
                    // itemCallback or R returns the marker g1.m_2.a. Otherwise the value R
                    // returned is reused, and each new wrapper is handed to o0. The R call must
                    // stay right after its f check.
                    val callbackChanged = composerImpl.f(itemCallback)
                    var wrappedCallback: Any? = composerImpl.R()
                    val emptyMarker = g1.m_2.a
                    if (callbackChanged || wrappedCallback === emptyMarker) {
                        wrappedCallback = ya.l(1, itemCallback)
                        composerImpl.o0(wrappedCallback)
                    }
                    val rowCallback = wrappedCallback as Function1<*, *>
                    // Uses or rather than ||, so f runs on all three states on every pass. With ||
                    // the later f calls would be skipped once an earlier one returned true.
                    val stateChanged = composerImpl.f(selectionState) or composerImpl.f(uiState) or composerImpl.f(focusedIndexState)
                    var selectCallback: Any? = composerImpl.R()
                    if (stateChanged || selectCallback === emptyMarker) {
                        selectCallback = wa.c_2(uiState, focusedIndexState, selectionState, 7)
                        composerImpl.o0(selectCallback)
                    }
                    // The row gets the cached item wrapper, the raw itemListener, and the cached
                    // selection callback built from uiState, focusedIndexState and selectionState,
                    // plus ratings and state values read from uiState.
                    CatalogRowSection.render(
                        rowModel, rowCallback, itemListener, selectCallback as Function1<*, *>, rowFocusRequester, showRatings,
                        false, 0.0f, focusedIndex, stateFlag, stateItems, null,
                        composer, 1572864, 0, 2176
                    )
                } else {
                    composerImpl.X()
                }
            }
        }
    }

    /**
     * Builds the folder row (variant 1). Its parameter order differs from the collection
     * constructor, so the two flags come last here.
     */
    constructor(
        folder: CollectionFolder,
        firstAction: () -> Unit,
        secondAction: () -> Unit,
        thirdAction: () -> Unit,
        focusRequester: b2.z_2?,
        fourthAction: () -> Unit,
        leadingFlag: Boolean,
        trailingFlag: Boolean
    ) {
        variant = 1
        this.model = folder
        this.firstAction = firstAction
        this.secondAction = secondAction
        this.thirdAction = thirdAction
        this.focusRequester = focusRequester
        this.fourthAction = fourthAction
        this.leadingFlag = leadingFlag
        this.trailingFlag = trailingFlag
    }

    /**
     * Builds the dialog buttons (variant 0). The dialog model is stored in model, and its type
     * decides whether the third button can appear.
     */
    constructor(
        firstAction: () -> Unit,
        focusRequester: b2.z_2?,
        leadingFlag: Boolean,
        trailingFlag: Boolean,
        secondAction: () -> Unit,
        dialogModel: ya.f0_2,
        thirdAction: () -> Unit,
        fourthAction: () -> Unit
    ) {
        variant = 0
        this.firstAction = firstAction
        this.focusRequester = focusRequester
        this.leadingFlag = leadingFlag
        this.trailingFlag = trailingFlag
        this.secondAction = secondAction
        this.model = dialogModel
        this.thirdAction = thirdAction
        this.fourthAction = fourthAction
    }

    /**
     * Builds the catalog row (variant 3). None of these arguments is a () -> Unit, so the action
     * fields are reused as plain holders.
     */
    constructor(
        uiState: ya.s2,
        leadingFlag: Boolean,
        trailingFlag: Boolean,
        focusRequester: b2.z_2?,
        focusedIndexState: g1.p1_2,
        itemCallback: Function3<*, *, *, *>,
        itemListener: Function1<*, *>,
        selectionState: g1.i1_2<*>
    ) {
        // The mapping must match the casts in invoke's else branch: firstAction is uiState,
        // secondAction is focusedIndexState, thirdAction is itemCallback, fourthAction is
        // itemListener, and model is selectionState.
        variant = 3
        this.firstAction = uiState
        this.leadingFlag = leadingFlag
        this.trailingFlag = trailingFlag
        this.focusRequester = focusRequester
        this.secondAction = focusedIndexState
        this.thirdAction = itemCallback
        this.fourthAction = itemListener
        this.model = selectionState
    }
}
