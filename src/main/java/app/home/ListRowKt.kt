/*
 * Settings from SettingsRepository, the current screen from NavigationTracker and the featureFlags
 * local decide whether a live TV row is drawn. LiveRowSlot applies that gate and hands off to
 * LiveRow, while liveRowAvailable runs the same config checks without drawing anything. LiveRow
 * gets its LiveRowViewModel from the ViewModel store owner, collects entries, selection and
 * playback, and passes them with shared focus state to LiveRowBody, which is shown under
 * LiveRowSignals.visible. EpisodeRow draws one ChannelEntry with logo, title, progress bar and
 * subtitle, sized by its focused flag. Each drawing function folds its arguments into a dirty mask
 * to decide whether its body runs. When composer.u() returns a scope, each exit path stores a
 * restarter built from the function's arguments.
 */
package app.home

import app.player.GroupRestarter
import app.player.KeyClickHandler
import app.player.RefreshEffect
import app.player.VisibilityFocusEffect

import android.content.Context
import android.os.SystemClock

import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory

import d2.a0_2
import d2.h0_2

import app.livetv.SettingsRepository

import app.profile.LocalDefaults
import app.profile.StateCallback

import app.timeline.b1
import app.timeline.u1_2
import app.timeline.y_2

import app.compose.LiveRowAnchorFocusProperties

import app.progress.NavigationTracker

import app.livetv2.LiveRowConfig

import app.lazylayout.j0_2

import g1.e0_2
import g1.e3_2
import g1.i1_2
import g1.k0_2
import g1.l1_2
import g1.n_2
import g1.v_2

import app.text.t0_2

import app.design.tokens.AppColors
import app.design.tokens.ThemeLocals

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope

import la.LiveRowEntryPoint

import m0.e1_2

import app.ui3.ChannelEntry
import app.ui3.ListUi
import app.ui3.LiveRowViewModel

import app.ui4.m0_2
import app.ui4.HiltAndDataStoreCalls

import app.sidebar.AppComponent

import app.util.p_2

import v.q0_2

import w1.q_2

import y.w_2

/**
 * Composition local whose default comes from LocalDefaults(4); LiveRowSlot, LiveRow and
 * liveRowAvailable read it and cast it to FeatureFlags, and LiveRowSlot and liveRowAvailable gate
 * on its liveRowEnabled flag.
 */
val featureFlags: v_2<Any?> = g1.h_2.e(LocalDefaults(4))

/**
 * Read by LoadingIndicator and cast to Boolean; when it is false the indicator draws nothing.
 */
val rowEnabled: e3_2<Any?> = e3_2(LocalDefaults(5))

/**
 * The focused parameter switches the card, logo box and logo image to their compact sizes and
 * drops the progress bar and subtitle. A separate remembered focus holder, handed to
 * KeyClickHandler, picks the border, fill and text colors.
 */
fun EpisodeRow(
    modifier: q_2,
    onClick: Function0<Unit>,
    item: ChannelEntry,
    durationMs: Long,
    selected: Boolean,
    focused: Boolean,
    enabled: Boolean,
    expanded: Boolean,
    onLongClick: Function0<Unit>?,
    composer: n_2?,
    changed: Int
) {
    val composer = composer as k0_2
    composer.f0(-1497487593)

    // Each argument gets its own bit field OR-ed into dirty: the higher value when the composer
    // test on that argument returns true, the lower one otherwise, e.g. modifier gives 4 or 2 and
    // onClick gives 32 or 16.
    val dirty: Int = changed or
        (if (composer.f(modifier)) 4 else 2) or
        (if (composer.h(onClick)) 32 else 16) or
        (if (composer.f(item)) 256 else 128) or
        (if (composer.e(durationMs)) 2048 else 1024) or
        (if (composer.g(selected)) 16384 else 8192) or
        (if (composer.g(focused)) 131072 else 65536) or
        (if (composer.g(enabled)) 1048576 else 524288) or
        (if (composer.g(expanded)) 8388608 else 4194304) or
        (if (composer.h(onLongClick)) 67108864 else 33554432)
    // 0x2492493 keeps bit 0 and the lower bit of every field. If every test returned false and
    // changed is 0, dirty is exactly 0x2492492 (38347922), so U's second argument is false.
    if (composer.U(dirty and 1, (dirty and 0x2492493) != 38347922)) {
        val empty = g1.m_2.a
        // The focus holder starts at false and is created only when the value read back is the
        // empty sentinel; later passes reuse the stored holder.
        var focusedHolder = composer.R()
        if (focusedHolder === empty) {
            focusedHolder = g1.h_2.s(false)
            composer.o0(focusedHolder)
        }
        val focusedState = focusedHolder as i1_2<*>
        val isFocused = focusedState.value as Boolean
        val themeColors = ThemeLocals.colors
        // Row colors depend on the remembered focus value and the theme accent. colors.content
        // seeds textColor, which is overwritten further down for the unfocused subtitle.
        val colors = ListUi.rowColors(isFocused, (composer.j(themeColors) as AppColors).accent, 0L, composer, 4)
        var textColor: Long = colors.content
        val shape = l0.g_2.b(ListUi.cornerRadius(composer))
        val current = item.current
        val next = item.next
        val channel = item.channel
        val channelName: String = channel.name
        // The focused flag chooses 180 and 54 for the two size modifiers, otherwise 230 and 72;
        // the shape from ListUi.cornerRadius is applied through a2.j_2.b before the background and
        // border.
        val sized = a2.j_2.b(
            androidx.compose.foundation.layout.b_2.h(
                androidx.compose.foundation.layout.b_2.q(modifier, if (focused) 180f else 230f),
                if (focused) 54f else 72f
            ),
            shape
        )
        val rectangle = h0_2.b
        val background = y.l.g(sized, colors.background, rectangle)
        // A focused card gets a 2-unit border in colors.border; otherwise it gets a 1-unit border
        // in a0_2.d at 0.22 alpha.
        val borderWidth: Float = if (focusedState.value as Boolean) 2f else 1f
        val borderColor: Long = if (focusedState.value as Boolean) {
            colors.border
        } else {
            a0_2.b(a0_2.d, 0.22f)
        }
        val bordered = y.l.j(background, borderWidth, borderColor, shape)
        var keyHandler = composer.R()
        // The handler is rebuilt when onClick's field in dirty equals 32, i.e. its test returned
        // true, so a new onClick replaces the captured one. Otherwise the stored instance is
        // reused.
        if ((dirty and 0x70) == 32 || keyHandler === empty) {
            keyHandler = KeyClickHandler(onClick, focusedState, 3)
            composer.o0(keyHandler)
        }
        val withKeys = b2.d_2.i(bordered, keyHandler as Function1<*, *>)
        val interaction = composer.R()
        val clickable = e0.b_2.v(
            w_2.c(
                withKeys,
                (if (interaction === empty) p_2.h(composer) else interaction) as c0.k_2,
                null,
                onLongClick,
                508
            ),
            10f,
            6
        )

        // Outer row: logo, then the text column.
        val arrangementStart = e0.i_2.a
        val centerVertically = w1.b_2.k
        val rowPolicy = u1_2.a(arrangementStart, centerVertically, composer, 48)
        val rowHash: Int = composer.T.hashCode()
        val rowLocals = composer.l()
        // The card's key handler also takes its keys (select/enter runs onClick): the clickable above keeps no click action.
        val rowModifier = w1.a_2.c(composer, o2.d_2.e(clickable, keyHandler as Function1<*, *>))
        val constructor = w2.i_2.b
        // Each layout level repeats this sequence: h0, then k with constructor when S holds or r0
        // otherwise, then policy, locals, hash and modifier through the w2.i_2 setters. A matching
        // p(true) closes the level. The nesting is row, logo box, text column, title row and track
        // box.
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        val setPolicy = w2.i_2.f
        g1.h_2.H(composer, rowPolicy, setPolicy)
        val setLocals = w2.i_2.e
        g1.h_2.H(composer, rowLocals, setLocals)
        val setHash = w2.i_2.g
        g1.h_2.H(composer, rowHash, setHash)
        val setHashUpdate = w2.i_2.h
        g1.h_2.C(composer, setHashUpdate)
        val setModifier = w2.i_2.d
        g1.h_2.H(composer, rowModifier, setModifier)

        // The logo box is 40 when focused and 48 otherwise, and the image inside is 34 or 42, so
        // both sizes leave the same 6-unit difference.
        val logoSize: Float = if (focused) 40f else 48f
        val modifierCompanion = w1.n_2.b
        val logoBox = androidx.compose.foundation.layout.b_2.q(modifierCompanion, logoSize)
        val boxPolicy = e0.q_2.d(w1.b_2.e, false)
        val logoHash: Int = composer.T.hashCode()
        val logoLocals = composer.l()
        val logoModifier = w1.a_2.c(composer, logoBox)
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        g1.h_2.H(composer, boxPolicy, setPolicy)
        g1.h_2.H(composer, logoLocals, setLocals)
        z.f_2.c(logoHash, composer, setHash, composer, setHashUpdate)
        g1.h_2.H(composer, logoModifier, setModifier)
        ListUi.ChannelLogo(channel.logo, if (focused) 34f else 42f, null, composer, 0)
        composer.p(true)
        // Fixed 8-unit spacer between the logo box and the text column.
        e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.q(modifierCompanion, 8f))
        if (!(1.0f > 0.0)) {
            f0.a_2.a("invalid weight; must be greater than zero")
        }
        // b1 gets weight 1.0, clamped to Float.MAX_VALUE, and true; the result becomes the text
        // column's modifier.
        val weight = b1(1.0f.coerceAtMost(Float.MAX_VALUE), true)
        val columnPolicy = y_2.a(e0.i_2.c, w1.b_2.m, composer, 0)
        val columnHash: Int = composer.T.hashCode()
        val columnLocals = composer.l()
        val columnModifier = w1.a_2.c(composer, weight)
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        g1.h_2.H(composer, columnPolicy, setPolicy)
        g1.h_2.H(composer, columnLocals, setLocals)
        z.f_2.c(columnHash, composer, setHash, composer, setHashUpdate)
        g1.h_2.H(composer, columnModifier, setModifier)

        val titleRowPolicy = u1_2.a(arrangementStart, centerVertically, composer, 48)
        val titleRowHash: Int = composer.T.hashCode()
        val titleRowLocals = composer.l()
        val titleRowModifier = w1.a_2.c(composer, modifierCompanion)
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        g1.h_2.H(composer, titleRowPolicy, setPolicy)
        g1.h_2.H(composer, titleRowLocals, setLocals)
        z.f_2.c(titleRowHash, composer, setHash, composer, setHashUpdate)
        g1.h_2.H(composer, titleRowModifier, setModifier)
        // Selected channels get a leading dot in the theme's liveDot color. Each branch opens its
        // own d0 key and closes it with p(false), so both paths stay balanced.
        if (selected) {
            composer.d0(1017268200)
            ListUi.RowText(
                "\u25cf ",
                null,
                (composer.j(themeColors) as AppColors).liveDot,
                m0_2.K(10),
                null,
                0,
                null,
                false,
                composer,
                3078,
                242
            )
            composer.p(false)
        } else {
            composer.d0(1017365261)
            composer.p(false)
        }
        // Without a current entry the title falls back to the channel name.
        val title: String = current?.title ?: channelName
        // The title passes the remembered focus value as its Boolean argument, whereas the dot
        // passes false.
        ListUi.RowText(
            title,
            null,
            colors.content,
            m0_2.K(13),
            l3.t_2.o,
            0,
            null,
            focusedState.value as Boolean,
            composer,
            27648,
            98
        )
        composer.p(true)

        // The progress track and subtitle are drawn only for the non-compact card.
        if (!focused) {
            composer.d0(322488097)
            // Without a current entry no track is drawn and only the subtitle follows.
            if (current != null) {
                composer.d0(322503690)
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifierCompanion, 4f))
                val fullWidth = androidx.compose.foundation.layout.b_2.f(modifierCompanion, 1.0f)
                // The track is full width and 3 units tall, clipped with l0.g_2.b(2) and tinted
                // with a0_2.d at 0.18 alpha.
                val barHeight = 3f
                val track = y.l.g(
                    a2.j_2.b(androidx.compose.foundation.layout.b_2.h(fullWidth, barHeight), l0.g_2.b(2)),
                    a0_2.b(a0_2.d, 0.18f),
                    rectangle
                )
                val trackPolicy = e0.q_2.d(w1.b_2.a, false)
                val trackHash: Int = composer.T.hashCode()
                val trackLocals = composer.l()
                val trackModifier = w1.a_2.c(composer, track)
                composer.h0()
                if (composer.S) {
                    composer.k(constructor)
                } else {
                    composer.r0()
                }
                g1.h_2.H(composer, trackPolicy, setPolicy)
                g1.h_2.H(composer, trackLocals, setLocals)
                z.f_2.c(trackHash, composer, setHash, composer, setHashUpdate)
                g1.h_2.H(composer, trackModifier, setModifier)
                // The fill width is the fraction from current.progress(durationMs); for example,
                // 0.25 fills a quarter of the track.
                val fill = androidx.compose.foundation.layout.b_2.h(
                    androidx.compose.foundation.layout.b_2.f(modifierCompanion, current.progress(durationMs)),
                    barHeight
                )
                // fillColor reads textColor before the subtitle branch below can overwrite it, so
                // a focused fill uses colors.content.
                val fillColor: Long
                if (focusedState.value as Boolean) {
                    composer.d0(-1956361743)
                    composer.p(false)
                    fillColor = textColor
                } else {
                    composer.d0(-1956360842)
                    fillColor = (composer.j(themeColors) as AppColors).progress.value
                    composer.p(false)
                }
                e0.q_2.a(y.l.g(fill, fillColor, rectangle), composer, 0)
                composer.p(true)
                // Spacer of barHeight after the track box closes.
                e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifierCompanion, barHeight))
                composer.p(false)
            } else {
                composer.d0(323094705)
                composer.p(false)
            }
            val subtitle: String
            // Enabled rows with a next entry show "Next: " plus its formatted start time and
            // title; expanded is forwarded to ListUi.formatTime.
            if (enabled && next != null) {
                subtitle = "Next: " + ListUi.formatTime(next.startTime, expanded) + " " + next.title
            } else {
                // Otherwise the subtitle is the number and name, joined with " · " to the
                // remaining-time text when a current entry exists. Channel 5 named News with no
                // current entry gives "5  News".
                subtitle = listOfNotNull(
                    "${channel.number}  $channelName",
                    if (current != null) ListUi.remainingText(current.endTime, durationMs) else null
                ).joinToString(" \u00b7 ")
            }
            // Unfocused cards switch textColor to the theme's secondaryText for the subtitle;
            // focused ones keep colors.content.
            if (focusedState.value as Boolean) {
                composer.d0(-820847787)
                composer.p(false)
            } else {
                composer.d0(-820846882)
                textColor = (composer.j(themeColors) as AppColors).secondaryText.value
                composer.p(false)
            }
            ListUi.RowText(
                subtitle,
                null,
                textColor,
                m0_2.K(10),
                null,
                0,
                null,
                focusedState.value as Boolean,
                composer,
                3072,
                114
            )
            composer.p(false)
        } else {
            composer.d0(323610545)
            composer.p(false)
        }
        composer.p(true)
        composer.p(true)
    } else {
        composer.X()
    }

    // The restarter receives the original arguments and changed, not dirty, and is stored only
    // when composer.u() returns a scope.
    val recomposeScope = composer.u()
    if (recomposeScope != null) {
        recomposeScope.d = EpisodeRowRestarter(
            modifier,
            onClick,
            item,
            durationMs,
            selected,
            focused,
            enabled,
            expanded,
            onLongClick,
            changed
        )
    }
}

/**
 * Draws LiveRowShared.loadingContent while LiveRowSignals.loading is true and the live row is not
 * yet visible.
 */
fun LoadingIndicator(modifier: q_2, composer: n_2?, changed: Int) {
    var modifier = modifier
    val composer = composer as k0_2
    composer.f0(-2074407259)
    // changed or 6 sets both bits of the single field, so dirty and 3 is 2 plus bit 0 of changed.
    // U's second argument is therefore true only when bit 0 is set; for example, changed 0 gives
    // 6, and 6 and 3 is 2.
    val dirty = changed or 6
    if (composer.U(dirty and 1, (dirty and 3) != 2)) {
        // With rowEnabled false nothing is drawn, and a GroupRestarter built from changed is
        // stored in place of LoadingIndicatorRestarter.
        if (!(composer.j(rowEnabled) as Boolean)) {
            val recomposeScope = composer.u()
            if (recomposeScope != null) {
                recomposeScope.d = GroupRestarter(changed, 8)
                return
            }
            return
        }
        val loadingState = t6.g_2.p(LiveRowSignals.loading, composer)
        val visibleState = t6.g_2.p(LiveRowSignals.visible, composer)
        // Only shown while loading and before the live row itself is visible.
        val showLoading = loadingState.value as Boolean && !(visibleState.value as Boolean)
        val enter = q0_2.d(null, 3)
        val exit = q0_2.e(null, 3)
        val modifierCompanion = w1.n_2.b
        // showLoading is the flag handed to v.z_2.e, together with the enter and exit values from
        // q0_2.d and q0_2.e and the shared loading content.
        v.z_2.e(showLoading, modifierCompanion, enter, exit, null, LiveRowShared.loadingContent, composer, 200112, 16)
        modifier = modifierCompanion
    } else {
        composer.X()
    }
    val recomposeScope = composer.u()
    if (recomposeScope != null) {
        recomposeScope.d = LoadingIndicatorRestarter(modifier, changed, 0)
    }
}

/**
 * This gate resolves the default arguments, then loads the settings config and the current screen.
 * It calls LiveRow only when the config exists, the screen is not hidden, the config is enabled,
 * visible is true and FeatureFlags allows the row. Each refusal stores a restarter with a distinct
 * last argument, 0 to 2.
 */
fun LiveRowSlot(
    visible: Boolean,
    requestFocus: Boolean,
    rowHeight: Float,
    style: t0_2?,
    composer: n_2?,
    changed: Int,
    defaults: Int
) {
    var requestFocus = requestFocus
    var rowHeight = rowHeight
    var style = style
    val composer = composer as k0_2
    composer.f0(-201447363)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.g(visible)) 4 else 2) or changed
    } else {
        changed
    }
    // Bits 2, 4 and 8 of defaults mark requestFocus, rowHeight and style as omitted. An omitted
    // argument has both bits of its field set (0x30, 0x180, 0xc00) and is given false, 48 or null
    // inside the body.
    val focusDefault = defaults and 2
    if (focusDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or if (composer.g(requestFocus)) 32 else 16
    }
    val heightDefault = defaults and 4
    if (heightDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.c(rowHeight)) 256 else 128
    }
    val styleDefault = defaults and 8
    if (styleDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.f(style)) 2048 else 1024
    }
    // 0x493 keeps bit 0 and the lower bit of the four fields. With defaults 14, changed 0 and
    // visible's test false, dirty and 0x493 is 2+16+128+1024 = 1170, so U's second argument is
    // false.
    if (composer.U(dirty and 1, (dirty and 0x493) != 1170)) {
        if (focusDefault != 0) {
            requestFocus = false
        }
        if (heightDefault != 0) {
            rowHeight = 48f
        }
        if (styleDefault != 0) {
            style = null
        }
        val context = composer.j(LocalContext) as Context
        val empty = g1.m_2.a
        // The SettingsRepository is fetched once from the application component through
        // LiveRowEntryPoint and stored, so later passes skip the lookup.
        var settings = composer.R()
        if (settings === empty) {
            val applicationContext = context.applicationContext
            settings = (HiltAndDataStoreCalls.A(applicationContext, LiveRowEntryPoint::class.java) as AppComponent).settingsRepository()
            composer.o0(settings)
        }
        // The collected config starts as null; while it is null the row is skipped and the
        // restarter gets 0 as its last argument.
        val config = t6.g_2.o((settings as SettingsRepository).liveRowConfig, null, composer, 48).value as LiveRowConfig?
        if (config == null) {
            val recomposeScope = composer.u()
            if (recomposeScope != null) {
                recomposeScope.d = LiveRowSlotRestarter(visible, requestFocus, rowHeight, style, changed, defaults, 0)
                return
            }
            return
        }
        // The NavigationTracker is taken once from the component's navigationTracker provider and
        // stored, in the same way as the settings.
        var tracker = composer.R()
        if (tracker === empty) {
            val applicationContext = context.applicationContext
            tracker = (HiltAndDataStoreCalls.A(applicationContext, LiveRowEntryPoint::class.java) as AppComponent)
                .navigationTracker.get() as NavigationTracker
            composer.o0(tracker)
        }
        val screenState = t6.g_2.p((tracker as NavigationTracker).currentScreen, composer)
        // The screen value is compared as an Int against config.hiddenScreens. A hidden screen, a
        // disabled config or visible false all end here with 1 as the restarter's last argument.
        if (config.hiddenScreens.contains((screenState.value as Number).toInt()) || !config.enabled || !visible) {
            val recomposeScope = composer.u()
            if (recomposeScope != null) {
                recomposeScope.d = LiveRowSlotRestarter(visible, requestFocus, rowHeight, style, changed, defaults, 1)
                return
            }
            return
        }
        // Even with a usable config, the row stays off unless FeatureFlags.liveRowEnabled is set;
        // the restarter gets 2 here.
        if (!(composer.j(featureFlags) as FeatureFlags).liveRowEnabled) {
            val recomposeScope = composer.u()
            if (recomposeScope != null) {
                recomposeScope.d = LiveRowSlotRestarter(visible, requestFocus, rowHeight, style, changed, defaults, 2)
                return
            }
            return
        }
        // Remember when the live row was first shown.
        if (LiveRowShared.firstShownAt == 0L) {
            // 0L serves as the not-yet-set marker. SystemClock.uptimeMillis counts from boot and
            // excludes deep sleep, so the stored value compares only with other uptime readings.
            LiveRowShared.firstShownAt = SystemClock.uptimeMillis()
        }
        // visible is always true at this point, so requestFocus && visible equals requestFocus.
        // The mask has bit 0 clear, so LiveRow takes its ViewModel-store branch. The mask moves
        // visible's field from 0x6 to 0x30 to match LiveRow's second parameter (4 becomes 32) and
        // keeps rowHeight (0x380) and style (0x1c00) in place.
        LiveRow(
            config,
            visible,
            rowHeight,
            style,
            requestFocus && visible,
            null,
            composer,
            ((dirty shl 3) and 0x70) or (dirty and 0x380) or (dirty and 0x1c00)
        )
    } else {
        composer.X()
    }
    val recomposeScope = composer.u()
    if (recomposeScope != null) {
        recomposeScope.d = LiveRowSlotRestarter(visible, requestFocus, rowHeight, style, changed, defaults, 3)
    }
}

/**
 * The LiveRowViewModel is resolved first, and scope, focus and list state are kept across passes.
 * Once entries are non-empty, a focus anchor and LiveRowBody are drawn, with LiveRowBody shown
 * under LiveRowSignals.visible. Effects are keyed on visibility, focus and a ticker.
 */
fun LiveRow(
    config: LiveRowConfig,
    visible: Boolean,
    rowHeight: Float,
    style: t0_2?,
    requestFocus: Boolean,
    viewModel: LiveRowViewModel?,
    composer: n_2?,
    changed: Int
) {
    val composer = composer as k0_2
    composer.f0(-116431901)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composer.f(config)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composer.c(rowHeight)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composer.f(style)) 2048 else 1024
    }
    // viewModel's field is forced to 0x10000 when the caller sets nothing there; visible and
    // requestFocus are not folded into dirty.
    if ((0x30000 and changed) == 0) {
        dirty = dirty or 0x10000
    }
    // The body check uses 0x10483: bit 0 plus the lower bits of config (2), rowHeight (128), style
    // (1024) and viewModel (0x10000). All four set with bit 0 clear gives 66690 and the else
    // branch, which keeps the passed viewModel.
    val resolvedViewModel: LiveRowViewModel?
    if (composer.U(dirty and 1, (0x10483 and dirty) != 66690)) {
        composer.Z()
        val rowViewModel: LiveRowViewModel
        // The passed viewModel is reused only when bit 0 of changed is set and D() returns false;
        // otherwise one is obtained from the current ViewModelStoreOwner.
        if ((changed and 1) != 0 && !composer.D()) {
            composer.X()
            rowViewModel = viewModel as LiveRowViewModel
        } else {
            composer.e0(1890788296)
            // Without an owner there is nowhere to obtain the ViewModel from, so the call throws
            // IllegalStateException.
            val owner = h5.a_2.a(composer)
            if (owner == null) {
                throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            }
            val factory = t6.g_2.v(owner, composer)
            composer.e0(1729797275)
            // Owners with a default factory supply their own creation extras; other owners get
            // g5.a_2.b.
            val extras = if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                g5.a_2.b
            }
            val created = gd.n_2.F0(LiveRowViewModel::class.java, owner, factory, extras, composer)
            composer.p(false)
            composer.p(false)
            rowViewModel = created as LiveRowViewModel
        }
        composer.q()
        val listState = j0_2.b(0, 0, composer, 0, 3)
        val empty = g1.m_2.a
        // The coroutine scope is created once with EmptyCoroutineContext and stored, and later
        // passes hand LiveRowBody the stored scope.
        var scopeHolder = composer.R()
        if (scopeHolder === empty) {
            scopeHolder = e0_2.i(EmptyCoroutineContext, composer)
            composer.o0(scopeHolder)
        }
        val scope = scopeHolder as CoroutineScope
        val focusHolder = composer.R()
        val focusRequester = (if (focusHolder === empty) l1_2.g(composer) else focusHolder) as b2.z_2
        val mapHolder = composer.R()
        val itemFocus = (if (mapHolder === empty) e1_2.u(composer) else mapHolder) as Map<*, *>
        // This holder for the last focused item starts as null and is shared by RefreshEffect and
        // LiveRowBody.
        var lastFocusedHolder = composer.R()
        if (lastFocusedHolder === empty) {
            lastFocusedHolder = g1.h_2.s(null)
            composer.o0(lastFocusedHolder)
        }
        val lastFocused = lastFocusedHolder as i1_2<*>
        val flags = composer.j(featureFlags) as FeatureFlags
        val entriesState = t6.g_2.p(rowViewModel.entries, composer)
        val selectionState = t6.g_2.p(rowViewModel.selection, composer)
        val playbackState = t6.g_2.p(rowViewModel.playback, composer)
        val hasEntries: Boolean = !(entriesState.value as List<*>).isEmpty()
        // entriesEffect is rebuilt when the entries state's test returns true and is keyed on
        // hasEntries, so it reruns whenever the list turns empty or non-empty. It is registered
        // before the empty-list return, so it also applies when nothing is drawn.
        val entriesChanged = composer.f(entriesState)
        var entriesEffect = composer.R()
        if (entriesChanged || entriesEffect === empty) {
            entriesEffect = StateCallback(7, entriesState)
            composer.o0(entriesEffect)
        }
        e0_2.b(hasEntries, entriesEffect as Function1<*, *>, composer)
        // An empty list ends the pass here with 1 as the restarter's last argument, and no anchor,
        // effect or row is drawn.
        if ((entriesState.value as List<*>).isEmpty()) {
            val recomposeScope = composer.u()
            if (recomposeScope != null) {
                recomposeScope.d = LiveRowRestarter(config, visible, rowHeight, style, requestFocus, rowViewModel, changed, 1)
                return
            }
            return
        }
        val visibleState = t6.g_2.p(LiveRowSignals.visible, composer)
        var hasFocusHolder = composer.R()
        if (hasFocusHolder === empty) {
            hasFocusHolder = g1.h_2.s(false)
            composer.o0(hasFocusHolder)
        }
        val hasFocusState = hasFocusHolder as i1_2<*>
        var positionedHolder = composer.R()
        if (positionedHolder === empty) {
            positionedHolder = g1.h_2.s(false)
            composer.o0(positionedHolder)
        }
        val positionedState = positionedHolder as i1_2<*>
        val anchorState = t6.g_2.p(LiveRowSignals.anchor, composer)
        // A full-width, 1-unit-tall anchor is placed before the shown or hidden row, so it is
        // present even while the row is not visible. Its focus properties come from the anchor
        // state and positionedState, and its focus changes go to StateCallback(5, hasFocusState).
        val focusAnchor = androidx.compose.foundation.layout.b_2.h(
            androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f),
            1f
        )
        val anchorChanged = composer.f(anchorState)
        var anchorCallback = composer.R()
        if (anchorChanged || anchorCallback === empty) {
            anchorCallback = LiveRowAnchorFocusProperties(anchorState, positionedState)
            composer.o0(anchorCallback)
        }
        val anchored = b2.d_2.b(focusAnchor, anchorCallback as Function1<*, *>)
        var focusCallback = composer.R()
        if (focusCallback === empty) {
            focusCallback = StateCallback(5, hasFocusState)
            composer.o0(focusCallback)
        }
        e0.q_2.a(y.l.o(b2.d_2.i(anchored, focusCallback as Function1<*, *>), false, null, 3), composer, 0)
        val isVisible = visibleState.value as Boolean
        val hasFocus = hasFocusState.value as Boolean
        // VisibilityFocusEffect is rebuilt when the test on visibleState or listState returns
        // true, and it runs keyed on the current visible and hasFocus values.
        val effectChanged = composer.f(visibleState) or composer.f(listState)
        var visibilityEffect = composer.R()
        if (effectChanged || visibilityEffect === empty) {
            visibilityEffect = VisibilityFocusEffect(visibleState, hasFocusState, listState, focusRequester, null, 5)
            composer.o0(visibilityEffect)
        }
        e0_2.f(isVisible, hasFocus, visibilityEffect as Function2<*, *, *>, composer)
        // Each new tick value from LiveRowTicker.ticks reruns RefreshEffect. That effect is built
        // only once, so it keeps the first lastFocused, itemFocus and focusRequester it received.
        val tick: Int = (t6.g_2.p(LiveRowTicker.ticks, composer).value as Number).toInt()
        var refreshEffect = composer.R()
        if (refreshEffect === empty) {
            refreshEffect = RefreshEffect(lastFocused, itemFocus, focusRequester, null, 9)
            composer.o0(refreshEffect)
        }
        e0_2.d(composer, tick, refreshEffect as Function2<*, *, *>)
        // alpha targets 1.0 under the label liveRowAlpha and is passed on to LiveRowBody.
        val alpha = w.e_2.b(1.0f, null, "liveRowAlpha", null, composer, 3078, 22)
        val showRow = visibleState.value as Boolean
        val easing = w.w_2.a
        // The enter specs use 280 with easing and w1.b_2.l as the alignment, and the exit specs
        // use 220. Each side joins two q0_2 values through a.
        val expandSpec = w.d_2.n(280, 2, easing)
        val top = w1.b_2.l
        v.z_2.e(
            showRow,
            null,
            q0_2.c(expandSpec, top, 12).a(q0_2.d(w.d_2.n(280, 6, null), 2)),
            q0_2.j(w.d_2.n(220, 2, easing), top, 12).a(q0_2.e(w.d_2.n(220, 6, null), 2)),
            null,
            q1.x_2.d(
                -443070453,
                LiveRowBody(
                    anchorState,
                    alpha,
                    positionedState,
                    rowHeight,
                    listState,
                    entriesState,
                    scope,
                    selectionState,
                    playbackState,
                    config,
                    rowViewModel,
                    flags,
                    style,
                    itemFocus,
                    focusRequester,
                    lastFocused
                ),
                composer
            ),
            composer,
            196608,
            18
        )
        // Recorded so that the restarter below gets the ViewModel that was actually used; on the
        // skipped path this is the caller's viewModel.
        resolvedViewModel = rowViewModel
    } else {
        composer.X()
        resolvedViewModel = viewModel
    }
    val recomposeScope = composer.u() ?: return
    recomposeScope.d = LiveRowRestarter(config, visible, rowHeight, style, requestFocus, resolvedViewModel, changed, 0)
}

/**
 * Applies the same config and screen checks as LiveRowSlot but without a visible argument. It
 * returns true when the row may show and null otherwise, never false, so callers must test for
 * null.
 */
fun liveRowAvailable(composer: n_2?): Boolean? {
    val composer = composer as k0_2
    composer.d0(-2004079159)
    // Returns before any settings lookup when the feature flag is off. Every return path first
    // calls p(false), matching the d0 call at the start.
    if (!(composer.j(featureFlags) as FeatureFlags).liveRowEnabled) {
        composer.p(false)
        return null
    }
    val context = composer.j(LocalContext) as Context
    val empty = g1.m_2.a
    var settings = composer.R()
    if (settings === empty) {
        val applicationContext = context.applicationContext
        settings = (HiltAndDataStoreCalls.A(applicationContext, LiveRowEntryPoint::class.java) as AppComponent).settingsRepository()
        composer.o0(settings)
    }
    val configState = t6.g_2.o((settings as SettingsRepository).liveRowConfig, null, composer, 48)
    var tracker = composer.R()
    if (tracker === empty) {
        val applicationContext = context.applicationContext
        tracker = (HiltAndDataStoreCalls.A(applicationContext, LiveRowEntryPoint::class.java) as AppComponent)
            .navigationTracker.get() as NavigationTracker
        composer.o0(tracker)
    }
    val screenState = t6.g_2.p((tracker as NavigationTracker).currentScreen, composer)
    val config = configState.value as LiveRowConfig?
    if (config == null) {
        composer.p(false)
        return null
    }
    // Both conditions must hold: the screen must not be in hiddenScreens and config.enabled must
    // be true. For example, an enabled config with the current screen listed falls through to
    // null.
    if (!config.hiddenScreens.contains((screenState.value as Number).toInt()) && config.enabled) {
        composer.p(false)
        return true
    }
    composer.p(false)
    return null
}
