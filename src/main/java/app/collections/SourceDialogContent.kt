/*
 * Draws the bodies of two dialogs from one class. Kinds 0 and 1 pass a CollectionEditorUiState and
 * its callbacks to CatalogRowMapper.sourceEditor; every other kind builds the
 * copy-profile-settings dialog. Both public constructors pack their arguments into the same ten
 * generic fields, and each branch casts them back, so a branch works only when the constructor
 * that built the instance fits its kind. The profile constructor always sets kind 2, while the
 * editor constructor takes kind from its caller. In the copy dialog, the list content, the
 * credentials toggle and the copy click are read back with R. Each is rebuilt and stored with o0
 * only when a check on an input it captures returns true.
 */
package app.collections

import app.design.tokens.AppColors
import app.design.tokens.AppColorsLocal
import app.design.tokens.ComponentDefaults
import app.design.tokens.LayoutTokens
import app.design.tokens.AppSpacing
import app.profile.CopySettingsClick
import app.profile.ProfileDialogButtons
import app.shared.CopySourceListContent
import app.shared.StateLambda
import com.sysalin.livetv.R

/**
 * Composable content of the collection source editor (kinds 0 and 1) and of the
 * copy-profile-settings dialog (kind 2).
 */
class SourceDialogContent private constructor(
    val kind: Int,
    val model: Any?,
    val first: Any?,
    val flag: Boolean,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val onDismiss: Function0<Unit>?,
    val action: Function<*>?,
) : (Any?, Any?, Any?) -> Unit {

    /**
     * Always kind 2. profiles goes to model, selectedProfile to first, copying to flag,
     * focusedProfileId to second, focusRequester to third, includeCredentials to fourth,
     * errorMessage to fifth, onCancel to onDismiss and onCopy to action.
     */
    constructor(
        profiles: List<*>?,
        selectedProfile: g1.i1_2<*>?,
        copying: Boolean,
        focusedProfileId: Int?,
        focusRequester: b2.z_2?,
        includeCredentials: g1.i1_2<*>?,
        errorMessage: String?,
        onCancel: Function0<Unit>?,
        onCopy: Function2<*, *, *>?,
    ) : this(
        2, profiles, selectedProfile, copying, focusedProfileId, focusRequester, includeCredentials, errorMessage,
        onCancel, onCopy,
    )

    /**
     * kind must be 0 or 1: any other value sends these fields to the profile branch, whose casts
     * do not fit them. onCatalogSelected goes to first, editing to flag, and the other four
     * Function1 callbacks to second through fifth.
     */
    constructor(
        uiState: CollectionEditorUiState?,
        onCatalogSelected: Function1<*, *>?,
        onImdbListSubmit: Function1<*, *>?,
        onTmdbSourceSubmit: Function1<*, *>?,
        onStreamingServiceSubmit: Function1<*, *>?,
        onTabSelected: Function1<*, *>?,
        onDismiss: Function0<Unit>?,
        onAction: Function0<Unit>?,
        editing: Boolean,
        kind: Int,
    ) : this(
        kind, uiState, onCatalogSelected, editing, onImdbListSubmit, onTmdbSourceSubmit, onStreamingServiceSubmit,
        onTabSelected, onDismiss, onAction,
    )

    /**
     * p1 is never read. p2 is the composer and p3 the Int change mask, cast in each branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        // Shared by kinds 0 and 1 as the button label when flag is true.
        val saveSourceLabel = R.string.collections_editor_save_source
        when (kind) {
            0 -> {
                val uiState = model as CollectionEditorUiState
                val onCatalogSelected = first as Function1<*, *>?
                val onImdbListSubmit = second as Function1<*, *>?
                val onTmdbSourceSubmit = third as Function1<*, *>?
                val onStreamingServiceSubmit = fourth as Function1<*, *>?
                val onTabSelected = fifth as Function1<*, *>?
                val onAction = action as Function0<*>?
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                // Same mask test as the editor content: false only when bit 4 of changed is set
                // and bit 0 is clear.
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    // The extra action is only offered for production sources
                    val productionAction =
                        if (uiState.sourceType != CollectionPresetType.PRODUCTION) null else onAction
                    // flag holds the editing argument here: false gives the add-source label, true
                    // the save-source label.
                    val buttonLabel = t6.g_2.C(
                        if (!flag) R.string.collections_editor_add_source else saveSourceLabel,
                        composer,
                    )
                    // Differs from kind 1 only in the filtered action, the four trailing Booleans
                    // (all false here) and the trailing masks.
                    CatalogRowMapper.sourceEditor(
                        uiState, onCatalogSelected, onImdbListSubmit, onTmdbSourceSubmit, onStreamingServiceSubmit,
                        onTabSelected, onDismiss, productionAction, buttonLabel, false, false, false, false,
                        composer, 0, 0, 7680,
                    )
                } else {
                    composerImpl.X()
                }
            }
            1 -> {
                val uiState = model as CollectionEditorUiState
                val onCatalogSelected = first as Function1<*, *>?
                val onImdbListSubmit = second as Function1<*, *>?
                val onTmdbSourceSubmit = third as Function1<*, *>?
                val onStreamingServiceSubmit = fourth as Function1<*, *>?
                val onTabSelected = fifth as Function1<*, *>?
                val onAction = action as Function0<*>?
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val buttonLabel = t6.g_2.C(
                        if (!flag) R.string.collections_editor_add_source else saveSourceLabel,
                        composer,
                    )
                    // Same call as kind 0, except that onAction is passed whatever the source
                    // type, the second and third trailing Booleans are true, and the masks differ.
                    CatalogRowMapper.sourceEditor(
                        uiState, onCatalogSelected, onImdbListSubmit, onTmdbSourceSubmit, onStreamingServiceSubmit,
                        onTabSelected, onDismiss, onAction, buttonLabel, false, true, true, false,
                        composer, 805306368, 438, 0,
                    )
                } else {
                    composerImpl.X()
                }
            }
            else -> {
                // Reached for kind 2 and any kind other than 0 and 1. selectedProfile and
                // includeCredentials are cast as non-null, so a null in either throws; the other
                // fields may be null.
                val profiles = model as List<*>?
                val selectedProfile = first as g1.i1_2<*>
                val focusedProfileId = second as Int?
                val focusRequester = third as b2.z_2?
                val includeCredentials = fourth as g1.i1_2<*>
                val errorMessage = fifth as String?
                val onCopy = action as Function2<*, *, *>?
                val composer = p2 as g1.n_2
                val changed = p3 as Int
                val shouldCompose = (changed and 0x11) != 16
                val composerImpl = composer as g1.k0_2
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val heading = t6.g_2.C(R.string.profile_copy_settings_from, composer)
                    val colorsLocal = AppColorsLocal.local
                    x5.i2_2.b(
                        heading, null, (composerImpl.j(colorsLocal) as AppColors).textSecondary, 0L, l3.t_2.o, null,
                        0L, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131034,
                    )
                    val companion = w1.n_2.b
                    val fillWidth = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                    // The list modifier is given twice the thin border plus spacing.medium; for
                    // example, a border of 1 and medium spacing of 8 give 10.
                    val borderAllowance = AppSpacing.borderThin * 2
                    val spacing = LayoutTokens.spacing
                    val listModifier = androidx.compose.foundation.layout.b_2.i(
                        fillWidth, 0.0f, borderAllowance + spacing.medium, 1,
                    )
                    val itemSpacing = e0.i_2.g(spacing.medium)
                    // The list lambda captures profiles, selectedProfile, flag, focusedProfileId
                    // and focusRequester. Because Kotlin's or on Booleans does not short-circuit,
                    // all five checks run on every pass.
                    val listChanged = composerImpl.f(profiles) or composerImpl.f(selectedProfile)
                    val invalidated = listChanged or composerImpl.g(flag) or
                        composerImpl.f(focusedProfileId) or composerImpl.f(focusRequester)
                    var listContent = composerImpl.R()
                    val empty = g1.m_2.a
                    // A stored value identical to g1.m_2.a also forces a new lambda, even when no
                    // check returned true.
                    if (invalidated || listContent === empty) {
                        listContent = CopySourceListContent(
                            profiles, flag, focusedProfileId, focusRequester, selectedProfile,
                        )
                        composerImpl.o0(listContent)
                    }
                    // The list receives the stored lambda, so when nothing changed it keeps the
                    // same instance from the previous pass.
                    a.a_2.a(
                        listModifier, null, null, itemSpacing, null, null, false, null,
                        listContent as Function1<*, *>, composer, 0, 494,
                    )
                    val credentialsGroupKey: Int
                    val credentialsLabelRes: Int
                    // Each branch pairs its own group key with the on or off label, and both go to
                    // m0.e1_2.h with the resource id.
                    if (includeCredentials.value as Boolean) {
                        credentialsGroupKey = -1057618614
                        credentialsLabelRes = R.string.profile_copy_settings_credentials_on
                    } else {
                        credentialsGroupKey = -1057520375
                        credentialsLabelRes = R.string.profile_copy_settings_credentials_off
                    }
                    val credentialsLabel =
                        m0.e1_2.h(composerImpl, credentialsGroupKey, credentialsLabelRes, composer, false)
                    // includeCredentials.value is read and cast to Boolean a second time; a null
                    // or non-Boolean value throws at either cast.
                    val credentialsIncluded = includeCredentials.value as Boolean
                    // notCopying is the last argument of both the credentials and cancel buttons,
                    // so both follow the copying flag.
                    val notCopying = !flag
                    val credentialsChanged = composerImpl.f(includeCredentials)
                    var toggleCredentials = composerImpl.R()
                    // The toggle captures only includeCredentials, so it is rebuilt only when that
                    // state object's check returns true or the stored value is the g1.m_2.a
                    // marker.
                    if (credentialsChanged || toggleCredentials === empty) {
                        toggleCredentials = StateLambda(19, includeCredentials)
                        composerImpl.o0(toggleCredentials)
                    }
                    ProfileDialogButtons.dialogButton(
                        0, 4, composer, credentialsLabel, toggleCredentials as Function0<*>, null,
                        credentialsIncluded, notCopying,
                    )
                    val details = t6.g_2.C(R.string.profile_copy_settings_details, composer)
                    val detailsColor = (composerImpl.j(colorsLocal) as AppColors).textTertiary
                    val typographyLocal = x5.k2_2.a
                    x5.i2_2.b(
                        details, null, detailsColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        (composerImpl.j(typographyLocal) as x5.j2_2).l_2, composer, 0, 0, 65530,
                    )
                    // A null errorMessage draws nothing. Each branch opens with its own key
                    // through d0 and closes with p(false), so both paths leave the calls balanced.
                    if (errorMessage != null) {
                        composerImpl.d0(-1057016501)
                        x5.i2_2.b(
                            errorMessage, null, (composerImpl.j(colorsLocal) as AppColors).error, 0L, null, null,
                            0L, null, 0L, 0, false, 0, 0, null,
                            (composerImpl.j(typographyLocal) as x5.j2_2).l_2, composer, 0, 0, 65530,
                        )
                        composerImpl.p(false)
                    } else {
                        composerImpl.d0(-1056835833)
                        composerImpl.p(false)
                    }
                    // Row with the cancel and copy buttons
                    val rowModifier = androidx.compose.foundation.layout.b_2.f(companion, 1.0f)
                    // The cancel and copy buttons in this row are spaced by the dialog
                    // actionSpacing token.
                    val rowPolicy = e0.u1_2.a(
                        e0.i_2.g(ComponentDefaults.components.dialog.actionSpacing), w1.b_2.j, composer, 0,
                    )
                    val compositeKeyHash = composerImpl.T.hashCode()
                    val localMap = composerImpl.l()
                    val materialized = w1.a_2.c(composer, rowModifier)
                    val nodeFactory = w2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.r0()
                    }
                    g1.h_2.H(composer, rowPolicy, w2.i_2.f)
                    g1.h_2.H(composer, localMap, w2.i_2.e)
                    g1.h_2.H(composer, compositeKeyHash, w2.i_2.g)
                    g1.h_2.C(composer, w2.i_2.h)
                    g1.h_2.H(composer, materialized, w2.i_2.d)
                    val cancelLabel = t6.g_2.C(R.string.profile_cancel, composer)
                    // The cancel and copy modifiers come from separate calls with the same
                    // arguments, so each button gets its own instance.
                    val cancelModifier = e0.x1_2.a(companion, 1.0f)
                    // Cancel calls onDismiss directly, with no lambda stored in the composer.
                    ProfileDialogButtons.dialogButton(
                        48, 0, composer, cancelLabel, onDismiss, cancelModifier, false, notCopying,
                    )
                    val copyGroupKey: Int
                    val copyLabelRes: Int
                    // flag holds copying here: while it is true the button shows the copying
                    // label, with its own group key.
                    if (flag) {
                        copyGroupKey = -1586345755
                        copyLabelRes = R.string.profile_copy_settings_copying
                    } else {
                        copyGroupKey = -1586246586
                        copyLabelRes = R.string.profile_copy_settings_action
                    }
                    val copyLabel = m0.e1_2.h(composerImpl, copyGroupKey, copyLabelRes, composer, false)
                    // True only when a profile is selected and no copy is running. A selection
                    // with flag false gives true; a null selection gives false whatever flag is.
                    val canCopy = selectedProfile.value != null && !flag
                    val copyModifier = e0.x1_2.a(companion, 1.0f)
                    // The click captures selectedProfile, onCopy and includeCredentials, so a
                    // change to any of the three rebuilds it; all three checks run because or does
                    // not short-circuit.
                    val copyChanged = composerImpl.f(selectedProfile) or composerImpl.f(onCopy) or
                        composerImpl.f(includeCredentials)
                    var copyClick = composerImpl.R()
                    if (copyChanged || copyClick === empty) {
                        copyClick = CopySettingsClick(selectedProfile, onCopy, includeCredentials)
                        composerImpl.o0(copyClick)
                    }
                    ProfileDialogButtons.dialogButton(
                        48, 0, composer, copyLabel, copyClick as Function0<*>, copyModifier, true, canCopy,
                    )
                    // Pairs with the action row's h0, the only h0 in this branch.
                    composerImpl.p(true)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}

/** The collection editor list's search-based source editors (LazyContentLambda case 1) are [SourceDialogContent] kinds 0 and 1. */
typealias SourceDialogSearchContent = SourceDialogContent
