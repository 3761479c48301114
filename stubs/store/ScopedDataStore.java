// Stand-in for the DataStore the androidx.datastore preferencesDataStore delegate hands out (served library), seen
// also under the shrunk interface coroutine.util.ScopedRunner that compiled holders cast it to
// (AuthSessionNoticeStore): launchScoped is updateData, getData the data flow.
package store;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import coroutine.util.ScopedRunner;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.Flow;

final class ScopedDataStore implements DataStore<Preferences>, ScopedRunner {
    private final DataStore<Preferences> store;

    ScopedDataStore(DataStore<Preferences> store) {
        this.store = store;
    }

    @Override
    public Flow<Preferences> getData() {
        return store.getData();
    }

    @Override
    public Object updateData(Function2<? super Preferences, ? super Continuation<? super Preferences>, ? extends Object> transform, Continuation<? super Preferences> continuation) {
        return store.updateData(transform, continuation);
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object launchScoped(Function2 function2, Continuation continuation) {
        return store.updateData(function2, continuation);
    }
}
