/*
 * Builds per-screen dependencies from a parent ServiceComponent. The constructor stores the parent
 * and the SavedStateHandle before creating the slot factories, each of which receives a reference
 * to this instance. createPresenter assembles a new DetailRepository from the parent's providers
 * on each call. All state is held in final fields fixed by the constructor.
 */
package app.sidebar;

import app.flow.LibraryRepository;
import app.flow.ListFlowSource;
import app.flow.WatchProgressRepository;
import app.tmdb.TmdbIdService;
import app.ui.library.DetailRepository;
import com.sysalin.tv.data.local.WatchedSeriesStateHolder;

/**
 * Per-screen component that keeps a link to the parent ServiceComponent and its owner, plus 41
 * ViewModelSlotFactory slots. Each slot is built from the parent component, this instance and its own
 * index.
 */
public final class ScreenComponent implements viewmodel.ItemStyle, zb.a_2 {

    /**
     * The parent component. It is handed to every slot factory and is the only source of the
     * DetailRepository dependencies in createPresenter.
     */
    public final ServiceComponent component;
    /**
     * Stored exactly as passed to the constructor. Being final, it cannot be swapped later for
     * this screen.
     */
    public final androidx.lifecycle.SavedStateHandle owner;
    /**
     * The number in each field name is the index passed to that field's ViewModelSlotFactory. Keep the
     * name and the index in step when a slot is added or moved.
     */
    public final ViewModelSlotFactory slotProvider0;
    public final ViewModelSlotFactory slotProvider1;
    public final ViewModelSlotFactory slotProvider2;
    public final ViewModelSlotFactory slotProvider3;
    public final ViewModelSlotFactory slotProvider4;
    public final ViewModelSlotFactory slotProvider5;
    public final ViewModelSlotFactory slotProvider6;
    public final ViewModelSlotFactory slotProvider7;
    public final ViewModelSlotFactory slotProvider8;
    public final ViewModelSlotFactory slotProvider9;
    public final ViewModelSlotFactory slotProvider10;
    public final ViewModelSlotFactory slotProvider11;
    public final ViewModelSlotFactory slotProvider12;
    public final ViewModelSlotFactory slotProvider13;
    public final ViewModelSlotFactory slotProvider14;
    public final ViewModelSlotFactory slotProvider15;
    public final ViewModelSlotFactory slotProvider16;
    public final ViewModelSlotFactory slotProvider17;
    public final ViewModelSlotFactory slotProvider18;
    public final ViewModelSlotFactory slotProvider19;
    public final ViewModelSlotFactory slotProvider20;
    public final ViewModelSlotFactory slotProvider21;
    public final ViewModelSlotFactory slotProvider22;
    public final ViewModelSlotFactory slotProvider23;
    public final ViewModelSlotFactory slotProvider24;
    public final ViewModelSlotFactory slotProvider25;
    public final ViewModelSlotFactory slotProvider26;
    public final ViewModelSlotFactory slotProvider27;
    public final ViewModelSlotFactory slotProvider28;
    public final ViewModelSlotFactory slotProvider29;
    public final ViewModelSlotFactory slotProvider30;
    public final ViewModelSlotFactory slotProvider31;
    public final ViewModelSlotFactory slotProvider32;
    public final ViewModelSlotFactory slotProvider33;
    public final ViewModelSlotFactory slotProvider34;
    public final ViewModelSlotFactory slotProvider35;
    public final ViewModelSlotFactory slotProvider36;
    public final ViewModelSlotFactory slotProvider37;
    public final ViewModelSlotFactory slotProvider38;
    public final ViewModelSlotFactory slotProvider39;
    public final ViewModelSlotFactory slotProvider40;

    /**
     * Assignments run in field order. component and owner are set before slot 0 is built, but when
     * slot k is built the fields for the slots above k are still null. A factory that read later
     * slot fields from the instance during its own construction would therefore see null; for
     * example, slotProvider5 does not exist yet when slotProvider4 is built.
     */
    public ScreenComponent(ServiceComponent component, Container direction, androidx.lifecycle.SavedStateHandle owner) {
        this.component = component;
        this.owner = owner;
        this.slotProvider0 = new ViewModelSlotFactory(component, this, 0);
        this.slotProvider1 = new ViewModelSlotFactory(component, this, 1);
        this.slotProvider2 = new ViewModelSlotFactory(component, this, 2);
        this.slotProvider3 = new ViewModelSlotFactory(component, this, 3);
        this.slotProvider4 = new ViewModelSlotFactory(component, this, 4);
        this.slotProvider5 = new ViewModelSlotFactory(component, this, 5);
        this.slotProvider6 = new ViewModelSlotFactory(component, this, 6);
        this.slotProvider7 = new ViewModelSlotFactory(component, this, 7);
        this.slotProvider8 = new ViewModelSlotFactory(component, this, 8);
        this.slotProvider9 = new ViewModelSlotFactory(component, this, 9);
        this.slotProvider10 = new ViewModelSlotFactory(component, this, 10);
        this.slotProvider11 = new ViewModelSlotFactory(component, this, 11);
        this.slotProvider12 = new ViewModelSlotFactory(component, this, 12);
        this.slotProvider13 = new ViewModelSlotFactory(component, this, 13);
        this.slotProvider14 = new ViewModelSlotFactory(component, this, 14);
        this.slotProvider15 = new ViewModelSlotFactory(component, this, 15);
        this.slotProvider16 = new ViewModelSlotFactory(component, this, 16);
        this.slotProvider17 = new ViewModelSlotFactory(component, this, 17);
        this.slotProvider18 = new ViewModelSlotFactory(component, this, 18);
        this.slotProvider19 = new ViewModelSlotFactory(component, this, 19);
        this.slotProvider20 = new ViewModelSlotFactory(component, this, 20);
        this.slotProvider21 = new ViewModelSlotFactory(component, this, 21);
        this.slotProvider22 = new ViewModelSlotFactory(component, this, 22);
        this.slotProvider23 = new ViewModelSlotFactory(component, this, 23);
        this.slotProvider24 = new ViewModelSlotFactory(component, this, 24);
        this.slotProvider25 = new ViewModelSlotFactory(component, this, 25);
        this.slotProvider26 = new ViewModelSlotFactory(component, this, 26);
        this.slotProvider27 = new ViewModelSlotFactory(component, this, 27);
        this.slotProvider28 = new ViewModelSlotFactory(component, this, 28);
        this.slotProvider29 = new ViewModelSlotFactory(component, this, 29);
        this.slotProvider30 = new ViewModelSlotFactory(component, this, 30);
        this.slotProvider31 = new ViewModelSlotFactory(component, this, 31);
        this.slotProvider32 = new ViewModelSlotFactory(component, this, 32);
        this.slotProvider33 = new ViewModelSlotFactory(component, this, 33);
        this.slotProvider34 = new ViewModelSlotFactory(component, this, 34);
        this.slotProvider35 = new ViewModelSlotFactory(component, this, 35);
        this.slotProvider36 = new ViewModelSlotFactory(component, this, 36);
        this.slotProvider37 = new ViewModelSlotFactory(component, this, 37);
        this.slotProvider38 = new ViewModelSlotFactory(component, this, 38);
        this.slotProvider39 = new ViewModelSlotFactory(component, this, 39);
        this.slotProvider40 = new ViewModelSlotFactory(component, this, 40);
    }

    /**
     * Each call creates a fresh DetailRepository. Whether its five provider-backed arguments are
     * new objects or shared ones depends on those providers, while moduleProvider.a is read
     * directly rather than through get().
     */
    public final DetailRepository createPresenter() {
        ServiceComponent component = this.component;
        // Each get() result is cast to the parameter type, so a provider returning another type
        // fails with ClassCastException here before the repository is built. The
        // metaRepositoryProvider result is taken as a TmdbIdService.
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
