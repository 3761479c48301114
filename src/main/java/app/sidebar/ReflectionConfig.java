/*
 * Pairs a ServiceComponent with a parent Container. In a(), it builds a table keyed by class
 * names, each mapped to Boolean.TRUE, and wraps it in ac.b_2 for the caller. The table holds 41
 * entries and reads neither field, so every call to a() returns a new wrapper over the same names.
 */
package app.sidebar;

import n7.g1_2;
import n7.n2_2;
import n7.z_2;

public final class ReflectionConfig implements Bindable, wb.a_2, wb.g_2, zb.a_2 {
    /**
     * Neither scope nor parent is read by a(); they are only held.
     */
    public final ServiceComponent scope;
    public final Container parent;

    public ReflectionConfig(ServiceComponent scope, Container parent) {
        this.scope = scope;
        this.parent = parent;
    }

    // Class names, each mapped to true, collected into an immutable map.
    public ac.b_2 a() {
        // The literal 41 here and in the builder constructor equals the number of c calls below.
        // Adding or removing a name changes that count, so both literals change together.
        z_2.d(41, "expectedSize");
        g1_2 builder = new g1_2(41);
        // Each key is a fully qualified name string. The same simple name in two packages, such as
        // the two ExperienceModeViewModel entries, gives two separate keys.
        builder.c("app.addons.ui.AddonRepository", Boolean.TRUE);
        builder.c("app.ui.AnimeSkipViewModel", Boolean.TRUE);
        builder.c("app.collections.CatalogViewModel", Boolean.TRUE);
        builder.c("app.collections.CollectionsViewModel", Boolean.TRUE);
        builder.c("app.ondemand.ContentViewModel", Boolean.TRUE);
        builder.c("app.ui.detail.DetailViewModel", Boolean.TRUE);
        builder.c("app.home2.ExperienceModeViewModel", Boolean.TRUE);
        builder.c("app.ui.ExperienceModeViewModel", Boolean.TRUE);
        builder.c("app.addons.ui.HomeCatalogOrderViewModel", Boolean.TRUE);
        builder.c("app.home3.HomeViewModel", Boolean.TRUE);
        builder.c("app.ui.IxrivoViewModel", Boolean.TRUE);
        builder.c("library.LibraryViewModel", Boolean.TRUE);
        builder.c("app.recording.LiveRecordingArtViewModel", Boolean.TRUE);
        builder.c("app.ui3.LiveRowViewModel", Boolean.TRUE);
        builder.c("app.person.PersonViewModel", Boolean.TRUE);
        builder.c("app.player.PlayerViewModel", Boolean.TRUE);
        builder.c("app.ui.library.PosterOptionsViewModel", Boolean.TRUE);
        builder.c("app.ui.PrivaViaViewModel", Boolean.TRUE);
        builder.c("app.search.SearchViewModel", Boolean.TRUE);
        builder.c("app.ui.SyncStatusViewModel", Boolean.TRUE);
        builder.c("app.ui.TraktViewModel", Boolean.TRUE);
        builder.c("update.UpdateViewModel", Boolean.TRUE);
        builder.c("app.account.AccountViewModel", Boolean.TRUE);
        builder.c("app.ui3.ChannelViewModel", Boolean.TRUE);
        builder.c("app.profile.AvatarSource", Boolean.TRUE);
        builder.c("app.autoplay.AutoNextController", Boolean.TRUE);
        builder.c("app.catalog.EntityViewModel", Boolean.TRUE);
        builder.c("app.ui.ThemeSettingsViewModel", Boolean.TRUE);
        builder.c("app.account.ServerConnectionViewModel", Boolean.TRUE);
        builder.c("app.ui.SupportersViewModel", Boolean.TRUE);
        builder.c("app.collections.CatalogRowsHolder", Boolean.TRUE);
        builder.c("app.ui.EssentialSettingsViewModel", Boolean.TRUE);
        builder.c("app.ui.DebugSettingsViewModel", Boolean.TRUE);
        builder.c("gb.z0", Boolean.TRUE);
        builder.c("fb.ii", Boolean.TRUE);
        builder.c("fb.ij", Boolean.TRUE);
        builder.c("app.ui.ConfigServerViewModel", Boolean.TRUE);
        builder.c("app.ui.PlaybackSettingsViewModel", Boolean.TRUE);
        builder.c("app.ui.TmdbSettingsViewModel", Boolean.TRUE);
        builder.c("app.ui.DebridSettingsViewModel", Boolean.TRUE);
        builder.c("app.ui.actions.PluginViewModel", Boolean.TRUE);
        // The n2_2 returned by builder.a(true) is passed to ac.b_2, and every c call above comes
        // before it.
        n2_2 settings = builder.a(true);
        return new ac.b_2(settings);
    }
}
