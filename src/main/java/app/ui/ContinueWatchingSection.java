/*
 * Static entry points that let compiled callers reach settings composables through one class name.
 * Each method hands its arguments, in the order received, to a single Kotlin function and returns
 * nothing of its own. No method reads or writes shared state, so they can be called in any order.
 * The only logic of their own is in the three style-row methods, which turn a style into a label
 * and reuse presetItem. The composer, changed flags and any defaults mask pass straight through,
 * so the recomposition information the caller computed reaches the target unaltered.
 */
package app.ui;

/**
 * Common base of the metadata settings events (TMDB enrichment toggles, modern home, ratings
 * providers). The TMDB settings and ratings view models take it in onEvent. It declares no instance
 * members; each subclass defines its own equality. Compiled callers also reach settings pieces here.
 */
public abstract class ContinueWatchingSection {
    /** One licence attribution row (AboutRouteScreens.LicenseAttributionRow). */
    public static void LicenseAttributionRow(LicenseAttributionItem attribution, w1.q_2 modifier, g1.n_2 composer, int changed, int defaults) {
        // The defaults mask goes on untouched; as ContentLambdaForms uses it, bit n set means
        // argument n was not given and the target falls back to its own default, so callers must
        // build the mask against the target's parameter order.
        AboutRouteScreensKt.LicenseAttributionRow(attribution, modifier, composer, changed, defaults);
    }
    /** A content settings row (ContentSettingsItems.ContentSettingsItem). */
    public static void ContentSettingsItem(com.sysalin.tv.data.local.ContentIdentifier id, String title, String subtitle, com.sysalin.tv.data.local.PlaybackSettings settings, boolean checked, kotlin.jvm.functions.Function1 onChange, g1.n_2 composer, int changed) {
        // The target casts onChange to a Boolean callback and calls it with the inverse of
        // checked, so a row passed checked = false reports true when clicked.
        ContentSettingsItems.ContentSettingsItem(id, title, subtitle, settings, checked, onChange, composer, changed);
    }
    /** The card depth section (TrackerSectionForms.CardDepthSection). */
    public static void CardDepthSection(com.sysalin.tv.domain.model.CardDepthStyle style, kotlin.jvm.functions.Function1 a, kotlin.jvm.functions.Function1 b, kotlin.jvm.functions.Function1 c, kotlin.jvm.functions.Function0 d, kotlin.jvm.functions.Function0 e, g1.n_2 composer, int changed) {
        // The five callbacks a to e are forwarded positionally, so their order here must match
        // CardDepthSection's; swapping two would still compile and wire the wrong action.
        TrackerSectionForms.CardDepthSection(style, a, b, c, d, e, composer, changed);
    }
    /** The PrivaVia tracker section (TrackerSectionForms.PrivaViaTrackerSection). */
    public static void PrivaViaTrackerSection(PrivaViaTrackerUiState state, kotlin.jvm.functions.Function0 onBack, kotlin.jvm.functions.Function0 onLoadLists, kotlin.jvm.functions.Function0 onConnect, kotlin.jvm.functions.Function0 onDisconnect, kotlin.jvm.functions.Function0 onClearMessage, g1.n_2 composer, int changed) {
        // All five callbacks are Function0, so the compiler cannot catch a reordered argument;
        // keep the order identical to the Kotlin target's.
        TrackerSectionForms.PrivaViaTrackerSection(state, onBack, onLoadLists, onConnect, onDisconnect, onClearMessage, composer, changed);
    }
    /** The supporters page's open details under its focus requester (SupporterPreview.renderMetaPreview). */
    public static void renderMetaPreview(SupportersUiState state, retry.FocusRequester2 requester, com.ui.runtime.UiComposer composer, int changed, int defaults) {
        // Unlike most forms here, this one takes a com.ui.runtime.UiComposer and a
        // retry.FocusRequester2, and it forwards the defaults mask so the target can decide
        // whether the requester was given.
        SupporterPreviewKt.renderMetaPreview(state, requester, composer, changed, defaults);
    }

    /** A preset option row (ItemRowContent kind 1): its label, ✓ while selected (PresetItemForm). */
    public static void presetItem(String label, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // The modifier is required and there is no defaults mask. The three style rows further
        // down also end up in this method.
        PresetItemForm.presetItem(label, selected, onClick, modifier, composer, changed);
    }

    /** The layout settings' option card for one home layout (HomeLayoutOptions.HomeLayoutOption). */
    public static void HomeLayoutOption(com.sysalin.tv.domain.model.HomeLayout layout, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // selected only decides how the card is drawn; nothing here keeps a selection, so onClick
        // must update whatever the caller passes as selected next time.
        HomeLayoutOptions.HomeLayoutOption(layout, selected, onClick, modifier, composer, changed);
    }

    /** A multi-choice dialog with a subtitle (SettingsPickerForms.SubtitledMultiSelectDialog). */
    public static void showContinueWatchingSection(String title, String subtitle, java.util.List options, java.util.Set selected, kotlin.jvm.functions.Function1 onConfirm, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) {
        // The Java name differs from its target, SubtitledMultiSelectDialog; options and selected
        // are raw List and Set, so their element types are not checked at this call.
        SettingsPickerFormsKt.SubtitledMultiSelectDialog(title, subtitle, options, selected, onConfirm, onDismiss, composer, changed);
    }
    /** A playback setting's picker (SettingsPickerForms.PlaybackSettingPickerDialog). */
    public static void showContinueWatchingItems(PlaybackSettingType type, com.sysalin.tv.data.local.PlaybackSettings settings, java.util.List options, java.util.List tabs, kotlin.jvm.functions.Function1 onOptionSelected, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) {
        // type, settings, options and tabs are forwarded as given, and onOptionSelected and
        // onDismiss go with them so the target handles the pick and the closing.
        SettingsPickerFormsKt.PlaybackSettingPickerDialog(type, settings, options, tabs, onOptionSelected, onDismiss, composer, changed);
    }
    /** A settings stepper row (StepperSections.showSection: the first-commit StepperCard). */
    public static void showSection(String title, String subtitle, String value, boolean enabled, float progress, kotlin.jvm.functions.Function0 onDecrease, kotlin.jvm.functions.Function0 onDecreaseLong, kotlin.jvm.functions.Function0 onIncrease, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // onDecrease and onDecreaseLong are both Function0 and are forwarded positionally, so
        // swapping them compiles but rewires the controls; progress is a float passed as is.
        StepperSections.showSection(title, subtitle, value, enabled, progress, onDecrease, onDecreaseLong, onIncrease, modifier, composer, changed);
    }

    /** The playback settings section (SettingsRowForms.PlaybackSettingsSection). */
    public static void PlaybackSettingsSection(com.sysalin.tv.data.local.PlaybackSettings settings, boolean enabled, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function1 onAction, g1.n_2 composer, int changed) {
        // onChange and onAction are both raw Function1, so which one receives a given callback is
        // fixed only by position.
        SettingsRowForms.PlaybackSettingsSection(settings, enabled, onChange, onAction, composer, changed);
    }

    /** One duration choice (SettingsRowForms.DurationOption). */
    public static void DurationOption(long duration, boolean selected, boolean focused, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // selected and focused are separate flags, so a row can be focused without being selected;
        // duration is a long passed unconverted.
        SettingsRowForms.DurationOption(duration, selected, focused, onClick, modifier, composer, changed);
    }

    /** A settings category's title (SettingsRowForms.SettingsCategoryTitle). */
    public static void SettingsCategoryTitle(int changed, g1.n_2 composer, String title, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function1 onValueChange) {
        // Parameters start with changed and the composer, unlike most forms in this class; callers
        // must follow this order, and the target gets the same order.
        SettingsRowForms.SettingsCategoryTitle(changed, composer, title, onClick, onValueChange);
    }

    /** A titled settings row (SettingsRowForms.TitledSettingsRow). */
    public static void TitledSettingsRow(int changed, g1.n_2 composer, String title, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function1 onValueChange) {
        // Shares SettingsCategoryTitle's parameter list exactly and differs only in its target, so
        // calling the wrong one compiles silently.
        SettingsRowForms.TitledSettingsRow(changed, composer, title, onClick, onValueChange);
    }

    /** A selection field (SettingsRowForms.SettingsSelectionField). */
    public static void SettingsSelectionField(String title, java.util.List items, int selected, String label, kotlin.jvm.functions.Function1 onSelect, String subtitle, kotlin.jvm.functions.Function0 onAction, boolean allowsNone, w1.q_2 modifier, g1.n_2 composer, int changed, int defaults) {
        // Carries a defaults mask for the optional parameters. As ContentLambdaForms notes, a
        // click in the target hands the chosen row's index to onSelect.
        SettingsRowForms.SettingsSelectionField(title, items, selected, label, onSelect, subtitle, onAction, allowsNone, modifier, composer, changed, defaults);
    }

    /** A settings section with its items (SettingsRowForms.renderSection). */
    public static void renderSection(String title, java.util.List items, long key, boolean enabled, kotlin.jvm.functions.Function1 onItemClick, kotlin.jvm.functions.Function0 onDismiss, com.ui.runtime.UiComposer composer, int changed, int defaults) {
        // key is a long and the composer is a UiComposer, both forwarded unchanged; onItemClick
        // and onDismiss let the target own item clicks and closing.
        SettingsRowForms.renderSection(title, items, key, enabled, onItemClick, onDismiss, composer, changed, defaults);
    }

    /** A settings item (SettingsRowForms.ContinueWatchingItem). */
    public static void ContinueWatchingItem(String text, boolean enabled, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // The short ContinueWatchingItem overload; Java picks between the two overloads by their
        // parameter lists, not by name.
        SettingsRowForms.ContinueWatchingItem(text, enabled, onClick, modifier, composer, changed);
    }

    /** A settings item with a subtitle and description (SettingsRowForms.ContinueWatchingItem, restart PanelLambda). */
    public static void ContinueWatchingItem(String title, int titleFlags, String subtitle, int subtitleFlags, int descriptionFlags, int iconFlags, kotlin.jvm.functions.Function1 onValue, String description, kotlin.jvm.functions.Function0 onAction, boolean enabled, w1.q_2 modifier, g1.n_2 composer, int changed, int defaults) {
        // The long overload carries four int flag arguments besides changed and defaults; they are
        // forwarded positionally, so their order must match the target's.
        SettingsRowForms.ContinueWatchingItem(title, titleFlags, subtitle, subtitleFlags, descriptionFlags, iconFlags, onValue, description, onAction, enabled, modifier, composer, changed, defaults);
    }

    /** The continue-watching settings (PlaybackSourceSectionKt.ContinueWatchingSettings). */
    public static void ContinueWatchingSettings(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onChange, g1.n_2 composer, int changed) {
        // Takes the same settings and onChange as ContinueWatchingOptions below; only the target
        // section differs.
        PlaybackSourceSectionKt.ContinueWatchingSettings(settings, onChange, composer, changed);
    }

    /** The continue-watching options (PlaybackSourceSectionKt.ContinueWatchingOptions). */
    public static void ContinueWatchingOptions(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onChange, g1.n_2 composer, int changed) {
        PlaybackSourceSectionKt.ContinueWatchingOptions(settings, onChange, composer, changed);
    }

    /** A titled option list (ContentLambdaForms.ContinueWatchingRows, restart ContentLambda kind 1). */
    public static void ContinueWatchingRows(String title, int selected, java.util.List items, kotlin.jvm.functions.Function1 onSelect, g1.n_2 composer, int changed) {
        // In the target a row shows ✓ when its index equals selected: with three items and
        // selected 1 the second row is checked and a click on the third calls onSelect with 2,
        // while -1 checks no row.
        ContentLambdaForms.ContinueWatchingRows(title, selected, items, onSelect, composer, changed);
    }

    /** The expandable display row (ExpandableSettingsRowForms.ExpandableSettingsRow, restart SettingsComposableWrapper). */
    public static void ExpandableSettingsRow(app.playback.DisplayState state, boolean enabled, boolean expanded, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onReset, b2.z_2 focusRequester, g1.n_2 composer, int changed) {
        // enabled and expanded are separate flags; onClick, onDismiss and onReset are all
        // Function0 and must keep their positions.
        ExpandableSettingsRowForms.ExpandableSettingsRow(state, enabled, expanded, onClick, onDismiss, onReset, focusRequester, composer, changed);
    }

    /** A verification status (ScreenContentLambdaFormsKt.VerificationStatusDisplay). */
    public static void VerificationStatusDisplay(VerificationStatus status, b2.z_2 focusRequester, boolean flag, g1.n_2 composer, int changed, int defaults) {
        // flag and the defaults mask are passed untouched for the target to interpret.
        ScreenContentLambdaFormsKt.VerificationStatusDisplay(status, focusRequester, flag, composer, changed, defaults);
    }
    /** A playback picker (PlaybackPickerForms.AudioLanguagePicker, restart RetryableComposableLambda). */
    public static void AudioLanguagePicker(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function1 onOpenDialog, g1.n_2 composer, int changed) {
        // The four playback pickers share one parameter list, settings, onUpdate and onOpenDialog,
        // and differ only in their target.
        PlaybackPickerForms.AudioLanguagePicker(settings, onUpdate, onOpenDialog, composer, changed);
    }

    /** A playback picker (PlaybackPickerForms.SubtitleLanguagePicker, restart RetryableComposableLambda). */
    public static void SubtitleLanguagePicker(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function1 onOpenDialog, g1.n_2 composer, int changed) {
        // Same shape as AudioLanguagePicker; onUpdate and onOpenDialog are raw Function1, so keep
        // their order.
        PlaybackPickerForms.SubtitleLanguagePicker(settings, onUpdate, onOpenDialog, composer, changed);
    }

    /** A playback picker (PlaybackPickerForms.VideoModePicker, restart RetryableComposableLambda). */
    public static void VideoModePicker(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function1 onOpenDialog, g1.n_2 composer, int changed) {
        // Same shape as the other pickers, forwarded to VideoModePicker.
        PlaybackPickerForms.VideoModePicker(settings, onUpdate, onOpenDialog, composer, changed);
    }

    /** A playback picker (PlaybackPickerForms.SubtitleDelayPicker, restart RetryableComposableLambda). */
    public static void SubtitleDelayPicker(com.sysalin.tv.data.local.PlaybackSettings settings, kotlin.jvm.functions.Function1 onUpdate, kotlin.jvm.functions.Function1 onOpenDialog, g1.n_2 composer, int changed) {
        // Same shape as the other pickers, forwarded to SubtitleDelayPicker.
        PlaybackPickerForms.SubtitleDelayPicker(settings, onUpdate, onOpenDialog, composer, changed);
    }

    /** A plugin screen row (app.ui.actions.PluginActionSections.Content, restart PluginActionContent kind 1). */
    public static void Content(kotlin.jvm.functions.Function0 action, g1.n_2 composer, int changed) {
        // Takes only an action and the composer; the action is handed over unwrapped.
        app.ui.actions.PluginActionSections.Content(action, composer, changed);
    }

    /** The layout settings' sections (LayoutSections, restart PairedActionLambda kinds 0 to 7). */
    public static void PosterLayoutSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.PosterLayoutSection(state, action, composer, changed);
    }
    /**
     * Same state and action pair as PosterLayoutSection; both are forwarded unwrapped.
     */
    public static void CardSizeSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.CardSizeSection(state, action, composer, changed);
    }
    /**
     * Same pair as the other layout sections, forwarded to RowLayoutSection.
     */
    public static void RowLayoutSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.RowLayoutSection(state, action, composer, changed);
    }
    /**
     * Same pair, forwarded to FocusBehaviorSection.
     */
    public static void FocusBehaviorSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.FocusBehaviorSection(state, action, composer, changed);
    }
    /**
     * Same pair, forwarded to HeroLayoutSection.
     */
    public static void HeroLayoutSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.HeroLayoutSection(state, action, composer, changed);
    }
    /**
     * Same pair, forwarded to LabelsSection.
     */
    public static void LabelsSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.LabelsSection(state, action, composer, changed);
    }
    /**
     * Same pair, forwarded to ContinueWatchingOptionsSection.
     */
    public static void ContinueWatchingOptionsSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.ContinueWatchingOptionsSection(state, action, composer, changed);
    }
    /**
     * Same pair, forwarded to SidebarSection.
     */
    public static void SidebarSection(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 action, g1.n_2 composer, int changed) {
        LayoutSections.SidebarSection(state, action, composer, changed);
    }

    /** The style pickers' option rows (ComposableWrapper kinds 5-7): the style's name as a preset row, ✓ while selected. */
    public static void ContinueWatchingCard(com.sysalin.tv.domain.model.ContinueWatchingCardStyle style, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // The enum constant's name becomes the label through styleLabel, so a constant named LARGE
        // would show as "Large".
        presetItem(styleLabel(style.name()), selected, onClick, modifier, composer, changed);
    }

    /**
     * Unlike the two enum rows, this row shows the holder's getName() as returned, without any
     * case change.
     */
    public static void CardStyleSection(CardStyleHolder holder, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        presetItem(holder.getName(), selected, onClick, modifier, composer, changed);
    }

    public static void SettingsStyleSection(com.sysalin.tv.domain.model.SettingsUiStyle style, boolean selected, kotlin.jvm.functions.Function0 onClick, w1.q_2 modifier, g1.n_2 composer, int changed) {
        // Same path as ContinueWatchingCard: the constant name goes through styleLabel and then to
        // presetItem.
        presetItem(styleLabel(style.name()), selected, onClick, modifier, composer, changed);
    }

    /**
     * Keeps the first character and lowercases the rest: "GRID_VIEW" gives "G" + "rid_view" =
     * "Grid_view", so underscores stay. Enum constant names are never empty, so charAt(0) always
     * has a character.
     */
    private static String styleLabel(String name) {
        return name.charAt(0) + name.substring(1).toLowerCase(java.util.Locale.ROOT);
    }

    /** The P2P settings switch (P2pSettingsForms.P2pSettingsContent; DelegateLambda kind 3). */
    public static void P2pSettingsContent(com.sysalin.tv.core.torrent.TorrentSettingsData state, P2pSettingsUi ui, kotlin.jvm.functions.Function1 onP2pChange, kotlin.jvm.functions.Function0 onBack, g1.Composer composer, int changed) {
        // This overload takes torrent settings and a g1.Composer; the other overload of the same
        // name takes playback settings, so Java tells them apart by type.
        P2pSettingsForms.P2pSettingsContent(state, ui, onP2pChange, onBack, composer, changed);
    }

    /** The playback settings' section list (P2pSettingsForms.PlaybackSections; app.profile.ComposeRouteLambda mode 1). */
    public static void P2pSettingsContent(com.sysalin.tv.data.local.PlaybackSettings settings, P2pSettingsUi callbacks, boolean enabled, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onOpen, kotlin.jvm.functions.Function0 onReset, b2.z_2 focusRequester, g1.n_2 composer, int changed) {
        // Despite the shared name, this overload forwards to PlaybackSections, not to
        // P2pSettingsContent, and passes the focus requester along.
        P2pSettingsForms.PlaybackSections(settings, callbacks, enabled, onSelect, onChange, onOpen, onReset, focusRequester, composer, changed);
    }

    /** A playback section's rows (CollapsibleSectionPartsKt.CollapsibleSection; app.profile.ComposeRouteLambda mode 2). */
    public static void SettingKeyContent(SettingKey section, com.sysalin.tv.data.local.PlaybackSettings settings, P2pSettingsUi callbacks, boolean enabled, kotlin.jvm.functions.Function1 onSelect, kotlin.jvm.functions.Function1 onChange, kotlin.jvm.functions.Function0 onOpen, kotlin.jvm.functions.Function0 onReset, g1.n_2 composer, int changed) {
        // section picks which SettingKey's rows CollapsibleSection shows; the rest matches the
        // playback overload of P2pSettingsContent without the focus requester.
        CollapsibleSectionPartsKt.CollapsibleSection(section, settings, callbacks, enabled, onSelect, onChange, onOpen, onReset, composer, changed);
    }

    /** The P2P settings panel (P2pSettingsForms.P2pSettingsPanel; DelegateLambda kind 4). */
    public static void P2pSettingsPanel(P2pSettingsUi ui, kotlin.jvm.functions.Function1 first, kotlin.jvm.functions.Function1 second, kotlin.jvm.functions.Function0 onBack, g1.Composer composer, int changed) {
        // first and second are both Function1 and are forwarded positionally, so swapping them
        // compiles but rewires the panel.
        P2pSettingsForms.P2pSettingsPanel(ui, first, second, onBack, composer, changed);
    }

    /** ComposableCallback cases 2-13: the settings contents and choice dialogs (SettingsChoiceDialogs). */
    public static void LayoutSettingsContent(LayoutSettingsUiState state, kotlin.jvm.functions.Function1 onAction, kotlin.jvm.functions.Function0 onBack, g1.n_2 composer, int changed) { SettingsChoiceDialogs.LayoutSettingsContent(state, onAction, onBack, composer, changed); }
    /**
     * Unlike the dialogs below, this takes a focus requester and two view models instead of a
     * current value and pick and dismiss callbacks.
     */
    public static void SettingsContent(b2.z_2 focusRequester, EssentialSettingsViewModel viewModel, ExperienceModeViewModel experienceMode, g1.n_2 composer, int changed) { SettingsChoiceDialogs.SettingsContent(focusRequester, viewModel, experienceMode, composer, changed); }
    /**
     * Each choice dialog from here takes the current value, onPick and onDismiss; the value's type
     * is what tells these otherwise identical forms apart.
     */
    public static void AudioChannelLayoutDialog(com.sysalin.tv.data.local.AudioChannelLayout value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.AudioChannelLayoutDialog(value, onPick, onDismiss, composer, changed); }
    /**
     * The value is a StreamAutoPlayMode, forwarded as is.
     */
    public static void ScraperDialog(com.sysalin.tv.data.local.StreamAutoPlayMode value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.ScraperDialog(value, onPick, onDismiss, composer, changed); }
    /**
     * The value is a DebridStreamSortMode, forwarded as is.
     */
    public static void SubtitlePresetsDialog(com.sysalin.tv.domain.model.DebridStreamSortMode value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.SubtitlePresetsDialog(value, onPick, onDismiss, composer, changed); }
    public static void PreviewOptionDialog(com.sysalin.tv.data.local.PreviewOption value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.PreviewOptionDialog(value, onPick, onDismiss, composer, changed); }
    public static void PlayerChoiceDialog(com.sysalin.tv.data.local.PlayerChoice value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.PlayerChoiceDialog(value, onPick, onDismiss, composer, changed); }
    public static void EngineChoiceDialog(com.sysalin.tv.data.local.EngineChoice value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.EngineChoiceDialog(value, onPick, onDismiss, composer, changed); }
    public static void DolbyVisionModeDialog(com.sysalin.tv.data.local.DolbyVisionMode value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.DolbyVisionModeDialog(value, onPick, onDismiss, composer, changed); }
    public static void SubtitleModeDialog(com.sysalin.tv.data.local.SubtitleMode value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.SubtitleModeDialog(value, onPick, onDismiss, composer, changed); }
    /**
     * The last choice dialog; like the others it adds nothing between the caller and
     * SettingsChoiceDialogs.
     */
    public static void SubtitleConfigDialog(com.sysalin.tv.data.local.SubtitleConfig value, kotlin.jvm.functions.Function1 onPick, kotlin.jvm.functions.Function0 onDismiss, g1.n_2 composer, int changed) { SettingsChoiceDialogs.SubtitleConfigDialog(value, onPick, onDismiss, composer, changed); }
}
