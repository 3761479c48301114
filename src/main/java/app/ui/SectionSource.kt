package app.ui

/** Where a settings hub section opens: in the hub's detail pane (Inline) or on its own route (External). */
enum class SectionSource {
    Inline,
    External,
}
