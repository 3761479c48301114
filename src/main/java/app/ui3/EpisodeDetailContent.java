/*
 * Content lambda that lays out the detail panel for a guide entry: a title, an optional meta line,
 * a description, then a row of action chips chosen from the program's timing relative to $now. All
 * inputs are captured in fields and read in invoke, which draws only when U returns true for the
 * flags in changed and otherwise calls X. Each callback that needs the program is wrapped in a
 * DeferredInvoke with its own kind and cached through R and o0. That wrapper is rebuilt when
 * either f call returns true or when R yields the g1.m_2.a marker.
 */
package app.ui3;

import app.livetv2.CatchupInfo;
import app.livetv2.EpgProgram;
import app.livetv2.LiveChannel;
import g1.y1_2;
import app.design.tokens.AppColorsLocal;
import app.design.tokens.AppColors;
import app.util.StringUtils;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class EpisodeDetailContent implements Function2 {
    /**
     * Nullable. When null, the title falls back to the channel name, the description falls back to
     * a fixed sentence, and every chip that needs a program is left out.
     */
    public final EpgProgram $program;
    public final MenuTarget $row;
    /**
     * Nullable. Null drops the meta line and forces isAiring and isUpcoming to false, so the
     * primary chip becomes catch-up or plain watch-channel.
     */
    public final GuideBlock $block;
    /**
     * Compared directly with the values from getStartMs and getStopMs, so it must use the same
     * millisecond time base.
     */
    public final long $now;
    public final boolean $use24Hour;
    public final b2.z_2 $focusRequester;
    public final Function1 $onProgramAction;
    public final Function0 $onWatch;
    public final Function1 $onCatchup;
    public final boolean $canRestart;
    public final Function0 $onRestart;
    public final Function1 $onToggleReminder;
    public final String $showName;
    public final Function1 $onShow;
    public final Function0 $onClose;
    public final boolean $hasReminder;

    public EpisodeDetailContent(EpgProgram program, MenuTarget row, GuideBlock block, long now, boolean use24Hour, b2.z_2 focusRequester, Function1 onProgramAction, Function0 onWatch, Function1 onCatchup,
            boolean canRestart, Function0 onRestart, Function1 onToggleReminder, String showName, Function1 onShow, Function0 onClose, boolean hasReminder) {
        this.$program = program;
        this.$row = row;
        this.$block = block;
        this.$now = now;
        this.$use24Hour = use24Hour;
        this.$focusRequester = focusRequester;
        this.$onProgramAction = onProgramAction;
        this.$onWatch = onWatch;
        this.$onCatchup = onCatchup;
        this.$canRestart = canRestart;
        this.$onRestart = onRestart;
        this.$onToggleReminder = onToggleReminder;
        this.$showName = showName;
        this.$onShow = onShow;
        this.$onClose = onClose;
        this.$hasReminder = hasReminder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object o1) {
        // $row is dereferenced on every call, before any check, so it must not be null.
        LiveChannel channel = this.$row.channel;
        g1.n_2 composer = (g1.n_2) o;
        int changed = (Integer) o1;
        // Worked values: changed 2 gives shouldCompose false and forceFlag 0, changed 3 gives true
        // and 1, and changed 0 gives true and 0.
        boolean shouldCompose = (changed & 3) != 2;
        int forceFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(forceFlag, shouldCompose)) {
            EpgProgram program = this.$program;
            String title;
            if (program == null || (title = program.getTitle()) == null) {
                title = channel.getName();
            }
            HomeUiUtils.StyledText(title, null, 0L, oa.m0_2.K(24), l3.t_2.p, 2, null, false, composer, 224256, 198);
            w1.n_2 modifier = w1.n_2.b;
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 6));
            GuideBlock block = this.$block;
            long now = this.$now;
            if (block != null) {
                composerImpl.d0(1063927821);
                // Example: number 7 and name News give "7  News", with two spaces between them.
                String channelLabel = channel.getNumber() + "  " + channel.getName();
                long start = block.getStartMs();
                boolean use24Hour = this.$use24Hour;
                // listOfNotNull drops a missing subtitle or category, so with a null program only
                // the channel label and the time range remain, joined by a spaced middle dot. A
                // limit of -1 means the text is never cut off with the "..." marker.
                String meta = CollectionsKt.joinToString((Iterable) CollectionsKt.listOfNotNull(new String[]{channelLabel,
                        StringUtils.joinThree(HomeUiUtils.formatRange(start, now, use24Hour), " \u2013 ", HomeUiUtils.formatTime(block.getStopMs(), use24Hour)), program != null ? program.getSubtitle() : null,
                        program != null ? program.getCategory() : null}), "  \u00b7  ", "", "", -1, "...", null);
                g1.e3_2 colorsLocal = AppColorsLocal.LocalAppColors;
                HomeUiUtils.StyledText(meta, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary().getValue(), oa.m0_2.K(14), null, 2, null, false, composer, 199680, 210);
                composerImpl.p(false);
            } else {
                composerImpl.d0(1064305494);
                composerImpl.p(false);
            }
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 12));
            String description;
            if (program == null || (description = program.getDescription()) == null) {
                description = "No description available.";
            }
            g1.e3_2 colorsLocal = AppColorsLocal.LocalAppColors;
            HomeUiUtils.StyledText(description, null, ((AppColors) composerImpl.j(colorsLocal)).getTextSecondary().getValue(), oa.m0_2.K(16), null, 10, null, false, composer, 199680, 210);
            e0.b_2.f(composer, androidx.compose.foundation.layout.b_2.h(modifier, 18));
            e0.w1_2 rowPolicy = e0.u1_2.a(e0.i_2.g(10), w1.b_2.j, composer, 6);
            int compositeKeyHash = Long.hashCode(composerImpl.T);
            y1_2 localMap = composerImpl.l();
            w1.q_2 materialized = w1.a_2.c(composer, modifier);
            w2.j_2.b.getClass();
            w2.h_2 nodeFactory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(nodeFactory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, rowPolicy, w2.i_2.f);
            g1.h_2.H(composer, localMap, w2.i_2.e);
            g1.h_2.H(composer, compositeKeyHash, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, materialized, w2.i_2.d);
            // The test is half-open on the block: with start 1000 and stop 2000, now 1999 counts
            // as airing and now 2000 does not.
            boolean isAiring = block != null && now >= block.getStartMs() && now < block.getStopMs();
            // A finished program can be replayed while it is inside the channel's catch-up window.
            boolean canCatchup;
            if (program != null && program.getStopMs() <= now) {
                CatchupInfo catchup = channel.getCatchup();
                long programStart = program.getStartMs();
                if (catchup != null && programStart < now) {
                    // Days below 1 count as 1. Example: days 0 gives 24 hours, or 86,400,000 ms,
                    // and days 3 gives 259,200,000 ms. Age is measured from the program's start,
                    // so a two-hour program that began 23 hours ago still qualifies under a
                    // one-day window.
                    long windowHours = RangesKt.coerceAtLeast(catchup.getDays(), 1) * 24L;
                    long sixty = 60;
                    canCatchup = now - programStart <= windowHours * sixty * sixty * 1000;
                } else {
                    canCatchup = false;
                }
            } else {
                canCatchup = false;
            }
            // This uses the block's start rather than the program's, and it needs both the program
            // and the block to be present.
            boolean isUpcoming = program != null && block != null && block.getStartMs() > now;
            b2.z_2 focusRequester = this.$focusRequester;
            Function1 onProgramAction = this.$onProgramAction;
            g1.d_2 empty = g1.m_2.a;
            // When the program is upcoming, this first chip takes the focus requester, and its
            // callback wraps onProgramAction with kind 0.
            if (isUpcoming) {
                composerImpl.d0(-924967685);
                w1.q_2 focusModifier = b2.d_2.d(modifier, focusRequester);
                // The f results are joined with a bitwise OR, so both f calls always run, unlike
                // with a short-circuit OR.
                boolean argsChanged = composerImpl.f(onProgramAction) | composerImpl.f(program);
                Object remembered = composerImpl.R();
                if (argsChanged || remembered == empty) {
                    remembered = new DeferredInvoke(0, program, onProgramAction);
                    composerImpl.o0(remembered);
                }
                HomeUiUtils.ClickableChip(focusModifier, false, (Function0) remembered, ModuleIds.upcomingActionLabel, composer, 196608, 26);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-924753382);
                composerImpl.p(false);
            }
            Function0 onWatch = this.$onWatch;
            // The primary chip is picked in this order: airing, catch-up, upcoming, otherwise
            // watch channel. isAiring and isUpcoming can never both hold, because one needs the
            // block start at or before now and the other needs it after now.
            if (isAiring) {
                composerImpl.d0(-1830944534);
                HomeUiUtils.ClickableChip(b2.d_2.d(modifier, focusRequester), false, onWatch, ModuleIds.watchLiveLabel, composer, 196608, 26);
                composerImpl.p(false);
            } else if (canCatchup) {
                composerImpl.d0(-1830939455);
                w1.q_2 focusModifier = b2.d_2.d(modifier, focusRequester);
                Function1 onCatchup = this.$onCatchup;
                boolean argsChanged = composerImpl.f(onCatchup) | composerImpl.f(program);
                Object remembered = composerImpl.R();
                if (argsChanged || remembered == empty) {
                    remembered = new DeferredInvoke(1, program, onCatchup);
                    composerImpl.o0(remembered);
                }
                HomeUiUtils.ClickableChip(focusModifier, false, (Function0) remembered, ModuleIds.watchCatchupLabel, composer, 196608, 26);
                composerImpl.p(false);
            } else if (isUpcoming) {
                composerImpl.d0(-1830933685);
                HomeUiUtils.ClickableChip(null, false, onWatch, ModuleIds.upcomingWatchLabel, composer, 196608, 27);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-1830929674);
                HomeUiUtils.ClickableChip(b2.d_2.d(modifier, focusRequester), false, onWatch, ModuleIds.watchChannelLabel, composer, 196608, 26);
                composerImpl.p(false);
            }
            // Shown when a program exists and is not upcoming. Here onProgramAction is wrapped
            // with kind 2, while the upcoming chip uses kind 0.
            if (program != null && !isUpcoming) {
                composerImpl.d0(-924049620);
                boolean argsChanged = composerImpl.f(onProgramAction) | composerImpl.f(program);
                Object remembered = composerImpl.R();
                if (argsChanged || remembered == empty) {
                    remembered = new DeferredInvoke(2, program, onProgramAction);
                    composerImpl.o0(remembered);
                }
                HomeUiUtils.ClickableChip(null, false, (Function0) remembered, ModuleIds.programActionLabel, composer, 196608, 27);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-923913158);
                composerImpl.p(false);
            }
            // Airing is judged here by the program's own start and stop, not the block's, and
            // $canRestart must also be true.
            if (program != null && now >= program.getStartMs() && now < program.getStopMs() && this.$canRestart) {
                composerImpl.d0(-923768946);
                q1.s_2 restartLabel = ModuleIds.airingActionLabel;
                HomeUiUtils.ClickableChip(null, false, this.$onRestart, restartLabel, composer, 196608, 27);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-923634406);
                composerImpl.p(false);
            }
            // The label comes from a ReminderRowContent given $hasReminder, and the callback wraps
            // $onToggleReminder with kind 3.
            if (program != null && isUpcoming) {
                composerImpl.d0(-923499029);
                Function1 onToggleReminder = this.$onToggleReminder;
                boolean argsChanged = composerImpl.f(onToggleReminder) | composerImpl.f(program);
                Object remembered = composerImpl.R();
                if (argsChanged || remembered == empty) {
                    remembered = new DeferredInvoke(3, program, onToggleReminder);
                    composerImpl.o0(remembered);
                }
                HomeUiUtils.ClickableChip(null, false, (Function0) remembered, q1.x_2.d(-1033944370, new ReminderRowContent(this.$hasReminder), composer), composer, 196608, 27);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-923300102);
                composerImpl.p(false);
            }
            String showName;
            // Needs both a program and a non-null $showName. The name feeds the chip label, and
            // onShow is wrapped with kind 4.
            if (program != null && (showName = this.$showName) != null) {
                composerImpl.d0(-923245449);
                Function1 onShow = this.$onShow;
                boolean argsChanged = composerImpl.f(onShow) | composerImpl.f(program);
                Object remembered = composerImpl.R();
                if (argsChanged || remembered == empty) {
                    remembered = new DeferredInvoke(4, program, onShow);
                    composerImpl.o0(remembered);
                }
                HomeUiUtils.ClickableChip(null, false, (Function0) remembered, q1.x_2.d(-900357459, new LiveFocusRowComposable(showName, 1), composer), composer, 196608, 27);
                composerImpl.p(false);
            } else {
                composerImpl.d0(-923119558);
                composerImpl.p(false);
            }
            // The close chip is emitted on every composed pass, after all the optional chips.
            q1.s_2 closeLabel = ModuleIds.closeLabel;
            HomeUiUtils.ClickableChip(null, false, this.$onClose, closeLabel, composer, 196608, 27);
            composerImpl.p(true);
        } else {
            // Reached when U returns false: nothing is drawn, and X is called instead.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
