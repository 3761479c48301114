/*
 * Receives values from a flow and writes each one into the repository, with variant choosing the
 * target: plain fields for variants 0 to 3, and the shared uiState flow for any other value. emit
 * never suspends and always returns Unit.
 */
package app.addons.ui;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateFlowUpdater implements FlowCollector {

    public final int variant;

    public final AddonRepository repository;

    public StateFlowUpdater(AddonRepository addonRepository, int i) {
        this.variant = i;
        this.repository = addonRepository;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                this.repository.cachedItems = (List) obj;
                return Unit.INSTANCE;
            case 1:
                // toSet collapses duplicates, so a list [a, a, b] is stored as a two-element set.
                this.repository.cachedItemSet = CollectionsKt.toSet((Iterable) (List) obj);
                return Unit.INSTANCE;
            case 2:
                // Unboxing throws if a null is emitted.
                this.repository.cachedFlag = ((Boolean) obj).booleanValue();
                return Unit.INSTANCE;
            case 3:
                this.repository.cachedEntries = (List) obj;
                return Unit.INSTANCE;
            default:
                List list = (List) obj;
                MutableStateFlow mutableStateFlow = this.repository.uiState;
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    List list2 = list;
                    AddonManagerUiState s = (AddonManagerUiState) value;
                    // Compare-and-set retry: the copy keeps each field but replaces the list with
                    // the emitted one, sets the first argument to false and the fifth to null. If
                    // another writer changed uiState after the read, compareAndSet fails, and the
                    // loop rereads the value and rebuilds the copy.
                    if (mutableStateFlow.compareAndSet(value, s.copy(false, s.isInstalling(), s.getInstallUrl(), list2, null, s.getTransientMessage(), s.getTransientMessageIsError(), s.isQrModeActive(), s.getQrCodeBitmap(), s.getServerUrl(), s.getPendingChange()))) {
                        return Unit.INSTANCE;
                    }
                    list = list2;
                }
        }
    }
}
