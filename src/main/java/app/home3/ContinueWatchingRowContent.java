/*
 * Composes the continue-watching row: it decides whether to run or skip, starts an effect keyed on
 * the row index that works with the list state and focus requester, builds the row's items from
 * the UI state, and picks which item to focus. It then wraps each incoming callback in a
 * remembered adapter before calling ContinueWatchingKt.ContinueWatchingRow. Remembered values live
 * in composer slots that are read by position, so every executed pass must make the same
 * rememberedValue and changed calls in the same sequence.
 */
package app.home3;

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle;

import app.ui4.ContinueWatchingKt;
import app.ui4.PosterCardStyle;
import app.model.HomeSectionType;
import app.sections.SectionItems;
import focus.FocusRequester2;
import app.lazylayout.LazyListState;
import app.privavia.AddonMatcher;
import runtime.Composer;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.EffectsKt;
import runtime.EmptyMarker;
import runtime.MutableIntState;
import runtime.MutableState;
import app.text.TextStyle;
import app.ui.CallbackAdapter;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ContinueWatchingRowContent implements Function2 {
    /**
     * Its current value keys the LaunchedEffect below, so each new value cancels the running
     * effect and restarts it.
     */
    public final MutableIntState rowIndex;
    public final LazyListState listState;
    public final HomeUiState uiState;
    public final HomeScreenFocusState focusState;
    public final boolean expanded;
    public final boolean compact;
    public final PosterCardStyle theme;
    public final Function1 onItemClick;
    public final Function3 onItemAction;
    public final Function4 onFocusChange;
    public final Function1 onSeeAll;
    public final boolean showTitle;
    public final Function1 onRemove;
    public final SelectionState selection;
    public final Function1 onSelect;
    public final Map progressMap;
    public final FocusRequester2 focusRequester;
    public final MutableIntState rowState;
    public final float cardWidth;
    public final float cardHeight;
    public final TextStyle textStyle;
    public final MutableState selectedItem;
    public final MutableIntState scrollTarget;
    public final MutableState settings;

    public ContinueWatchingRowContent(MutableIntState mutableIntState, LazyListState lazyListState, HomeUiState homeUiState, HomeScreenFocusState homeScreenFocusState, boolean z, boolean z2, PosterCardStyle posterCardStyle, Function1 function1, Function3 function3, Function4 function4, Function1 function12, boolean z3, Function1 function13, SelectionState selectionState, Function1 function14, Map map, FocusRequester2 focusRequester2, MutableIntState mutableIntState2, float f, float f2, TextStyle textStyle, MutableState mutableState, MutableIntState mutableIntState3, MutableState mutableState3) {
        this.rowIndex = mutableIntState;
        this.listState = lazyListState;
        this.uiState = homeUiState;
        this.focusState = homeScreenFocusState;
        this.expanded = z;
        this.compact = z2;
        this.theme = posterCardStyle;
        this.onItemClick = function1;
        this.onItemAction = function3;
        this.onFocusChange = function4;
        this.onSeeAll = function12;
        this.showTitle = z3;
        this.onRemove = function13;
        this.selection = selectionState;
        this.onSelect = function14;
        this.progressMap = map;
        this.focusRequester = focusRequester2;
        this.rowState = mutableIntState2;
        this.cardWidth = f;
        this.cardHeight = f2;
        this.textStyle = textStyle;
        this.selectedItem = mutableState;
        this.scrollTarget = mutableIntState3;
        this.settings = mutableState3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        int selectedIndex = 0;
        // Only a low-two-bit value of 2 makes changedOrForced false. For example, a mask of 6
        // gives 6 & 3 = 2, so the body may be skipped. A mask of 7 gives 3, which counts as
        // changed, and its low bit also goes in as forceFlag.
        boolean changedOrForced = (intValue & 3) != 2;
        int forceFlag = intValue & 1;
        ComposerImpl composerImpl = (ComposerImpl) composer;
        if (composerImpl.shouldExecute(forceFlag, changedOrForced)) {
            MutableIntState rowIndex = this.rowIndex;
            Integer rowIndexValue = rowIndex.getValue();
            LazyListState listState = this.listState;
            boolean changed = composerImpl.changed(listState);
            Object scrollEffect = composerImpl.rememberedValue();
            FocusRequester2 focusRequester = this.focusRequester;
            EmptyMarker empty = ComposerEmpty.empty;
            // The effect lambda is rebuilt only on the first pass, while the slot is still empty,
            // or when listState compares as changed. A new focusRequester on its own keeps the
            // earlier lambda.
            if (changed || scrollEffect == empty) {
                SyncLoopLambda syncLoop = new SyncLoopLambda(rowIndex, listState, focusRequester, null, 0);
                composerImpl.updateRememberedValue(syncLoop);
                scrollEffect = syncLoop;
            }
            // The effect is keyed on the integer read above, not on the state object. The effect
            // is therefore restarted whenever that number differs from the previous composition.
            EffectsKt.LaunchedEffect(composer, rowIndexValue, (Function2) scrollEffect);
            HomeUiState uiState = this.uiState;
            // The row's items are recomputed on every executed pass from the current uiState. They
            // are not remembered.
            List rows = io.sentry.config.a_2.T(SectionItems.forSection(uiState.getCatalogRows(), HomeSectionType.CONTINUE_WATCHING, uiState.getSectionSettings()), uiState.getContinueWatchingItems());
            // Item to focus in the row: the saved one, or -1 when nothing should be focused
            HomeScreenFocusState focusState = this.focusState;
            // Saved focus with focusedRowIndex -1 and focusedItemIndex 3 gives 3. Saved focus on
            // any other row index falls through to the next test. With expanded true and compact
            // false the index keeps its initial 0. With expanded false, or compact true, it
            // becomes -1.
            if (focusState.getHasSavedFocus() && focusState.focusedRowIndex == -1) {
                selectedIndex = focusState.focusedItemIndex;
            } else if (!expanded || compact) {
                selectedIndex = -1;
            }
            boolean showProgress = uiState.showProgress;
            boolean showTitles = uiState.getShowCardTitles();
            ContinueWatchingCardStyle cardStyle = uiState.getContinueWatchingCardStyle();
            float cornerRadius = theme.cornerRadius;
            Function1 onItemClick = this.onItemClick;
            boolean itemClickChanged = composerImpl.changed(onItemClick);
            Object clickCallback = composerImpl.rememberedValue();
            // Each adapter is kept across recompositions and replaced only when the wrapped
            // function compares as changed. The row therefore gets the same callback object for as
            // long as the caller passes the same function.
            if (itemClickChanged || clickCallback == empty) {
                clickCallback = new CallbackAdapter(25, onItemClick);
                composerImpl.updateRememberedValue(clickCallback);
            }
            Function1 clickHandler = (Function1) clickCallback;
            Function3 onItemAction = this.onItemAction;
            boolean itemActionChanged = composerImpl.changed(onItemAction);
            Object actionCallback = composerImpl.rememberedValue();
            if (itemActionChanged || actionCallback == empty) {
                actionCallback = new ItemSelectHandler(2, onItemAction);
                composerImpl.updateRememberedValue(actionCallback);
            }
            Function1 actionHandler = (Function1) actionCallback;
            Function4 onFocusChange = this.onFocusChange;
            boolean focusChangeChanged = composerImpl.changed(onFocusChange);
            Object focusCallback = composerImpl.rememberedValue();
            if (focusChangeChanged || focusCallback == empty) {
                focusCallback = new ClickHandler(1, onFocusChange);
                composerImpl.updateRememberedValue(focusCallback);
            }
            Function1 focusHandler = (Function1) focusCallback;
            SelectionState selection = this.selection;
            boolean selectionChanged = composerImpl.changedInstance(selection);
            Function1 onSelect = this.onSelect;
            // The plain | makes all three change checks run on every pass. Each check consumes a
            // composer slot, so short-circuiting would shift every slot read after it.
            boolean selectChanged = selectionChanged | composerImpl.changed(onSelect) | composerImpl.changed(uiState);
            Object selectCallback = composerImpl.rememberedValue();
            if (selectChanged || selectCallback == empty) {
                // The selector captures selectedItem, scrollTarget and settings through casts.
                // Each field must hold an object of the cast type, or building the selector throws
                // ClassCastException.
                selectCallback = new SectionSelector(selection, (g1.i1_2) this.selectedItem, (g1.p1_2) this.scrollTarget, onSelect, uiState, (g1.i1_2) this.settings, 1);
                composerImpl.updateRememberedValue(selectCallback);
            }
            Function1 selectHandler = (Function1) selectCallback;
            // The row receives the remembered adapters rather than the raw click, action and focus
            // callbacks, while onSeeAll and onRemove go through unwrapped.
            ContinueWatchingKt.ContinueWatchingRow(rows, clickHandler, actionHandler, focusHandler, this.onSeeAll, this.showTitle, this.onRemove, null, null, selectedIndex, selectHandler, showProgress, showTitles, this.progressMap, (b2.z_2) focusRequester, listState, (g1.p1_2) this.rowState, this.cardWidth, this.cardHeight, cardStyle, cornerRadius, this.textStyle, composer, 0, 24960);
        } else {
            // On the skip path no remembered slot is read or replaced, so the previous adapters
            // and effect stay in place.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
