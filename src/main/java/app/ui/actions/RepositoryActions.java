/*
 * Implements a no-argument function bound to an ActionSink, with kind choosing what invoke does.
 * Kinds 0 to 5 each send one fixed PluginAction to the sink and return Unit. Kind 6 converts the
 * repositories in the sink's current PluginUiState into a list of
 * RepositoryConfigServer.RepositoryInfo. Every other kind returns whatever the sink's getFallback
 * gives. PluginSectionContent uses kinds 0, 1, 2, 4 and 5 as dialog confirm and dismiss callbacks.
 */
package app.ui.actions;

import com.sysalin.tv.core.server.RepositoryConfigServer;
import com.sysalin.tv.domain.model.PluginRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class RepositoryActions implements Function0 {
    public final int kind;
    public final ActionSink host;

    public RepositoryActions(ActionSink host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.host.onAction(PluginAction.DISMISS_QR_CODE);
                return Unit.INSTANCE;
            case 1:
                this.host.onAction(PluginAction.CONFIRM_SCRAPER_ENABLE);
                return Unit.INSTANCE;
            case 2:
                this.host.onAction(PluginAction.CANCEL_SCRAPER_ENABLE);
                return Unit.INSTANCE;
            case 3:
                this.host.onAction(PluginAction.SHOW_QR_CODE);
                return Unit.INSTANCE;
            case 4:
                this.host.onAction(PluginAction.CONFIRM_REPO_CHANGE);
                return Unit.INSTANCE;
            case 5:
                this.host.onAction(PluginAction.CANCEL_REPO_CHANGE);
                return Unit.INSTANCE;
            case 6:
                Iterable repositories = (Iterable) ((PluginUiState) this.host.getUiState().getValue()).getRepositories();
                // The initial capacity is the repository count when repositories is a Collection,
                // and 10 otherwise; it only sizes the list.
                Collection infos = new ArrayList(CollectionsKt.collectionSizeOrDefault(repositories, 10));
                Iterator it = repositories.iterator();
                while (it.hasNext()) {
                    PluginRepository repository = (PluginRepository) it.next();
                    // A blank repository name falls back to its URL
                    infos.add(new RepositoryConfigServer.RepositoryInfo(repository.getUrl(), StringsKt.isBlank(repository.getName()) ? repository.getUrl() : repository.getName(), repository.getDescription()));
                }
                return (List) infos;
            default:
                return this.host.getFallback();
        }
    }
}
