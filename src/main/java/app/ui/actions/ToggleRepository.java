/*
 * Binds one repository to an ActionSink as a no-argument function. Invoking it sends either a
 * refresh or a removal carrying the repository's id, and returns Unit.
 */
package app.ui.actions;

import com.sysalin.tv.domain.model.PluginRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleRepository implements Function0 {
    public final PluginRepository repository;
    public final ActionSink host;
    public final int kind;

    public ToggleRepository(ActionSink host, PluginRepository repository, int kind) {
        this.kind = kind;
        this.host = host;
        this.repository = repository;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        switch (kind) {
            case 0:
                // Kind 0 refreshes. Any other kind removes, and the id is read from the repository
                // only when invoke runs.
                this.host.onAction(new RefreshRepository(this.repository.getId()));
                return Unit.INSTANCE;
            default:
                this.host.onAction(new RemoveRepository(this.repository.getId()));
                return Unit.INSTANCE;
        }
    }
}
