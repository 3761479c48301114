/*
 * Renders the profile screen root when invoked. It builds a cached ScreenResetAction over eight
 * states and one bracketed section with a fill modifier. Inside that section it calls one of two
 * sidebar layouts, chosen by dialogVisible, and adds a loading overlay when the main view model's
 * externalAutoNextStatus holds a LoaderStatus. Both layouts receive the same profile name, avatar
 * color, multi-profile flag and callbacks. They differ in the target function, in the index
 * arguments of the three helper lambdas, and in whether sidebarState, focusable and expanded are
 * passed. Each callback object is kept in the slot read by R() and is replaced only as the checks
 * before it decide.
 */
package app.sidebar;

import androidx.compose.foundation.layout.FillElement;

import app.ui4.StateSetterLambda;
import app.ui4.StateUpdateAction;
import app.playback.LoaderStatus;
import app.player.FlagIds;

import com.sysalin.tv.MainActivity;
import com.sysalin.tv.domain.model.UserProfile;

import g1.d3_2;
import g1.y1_2;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ProfileScreenLambda implements Function2 {

    public final g1.i1_2 selectedProfileState;
    public final g1.p1_2 listState;
    public final g1.i1_2 isTv;
    public final g1.i1_2 loadingState;
    public final g1.i1_2 errorState;
    public final g1.i1_2 profilesState;
    public final g1.i1_2 pinState;
    public final g1.i1_2 visibleState;
    public final boolean dialogVisible;
    public final MainActivity activity;
    public final l5.n0_2 profileRepo;
    public final String profileRepoName;
    public final String displayName;
    public final Set keys;
    public final List entries;
    public final String badge;
    public final SidebarOptions sidebarState;
    public final boolean selected;
    public final boolean focusable;
    public final boolean expanded;
    public final UserProfile profile;
    public final String title;
    public final Function0 onRename;
    public final boolean onFocused;
    public final g1.i1_2 onDelete;
    public final g1.i1_2 editState;
    public final g1.i1_2 tmdbKeyText;
    public final g1.i1_2 pinVisible;

    /**
     * Parameters are stored by position, and the last six land in fields with other names:
     * onFocused to onRename, profileRepoName2 to onFocused, layoutMode to onDelete, tmdbKeyDialog
     * to editState, pinState2 to tmdbKeyText, and profileNameState to pinVisible. Callers have to
     * follow this order, not the parameter names.
     */
    public ProfileScreenLambda(g1.i1_2 selectedProfileState, g1.p1_2 listState, g1.i1_2 isTv, g1.i1_2 loadingState, g1.i1_2 errorState, g1.i1_2 profilesState, g1.i1_2 pinState, g1.i1_2 visibleState, boolean dialogVisible, MainActivity activity, l5.n0_2 profileRepo, String profileRepoName, String displayName, Set keys, List entries, String badge, SidebarOptions sidebarState, boolean selected, boolean focusable, boolean expanded, UserProfile profile, String title, Function0 onFocused, boolean profileRepoName2, g1.i1_2 layoutMode, g1.i1_2 tmdbKeyDialog, g1.i1_2 pinState2, g1.i1_2 profileNameState) {
        this.selectedProfileState = selectedProfileState;
        this.listState = listState;
        this.isTv = isTv;
        this.loadingState = loadingState;
        this.errorState = errorState;
        this.profilesState = profilesState;
        this.pinState = pinState;
        this.visibleState = visibleState;
        this.dialogVisible = dialogVisible;
        this.activity = activity;
        this.profileRepo = profileRepo;
        this.profileRepoName = profileRepoName;
        this.displayName = displayName;
        this.keys = keys;
        this.entries = entries;
        this.badge = badge;
        this.sidebarState = sidebarState;
        this.selected = selected;
        this.focusable = focusable;
        this.expanded = expanded;
        this.profile = profile;
        this.title = title;
        this.onRename = onFocused;
        this.onFocused = profileRepoName2;
        this.onDelete = layoutMode;
        this.editState = tmdbKeyDialog;
        this.tmdbKeyText = pinState2;
        this.pinVisible = profileNameState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedObj) {
        g1.n_2 composer = (g1.n_2) composerObj;
        int changed = (Integer) changedObj;
        int stableFlags = MainActivity.stableFlags;
        // Same split as in the drawer lambda: changed = 2 gives false, and 0, 1 or 3 gives true.
        boolean shouldCompose = (changed & 3) != 2;
        int skipFlag = changed & 1;
        g1.k0_2 composerImpl = (g1.k0_2) composer;
        if (composerImpl.U(skipFlag, shouldCompose)) {
            g1.i1_2 selectedProfile = this.selectedProfileState;
            boolean selectedChanged = composerImpl.f(selectedProfile);
            Object cachedReset = composerImpl.R();
            g1.d_2 empty = g1.m_2.a;
            // Rebuilt only when the check on selectedProfileState reports a change or R() gives
            // the sentinel. The other seven states it captures are not checked, so a stored action
            // keeps the ones it was built with.
            if (selectedChanged || cachedReset == empty) {
                ScreenResetAction resetAction = new ScreenResetAction(listState, isTv, loadingState, errorState, profilesState,
                        pinState, visibleState, selectedProfile);
                composerImpl.o0(resetAction);
                cachedReset = resetAction;
            }
            Function0 onClickCallback = (Function0) cachedReset;
            FillElement fillElement = androidx.compose.foundation.layout.b_2.c;
            u2.u0_2 measurePolicy = e0.q_2.d(w1.b_2.a, false);
            int frameIndex = Long.hashCode(composerImpl.T);
            y1_2 locals = composerImpl.l();
            w1.q_2 resolvedModifier = w1.a_2.c(composer, fillElement);
            w2.j_2.b.getClass();
            w2.h_2 factory = w2.i_2.b;
            composerImpl.h0();
            if (composerImpl.S) {
                composerImpl.k(factory);
            } else {
                composerImpl.r0();
            }
            g1.h_2.H(composer, measurePolicy, w2.i_2.f);
            g1.h_2.H(composer, locals, w2.i_2.e);
            g1.h_2.H(composer, frameIndex, w2.i_2.g);
            g1.h_2.C(composer, w2.i_2.h);
            g1.h_2.H(composer, resolvedModifier, w2.i_2.d);
            boolean dialogVisible = this.dialogVisible;
            MainActivity activity = this.activity;
            l5.n0_2 profileRepo = this.profileRepo;
            String profileRepoName = this.profileRepoName;
            String displayName = this.displayName;
            Set keys = this.keys;
            List entries = this.entries;
            String badge = this.badge;
            boolean selected = this.selected;
            UserProfile profile = this.profile;
            String title = this.title;
            Function0 onRename = this.onRename;
            boolean onFocused = this.onFocused;
            d3_2 profilesList = this.onDelete;
            g1.i1_2 editState = this.editState;
            g1.i1_2 tmdbKeyText = this.tmdbKeyText;
            g1.i1_2 pinVisible = this.pinVisible;
            // The two branches mirror each other. They use different d0 keys (325675148 and
            // 327655118) and different helper indices (7, 4, 0 and 8, 5, 1), so an edit to one
            // branch needs checking against the other.
            if (dialogVisible) {
                composerImpl.d0(325675148);
                g1.s1_2 activitySidebar = activity.sidebarState;
                String profileName;
                // A null profile or a null name gives an empty string. In the same way, a missing
                // avatar color falls back to the fixed hex string "#1E88E5".
                if (profile == null || (profileName = profile.getName()) == null) {
                    profileName = "";
                }
                String profileBgVal;
                if (profile == null || (profileBgVal = profile.getAvatarColorHex()) == null) {
                    profileBgVal = "#1E88E5";
                }
                // True only for two or more profiles; a size of 1 or 0 gives false.
                boolean hasMultipleProfiles = ((List) profilesList.getValue()).size() > 1;
                Object onNavigate2 = composerImpl.R();
                // Built only when R() returns the sentinel. With no change check, a stored
                // StateSetterLambda is reused on every later pass, as is the StateUpdateAction
                // below.
                if (onNavigate2 == empty) {
                    onNavigate2 = new StateSetterLambda(7, editState);
                    composerImpl.o0(onNavigate2);
                }
                Function1 onNavigate = (Function1) onNavigate2;
                Object onNavigate3 = composerImpl.R();
                if (onNavigate3 == empty) {
                    onNavigate3 = new StateUpdateAction(4, tmdbKeyText);
                    composerImpl.o0(onNavigate3);
                }
                Function0 onLayoutToggle = (Function0) onNavigate3;
                // The select lambda is rebuilt when dialogVisible or onFocused reports a change.
                // It also captures pinVisible and tmdbKeyText, which are not checked.
                boolean dirty = composerImpl.g(dialogVisible) | composerImpl.g(onFocused);
                Object onNavigate4 = composerImpl.R();
                if (dirty || onNavigate4 == empty) {
                    SidebarSelectLambda selectLambda = new SidebarSelectLambda(dialogVisible, onFocused, pinVisible, tmdbKeyText, 0);
                    composerImpl.o0(selectLambda);
                    onNavigate4 = selectLambda;
                }
                Function1 onSelect = (Function1) onNavigate4;
                // This branch passes sidebarState, focusable and expanded, which the sidebarDrawer
                // call below leaves out, and it passes 0 as the last int.
                SidebarKt.sidebarContent(activitySidebar, profileRepo, profileRepoName, displayName, keys, entries, badge,
                        this.sidebarState, selected, this.focusable, this.expanded, profileName, profileBgVal, title,
                        hasMultipleProfiles, onClickCallback, onNavigate, onRename, onLayoutToggle, onSelect, composer, 0);
                composerImpl.p(false);
            } else {
                composerImpl.d0(327655118);
                g1.s1_2 activitySidebar = activity.sidebarState;
                String profileName;
                if (profile == null || (profileName = profile.getName()) == null) {
                    profileName = "";
                }
                String profileBgVal;
                if (profile == null || (profileBgVal = profile.getAvatarColorHex()) == null) {
                    profileBgVal = "#1E88E5";
                }
                boolean hasMultipleProfiles = ((List) profilesList.getValue()).size() > 1;
                Object onNavigate2 = composerImpl.R();
                if (onNavigate2 == empty) {
                    onNavigate2 = new StateSetterLambda(8, editState);
                    composerImpl.o0(onNavigate2);
                }
                Function1 onNavigate = (Function1) onNavigate2;
                Object onNavigate3 = composerImpl.R();
                if (onNavigate3 == empty) {
                    onNavigate3 = new StateUpdateAction(5, tmdbKeyText);
                    composerImpl.o0(onNavigate3);
                }
                Function0 onLayoutToggle = (Function0) onNavigate3;
                boolean dirty = composerImpl.g(dialogVisible) | composerImpl.g(onFocused);
                Object onNavigate4 = composerImpl.R();
                if (dirty || onNavigate4 == empty) {
                    SidebarSelectLambda selectLambda = new SidebarSelectLambda(dialogVisible, onFocused, pinVisible, tmdbKeyText, 1);
                    composerImpl.o0(selectLambda);
                    onNavigate4 = selectLambda;
                }
                // Same values without sidebarState, focusable and expanded, with 100663296 as the
                // last int; SettingsRowLambda calls this target with the same argument layout.
                SidebarKt.sidebarDrawer(activitySidebar, profileRepo, profileRepoName, displayName, keys, entries, badge,
                        selected, profileName, profileBgVal, title, hasMultipleProfiles, onClickCallback, onNavigate,
                        onRename, onLayoutToggle, (Function1) onNavigate4, composer, 100663296);
                composerImpl.p(false);
            }
            // The main view model's externalAutoNextStatus and the composer go to g1.h_2.d. The
            // value read from the result is cast to LoaderStatus, and null means no overlay is
            // drawn.
            LoaderStatus loaderStatus = (LoaderStatus) g1.h_2.d(activity.getMainViewModel().externalAutoNextStatus, composer).getValue();
            // Both outcomes emit a d0 and p(false) pair, each with its own key (329559850 or
            // 329559851), so the call sequence stays balanced either way.
            if (loaderStatus == null) {
                composerImpl.d0(329559850);
                composerImpl.p(false);
            } else {
                composerImpl.d0(329559851);
                String logoUrl = loaderStatus.logoUrl;
                String backgroundUrl = loaderStatus.backgroundUrl;
                String backdrop = loaderStatus.backdrop;
                String headerText = loaderStatus.headerText;
                // A null headerText is replaced by the string resource external_auto_next_loading
                // through m0.e1_2.h. A present one still goes through an empty d0 and p(false)
                // pair keyed -46408567, matching the shape of the other branch.
                if (headerText == null) {
                    headerText = m0.e1_2.h(composerImpl, -46408133, com.sysalin.livetv.R.string.external_auto_next_loading, composer, false);
                } else {
                    composerImpl.d0(-46408567);
                    composerImpl.p(false);
                }
                // The first argument is always true here. Passing fillElement gives the overlay
                // the same modifier as the root.
                FlagIds.loadingOverlay(true, logoUrl, backgroundUrl, backdrop, headerText, loaderStatus.rating, fillElement, composer, 1572870);
                Unit unit = Unit.INSTANCE;
                composerImpl.p(false);
            }
            composerImpl.p(true);
        } else {
            // Taken when U returns false. Nothing above runs on this pass, including the loader
            // status read.
            composerImpl.X();
        }
        return Unit.INSTANCE;
    }
}
