package la

/**
 * The entry point the home screen's live row looks the application component up through
 * (EntryPointAccessors.fromApplication); its callers cast the result to app.sidebar.AppComponent,
 * so it is that component.
 */
typealias LiveRowEntryPoint = app.sidebar.ServiceComponent
