/*
 * Creates ViewModels in two modes chosen by kind. Kind 0 takes a ServiceBinder, builds a
 * ScreenComponent from its service component, container and a value derived from the extras by
 * s0_2.c, maps 41 ViewModel class names to that component's providers, then picks a plain provider
 * or an assisted factory plus a creation callback from the extras, and ties a CloseableSet to the
 * result. Any other kind treats the source as an EntryPointSource and wraps its ServiceComponent
 * and the extras into a new ComponentViewModel.
 */
package viewmodel;

import app.coroutines.ExtrasState;
import app.playback.StringBuilderHelper;
import app.sidebar.Container;
import app.sidebar.EntryPointSource;
import app.sidebar.ScreenComponent;
import app.sidebar.ServiceComponent;
import app.ui4.AppUtils;
import app.ui4.SharedHelpers;
import binding.ServiceBinder;
import holder.ComponentEntryPoint;
import holder.ComponentViewModel;
import n7.g1_2;
import n7.n2_2;
import n7.z_2;

import androidx.lifecycle.a1;
import androidx.lifecycle.s0_2;
import androidx.lifecycle.ViewModel;

import java.io.Closeable;

import kotlin.jvm.functions.Function1;

public final class HiltViewModelFactory implements a1 {
    /**
     * 0 selects the provider-map path, any other value the ComponentViewModel path; the required
     * type of source follows from it.
     */
    public final int kind;
    /**
     * A ServiceBinder when kind is 0, an EntryPointSource otherwise; a mismatch fails at the cast
     * in create.
     */
    public final Object source;

    public HiltViewModelFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final ViewModel create(Class cls, g5.c_2 extras) {
        switch (this.kind) {
            case 0:
                // Created per call and handed to the new ViewModel at the end, so each instance
                // gets its own set.
                CloseableSet closeables = new CloseableSet();
                ServiceBinder viewModelComponentBuilder = (ServiceBinder) this.source;
                ScreenComponent component = new ScreenComponent((ServiceComponent) viewModelComponentBuilder.serviceComponent, (Container) viewModelComponentBuilder.container, s0_2.c(extras));
                // The component must also implement ItemStyle; the round trip through
                // castComponent checks that before the provider slots are read.
                ScreenComponent resolved = (ScreenComponent) (ItemStyle) AppUtils.castComponent(ItemStyle.class, component);
                resolved.getClass();
                // The 41 matches the number of entries put below, so the two must change together.
                z_2.d(41, "expectedSize");
                g1_2 builder = new g1_2(41);
                // Keys are fully qualified class names, so a lookup hits only when cls.getName()
                // equals one of these strings exactly; each maps to the provider slot at the same
                // position.
                builder.c("app.addons.ui.AddonRepository", resolved.slotProvider0);
                builder.c("app.ui.AnimeSkipViewModel", resolved.slotProvider1);
                builder.c("app.collections.CatalogViewModel", resolved.slotProvider2);
                builder.c("app.collections.CollectionsViewModel", resolved.slotProvider3);
                builder.c("app.ondemand.ContentViewModel", resolved.slotProvider4);
                builder.c("app.ui.detail.DetailViewModel", resolved.slotProvider5);
                builder.c("app.home2.ExperienceModeViewModel", resolved.slotProvider6);
                builder.c("app.ui.ExperienceModeViewModel", resolved.slotProvider7);
                builder.c("app.addons.ui.HomeCatalogOrderViewModel", resolved.slotProvider8);
                builder.c("app.home3.HomeViewModel", resolved.slotProvider9);
                builder.c("app.ui.IxrivoViewModel", resolved.slotProvider10);
                builder.c("library.LibraryViewModel", resolved.slotProvider11);
                builder.c("app.recording.LiveRecordingArtViewModel", resolved.slotProvider12);
                builder.c("app.ui3.LiveRowViewModel", resolved.slotProvider13);
                builder.c("app.person.PersonViewModel", resolved.slotProvider14);
                builder.c("app.player.PlayerViewModel", resolved.slotProvider15);
                builder.c("app.ui.library.PosterOptionsViewModel", resolved.slotProvider16);
                builder.c("app.ui.PrivaViaViewModel", resolved.slotProvider17);
                builder.c("app.search.SearchViewModel", resolved.slotProvider18);
                builder.c("app.ui.SyncStatusViewModel", resolved.slotProvider19);
                builder.c("app.ui.TraktViewModel", resolved.slotProvider20);
                builder.c("update.UpdateViewModel", resolved.slotProvider21);
                builder.c("app.account.AccountViewModel", resolved.slotProvider22);
                builder.c("app.ui3.ChannelViewModel", resolved.slotProvider23);
                builder.c("app.profile.AvatarSource", resolved.slotProvider24);
                builder.c("app.autoplay.AutoNextController", resolved.slotProvider25);
                builder.c("app.catalog.EntityViewModel", resolved.slotProvider26);
                builder.c("app.ui.ThemeSettingsViewModel", resolved.slotProvider27);
                builder.c("app.account.ServerConnectionViewModel", resolved.slotProvider28);
                builder.c("app.ui.SupportersViewModel", resolved.slotProvider29);
                builder.c("app.collections.CatalogRowsHolder", resolved.slotProvider30);
                builder.c("app.ui.EssentialSettingsViewModel", resolved.slotProvider31);
                builder.c("app.ui.DebugSettingsViewModel", resolved.slotProvider32);
                builder.c("gb.z0", resolved.slotProvider33);
                builder.c("fb.ii", resolved.slotProvider34);
                builder.c("fb.ij", resolved.slotProvider35);
                builder.c("app.ui.ConfigServerViewModel", resolved.slotProvider36);
                builder.c("app.ui.PlaybackSettingsViewModel", resolved.slotProvider37);
                builder.c("app.ui.TmdbSettingsViewModel", resolved.slotProvider38);
                builder.c("app.ui.DebridSettingsViewModel", resolved.slotProvider39);
                builder.c("app.ui.actions.PluginViewModel", resolved.slotProvider40);
                n2_2 disDefaultProdProdLogInNoGooglePlayImmutableMap = builder.a(true);
                // A null class is rejected here, before the name lookup would dereference it.
                if (cls == null) {
                    throw new IllegalArgumentException("Key must be a class");
                }
                // Null when the class has no entry, for example any class outside the 41 names.
                ac.c_2 unscoped = (ac.c_2) disDefaultProdProdLogInNoGooglePlayImmutableMap.get(cls.getName());
                // Present only when the extras hold an entry under
                // DelegatingViewModelFactory.creationCallbackKey.
                Function1 creator = (Function1) extras.a(DelegatingViewModelFactory.creationCallbackKey);
                ((ItemStyle) AppUtils.castComponent(ItemStyle.class, component)).getClass();
                // Looked up by the Class object itself rather than its name; null means no
                // assisted factory for this class.
                Object assistedFactory = n2_2.o.get(cls);
                ViewModel dft;
                // Outcomes: no assisted factory and no callback uses the provider or fails if none
                // exists; a callback without an assisted factory fails; an assisted factory with a
                // callback and no provider calls the callback; an assisted factory without a
                // callback fails; a provider together with an assisted factory raises
                // AssertionError.
                if (assistedFactory == null) {
                    if (creator == null) {
                        if (unscoped == null) {
                            throw new IllegalStateException(StringBuilderHelper.buildMessage(cls, new StringBuilder("Expected the @HiltViewModel-annotated class "), " to be available in the multi-binding of @HiltViewModelMap but none was found."));
                        }
                        // Example: app.search.SearchViewModel with no callback and no assisted
                        // factory resolves through slotProvider18's get.
                        dft = (ViewModel) unscoped.get();
                    } else {
                        throw new IllegalStateException(StringBuilderHelper.buildMessage(cls, new StringBuilder("Found creation callback but class "), " does not have an assisted factory specified in @HiltViewModel."));
                    }
                } else if (unscoped == null) {
                    if (creator != null) {
                        // The callback receives the assisted factory object, and its result must
                        // be a ViewModel or this cast fails.
                        dft = (ViewModel) creator.invoke(assistedFactory);
                    } else {
                        throw new IllegalStateException(StringBuilderHelper.buildMessage(cls, new StringBuilder("Found @HiltViewModel-annotated class "), " using @AssistedInject but no creation callback was provided in CreationExtras."));
                    }
                } else {
                    throw new AssertionError(StringBuilderHelper.buildMessage(cls, new StringBuilder("Found the @HiltViewModel-annotated class "), " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."));
                }
                // closeAll runs when the ViewModel closes its registered closeables, and must then
                // be on the main thread or it throws.
                dft.addCloseable((Closeable) closeables::closeAll);
                return dft;
            default:
                // Every call in this branch builds a new ComponentViewModel; hasExtras records
                // whether extras was non-null, so null extras are accepted here.
                ExtrasState s = new ExtrasState();
                s.hasExtras = extras != null;
                s.extras = extras;
                // The source must provide a ComponentEntryPoint through resolveEntryPoint; its
                // component becomes the parent of the new Container.
                ServiceComponent parent = ((ServiceComponent) (ComponentEntryPoint) SharedHelpers.resolveEntryPoint((EntryPointSource) this.source, ComponentEntryPoint.class)).component;
                Container container = new Container(parent);
                return new ComponentViewModel(container, s);
        }
    }
}
