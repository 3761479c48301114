/*
 * Captures the arguments of one of two large screens and replays them as a two-argument Kotlin
 * function over the composer and an Integer. Both constructors fill the same loosely typed fields:
 * the first sets kind 0 and stores settings-screen inputs, and the second sets kind 1 and stores
 * library-screen inputs. invoke switches on kind, casts each field back to the type its
 * constructor stored, and calls either ContinueWatchingSection.renderSettingsContent or
 * LibraryScreenKt.LibraryScreen with fixed converted flags. What a field holds depends on which
 * constructor filled it.
 */
package app.ui;

import app.library.LibraryFilterState;
import app.library.LibraryPanelState;
import app.library2.LibraryScreenKt;
import app.library.LibrarySortState;
import com.sysalin.tv.domain.model.LibrarySourceMode;
import com.ui.runtime.ComposeHelpers;
import com.ui.runtime.UiComposer;
import retry.FocusRequester2;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ScreenRenderLambda implements Function2 {
    /**
     * Typed as Object so that both constructors can store unrelated types here, for example
     * ConnectionInfo for kind 0 and LibrarySourceMode for kind 1.
     */
    public final Object viewModel;
    public final Object state;
    public final Object actions;
    public final Object callbacks;
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;
    public final Object stateE;
    public final Object lambdaA;
    public final Object lambdaB;
    public final Object lambdaC;
    public final Object lambdaD;
    public final Function lambdaE;
    public final Object lambdaJ;
    /**
     * The two focus requesters and onEvent are the only slots typed the same by both constructors,
     * so invoke passes them without casts.
     */
    public final retry.FocusRequester2 sourceA;
    public final retry.FocusRequester2 sourceB;
    public final Function lambdaF;
    public final Function1 onEvent;
    public final Function lambdaG;
    public final Function lambdaH;
    public final Function lambdaI;
    public final int kind;

    /**
     * Kind 0 mapping: requester1 and requester2 go to sourceA and sourceB, and requester3 to
     * requester7 go to stateA to stateE. action1 to action6 go to lambdaA to lambdaF, and action7
     * and action8 go to lambdaG and lambdaH. libraryLists goes to lambdaJ and action9 to lambdaI.
     */
    public ScreenRenderLambda(
            ConnectionInfo connectionInfo, ConnectionUiState state, PrivaviaUiState privaviaState,
            LibraryUiState libraryState, FocusRequester2 requester1, FocusRequester2 requester2,
            FocusRequester2 requester3, FocusRequester2 requester4, FocusRequester2 requester5,
            FocusRequester2 requester6, FocusRequester2 requester7, Function0 action1,
            Function0 action2, Function0 action3, Function0 action4, Function0 action5,
            Function0 action6, Function1 onEvent, Function0 action7, Function0 action8,
            PrivaViaLibraryListsUiState libraryLists, Function0 action9, int changed) {
        // The kind is fixed by which constructor runs, never passed in, so each kind's casts in
        // invoke line up with what that constructor stored.
        this.kind = 0;
        this.viewModel = connectionInfo;
        this.state = state;
        this.actions = privaviaState;
        this.callbacks = libraryState;
        this.sourceA = requester1;
        this.sourceB = requester2;
        this.stateA = requester3;
        this.stateB = requester4;
        this.stateC = requester5;
        this.stateD = requester6;
        this.stateE = requester7;
        this.lambdaA = action1;
        this.lambdaB = action2;
        this.lambdaC = action3;
        this.lambdaD = action4;
        this.lambdaE = action5;
        this.lambdaF = action6;
        this.onEvent = onEvent;
        this.lambdaG = action7;
        this.lambdaH = action8;
        this.lambdaJ = libraryLists;
        this.lambdaI = action9;
    }

    /**
     * Kind 1 mapping: parameters stateA and stateB go to state and callbacks, and stateC to stateG
     * land in stateA to stateE. The three strings and the panel state fill lambdaA to lambdaD, and
     * lambdaE and the Function1 callbacks keep their names.
     */
    public ScreenRenderLambda(
            LibrarySourceMode sourceMode, List stateA, List actions, List stateB,
            List stateC, List stateD, String stateE, LibraryFilterState stateF,
            LibrarySortState stateG, String lambdaA, String lambdaB, LibraryPanelState lambdaC,
            FocusRequester2 requester1, FocusRequester2 requester2, String lambdaD,
            Function2 lambdaE, Function1 onEvent, Function1 lambdaF, Function1 lambdaG,
            Function1 lambdaH, Function1 lambdaI, Function1 lambdaJ, int changed) {
        this.kind = 1;
        this.viewModel = sourceMode;
        this.state = stateA;
        this.actions = actions;
        this.callbacks = stateB;
        this.stateA = stateC;
        this.stateB = stateD;
        this.stateC = stateE;
        this.stateD = stateF;
        this.stateE = stateG;
        this.lambdaA = lambdaA;
        this.lambdaB = lambdaB;
        this.lambdaC = lambdaC;
        this.sourceA = requester1;
        this.sourceB = requester2;
        this.lambdaD = lambdaD;
        this.lambdaE = lambdaE;
        this.onEvent = onEvent;
        this.lambdaF = lambdaF;
        this.lambdaG = lambdaG;
        this.lambdaH = lambdaH;
        this.lambdaI = lambdaI;
        this.lambdaJ = lambdaJ;
    }

    public final Object invoke(Object obj, Object obj2) {
        // Any kind other than 0 takes the library branch; only the two constructors set kind, so
        // in practice that means kind 1.
        switch (this.kind) {
            case 0: {
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // Every cast reverses the kind 0 constructor's storage. lambdaJ, which holds the
                // library-lists state, is passed before lambdaI, the last action, to match that
                // constructor's parameter order.
                ContinueWatchingSection.renderSettingsContent(
                        (ConnectionInfo) this.viewModel,
                        (ConnectionUiState) this.state,
                        (PrivaviaUiState) this.actions,
                        (LibraryUiState) this.callbacks,
                        this.sourceA,
                        this.sourceB,
                        (FocusRequester2) this.stateA,
                        (FocusRequester2) this.stateB,
                        (FocusRequester2) this.stateC,
                        (FocusRequester2) this.stateD,
                        (FocusRequester2) this.stateE,
                        (Function0) this.lambdaA,
                        (Function0) this.lambdaB,
                        (Function0) this.lambdaC,
                        (Function0) this.lambdaD,
                        (Function0) this.lambdaE,
                        (Function0) this.lambdaF,
                        this.onEvent,
                        (Function0) this.lambdaG,
                        (Function0) this.lambdaH,
                        (PrivaViaLibraryListsUiState) this.lambdaJ,
                        (Function0) this.lambdaI,
                        composer,
                        ComposeHelpers.changedFlagsOf(920346625));
                return Unit.INSTANCE;
            }
            default: {
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // Fields are passed in the kind 1 constructor's parameter order, with flags
                // converted from the literal 1 rather than from any stored value.
                LibraryScreenKt.LibraryScreen(
                        (LibrarySourceMode) this.viewModel,
                        (List) this.state,
                        (List) this.actions,
                        (List) this.callbacks,
                        (List) this.stateA,
                        (List) this.stateB,
                        (String) this.stateC,
                        (LibraryFilterState) this.stateD,
                        (LibrarySortState) this.stateE,
                        (String) this.lambdaA,
                        (String) this.lambdaB,
                        (LibraryPanelState) this.lambdaC,
                        this.sourceA,
                        this.sourceB,
                        (String) this.lambdaD,
                        (Function2) this.lambdaE,
                        this.onEvent,
                        (Function1) this.lambdaF,
                        (Function1) this.lambdaG,
                        (Function1) this.lambdaH,
                        (Function1) this.lambdaI,
                        (Function1) this.lambdaJ,
                        composer,
                        ComposeHelpers.changedFlagsOf(1));
                return Unit.INSTANCE;
            }
        }
    }
}
