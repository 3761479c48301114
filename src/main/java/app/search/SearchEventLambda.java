/*
 * No-argument handler that sends one fixed event to the stored SearchViewModel, picked by index: 0
 * voice search, 1 clear, 2 submit.
 */
package app.search;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchEventLambda implements Function0 {
    public final int index;
    public final SearchViewModel viewModel;

    public SearchEventLambda(SearchViewModel viewModel, int index) {
        this.index = index;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                viewModel.onEvent(VoiceSearchRequested.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                viewModel.onEvent(SearchClearEvent.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                viewModel.onEvent(SubmitSearch.INSTANCE);
                return Unit.INSTANCE;
            // Indexes other than 0, 1 and 2 also send SearchClearEvent, so index 1 and, say, index
            // 5 behave the same.
            default:
                viewModel.onEvent(SearchClearEvent.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
