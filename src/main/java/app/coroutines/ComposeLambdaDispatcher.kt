/*
 * Holds one of several unrelated callbacks in a single three-argument function object. The
 * constructor fixes caseIndex, and each invoke casts captured and its arguments to the types that
 * case needs, then runs that case's body. Cases 1, 2, 7, 8, 9 and the default case work through
 * the composer passed as p2. Cases 3 to 6 forward to static helpers on kotlinx coroutine types and
 * return their result, and case 10 returns a remembered object. If captured has the wrong type for
 * a case, the cast fails with ClassCastException.
 */
package app.coroutines

import android.content.Context
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.home3.CatalogKey
import app.home3.HomeViewModel
import app.init.ContextStringFormatter
import app.player.EpisodeRowLambda
import app.player.PlayerUiState
import app.player.StateSetterLambda
import app.ui.detail.PlaybackPosition
import app.ui.detail.RetryHelper
import app.util.StringUtils
import com.sysalin.tv.domain.model.MetaCastMember
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuationImpl
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.selects.SelectInstance
import kotlinx.coroutines.sync.MutexImpl
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl

/**
 * captured is the single object the chosen body reads, and caseIndex picks the body. The index is
 * never checked, so any value outside 0 to 11 runs the default branch.
 */
class ComposeLambdaDispatcher(
    val captured: Any?,
    val caseIndex: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the case 10 callback with holder as captured; case 10 itself never reads captured.
     */
    constructor(owner: c0.k_2, holder: y.h1_2) : this(holder, 10)

    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // These three values are read on every call, whatever the case. modifier is shared by
        // cases 1, 2 and 7, horizontalAlignment by cases 2 and 7, and emptyMarker by case 10 and
        // the default case.
        val horizontalAlignment = w1.b_2.m
        val emptyMarker = g1.m_2.a
        val modifier = w1.n_2.b
        val captured = this.captured
        when (caseIndex) {
            0 -> {
                // Only p2 is read here: its c value is passed, with x0.v_2.d, to the a method of
                // holder.e, which must be an m0.i1_2.
                val holder = captured as l6.b_2
                val second = p2 as PointerInputChange
                val value = second.c
                (holder.e as m0.i1_2).a(value, x0.v_2.d)
                return Unit
            }
            1 -> {
                val member = captured as MetaCastMember
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                // shouldRun is false only when bit 0 of changed is clear and bit 4 is set. For
                // example, changed = 16 gives 16 and 0x11 = 16, so false, while 17 gives 17, so
                // true.
                val shouldRun = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                // U receives the low bit of changed and shouldRun, and its result chooses between
                // emitting the name and calling X, so exactly one of the two happens on each call.
                if (composerImpl.U(changed and 1, shouldRun)) {
                    val name = member.name
                    val style = (composerImpl.j(x5.k2_2.a) as x5.j2_2).k
                    val color = d2.a0_2.d
                    x5.i2_2.b(name,
                        e0.b_2.v(modifier, 18, 10), color, 0L,
                        null, null, 0L, null, 0L, 2, false, 1,
                        0, null, style, composer, 432, 3120, 55288)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            2 -> {
                val state = captured as PlayerUiState
                val composer = p2 as g1.n_2
                // Case 2 emits an outer node laid out by columnPolicy, holding a label line, an
                // optional season and episode line, and an optional inner node for the description
                // and extra info. The last p(true) of the case matches this node's h0.
                val fillModifier = androidx.compose.foundation.layout.b_2.f(modifier, 1.0F)
                val verticalArrangement = e0.i_2.c
                val columnPolicy = e0.y_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                val composerImpl = composer as g1.k0_2
                val compositeKeyHash = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = w1.a_2.c(composer, fillModifier)
                val constructor = w2.i_2.b
                // Emit the outer column node
                composerImpl.h0()
                // S chooses between building the node from constructor and calling r0. Either way,
                // the same setters then run in a fixed order: policy, locals, hash, modifier.
                if (composerImpl.S) {
                    composerImpl.k(constructor)
                } else {
                    composerImpl.r0()
                }
                val setMeasurePolicy = w2.i_2.f
                g1.h_2.H(composer, columnPolicy, setMeasurePolicy)
                val setLocals = w2.i_2.e
                g1.h_2.H(composer, localMap, setLocals)
                val setHash = w2.i_2.g
                g1.h_2.H(composer, compositeKeyHash, setHash)
                val applyHash = w2.i_2.h
                g1.h_2.C(composer, applyHash)
                val setModifier = w2.i_2.d
                g1.h_2.H(composer, materialized, setModifier)
                val season = state.season
                val description = state.description
                val title = state.title
                val episode = state.episode
                val episodeTitle = state.episodeTitle
                // episodeTitle is used only when season, episode and episodeTitle are all
                // non-null. Season 2, episode 5 and episodeTitle "Pilot" show Pilot, but a null
                // episode falls back to title.
                val label =
                    if (season != null && episode != null && episodeTitle != null) {
                        episodeTitle
                    } else title
                val typographyLocal = x5.k2_2.a
                val titleStyle = (composerImpl.j(typographyLocal) as x5.j2_2).e
                val colors = d2.a0_2.d
                x5.i2_2.b(label, null, colors, 0L, null, null,
                    0L, null, 0L, 2, false, 1,
                    0, null, titleStyle, composer, 384, 3120, 55290)
                // Each branch calls d0 with its own number and then p(false), so both paths make
                // the same pair of calls.
                if (season != null && episode != null) {
                    composerImpl.d0(451857758)
                    val seasonEpisode =
                        t6.g_2.D(com.sysalin.livetv.R.string.season_episode_format, arrayOf<Any>(season, episode), composer)
                    val context =
                        composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
                    val releaseDate = state.releaseDate
                    // A null or blank releaseDate is never formatted, and the line is then just
                    // the season and episode text.
                    val formattedDate =
                        if (releaseDate != null && !releaseDate.isBlank()) {
                            ContextStringFormatter.format(context, releaseDate)
                        } else null
                    val text =
                        if (formattedDate != null) {
                            // seasonEpisode "A" with formattedDate "B" gives "A • B".
                            StringUtils.concat(seasonEpisode, " \u2022 ", formattedDate)
                        } else seasonEpisode
                    val metaStyle = (composerImpl.j(typographyLocal) as x5.j2_2).h
                    val colors2 = d2.a0_2.b(colors, 0.9F)
                    x5.i2_2.b(text, null, colors2, 0L,
                        null, null, 0L, null, 0L, 2, false, 1,
                        0, null, metaStyle, composer, 384, 3120, 55290)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(452957142)
                    composerImpl.p(false)
                }
                // The inner node is skipped only when the description is null or blank and
                // showExtra is false. showExtra needs extraInfoHidden to be false and extraInfo to
                // be non-blank.
                val descriptionMissing =
                    description == null || description.isBlank()
                val extraInfo = state.extraInfo
                val showExtra = !state.extraInfoHidden && extraInfo != null && !extraInfo.isBlank()
                // The empty-string fallback is never drawn, because descriptionText is only used
                // when descriptionMissing is false.
                val descriptionText = description ?: ""
                if (descriptionMissing && !showExtra) {
                    composerImpl.d0(454525494)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(453277155)
                    val innerPolicy = e0.y_2.a(verticalArrangement, horizontalAlignment, composer, 0)
                    val innerHash = composerImpl.T.hashCode()
                    val innerLocals = composerImpl.l()
                    val innerModifier = w1.a_2.c(composer, modifier)
                    // Emit the inner column node
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, innerPolicy, setMeasurePolicy)
                    g1.h_2.H(composer, innerLocals, setLocals)
                    // The hash reaches the inner node through m0.e1_2.x with the same setHash and
                    // applyHash that the outer node uses through separate H and C calls.
                    m0.e1_2.x(innerHash, composer, setHash, composer, applyHash)
                    g1.h_2.H(composer, innerModifier, setModifier)
                    if (!descriptionMissing) {
                        composerImpl.d0(1540625605)
                        val bodyStyle = (composerImpl.j(typographyLocal) as x5.j2_2).k
                        x5.i2_2.b(descriptionText, null, d2.a0_2.b(colors, 0.68F), 0L,
                            null, null, 0L, null, 0L, 0, false, 0,
                            0, null, bodyStyle, composer, 384, 0, 65530)
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(1540894654)
                        composerImpl.p(false)
                    }
                    // Unlike the description above, the extra-info content is not guarded by an
                    // if: EpisodeRowLambda over the same state is always passed to v.z_2.f, with
                    // showExtra as its first argument.
                    val enter = v.q0_2.d(w.d_2.n(220, 6, null), 2)
                    v.z_2.f(showExtra, null, enter, v.q0_2.e(w.d_2.n(180, 6, null), 2), null,
                        q1.x_2.d(-243712660, EpisodeRowLambda(state, 0), composer), composer, 1600518, 18)
                    // p(true) matches the inner h0 and p(false) matches d0(453277155); the outer
                    // h0 is matched by the last p(true) of the case.
                    composerImpl.p(true)
                    composerImpl.p(false)
                }
                composerImpl.p(true)
                return Unit
            }
            3 -> {
                // Cases 3 to 6 only cast and forward to a static helper on the captured kotlinx
                // type, returning whatever it returns. Here, p2 is passed through uncast.
                val handler = captured as Function1<*, *>
                val cause = p1 as Throwable
                val context = p3 as CoroutineContext
                return CancellableContinuationImpl.a(handler, cause, p2, context)
            }
            4 -> {
                val channel = captured as BufferedChannel<*>
                val select = p1 as SelectInstance<*>
                // p2 and p3 are handed on uncast, and only captured and the select instance are
                // type-checked.
                return BufferedChannel.b(channel, select, p2, p3)
            }
            5 -> {
                val mutex = captured as MutexImpl
                val select = p1 as SelectInstance<*>
                return MutexImpl.c(mutex, select, p2, p3)
            }
            6 -> {
                val semaphore = captured as SemaphoreAndMutexImpl
                val cause = p1 as Throwable
                // p2 must be Unit; any other value fails at this cast.
                val value = p2 as Unit
                val context = p3 as CoroutineContext
                return SemaphoreAndMutexImpl.a(semaphore, cause, value, context)
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val content = captured as Function3<Any?, Any?, Any?, Any?>
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldRun = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldRun)) {
                    // Case 7 builds the same node as the outer one in case 2, then invokes the
                    // captured content with e0.b0.a, the composer and 6 before p(true) ends the
                    // node. When U returns false, only X runs.
                    val columnPolicy = e0.y_2.a(e0.i_2.c, horizontalAlignment, composer, 0)
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, modifier)
                    val constructor = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(constructor)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, columnPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.o(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    content.invoke(e0.b0.a, composer, 6)
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
                return Unit
            }
            8 -> {
                val capturedValue = captured as String?
                val composer = p2 as g1.n_2
                // A null captured string is drawn as an empty string rather than failing.
                val text = capturedValue ?: ""
                val typographyLocal = x5.k2_2.a
                val style = ((composer as g1.k0_2).j(typographyLocal) as x5.j2_2).m
                x5.i2_2.b(text, null, 0L, 0L, null, null, 0L, null,
                    0L, 0, false, 0, 0, null, style, composer, 0,
                    0, 65534)
                return Unit
            }
            9 -> {
                val position = captured as PlaybackPosition
                val composer = p2 as g1.n_2
                // Both states are read through h on each call, so RetryHelper.show always gets the
                // current progress and duration.
                RetryHelper.show(position.progressState.h(),
                    position.durationState.h(), composer, 0)
                return Unit
            }
            10 -> {
                val composer = p2 as g1.n_2
                val composerImpl = composer as g1.k0_2
                composerImpl.d0(-353972293)
                composerImpl.d0(1257603829)
                composerImpl.p(false)
                // A new y.e1_2 is created only when f returns true or R yields emptyMarker.
                // Otherwise the stored object is returned, so repeated calls give back the same
                // instance.
                val changed = composerImpl.f(y.w1_2.a)
                var remembered = composerImpl.R()
                if (changed || remembered === emptyMarker) {
                    remembered = y.e1_2()
                    composerImpl.o0(remembered)
                }
                val result = remembered as y.e1_2
                composerImpl.p(false)
                // Apart from cases 3 to 6, this is the only case that returns something other than
                // Unit.
                return result
            }
            11 -> {
                val viewModel = captured as HomeViewModel
                val catalogId = p1 as String
                val addonId = p2 as String
                val type = p3 as String
                // The strings go into CatalogKey in the order p1, p2, p3, as catalogId, addonId
                // and type. Since all three are String, swapped arguments at a call site are not
                // caught.
                viewModel.onEvent(
                    CatalogKey(catalogId, addonId, type))
                return Unit
            }
            else -> {
                // Every caseIndex outside 0 to 11, negative ones included, runs this body.
                val state = captured as g1.d3_2<*>
                val painter = p1 as z6.g_2
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val fillMaxSize =
                    androidx.compose.foundation.layout.b_2.c
                val composerImpl = composer as g1.k0_2
                val stateChanged = composerImpl.f(state)
                var onChange = composerImpl.R()
                // StateSetterLambda(state, 6) is rebuilt only when f reports that state changed or
                // nothing was stored yet; otherwise the stored callback object is reused.
                if (stateChanged || onChange === emptyMarker) {
                    onChange = StateSetterLambda(state, 6)
                    composerImpl.o0(onChange)
                }
                // The flag argument keeps bits 1 to 3 of changed and sets 0x1b0030. For example,
                // changed 0x1f gives 0xe or 0x1b0030 = 0x1b003e.
                h0.i_2.G(painter, null,
                    d2.h0_2.q(fillMaxSize, onChange as Function1<*, *>), w1.b_2.c,
                    u2.l.a, 0.0F, composer, changed
                        and 0xe or 0x1b0030, 1944)
                return Unit
            }
        }
    }
}
