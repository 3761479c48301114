package app.sidebar

/** The application's dependency component under the name its entry-point callers cast it to. */
typealias AppComponent = app.sidebar.ServiceComponent
