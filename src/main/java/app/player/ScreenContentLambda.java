/*
 * Renders one of eleven UI pieces through a single Function2 shape. A branch number chosen at
 * construction picks which composable to call, and six Object slots carry that call's arguments.
 * Most branches cast the slots and forward them, with the first invoke argument cast to g1.n_2 and
 * a value from g1.h_2.M. Branches 7 and 9 instead build a reminder body and an install URL text
 * field inline, caching the callbacks they create. The constructors differ only in which
 * parameters land in which slots and whether the branch is fixed or passed in.
 */
package app.player;

import com.sysalin.tv.domain.model.CardDepthStyle;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function6;
import kotlin.reflect.KFunction;

import kotlinx.coroutines.CoroutineScope;

public final class ScreenContentLambda implements Function2 {
    /**
     * Selects the case in invoke: 0 to 9 each have their own case, and 10 or any other value falls
     * through to the poster card default.
     */
    public final int branch;
    /**
     * The slot names do not describe their contents; each case gives them its own meaning. For
     * example, onClick holds the back callback for case 0 but a text style for case 5.
     */
    public final Object primary;
    public final Object onAction;
    public final Object onSelect;
    public final Object onChange;
    public final Object onClick;
    public final Object onBack;

    /**
     * Fixes branch 2 and shifts each argument into a differently named slot. As a result the
     * arguments reach CardDepthSection in the order given: the style, then three Function1
     * callbacks, then two Function0 callbacks.
     */
    public ScreenContentLambda(
            CardDepthStyle onAction,
            Function1 onSelect,
            Function1 onChange,
            Function1 onClick,
            Function0 onBack,
            Function0 modifier,
            int padding) {
        this.branch = 2;
        this.primary = onAction;
        this.onAction = onSelect;
        this.onSelect = onChange;
        this.onChange = onClick;
        this.onClick = onBack;
        this.onBack = modifier;
    }

    @Override
    public final Object invoke(Object a1, Object a2) {
        // Every case treats the second argument as a non-null Integer, so null or another type
        // throws. The casts also throw ClassCastException if branch and slot contents were set up
        // for different cases.
        switch (this.branch) {
            // Forwards the view model and five callbacks to PlayerErrorUi.PlayerScreen. The slot
            // order is not the call order; for example, the Function1 taken from onAction is
            // passed last.
            case 0: {
                PlayerViewModel vm = (PlayerViewModel) this.primary;
                Function5 content = (Function5) this.onSelect;
                Function0 onBack = (Function0) this.onClick;
                Function4 onSeek = (Function4) this.onChange;
                Function2 onToggleSubtitleMenu = (Function2) this.onBack;
                Function1 onRetry = (Function1) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                PlayerErrorUi.PlayerScreen(vm, content, onBack, onSeek, onToggleSubtitleMenu, onRetry, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }

            // Forwards the discover state, card style, a w1.q_2, a b2.z_2 and two Function0
            // callbacks to LoadMoreFooter.
            case 1: {
                app.search.DiscoverLoadMoreState viewModel = (app.search.DiscoverLoadMoreState) this.primary;
                app.ui4.PosterCardStyle cardStyle = (app.ui4.PosterCardStyle) this.onSelect;
                w1.q_2 modifier = (w1.q_2) this.onChange;
                b2.z_2 cardWidthModifier = (b2.z_2) this.onBack;
                Function0 onSubmit = (Function0) this.onClick;
                Function0 onRowToLeft = (Function0) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.search.DiscoverComposables.LoadMoreFooter(viewModel, cardStyle, modifier, cardWidthModifier, onSubmit, onRowToLeft, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }

            case 2: {
                CardDepthStyle depthStyle = (CardDepthStyle) this.primary;
                Function1 onPlay = (Function1) this.onAction;
                Function1 onSelect = (Function1) this.onSelect;
                Function1 onShow = (Function1) this.onChange;
                Function0 onRemove = (Function0) this.onClick;
                Function0 onHide = (Function0) this.onBack;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.ui.ContinueWatchingSection.CardDepthSection(depthStyle, onPlay, onSelect, onShow, onRemove, onHide, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }

            // Cases 3, 4 and 8 pass the value of g1.h_2.M(24577) rather than M(1). All five
            // callbacks here come from slots cast to Function0.
            case 3: {
                app.ui.PrivaViaTrackerUiState uiState = (app.ui.PrivaViaTrackerUiState) this.primary;
                Function0 onBack = (Function0) this.onClick;
                Function0 onLoadLists = (Function0) this.onSelect;
                Function0 onConnect = (Function0) this.onChange;
                Function0 onDisconnect = (Function0) this.onBack;
                Function0 onClearMessage = (Function0) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.ui.ContinueWatchingSection.PrivaViaTrackerSection(uiState, onBack, onLoadLists, onConnect, onDisconnect, onClearMessage, composer, g1.h_2.M(24577));
                return Unit.INSTANCE;
            }

            case 4: {
                app.ui.ConnectionUiState uiState = (app.ui.ConnectionUiState) this.primary;
                Function0 onBack = (Function0) this.onClick;
                Function0 onLoadLists = (Function0) this.onSelect;
                Function0 onSaveSync = (Function0) this.onChange;
                Function0 onSaveDirectToggle = (Function0) this.onBack;
                Function0 onClearMessage = (Function0) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.ui.TrackingConnectionKt.ConnectionSheet(uiState, onBack, onLoadLists, onSaveSync, onSaveDirectToggle, onClearMessage, composer, g1.h_2.M(24577));
                return Unit.INSTANCE;
            }

            // Passes the label, a td.a_2, a text style, a g8.c_2 and two Function6 values to
            // b6.a_2.f.
            case 5: {
                String label = (String) this.primary;
                td.a_2 selected = (td.a_2) this.onSelect;
                h3.t0_2 textStyle = (h3.t0_2) this.onClick;
                g8.c_2 evenContainer = (g8.c_2) this.onChange;
                Function6 rowExtras = (Function6) this.onBack;
                Function6 rightContent = (Function6) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                b6.a_2.f(label, selected, textStyle, evenContainer, rowExtras, rightContent, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }

            // The progress slot is cast to a boxed Float and passed on as is.
            case 6: {
                app.recording.LiveTvRecording recording = (app.recording.LiveTvRecording) this.primary;
                app.recording.RecordingArt artState = (app.recording.RecordingArt) this.onSelect;
                Float progressFraction = (Float) this.onChange;
                w1.q_2 modifier = (w1.q_2) this.onBack;
                Function0 onClick = (Function0) this.onClick;
                Function0 onCancel = (Function0) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.recording.RecordingUiKt.RecordingItem(recording, artState, progressFraction, modifier, onClick, onCancel, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }

            case 7: {
                app.livetv2.Reminder reminder = (app.livetv2.Reminder) this.primary;
                // The start time is read before the gate below, so it is computed even when the
                // body is skipped. The same value drives both the status text and the clock label.
                long startTime = reminder.getStartMs();
                b2.z_2 dialogModifier = (b2.z_2) this.onSelect;
                catalog.sync.worker.DiscoverOption dismiss = (catalog.sync.worker.DiscoverOption) this.onClick;
                CoroutineScope actionModifier = (CoroutineScope) this.onChange;
                l5.y_2 label = (l5.y_2) this.onBack;
                g1.i1_2 timeLabel = (g1.i1_2) this.onAction;
                g1.n_2 $this$composer = (g1.n_2) a1;
                int $changed = (Integer) a2;
                // The body runs only when U returns true for ($changed & 1) and ($changed & 3) !=
                // 2. For example, $changed 2 passes false as the second argument and $changed 3
                // passes true. Otherwise X() is the only call made.
                if (((g1.k0_2) $this$composer).U(($changed & 1), (($changed & 3) != 2))) {
                    // Compares wall-clock time with the reminder start. Any time before the start,
                    // however early, gives Starting in a minute; at or after the start it gives
                    // Starting now.
                    String status = System.currentTimeMillis() < startTime
                            ? "Starting in a minute"
                            : "Starting now";
                    app.ui3.HomeUiUtils.StyledText(status, null, ((app.design.tokens.AppColors) ((g1.k0_2) $this$composer).j(app.design.tokens.AppColorsLocal.local)).getBackground().getValue(), oa.m0_2.K(13), l3.t_2.o, 0, null, false, $this$composer, 27648, 226);
                    app.ui3.HomeUiUtils.StyledText(reminder.getTitle(), null, 0L, oa.m0_2.K(22), l3.t_2.p, 2, null, false, $this$composer, 224256, 198);
                    // Formats the start as a 12-hour clock with an AM/PM marker, in the default
                    // locale and time zone; for example, 19:05 becomes 7:05 PM in an English
                    // locale. A new formatter is created on every pass.
                    String timeLabelText = new SimpleDateFormat("h:mm a", Locale.getDefault())
                            .format(new Date(startTime));
                    // The clock text, a middle-dot separator and the channel name are handed to
                    // u8.p_2.D to form the secondary line.
                    app.ui3.HomeUiUtils.StyledText(u8.p_2.D(timeLabelText, " \u00b7 ", reminder.getChannelName()), null,
                            ((app.design.tokens.AppColors) ((g1.k0_2) $this$composer).j(app.design.tokens.AppColorsLocal.local)).getTextVariant().getValue(),
                            oa.m0_2.K(14), null, 0, null, false,
                            $this$composer, 3072, 242);
                    // The Watch and Dismiss buttons are called between h0() and p(true). Between
                    // those calls, k(composeNodeFactory) runs when S is true and r0() runs
                    // otherwise, followed by five g1.h_2 calls carrying the measure, scope, hash
                    // and modifier.
                    w1.n_2 modifier2 = w1.n_2.b;
                    e0.b_2.f($this$composer, androidx.compose.foundation.layout.b_2.h(modifier2, 14));
                    e0.a0_2 rowMeasure = e0.y_2.a(e0.i_2.g(4), w1.b_2.m, $this$composer, 6);
                    int compoundKeyHash = Long.hashCode(((g1.k0_2) $this$composer).T);
                    g1.y1_2 scopeRef = ((g1.k0_2) $this$composer).l();
                    w1.q_2 rowModifier = w1.a_2.c($this$composer, modifier2);
                    w2.h_2 composeNodeFactory = w2.i_2.b;
                    ((g1.k0_2) $this$composer).h0();
                    if (((g1.k0_2) $this$composer).S) {
                        ((g1.k0_2) $this$composer).k(composeNodeFactory);
                    } else {
                        ((g1.k0_2) $this$composer).r0();
                    }
                    g1.h_2.H($this$composer, rowMeasure, w2.i_2.f);
                    g1.h_2.H($this$composer, scopeRef, w2.i_2.e);
                    g1.h_2.H($this$composer, compoundKeyHash, w2.i_2.g);
                    g1.h_2.C($this$composer, w2.i_2.h);
                    g1.h_2.H($this$composer, rowModifier, w2.i_2.d);
                    w1.q_2 watchModifier = b2.d_2.d(modifier2, dialogModifier);
                    boolean changed0 = ((g1.k0_2) $this$composer).h(dismiss);
                    boolean changed1 = ((g1.k0_2) $this$composer).f(reminder);
                    boolean changed2 = ((g1.k0_2) $this$composer).h(actionModifier);
                    boolean changed3 = ((g1.k0_2) $this$composer).h(label);
                    // The Watch callback is rebuilt and stored with o0 only when one of the four
                    // checks is true or R() returns the g1.m_2.a marker; otherwise the earlier
                    // object is reused. timeLabel is captured but not checked, so a change to
                    // timeLabel alone does not rebuild it.
                    Object rememberValue = ((g1.k0_2) $this$composer).R();
                    g1.d_2 emptyMarker = g1.m_2.a;
                    if (changed0 || (changed1 | changed2 | changed3) || rememberValue == emptyMarker) {
                        rememberValue = new ComposeActionLambda(4, timeLabel, dismiss, label, reminder, actionModifier);
                        ((g1.k0_2) $this$composer).o0(rememberValue);
                    }
                    app.ui3.ChannelComposables.LabelButton("Watch", watchModifier, (Function0) rememberValue, $this$composer, 6, 0);
                    // The Dismiss callback repeats the same pattern with three checks. Its
                    // LabelButton gets null as the modifier and 2 rather than 0 as the last
                    // argument.
                    boolean changed4 = ((g1.k0_2) $this$composer).h(actionModifier);
                    boolean changed5 = ((g1.k0_2) $this$composer).h(dismiss);
                    boolean changed6 = ((g1.k0_2) $this$composer).f(reminder);
                    Object rememberValue2 = ((g1.k0_2) $this$composer).R();
                    if (changed4 || changed5 | changed6 || rememberValue2 == emptyMarker) {
                        rememberValue2 = new catalog.sync.worker.RunCollectorTask(actionModifier, timeLabel, dismiss, reminder, 0);
                        ((g1.k0_2) $this$composer).o0(rememberValue2);
                    }
                    app.ui3.ChannelComposables.LabelButton("Dismiss", null,
                            (Function0) rememberValue2, $this$composer, 6, 2);
                    ((g1.k0_2) $this$composer).p(true);
                } else {
                    ((g1.k0_2) $this$composer).X();
                }
                return Unit.INSTANCE;
            }

            case 8: {
                update.UpdateUiState uiState = (update.UpdateUiState) this.primary;
                update.model.DownloadRequest request = (update.model.DownloadRequest) this.onSelect;
                Function0 onStartUpdate = (Function0) this.onClick;
                Function0 onCancelUpdate = (Function0) this.onChange;
                Function0 onDismissUpdate = (Function0) this.onBack;
                Function0 onClearBlocked = (Function0) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.update.ui.UpdateUiKt.UpdateBanner(uiState, request, onStartUpdate, onCancelUpdate, onDismissUpdate, onClearBlocked, composer, g1.h_2.M(24577));
                return Unit.INSTANCE;
            }

            case 9: {
                app.addons.ui.AddonRepository repository = (app.addons.ui.AddonRepository) this.primary;
                b2.z_2 coroutineScope = (b2.z_2) this.onSelect;
                x2.m2_2 snackbarHostState = (x2.m2_2) this.onClick;
                g1.i1_2 hasFocus = (g1.i1_2) this.onChange;
                g1.i1_2 onInstall = (g1.i1_2) this.onBack;
                b2.z_2 focusRequester = (b2.z_2) this.onAction;
                g1.n_2 $this$composer = (g1.n_2) a1;
                int $changed = (Integer) a2;
                if (((g1.k0_2) $this$composer).U(($changed & 1), (($changed & 3) != 2))) {
                    // The field's text is the install URL taken from the state read through
                    // hasFocus on this pass.
                    String text = ((app.addons.ui.AddonManagerUiState) hasFocus.getValue()).getInstallUrl();
                    boolean changed = ((g1.k0_2) $this$composer).h(repository);
                    Object rememberValue = ((g1.k0_2) $this$composer).R();
                    g1.d_2 emptyMarker = g1.m_2.a;
                    // The value-change callback wraps the repository with tag 14. It is rebuilt
                    // only when h(repository) is true or R() returns the marker.
                    if (changed || rememberValue == emptyMarker) {
                        rememberValue = new CallbackFunctionAdapter(repository, 14);
                        ((g1.k0_2) $this$composer).o0(rememberValue);
                    }
                    KFunction onValueChange = (KFunction) rememberValue;
                    w1.q_2 modifier2 = b2.d_2.d(
                            androidx.compose.foundation.layout.b_2.f(w1.n_2.b, 1.0f), coroutineScope);
                    boolean changed0 = ((g1.k0_2) $this$composer).f(snackbarHostState);
                    Object rememberValue2 = ((g1.k0_2) $this$composer).R();
                    if (changed0 || rememberValue2 == emptyMarker) {
                        rememberValue2 = new textinput.FocusChangeHandler(snackbarHostState, onInstall, 2);
                        ((g1.k0_2) $this$composer).o0(rememberValue2);
                    }
                    w1.q_2 focusModifier = b2.d_2.i(modifier2, (Function1) rememberValue2);
                    m0.y0_2 keyboardOptions = new m0.y0_2(5, 7, 115);
                    // Uses | rather than || so both checks run on every pass, even when the first
                    // is true. The key handler captures focusRequester and onInstall, and neither
                    // of them is checked.
                    boolean changed1 = ((g1.k0_2) $this$composer).h(repository) | (((g1.k0_2) $this$composer).f(snackbarHostState));
                    Object rememberValue3 = ((g1.k0_2) $this$composer).R();
                    if (changed1 || rememberValue3 == emptyMarker) {
                        rememberValue3 = new ComposeCallbackLambda(repository, snackbarHostState, focusRequester, onInstall, 21);
                        ((g1.k0_2) $this$composer).o0(rememberValue3);
                    }
                    Function1 onKeyEvent = (Function1) rememberValue3;
                    m0.x0_2 keyboardActions = new m0.x0_2(onKeyEvent, null, 62);
                    h3.t0_2 bodyLargeStyle = ((x5.j2_2) ((g1.k0_2) $this$composer).j(x5.k2_2.a)).k;
                    h3.t0_2 onSurfaceTextStyle = h3.t0_2.a(bodyLargeStyle, ((app.design.tokens.AppColors) ((g1.k0_2) $this$composer).j(app.design.tokens.AppColorsLocal.local)).getText().getValue(), 0L, null, null, 0L, 0L, null, 0, 3, 0L, null, null, 16711678);
                    long hasFocusValue;
                    // The Boolean in onInstall picks the brush color: true reads the hover color
                    // from AppColors, and false uses d2.a0_2.k. Each branch calls d0 with its own
                    // number, followed by p(false).
                    if ((Boolean) onInstall.getValue()) {
                        ((g1.k0_2) $this$composer).d0(1880796483);
                        hasFocusValue = ((app.design.tokens.AppColors) ((g1.k0_2) $this$composer).j(app.design.tokens.AppColorsLocal.local)).getHover().getValue();
                        ((g1.k0_2) $this$composer).p(false);
                    } else {
                        ((g1.k0_2) $this$composer).d0(1880797095);
                        ((g1.k0_2) $this$composer).p(false);
                        hasFocusValue = d2.a0_2.k;
                    }
                    d2.a1 onSurfaceBrush = new d2.a1(hasFocusValue);
                    // The text field receives the cached callbacks, the focus-aware modifier, the
                    // recolored style, the keyboard options and actions, the chosen brush, and the
                    // result of q1.x_2.d over ContentSlot(25, hasFocus).
                    m0.j_2.a(text, (Function1) onValueChange, focusModifier, false, false, onSurfaceTextStyle, keyboardOptions, keyboardActions, true, 0, 0, null, null, null, onSurfaceBrush, q1.x_2.d(45752665, new ContentSlot(25, hasFocus),
                            $this$composer), $this$composer, 102236160, 0x30000, 15896);
                } else {
                    ((g1.k0_2) $this$composer).X();
                }
                return Unit.INSTANCE;
            }

            // Reached for branch 10 from the last constructor and for any value outside 0 to 9. It
            // casts the six slots and passes them to PosterCard, with the Function0 from onClick
            // first.
            default: {
                Function0 episode = (Function0) this.onClick;
                app.ui4.PosterCardStyle tab = (app.ui4.PosterCardStyle) this.primary;
                b2.z_2 displayYear = (b2.z_2) this.onSelect;
                Function0 season = (Function0) this.onChange;
                String hasEpisodes = (String) this.onBack;
                w1.q_2 genres = (w1.q_2) this.onAction;
                g1.n_2 composer = (g1.n_2) a1;
                ((Integer) a2).intValue();
                app.home3.HomeRowsKt2.PosterCard(episode, tab, displayYear, season, hasEpisodes, genres, composer, g1.h_2.M(1));
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Takes the branch from the caller. Its b2.z_2 onSelect matches cases 7 and 9, the only cases
     * that read that slot as b2.z_2.
     */
    public ScreenContentLambda(Object primary, b2.z_2 onSelect, Object onClick, Object onChange, Object onBack, Object onAction, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onAction = onAction;
    }

    /**
     * Types onBack and onAction as Function, which fits cases such as 0 and 5, where those two
     * slots hold callbacks.
     */
    public ScreenContentLambda(Object primary, Object onSelect, Object onClick, Object onChange, Function onBack, Function onAction, int flags, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onAction = onAction;
    }

    /**
     * Types onClick and onAction as Function0, matching cases 1, 6 and 8, which read those two
     * slots as Function0.
     */
    public ScreenContentLambda(Object primary, Object onSelect, Object onChange, Object onBack, Function0 onClick, Function0 onAction, int flags, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onClick = onClick;
        this.onAction = onAction;
    }

    /**
     * Types all five non-primary slots as Function0, matching cases 3 and 4, which cast each of
     * them to Function0.
     */
    public ScreenContentLambda(Object primary, Function0 onClick, Function0 onSelect, Function0 onChange, Function0 onBack,
            Function0 onAction, int flags, int branch) {
        this.branch = branch;
        this.primary = primary;
        this.onClick = onClick;
        this.onSelect = onSelect;
        this.onChange = onChange;
        this.onBack = onBack;
        this.onAction = onAction;
    }

    /**
     * Fixes branch 10, so invoke always takes the default case. It moves the first argument into
     * onClick, and the arguments then reach PosterCard in the order given.
     */
    public ScreenContentLambda(Function0 onAction, app.ui4.PosterCardStyle onSelect, b2.z_2 onChange, Function0 onClick, String onBack, w1.q_2 onAction2, int filmStripsFocus) {
        this.branch = 10;
        this.onClick = onAction;
        this.primary = onSelect;
        this.onSelect = onChange;
        this.onChange = onClick;
        this.onBack = onBack;
        this.onAction = onAction2;
    }
}
