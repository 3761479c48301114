package app.sidebar;

import app.flow.LibraryRepository;
import app.flow.ListFlowSource;
import app.flow.WatchProgressRepository;
import app.tmdb.TmdbIdService;
import app.ui.library.DetailRepository;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;

/**
 * Per-screen component that keeps a link to the parent ServiceComponent and its owner, plus 41
 * ProviderFactory2 slots. Each slot is built from the parent component, this instance and its own
 * index.
 */
public final class ScreenComponent implements viewmodel.ItemStyle, zb.a_2 {

    public final ServiceComponent component;
    public final androidx.lifecycle.SavedStateHandle owner;
    /**
     * The number in each field name is the index passed to that field's ProviderFactory2. Keep the
     * name and the index in step when a slot is added or moved.
     */
    public final ProviderFactory2 slotProvider0;
    public final ProviderFactory2 slotProvider1;
    public final ProviderFactory2 slotProvider2;
    public final ProviderFactory2 slotProvider3;
    public final ProviderFactory2 slotProvider4;
    public final ProviderFactory2 slotProvider5;
    public final ProviderFactory2 slotProvider6;
    public final ProviderFactory2 slotProvider7;
    public final ProviderFactory2 slotProvider8;
    public final ProviderFactory2 slotProvider9;
    public final ProviderFactory2 slotProvider10;
    public final ProviderFactory2 slotProvider11;
    public final ProviderFactory2 slotProvider12;
    public final ProviderFactory2 slotProvider13;
    public final ProviderFactory2 slotProvider14;
    public final ProviderFactory2 slotProvider15;
    public final ProviderFactory2 slotProvider16;
    public final ProviderFactory2 slotProvider17;
    public final ProviderFactory2 slotProvider18;
    public final ProviderFactory2 slotProvider19;
    public final ProviderFactory2 slotProvider20;
    public final ProviderFactory2 slotProvider21;
    public final ProviderFactory2 slotProvider22;
    public final ProviderFactory2 slotProvider23;
    public final ProviderFactory2 slotProvider24;
    public final ProviderFactory2 slotProvider25;
    public final ProviderFactory2 slotProvider26;
    public final ProviderFactory2 slotProvider27;
    public final ProviderFactory2 slotProvider28;
    public final ProviderFactory2 slotProvider29;
    public final ProviderFactory2 slotProvider30;
    public final ProviderFactory2 slotProvider31;
    public final ProviderFactory2 slotProvider32;
    public final ProviderFactory2 slotProvider33;
    public final ProviderFactory2 slotProvider34;
    public final ProviderFactory2 slotProvider35;
    public final ProviderFactory2 slotProvider36;
    public final ProviderFactory2 slotProvider37;
    public final ProviderFactory2 slotProvider38;
    public final ProviderFactory2 slotProvider39;
    public final ProviderFactory2 slotProvider40;

    /**
     * `this` is handed to every provider before the constructor returns. While slot 0 is being
     * built, slots 1 to 40 are still null, and `component` and `owner` are already set because
     * they are assigned first.
     */
    public ScreenComponent(ServiceComponent component, Container direction, androidx.lifecycle.SavedStateHandle owner) {
        this.component = component;
        this.owner = owner;
        this.slotProvider0 = new ProviderFactory2(component, this, 0);
        this.slotProvider1 = new ProviderFactory2(component, this, 1);
        this.slotProvider2 = new ProviderFactory2(component, this, 2);
        this.slotProvider3 = new ProviderFactory2(component, this, 3);
        this.slotProvider4 = new ProviderFactory2(component, this, 4);
        this.slotProvider5 = new ProviderFactory2(component, this, 5);
        this.slotProvider6 = new ProviderFactory2(component, this, 6);
        this.slotProvider7 = new ProviderFactory2(component, this, 7);
        this.slotProvider8 = new ProviderFactory2(component, this, 8);
        this.slotProvider9 = new ProviderFactory2(component, this, 9);
        this.slotProvider10 = new ProviderFactory2(component, this, 10);
        this.slotProvider11 = new ProviderFactory2(component, this, 11);
        this.slotProvider12 = new ProviderFactory2(component, this, 12);
        this.slotProvider13 = new ProviderFactory2(component, this, 13);
        this.slotProvider14 = new ProviderFactory2(component, this, 14);
        this.slotProvider15 = new ProviderFactory2(component, this, 15);
        this.slotProvider16 = new ProviderFactory2(component, this, 16);
        this.slotProvider17 = new ProviderFactory2(component, this, 17);
        this.slotProvider18 = new ProviderFactory2(component, this, 18);
        this.slotProvider19 = new ProviderFactory2(component, this, 19);
        this.slotProvider20 = new ProviderFactory2(component, this, 20);
        this.slotProvider21 = new ProviderFactory2(component, this, 21);
        this.slotProvider22 = new ProviderFactory2(component, this, 22);
        this.slotProvider23 = new ProviderFactory2(component, this, 23);
        this.slotProvider24 = new ProviderFactory2(component, this, 24);
        this.slotProvider25 = new ProviderFactory2(component, this, 25);
        this.slotProvider26 = new ProviderFactory2(component, this, 26);
        this.slotProvider27 = new ProviderFactory2(component, this, 27);
        this.slotProvider28 = new ProviderFactory2(component, this, 28);
        this.slotProvider29 = new ProviderFactory2(component, this, 29);
        this.slotProvider30 = new ProviderFactory2(component, this, 30);
        this.slotProvider31 = new ProviderFactory2(component, this, 31);
        this.slotProvider32 = new ProviderFactory2(component, this, 32);
        this.slotProvider33 = new ProviderFactory2(component, this, 33);
        this.slotProvider34 = new ProviderFactory2(component, this, 34);
        this.slotProvider35 = new ProviderFactory2(component, this, 35);
        this.slotProvider36 = new ProviderFactory2(component, this, 36);
        this.slotProvider37 = new ProviderFactory2(component, this, 37);
        this.slotProvider38 = new ProviderFactory2(component, this, 38);
        this.slotProvider39 = new ProviderFactory2(component, this, 39);
        this.slotProvider40 = new ProviderFactory2(component, this, 40);
    }

    /**
     * Builds a new DetailRepository on each call. Every dependency comes from the parent
     * component. moduleProvider.a is read directly and the rest come through get(), so whether
     * they are shared depends on those providers.
     */
    public final DetailRepository createPresenter() {
        ServiceComponent component = this.component;
        // Arguments are positional and must follow the DetailRepository constructor order. A
        // provider that yields another type fails at its cast, before the constructor runs.
        return new DetailRepository(
            component.moduleProvider.a,
            (LibraryRepository) component.libraryRepositoryProvider.get(),
            (WatchProgressRepository) component.watchProgressRepositoryProvider.get(),
            (ListFlowSource) component.listFlowSourceProvider.get(),
            (WatchedSeriesStateHolder) component.watchedSeriesStateHolderProvider.get(),
            (TmdbIdService) component.metaRepositoryProvider.get()
        );
    }
}
