/*
 * Packs many small two-argument callbacks into one class. Each instance holds two captured values
 * and an integer kind, and invoke picks the branch for that kind, casts the captured values and
 * its arguments to the types that branch expects, and runs it. Most branches draw one composable,
 * taking p1 as the composer and casting p2 to Int without reading it. Others update shared state
 * (a focus target, backdrop URLs, a sample summary, a context array), build a list key, open a
 * screen or build a text context menu. Callers must pair each kind with captured values and
 * arguments of matching types, because a mismatch fails at one of the casts.
 */
package app.player

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import cards.CardModel
import cards.Cards
import catalog.CatalogInfo
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaCastMember
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.stableKey
import collection.CollectionHeaderState
import collection.CollectionItem
import collection.CollectionScreens
import components.Dialogs
import components.OptionButtons
import components.Texts
import details.DetailEntry
import detailviews.DetailEntryViews
import home.BackdropHolder
import kotlin.Unit
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3
import kotlin.jvm.functions.Function5
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import menu.MenuItems
import panels.PanelState
import panels.Panels
import screens.ScreenFunctions
import sections.UiSection
import selection.SelectionScreens
import selection.SelectionState
import settings.ContextMenuLambda
import settings.SettingsScreens
import stats.SampleAggregator
import stats.SampleChartState
import stats.SampleCharts
import stats.SampleSummary
import theme.AppColors
import theme.ThemeLocals

/**
 * Implements Function2 so an instance can go wherever a two-argument lambda is expected. The
 * constructor sets kind, and kind alone decides how first, second, p1 and p2 are read; only kind
 * 19 returns something other than Unit.
 */
class LambdaDispatcher : Function2<Any?, Any?, Any?> {

    /**
     * Branch selector for invoke: each value from 0 to 27 has its own branch, and any other value
     * falls to the final else branch.
     */
    @JvmField
    val kind: Int

    /**
     * Together with second, holds the captured values, whose types differ per kind. Only the casts
     * in invoke check them, so a wrong pairing shows up as a ClassCastException when the callback
     * runs, not when it is constructed.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(second: Any?, first: Any?, kind: Int) {
        // Arguments arrive with second before first, so callers must pass them in that order; for
        // kind 0 the Function1 callback goes in the first parameter and ends up in second.
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Behaves like the three-argument constructor: the third Int is never read and only the fourth
     * becomes kind.
     */
    constructor(second: Any?, first: Any?, unused: Int, kind: Int) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    /**
     * Fixed to kind 11 and, unlike the other constructors, takes first before second: the focus
     * requester for the Off button, then the callback that receives the chosen minutes.
     */
    constructor(first: b2.z_2, second: Function1<*, *>) {
        this.kind = 11
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // The focus target is stored before onFocused runs, so anything the callback reads
                // from focusedTarget already holds the new target.
                val onFocused = second as Function1<Any?, Any?>
                val focusedTarget = first as g1.i1_2<Any?>
                val index = p1 as Int
                val focusTarget = p2 as FocusTarget
                focusedTarget.value = focusTarget
                onFocused.invoke(index)
                return Unit
            }

            1 -> {
                val member = second as MetaCastMember
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                CastMembers.castMemberItem(member, onClick, composer, g1.h_2.M(49))
                return Unit
            }

            2 -> {
                // Both values may be null and are handed to the row unchanged.
                val firstValue = second as Float?
                val secondValue = first as Float?
                val composer = p1 as g1.n_2
                p2 as Int
                ValueRows.floatValueRow(firstValue, secondValue, composer, g1.h_2.M(1))
                return Unit
            }

            3 -> {
                val onClick = second as Function0<Unit>
                val focusRequester = first as b2.z_2
                val composer = p1 as g1.n_2
                p2 as Int
                ActionButtons.focusableActionButton(onClick, focusRequester, composer, g1.h_2.M(49))
                return Unit
            }

            4 -> {
                val card = second as CardModel
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                Cards.cardItem(card, onClick, composer, g1.h_2.M(1))
                return Unit
            }

            5 -> {
                val onItemClick = second as Function3<Any?, Any?, Any?, Any?>
                val catalog = first as CatalogInfo?
                p1 as Int
                val preview = p2 as MetaPreview
                // currentBackdropUrl is overwritten for every preview, null or blank included,
                // while lastBackdropUrl keeps the most recent non-blank one.
                val backdropUrl = preview.backdropUrl
                BackdropHolder.currentBackdropUrl = backdropUrl
                // Only a non-blank backdrop replaces the last one shown
                if (backdropUrl != null && !backdropUrl.isBlank()) {
                    BackdropHolder.lastBackdropUrl = backdropUrl
                }
                val id = preview.id
                val apiType = preview.apiType
                // A null catalog does not stop the click; the source key falls back to an empty
                // string, so onItemClick is called for every preview.
                val sourceKey = catalog?.sourceKey ?: ""
                onItemClick.invoke(id, apiType, sourceKey)
                return Unit
            }

            6 -> {
                val content = second as n9.l
                val modifier = first as w1.q_2
                val composer = p1 as g1.n_2
                p2 as Int
                b6.a_2.m(content, modifier, composer, g1.h_2.M(1))
                return Unit
            }

            7 -> {
                // Folds one sample into the running summary held in the shared ref. The first call
                // passes a null summary, and each result replaces the element so the next call
                // builds on it; after three calls the ref holds what the third addSample returned.
                val summaryRef = second as Ref.ObjectRef<Any?>
                val aggregator = first as SampleAggregator
                val value = p1 as Double
                val timestamp = p2 as Long
                summaryRef.element = aggregator.addSample(summaryRef.element as SampleSummary?, value, timestamp)
                return Unit
            }

            8 -> {
                val content = second as Function5<Any?, Any?, Any?, Any?, Any?, Any?>
                val chartState = first as SampleChartState
                val composer = p1 as g1.n_2
                p2 as Int
                SampleCharts.sampleChart(content, chartState, composer, g1.h_2.M(1))
                return Unit
            }

            9 -> {
                // The element goes into the captured array at the index counter, which moves on
                // (the body of the library's private CombinedContext lambda, which no code can call).
                (second as Array<CoroutineContext>)[(first as Ref.IntRef).element++] = p2 as CoroutineContext.Element
                return Unit
            }

            10 -> {
                val entry = second as DetailEntry
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                DetailEntryViews.detailEntryCard(entry, onClick, composer, g1.h_2.M(49))
                return Unit
            }

            11 -> {
                // Draws the sleep-timer chooser: a title, a secondary hint line, a spacer, then a
                // column holding an Off button and one button per preset duration. Each button
                // reports its value in minutes to onSelect, with 0 for Off.
                val focusRequester = first as b2.z_2
                val onSelect = second as Function1<Int, Unit>
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val emptyValue = g1.m_2.a
                // Drawing goes ahead unless the low two bits of changed equal 2 and U then returns
                // false; in that case the branch only calls X and draws nothing.
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldRender)) {
                    Texts.f(
                        "Sleep timer", null, 0L, ScreenFunctions.toSp(20), l3.t_2.p, 0, null, false,
                        composer, 27654, 230
                    )
                    Texts.f(
                        "Stops playback after", null,
                        (composerImpl.j(ThemeLocals.LocalAppColors) as AppColors).textSecondary,
                        ScreenFunctions.toSp(13), null, 0, null, false, composer, 3078, 242
                    )
                    val modifier = w1.n_2.b
                    e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 12f))
                    val columnPolicy = e0.y_2.a(e0.i_2.g(4f), w1.b_2.m, composer, 6)
                    val keyHash = java.lang.Long.hashCode(composerImpl.T)
                    val localMap = composerImpl.l()
                    val materializedModifier = w1.a_2.c(composer, modifier)
                    val nodeFactory = w2.i_2.b
                    // Emit the column layout node and apply its properties
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    // Each H or C call here writes one value onto the emitted node through its
                    // matching w2.i_2 field, using the policy, local map, key hash and modifier
                    // gathered above.
                    g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, keyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materializedModifier, w2.i_2.d)
                    // Only the Off button's modifier carries focusRequester; the duration buttons
                    // pass null as their modifier.
                    val offModifier = b2.d_2.d(modifier, focusRequester)
                    val offChanged = composerImpl.f(onSelect)
                    // R reads the stored click lambda, and a new one is built and stored with o0
                    // only when onSelect changed or the slot holds emptyValue. Otherwise the
                    // stored lambda is reused across passes.
                    var offClick = composerImpl.R()
                    if (offChanged || offClick === emptyValue) {
                        offClick = { onSelect(0) }
                        composerImpl.o0(offClick)
                    }
                    OptionButtons.optionButton("Off", offModifier, offClick as Function0<Unit>, composer, 6, 0)
                    composerImpl.d0(-1644100826)
                    // Preset durations in minutes, shown in this order after Off.
                    for (minutes in listOf(15, 30, 45, 60, 90, 120)) {
                        // For example, 45 gives "45 minutes" and 60 gives "1 hour". 90 gives "1.5
                        // hours", and 120 gives "2.0 hours", which the replace turns into "2
                        // hours".
                        val label = if (minutes < 60) {
                            "$minutes minutes"
                        } else if (minutes == 60) {
                            "1 hour"
                        } else {
                            "${minutes / 60.0} hours".replace(".0 ", " ")
                        }
                        // The check covers both onSelect and the minute value, so each preset's
                        // lambda is rebuilt when either one changes.
                        val minutesChanged = composerImpl.f(onSelect) or composerImpl.d(minutes)
                        var click = composerImpl.R()
                        if (minutesChanged || click === emptyValue) {
                            click = { onSelect(minutes) }
                            composerImpl.o0(click)
                        }
                        OptionButtons.optionButton(label, null, click as Function0<Unit>, composer, 0, 2)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }

            12 -> {
                val onConfirm = second as Function1<Any?, Unit>
                val onDismiss = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                Dialogs.inputDialog(onConfirm, onDismiss, composer, g1.h_2.M(49))
                return Unit
            }

            13 -> {
                // Uses the same skip test as kind 11; when it passes, the screen body is drawn for
                // the captured route with the flag set to false.
                val navController = second as l5.n0_2
                val route = first as String
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val skipFlag = 1 and changed
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldRender)) {
                    ScreenFunctions.ScreenBody(navController, route, false, composer, 0)
                } else {
                    composerImpl.X()
                }
                return Unit
            }

            14 -> {
                // Keeps one derived state per source. It is rebuilt from DerivedStateCalculation
                // only when f reports that source changed or the slot holds g1.m_2.a, and its
                // current value is read on each pass and drawn into target.
                val source = second as t0.d_2
                val target = first as p0.g_2
                val composer = p1 as g1.n_2
                val changed = p2 as Int
                val shouldRender = (changed and 3) != 2
                val skipFlag = 1 and changed
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(skipFlag, shouldRender)) {
                    val sourceChanged = composerImpl.f(source)
                    var state = composerImpl.R()
                    if (sourceChanged || state === g1.m_2.a) {
                        state = g1.h_2.i(DerivedStateCalculation(source))
                        composerImpl.o0(state)
                    }
                    r0.k_2.a(target, (state as g1.d3_2<*>).value as p0.c_2, composer, 0)
                } else {
                    composerImpl.X()
                }
                return Unit
            }

            15 -> {
                // Draws a value fixed when the callback was made, with no derived state kept,
                // unlike kind 14.
                val target = second as p0.g_2
                val value = first as p0.c_2
                val composer = p1 as g1.n_2
                p2 as Int
                r0.k_2.a(target, value, composer, g1.h_2.M(1))
                return Unit
            }

            16 -> {
                val painterContent = second as r0.t_2
                val drawable = first as Drawable
                val composer = p1 as g1.n_2
                p2 as Int
                painterContent.d(drawable, composer, g1.h_2.M(49))
                return Unit
            }

            17 -> {
                val navController = second as l5.n0_2
                val icon = first as q1.s_2
                val composer = p1 as g1.n_2
                p2 as Int
                MenuItems.menuItem(navController, icon, composer, g1.h_2.M(49))
                return Unit
            }

            18 -> {
                // Opens the recommendation with the fourth argument fixed to true and the fifth
                // taken from the caller's Boolean.
                val backStackEntry = second as l5.m_2
                val navController = first as l5.n0_2
                val recommendation = p1 as Recommendation
                val selected = p2 as Boolean
                ScreenFunctions.openRecommendation(backStackEntry, navController, recommendation, true, selected)
                return Unit
            }

            19 -> {
                // Returns a list key rather than Unit: the precomputed key when index falls inside
                // keys, otherwise the row's stable key followed by an underscore and the index.
                // For example, index 5 with three keys gives the stable key plus "_5", and a
                // negative index also takes this fallback.
                val keys = second as List<*>
                val row = first as CatalogRow
                val index = p1 as Int
                p2 as MetaPreview
                return if (index >= 0 && index < keys.size) keys[index] else "${row.stableKey()}_$index"
            }

            20 -> {
                val onSelect = second as Function1<Any?, Unit>
                val selectionState = first as SelectionState
                val composer = p1 as g1.n_2
                p2 as Int
                SelectionScreens.selectionList(onSelect, selectionState, composer, g1.h_2.M(1))
                return Unit
            }

            21 -> {
                val section = second as UiSection
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                SelectionScreens.selectionHeader(section, onClick, composer, g1.h_2.M(1))
                return Unit
            }

            22 -> {
                val onPrimary = second as Function0<Unit>
                val onSecondary = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                Panels.twoActionPanel(onPrimary, onSecondary, composer, g1.h_2.M(49))
                return Unit
            }

            23 -> {
                val panelState = second as PanelState
                val modifier = first as w1.q_2
                val composer = p1 as g1.n_2
                p2 as Int
                Panels.statePanel(panelState, modifier, composer, g1.h_2.M(1))
                return Unit
            }

            24 -> {
                val item = second as CollectionItem
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                CollectionScreens.collectionItem(item, onClick, composer, g1.h_2.M(1))
                return Unit
            }

            25 -> {
                val onClick = second as Function0<Unit>
                val headerState = first as CollectionHeaderState
                val composer = p1 as g1.n_2
                p2 as Int
                CollectionScreens.collectionHeader(onClick, headerState, composer, g1.h_2.M(1))
                return Unit
            }

            26 -> {
                val title = second as String
                val icon = first as q1.s_2
                val composer = p1 as g1.n_2
                p2 as Int
                SettingsScreens.settingsTitle(title, icon, composer, g1.h_2.M(49))
                return Unit
            }

            27 -> {
                val entry = second as p9.c_2
                val onClick = first as Function0<Unit>
                val composer = p1 as g1.n_2
                p2 as Int
                SettingsScreens.settingsEntry(entry, onClick, composer, g1.h_2.M(1))
                return Unit
            }

            else -> {
                // Every kind outside 0 to 27 lands here and builds a text context menu. It reads
                // the editable flag, the text, the selection and the toolbar from manager, and
                // prepares menuAction for whichever path runs below.
                val manager = second as x0.v0_2
                val scope = first as CoroutineScope
                val menuScope = p1 as o0.a_2
                val context = p2 as Context
                val editable = manager.j()
                val annotatedText = manager.m()
                // A missing annotated text leaves text null, which rules out both calls to
                // n0.b_2.a below.
                val text: String? = if (annotatedText != null) {
                    annotatedText.e
                } else {
                    null
                }
                val selection = manager.w
                val transformedSelection: h3.s0_2? = if (selection != null) {
                    // Selection is packed as start in the high and end in the low 32 bits
                    val packed = selection.a
                    val offsetMapping = manager.b
                    // Both ends go through offsetMapping.s before being packed again; a packed
                    // value with 3 in the high half and 7 in the low half maps offsets 3 and 7.
                    val packedRange = h3.i0_2.b(
                        offsetMapping.s((packed shr 32).toInt()),
                        offsetMapping.s((packed and 0xffffffffL).toInt())
                    )
                    h3.s0_2(packedRange)
                } else {
                    null
                }
                val textToolbar = manager.j
                val menuAction = ContextMenuLambda(manager, scope, context, 5)
                val processTextLocal = x0.r_2.a
                // The toolbar path needs API level 28 or higher, non-null text and selection, and
                // a toolbar of type x0.q_2. Otherwise menuAction runs directly on menuScope, and
                // n0.b_2.a still runs when text and selection are both present.
                if (Build.VERSION.SDK_INT >= 28 && text != null && transformedSelection != null &&
                    textToolbar != null && textToolbar is x0.q_2
                ) {
                    textToolbar.b(menuScope, text, transformedSelection.a, menuAction)
                    n0.b_2.a(menuScope, context, editable, text, transformedSelection.a)
                } else {
                    menuAction.invoke(menuScope)
                    if (text != null && transformedSelection != null) {
                        n0.b_2.a(menuScope, context, editable, text, transformedSelection.a)
                    }
                }
                return Unit
            }
        }
    }
}
