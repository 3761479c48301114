/*
 * Sends one settings event per invocation. It reads the current settings UI state from the g1.d3_2
 * holder, negates the boolean that kind selects, wraps the result in the matching action object
 * and passes that to MetaPreviewState.onEvent. It never writes the holder itself, so the new value
 * reaches the state only if the event's receiver applies it. If two invocations run before the
 * state changes, both send the same negated value. Kinds 0-11 each have their own getter, and
 * every other kind, 12 included, toggles productions.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleSettingAction2 implements Function0 {
    public final int kind;
    public final MetaPreviewState events;
    public final g1.d3_2 state;

    /**
     * Parameter order (events, state, kind) differs from field order. Nothing is validated, so a
     * kind outside 0-11 is kept as it is.
     */
    public ToggleSettingAction2(MetaPreviewState events, g1.d3_2 state, int kind) {
        this.kind = kind;
        this.events = events;
        this.state = state;
    }

    // Each kind flips one flag of the current settings and sends the matching event.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                MetaPreviewState metaPreviewEvents = this.events;
                // The state is read when invoke runs, not when the object is built, so the event
                // carries the opposite of the value current at that moment, for example false
                // while getUseMoreLikeThis() is true. A holder value of another type throws
                // ClassCastException.
                boolean useMoreLikeThis = !((TmdbSettingsUiState) this.state.getValue()).getUseMoreLikeThis();
                metaPreviewEvents.onEvent(new ToggleMoreLikeThisAction(useMoreLikeThis));
                return Unit.INSTANCE;
            case 1:
                MetaPreviewState a3 = this.events;
                boolean b3 = !((TmdbSettingsUiState) this.state.getValue()).getUseCredits();
                a3.onEvent(new ToggleCredits(b3));
                return Unit.INSTANCE;
            case 2:
                MetaPreviewState n3 = this.events;
                // Kind 2 reads getEnabled() and replies with ToggleEnabled. Like every case here,
                // it pairs one getter with one event class.
                boolean autoPlayNext = !((TmdbSettingsUiState) this.state.getValue()).getEnabled();
                n3.onEvent(new ToggleEnabled(autoPlayNext));
                return Unit.INSTANCE;
            case 3:
                MetaPreviewState a4 = this.events;
                boolean z_ = !((TmdbSettingsUiState) this.state.getValue()).getModernHomeEnabled();
                a4.onEvent(new ToggleModernHomeAction(z_));
                return Unit.INSTANCE;
            case 4:
                MetaPreviewState a6 = this.events;
                boolean rememberTopRatedModeDefaultCC = !((TmdbSettingsUiState) this.state.getValue()).getUseNetworks();
                a6.onEvent(new ToggleNetworks(rememberTopRatedModeDefaultCC));
                return Unit.INSTANCE;
            case 5:
                MetaPreviewState skipOnPlayThresholdReq0 = this.events;
                boolean useEpisodes = !((TmdbSettingsUiState) this.state.getValue()).getUseEpisodes();
                skipOnPlayThresholdReq0.onEvent(new ToggleEpisodes(useEpisodes));
                return Unit.INSTANCE;
            case 6:
                MetaPreviewState a7 = this.events;
                boolean rememberTopRatedModeDefaultCC2 = !((TmdbSettingsUiState) this.state.getValue()).getEnrichContinueWatching();
                a7.onEvent(new ToggleEnrichContinueWatching(rememberTopRatedModeDefaultCC2));
                return Unit.INSTANCE;
            case 7:
                MetaPreviewState a8 = this.events;
                boolean useTrailers = !((TmdbSettingsUiState) this.state.getValue()).getUseTrailers();
                a8.onEvent(new ToggleTrailers(useTrailers));
                return Unit.INSTANCE;
            case 8:
                MetaPreviewState a9 = this.events;
                boolean showReviewsBackendLabelNoPlayer = !((TmdbSettingsUiState) this.state.getValue()).getUseCollections();
                // The event classes do not share one naming pattern, CollectionsToggle here and
                // BasicInfoToggle for kind 11, so pair getters with events by reading each case,
                // not by name.
                a9.onEvent(new CollectionsToggle(showReviewsBackendLabelNoPlayer));
                return Unit.INSTANCE;
            case 9:
                MetaPreviewState a10 = this.events;
                boolean sortSubtitlesByPrimaryLocale = !((TmdbSettingsUiState) this.state.getValue()).getUseArtwork();
                a10.onEvent(new ToggleArtwork(sortSubtitlesByPrimaryLocale));
                return Unit.INSTANCE;
            case 10:
                MetaPreviewState sortSubtitlesByPrimaryLocale2 = this.events;
                boolean useTrailers2 = !((TmdbSettingsUiState) this.state.getValue()).getUseDetails();
                sortSubtitlesByPrimaryLocale2.onEvent(new ToggleDetails(useTrailers2));
                return Unit.INSTANCE;
            case 11:
                MetaPreviewState a11 = this.events;
                boolean sortSubtitlesByPrimaryLocale3 = !((TmdbSettingsUiState) this.state.getValue()).getUseBasicInfo();
                a11.onEvent(new BasicInfoToggle(sortSubtitlesByPrimaryLocale3));
                return Unit.INSTANCE;
            default:
                MetaPreviewState a12 = this.events;
                // Kind 12 and every value outside 0-11, negatives included, land here and toggle
                // the productions flag.
                boolean rememberTopRatedModeDefaultCC4 = !((TmdbSettingsUiState) this.state.getValue()).getUseProductions();
                a12.onEvent(new ToggleProductions(rememberTopRatedModeDefaultCC4));
                return Unit.INSTANCE;
        }
    }
}
