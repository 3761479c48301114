package app.sidebar;

/**
 * Something a view-model factory resolves an entry point from: the application's component, or an
 * object that holds it (zb.b_2).
 */
public interface EntryPointSource {
}
