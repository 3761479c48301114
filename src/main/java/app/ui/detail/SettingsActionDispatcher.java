/*
 * Sends one fixed event to the DetailViewModel each time it is invoked, choosing that event by the
 * kind given at construction. Kinds 0 to 12 each map to their own singleton event object, and
 * every other value falls to the default case. The dispatcher keeps no state of its own, so
 * repeated invocations of one instance send the same event each time.
 */
package app.ui.detail;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsActionDispatcher implements Function0 {
    public final int kind;
    public final DetailViewModel viewModel;

    /**
     * The constructor takes viewModel before kind, the reverse of the field order.
     */
    public SettingsActionDispatcher(DetailViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.viewModel.onEvent(PlaybackEventGate.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                this.viewModel.onEvent(SeriesFetchJob.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                this.viewModel.onEvent(CollectionSourceType.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                this.viewModel.onEvent(EpisodeInfo.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                this.viewModel.onEvent(TrackAwareExtractor.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                this.viewModel.onEvent(HomeUiState.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                this.viewModel.onEvent(EpisodeBrowseState.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                this.viewModel.onEvent(ListEditorContext.INSTANCE);
                return Unit.INSTANCE;
            case 8:
                this.viewModel.onEvent(ContentStateUtils.INSTANCE);
                return Unit.INSTANCE;
            case 9:
                this.viewModel.onEvent(AutoSyncLaunchBlock.INSTANCE);
                return Unit.INSTANCE;
            case 10:
                this.viewModel.onEvent(CatalogSnapshot.INSTANCE);
                return Unit.INSTANCE;
            case 11:
                this.viewModel.onEvent(ProfileSyncState.INSTANCE);
                return Unit.INSTANCE;
            case 12:
                this.viewModel.onEvent(AuthRepository.INSTANCE);
                return Unit.INSTANCE;
            // Any kind outside 0 to 12, such as 13 or -1, sends CacheRepository.INSTANCE, so an
            // unexpected kind raises no error and sends this event instead.
            default:
                this.viewModel.onEvent(CacheRepository.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
